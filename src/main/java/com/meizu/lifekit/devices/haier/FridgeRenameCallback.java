/*
 * Checks a name typed in the fridge rename dialog and, if it is valid, stores it on the activity
 * and posts the rename code to the command handler.
 */
package com.meizu.lifekit.devices.haier;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class FridgeRenameCallback
  implements InputDialogListener
{
  final FridgeMenuClickListener menuListener;

  FridgeRenameCallback(FridgeMenuClickListener menuListener)
  {
    this.menuListener = menuListener;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onConfirm(String name)
  {
    // Trimmed and stripped of newlines before the checks, and stored on the activity even when it
    // fails them.
    this.menuListener.activity.newName = name.trim().replace("\n", "");
    if (!TextUtils.isEmpty(this.menuListener.activity.newName))
    {
      // Length is measured in bytes, not characters, with a limit of 20 bytes.
      if (StringByteUtils.getByteLength(this.menuListener.activity.newName) > 20)
      {
        ToastUtil.show(this.menuListener.activity, R.string.name_too_long);
        return;
      }
      // FridgeHandler reads newName when it handles 24577.
      this.menuListener.activity.commandHandler.sendEmptyMessage(24577);
      return;
    }
    Toast.makeText(this.menuListener.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
  }
}
