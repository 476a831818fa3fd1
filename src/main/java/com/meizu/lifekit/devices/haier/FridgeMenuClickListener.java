/*
 * Dispatches taps on the fridge menu by fixed position: 0 opens a rename dialog prefilled with the
 * current title, 1 asks for confirmation before removal, and 2 opens the help guide.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class FridgeMenuClickListener
  implements AdapterView.OnItemClickListener
{
  final FridgeActivity activity;

  FridgeMenuClickListener(FridgeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Positions are hard-coded, so the menu list must keep rename, remove and help in that order.
    switch (position)
    {
    default: 
      return;
    case 0: 
      RenameDialog renameDialog = new RenameDialog(this.activity, new FridgeRenameCallback(this));
      renameDialog.setTitle(R.string.rename);
      renameDialog.setInputText(this.activity.tvTitle.getText().toString());
      renameDialog.show();
      return;
    case 1: 
      ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
      confirmDialog.setMessage(R.string.confirm_remove_device);
      confirmDialog.setOnConfirmListener(new SendMessageClickListener(this));
      confirmDialog.show();
      return;
    // Position 2 falls out of the switch into the guide launch below; every other position
    // returns.
    case 2: 
    }
    Intent intent = new Intent(this.activity, UserGuideActivity.class);
    intent.putExtra("address", "/49/guide");
    this.activity.startActivity(intent);
  }
}
