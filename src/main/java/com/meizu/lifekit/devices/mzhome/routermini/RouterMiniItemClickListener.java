/*
 * Handles taps on the router page's menu by fixed position: 0 opens a rename dialog, 1 a removal
 * confirmation, and 2 the user guide. Any other position is ignored. The dialog callbacks get this
 * listener and reach the activity through its activity field.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class RouterMiniItemClickListener implements AdapterView.OnItemClickListener {
    final RouterMiniActivity activity;

    RouterMiniItemClickListener(RouterMiniActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://修改名字
                // Renaming is refused with an operate_failed toast unless the connection monitor
                // reports a connection to this router's mac.
                if(!activity.connectionMonitor.isConnectedTo(activity.routerMac)){
                    Toast.makeText(activity, activity.getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                RenameDialog renameDialog = new RenameDialog(activity, new RenameInputCallback(this));
                // The dialog is prefilled with the name currently in the title, which
                // RenameResultCallback replaces after a successful rename.
                renameDialog.setInputText(activity.titleView.getText().toString());
                renameDialog.setTitle(R.string.rename);
                renameDialog.show();
                break;
            case 1://从家里移除
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setTipText(activity.getString(R.string.confirm_remove_device));
                confirmDialog.setOnConfirmClickListener(new RemoveConfirmClickListener(this));
                confirmDialog.show();
                break;
            case 2://教你玩
                Intent intent = new Intent(activity, UserGuideActivity.class);
                // The guide page address is passed to UserGuideActivity as the "address" extra.
                intent.putExtra("address", "/41/guide");
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
