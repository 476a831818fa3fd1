/*
 * Launches the app named by the package string when a dialog button is pressed. If the package
 * manager gives no launch intent, it shows a could_not_find_native_app toast and opens a store
 * page for that package with ACTION_VIEW.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.meizu.lifekit.R;

class OpenRemoteAppClickListener implements DialogInterface.OnClickListener {
    OpenRemoteAppClickListener(SpMiniActivity activity) {
        this.activity = activity;
    }

    private final SpMiniActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.broadlink.rmt");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.could_not_find_native_app), Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("http://appstore.example/apps/public/detail?package_name=com.broadlink.rmt");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }
}
