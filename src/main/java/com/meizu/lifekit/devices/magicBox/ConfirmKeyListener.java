/*
 * Runs when the user confirms the close-box dialog opened by KeyClickListener. It sends the stored
 * key code as a single click through the activity's remote module, then dims the power icon, shows
 * the disconnected status and marks the box closed.
 */
package com.meizu.lifekit.devices.magicBox;

import android.view.View;

import com.meizu.lifekit.R;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcRawPacket_OpCmd_Key.KeyCmdOp;

class ConfirmKeyListener implements View.OnClickListener {
    final int keyCode;
    final KeyClickListener listener;

    ConfirmKeyListener(KeyClickListener keyClickListener, int keyCode) {
        this.listener = keyClickListener;
        this.keyCode = keyCode;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.keyPacket.keyCode = this.keyCode;
        this.listener.activity.keyPacket.op = KeyCmdOp.keyClick;
        this.listener.activity.remoteModule.sendRcPacket(this.listener.activity.keyPacket);
        this.listener.activity.powerIcon.setAlpha(0.5f);
        this.listener.activity.statusText.setText(this.listener.activity.getString(R.string.disconnected_status));
        // Once set, KeyClickListener no longer offers this dialog and shows a failure toast on
        // taps.
        this.listener.activity.isBoxClosed = true;
    }
}
