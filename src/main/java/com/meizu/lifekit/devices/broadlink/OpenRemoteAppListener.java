/*
 * Dialog button handler on Sp2Activity. It opens the companion remote-control app when that
 * package is installed, and otherwise sends the user to an app store page for it.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.meizu.lifekit.R;

class OpenRemoteAppListener implements DialogInterface.OnClickListener {
    final Sp2Activity activity;


    OpenRemoteAppListener(Sp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which selects the fallback below.
        Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage("com.broadlink.rmt");
        if (intent != null) {
            this.activity.startActivity(intent);
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.could_not_find_native_app), Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse("http://appstore.example/apps/public/detail?package_name=com.broadlink.rmt");
        // The fallback is a plain VIEW intent, so whichever installed app handles the URI opens
        // it.
        Intent i = new Intent("android.intent.action.VIEW", uri);
        this.activity.startActivity(i);
    }
}
