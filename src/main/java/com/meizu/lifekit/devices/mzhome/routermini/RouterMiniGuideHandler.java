package com.meizu.lifekit.devices.mzhome.routermini;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Handler of RouterMiniGuideActivity, opens the router page once the router is
 * connected.
 *
 */
class RouterMiniGuideHandler extends Handler {
    // the containing activity
    final RouterMiniGuideActivity activity;

    /**
     * Instantiates a new instance of {@code RouterMiniGuideHandler}.
     *
     * @param activity the containing activity
     */
    RouterMiniGuideHandler(RouterMiniGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Intent intent = new Intent(activity, RouterMiniActivity.class);
                intent.putExtra("routerMac", (String) msg.obj);
                intent.putExtra("isRouterOnline", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
