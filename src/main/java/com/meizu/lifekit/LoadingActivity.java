/*
 * Shows a splash layout for 1.5 seconds, after which LoadingHandler receives message 12294, opens
 * LifeKitActivity and finishes this screen. onDestroy detaches and clears the image in the iv
 * view.
 */
package com.meizu.lifekit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

public class LoadingActivity extends Activity {
    private Handler handler;

    private void releaseImage(ImageView iv) {
        Drawable drawable = iv.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        iv.setImageBitmap(null);
        iv.setBackground(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes before it
        // inflates a layout or queues the delayed message.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_loading);

        handler = new LoadingHandler(this);
        // The what value 12294 must match the case in LoadingHandler.handleMessage. 1500 ms is how
        // long the splash stays up.
        Message message = handler.obtainMessage(12294);
        handler.sendMessageDelayed(message, 1500);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeMessages(12294);
        }
        ImageView iv = (ImageView) findViewById(R.id.iv);
        if (iv != null) {
            releaseImage(iv);
        }
        super.onDestroy();
    }
}
