package com.aliyun.alink.business.alink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    public void requestFailsOfflineThenLogsInOn3002AndRetries() throws Exception {
        final boolean[] loggedIn = {false};
        Context ctx = RuntimeEnvironment.getApplication();
        WsfStandInServer cloud = WsfStandInServer.start(ctx, new WsfStandInServer.Handler() {
            @Override
            public String answer(JSONObject request) {
                String method = request.getString("method");
                if ("loginUser".equals(method)) {
                    loggedIn[0] = true;
                    return "{\"result\":{\"code\":\"1000\",\"msg\":\"success\"}}";
                }
                if (!loggedIn[0]) {
                    return "{\"result\":{\"code\":\"3002\",\"msg\":\"not login\"}}";
                }
                return "{\"result\":{\"code\":\"1000\",\"data\":{\"OnOff_Power\":{\"value\":\"1\"}}}}";
            }
        });
        ConnectivityManager cm = (ConnectivityManager) WsfStandInServer.clientContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        new ALinkBusiness(listener).request(new ALinkRequest("getDeviceStatus"));
        Object[] offline = results.poll(10, TimeUnit.SECONDS);
        assertEquals("failed", offline[0]);
        assertEquals("INVOKE_NET_ERROR", ((ALinkResponse) offline[2]).getResult().code);
        assertTrue(cloud.methods.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        new ALinkBusiness(listener).request(new ALinkRequest("getDeviceStatus"));
        Object[] done = results.poll(30, TimeUnit.SECONDS);
        assertEquals("success", done[0]);
        assertEquals("getDeviceStatus", ((ALinkRequest) done[1]).getMethod());
        assertTrue(String.valueOf(((ALinkResponse) done[2]).getResult().data).contains("OnOff_Power"));
        assertEquals(Arrays.asList("getDeviceStatus", "loginUser", "getDeviceStatus"), cloud.methods);
    }
}
