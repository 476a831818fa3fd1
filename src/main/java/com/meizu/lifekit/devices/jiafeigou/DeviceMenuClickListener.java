/*
 * Routes taps on the device menu by list position to the settings screen, a rename dialog, a
 * removal confirmation or the user guide. The rename and remove paths hand off to
 * RenameInputListener and RemoveConfirmListener. Those listeners reach back through this
 * listener's activity field to post work to the activity's worker handler.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.settings.KanjiawangSettingActivity;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class DeviceMenuClickListener  implements AdapterView.OnItemClickListener {

    /**
     * The activity whose device, command object and handlers are used here and by the two dialog
     * listeners built below.
     */
    final KanJiaWangActivity activity;

    DeviceMenuClickListener(KanJiaWangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside 0 to 3 match no case and do nothing.
        switch (position) {
            case 0: {
                // Settings opens only when the device can be used; otherwise a failure toast is
                // shown and no screen starts.
                if (!activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)) {
                    ToastUtil.show(activity.context, R.string.operate_failed);
                    return;
                }
                Intent intent = new Intent(activity.context, KanjiawangSettingActivity.class);
                intent.putExtra("kjwDevice", activity.currentMsgCid);
                intent.putExtra("mac", activity.deviceCid);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                RenameDialog renameDialog = new RenameDialog(activity.context, new RenameInputListener(this));
                renameDialog.setTitle(R.string.rename);
                // Prefills the dialog with the title currently shown, so the user edits the
                // existing name.
                renameDialog.setInputText(activity.tvTitle.getText().toString());
                renameDialog.show();
                break;
            }
            case 2: {
                ConfirmDialog dialog = new ConfirmDialog(activity.context);
                dialog.setContent(R.string.confirm_remove_device);
                dialog.setOnConfirmListener(new RemoveConfirmListener(this));
                dialog.show();
                break;
            }
            case 3: {
                Intent intent = new Intent(activity.context, UserGuideActivity.class);
                // The guide screen gets the fixed value "/56/guide" in its "address" extra.
                intent.putExtra("address", "/56/guide");
                activity.startActivity(intent);
                break;
            }
        }

    }
}
