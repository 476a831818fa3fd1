package com.aliyun.alink.sdk.net.anet.wsf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.aliyun.alink.cloud.AlinkCloudStandIn;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.entity.alink.CustomLoginBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ALinkBusinessTest {

    private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<Object[]>(4);

    private final ALinkBusiness.IListener listener = new ALinkBusiness.IListener() {
        @Override
        public boolean needUISafety() {
            return false;
        }

        @Override
        public void onFailed(ALinkRequest request, ALinkResponse response) {
            results.add(new Object[] {"failed", request, response});
        }

        @Override
        public void onSuccess(ALinkRequest request, ALinkResponse response) {
            results.add(new Object[] {"success", request, response});
        }
    };

    @Test
    public void requestFailsOfflineWithoutReachingTheCloudAndOnlineWithoutSignInIsRefused() throws Exception {
        AlinkCloudStandIn cloud = AlinkCloud.cloud();
        CustomLoginBusiness.setTaobaoSid("");
        ConnectivityManager cm = (ConnectivityManager) WSFNet.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        int asked = cloud.methods.size();
        new ALinkBusiness(listener).request(new ALinkRequest("open.getDeviceStatus"));
        Object[] offline = results.poll(10, TimeUnit.SECONDS);
        assertEquals("failed", offline[0]);
        assertEquals("INVOKE_NET_ERROR", ((ALinkResponse) offline[2]).getResult().code);
        assertEquals(asked, cloud.methods.size());

        shadowOf(cm).setActiveNetworkInfo(online);
        new ALinkBusiness(listener).request(new ALinkRequest("open.getDeviceStatus"));
        Object[] refused = results.poll(30, TimeUnit.SECONDS);
        assertEquals("failed", refused[0]);
        assertEquals("3084", ((ALinkResponse) refused[2]).getResult().code);
        assertEquals("open.getDeviceStatus", cloud.methods.get(cloud.methods.size() - 1));
    }
}
