/*
 * Holds the "more" menu for the device screen and the dialogs that its items open. The constructor
 * builds the item list, attaches a MenuItemClickListener and passes both to the activity once.
 * After that, updateMenu rewrites the same list whenever the connection state changes.
 * showRemoveDialog and showRenameDialog hand the user's answer to RemoveConfirmListener and
 * RenameListener, which reach back to the activity through this object.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

class DeviceMenu {

    final AirCube2Activity activity;

    /**
     * Shared with MenuItemClickListener, which reads the label at the clicked position from it, so
     * it must always match what is on screen.
     */
    List<String> menuItems ;

    /**
     * 菜单列表视图点击事件监听器
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 是否连接成功
     */
    private boolean connected;

    public DeviceMenu(AirCube2Activity activity) {
        this.activity = activity;
        menuItems = new ArrayList<String>();
        itemClickListener = new MenuItemClickListener(this);
        // Builds the disconnected item list before the list is given to the activity.
        updateMenu(false);
        this.activity.setMoreMenu(menuItems, itemClickListener);
    }

    /**
     * 用于显示移除设备的对话框
     */
    final void showRemoveDialog(){
        ConfirmDialog removeDeviceDlg = new ConfirmDialog(activity);
        removeDeviceDlg.setMessage(R.string.confirm_remove_device);
        removeDeviceDlg.setOnConfirmClickListener(new RemoveConfirmListener(this));
        removeDeviceDlg.show();
    }


    final void showRenameDialog(){
        RenameDialog renameDialog=new RenameDialog(activity,new RenameListener(this));
        // The rename box starts with the current title text, so the user edits the existing name.
        renameDialog.setInputText(activity.tvTitle.getText().toString());
        renameDialog.setTitle(R.string.rename);
        renameDialog.show();
    }

    /**
     * 更新设备连接状态，并根据连接状态更新菜单项
     */
    public void updateMenu(boolean connected) {
        this.connected = connected;
        // Both states clear and refill the same list in place, so the list passed to setMoreMenu
        // stays current. Only the connected state includes refresh, so the disconnected menu has
        // four items and the connected one has five.
        if (connected) {
            activity.setStatusText(R.string.connected_status);
            menuItems.clear();
            menuItems.add(activity.getString(R.string.action_settings));
            menuItems.add(activity.getString(R.string.refresh));
            menuItems.add(activity.getString(R.string.rename));
            menuItems.add(activity.getString(R.string.remove_device));
            menuItems.add(activity.getString(R.string.help));
        } else {
            activity.setStatusText(R.string.disconnected_status);
            menuItems.clear();
            menuItems.add(activity.getString(R.string.action_settings));
            menuItems.add(activity.getString(R.string.rename));
            menuItems.add(activity.getString(R.string.remove_device));
            menuItems.add(activity.getString(R.string.help));
        }
    }

}
