package com.meizu.cloud.pushsdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.IntentFilter;

import com.meizu.cloud.pushsdk.manager.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MzPushMessageReceiverTest {

    @Test
    public void pushServiceDeliveriesReachTheAppReceiver() {
        final List<String> calls = new ArrayList<>();
        MzPushMessageReceiver receiver = new MzPushMessageReceiver() {
            public void onMessage(Context c, String m) { calls.add("message " + m); }
            public void onRegister(Context c, String id) { calls.add("register " + id); }
            public void onUnRegister(Context c, boolean ok) { calls.add("unregister " + ok); }
        };
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("com.meizu.flyme.push.intent.MESSAGE");
        filter.addAction("com.meizu.flyme.push.intent.REGISTER.FEEDBACK");
        filter.addAction("com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK");
        filter.addCategory(context.getPackageName());
        context.registerReceiver(receiver, filter);
        String pkg = context.getPackageName();

        BroadcastManager.sendRegisterFeedback(context, pkg, "P1");
        BroadcastManager.dispatchMessage(context, "{\"code\":0}", pkg, "t1", "1");
        BroadcastManager.dispatchMessage(context, "{\"title\":\"T\",\"content\":\"C\"}", pkg, "t2", "0");
        BroadcastManager.sendUnregisterFeedback(context, pkg, true);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("[register P1, message {\"code\":0}, unregister true]", calls.toString());
    }
}
