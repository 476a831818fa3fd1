package com.meizu.cloud.pushsdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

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
    public void feedbackAndMessageBroadcastsReachTheirCallbacks() {
        final List<String> calls = new ArrayList<>();
        MzPushMessageReceiver receiver = new MzPushMessageReceiver() {
            public void onMessage(Context c, String m) { calls.add("message " + m); }
            public void onRegister(Context c, String id) { calls.add("register " + id); }
            public void onUnRegister(Context c, boolean ok) { calls.add("unregister " + ok); }
        };
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(receiver, new android.content.IntentFilter("com.meizu.flyme.push.intent.MESSAGE"));
        context.registerReceiver(receiver, new android.content.IntentFilter("com.meizu.flyme.push.intent.REGISTER.FEEDBACK"));
        context.registerReceiver(receiver, new android.content.IntentFilter("com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK"));

        context.sendBroadcast(new Intent("com.meizu.flyme.push.intent.REGISTER.FEEDBACK").putExtra("registration_id", "P1"));
        context.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "message").putExtra("message", "hi"));
        context.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "notification_show"));
        context.sendBroadcast(new Intent("com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK").putExtra("extra_app_is_unregister_success", true));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("[register P1, message hi, unregister true]", calls.toString());
    }
}
