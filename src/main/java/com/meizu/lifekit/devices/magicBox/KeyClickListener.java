/*
 * Turns taps on the remote-control screen into key clicks sent to the box through the activity's
 * remote module, reusing the single keyPacket the activity holds. Each button maps to an Android
 * key code, and the d-pad supplies its own. The power button does not send at once: it opens a
 * confirm dialog, and its ConfirmKeyListener sends the key and marks the box closed. After any
 * tap, a closed box or an unconnected remote brings a failure toast and a new TV scan.
 */
package com.meizu.lifekit.devices.magicBox;

import android.view.View;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DeviceMgrStatus;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcRawPacket_OpCmd_Key.KeyCmdOp;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

class KeyClickListener implements View.OnClickListener {
    final MagicBoxActivity activity;

    KeyClickListener(MagicBoxActivity magicBoxActivity) {
        this.activity = magicBoxActivity;
    }

    @Override
    public void onClick(View v) {
        int keyCode = 0;
        // Codes follow Android KeyEvent values: 23 is the d-pad centre used for OK, 4 is back, 82
        // menu, 25 and 24 volume down and up, 26 power and 3 home. An unlisted view id reaches
        // AssertEx.logic(false) with keyCode still 0.
        switch (v.getId()) {
            case R.id.bt_ok:
                keyCode = 23;
                break;
            case R.id.dpad:
                keyCode = this.activity.dpad.getKeyCode();
                break;
            case R.id.bt_back:
                keyCode = 4;
                break;
            case R.id.bt_menu:
                keyCode = 82;
                break;
            case R.id.bt_volume_down:
                keyCode = 25;
                break;
            case R.id.bt_volume_up:
                keyCode = 24;
                break;
            case R.id.iv_function:
                keyCode = 26;
                break;
            case R.id.bt_home:
                keyCode = 3;
                break;
            default:
                AssertEx.logic(false);
                break;
        }
        // Nothing is sent when the remote module reports itself unavailable, but the status check
        // below still runs.
        if (this.activity.remoteModule.isAvailable()) {
            if (v.getId() == R.id.iv_function) {
                // The dialog opens only for an open, connected box, so a box already marked closed
                // is not offered power-off again.
                if (!this.activity.isBoxClosed && this.activity.rcStatus == DeviceMgrStatus.STATUS_RC_CONNECTED) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                    confirmDialog.setMessage(R.string.confirm_close_box);
                    confirmDialog.setOnConfirmListener(new ConfirmKeyListener(this, keyCode));
                    confirmDialog.show();
                }
            } else {
                this.activity.keyPacket.keyCode = keyCode;
                this.activity.keyPacket.op = KeyCmdOp.keyClick;
                this.activity.remoteModule.sendRcPacket(this.activity.keyPacket);
            }
        }
        // A tap counts as handled only when the box is open and connected. Otherwise the toast
        // appears and scanTVDevice looks for the box again, even if a key was just sent.
        if (!this.activity.isBoxClosed && this.activity.rcStatus == DeviceMgrStatus.STATUS_RC_CONNECTED) {
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
        this.activity.devMgrInterface.scanTVDevice();
    }
}
