/*
 * Handles taps on the settings list: position 0 opens a rename dialog, 1 a removal confirmation
 * and 2 the user guide; any other position does nothing. The dialogs' listeners receive this
 * object and reach the screen through its activity field.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

/**
 * 设置界面点击事件监听器
 */
class WaterHeaterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Screen that the dialog listeners reach through this field.
     */
    final WaterHeaterActivity activity;

    WaterHeaterItemClickListener(WaterHeaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: // 重命名

                // The dialog starts with the current title text; WaterHeaterRenameListener
                // validates the entry and triggers 28673.
                RenameDialog dialog = new RenameDialog(activity.context, new WaterHeaterRenameListener(this));
                dialog.setTitle(R.string.rename);
                dialog.setInitialName(activity.tvTitle.getText().toString());
                dialog.show();
                break;
            case 1: // 移除设备

                ConfirmDialog confirmDialog = new ConfirmDialog(activity.context);
                confirmDialog.setMessage(R.string.confirm_remove_device);
                // Confirming sends 28676 to the background handler through
                // WaterHeaterRemoveConfirmListener.
                confirmDialog.setOnConfirmClickListener(new WaterHeaterRemoveConfirmListener(this));
                confirmDialog.show();
                break;
            case 2: // 使用教程
                Intent intent = new Intent(activity.context, UserGuideActivity.class);
                // The guide screen receives its path in the "address" extra.
                intent.putExtra("address", "/47/guide");
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
