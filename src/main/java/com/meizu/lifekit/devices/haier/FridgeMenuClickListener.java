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

  FridgeMenuClickListener(FridgeActivity paramFridgeActivity)
  {
    this.activity = paramFridgeActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    switch (paramInt)
    {
    default: 
      return;
    case 0: 
      RenameDialog localRenameDialog = new RenameDialog(this.activity, new FridgeRenameCallback(this));
      localRenameDialog.setTitle(R.string.rename);
      localRenameDialog.setInputText(this.activity.tvTitle.getText().toString());
      localRenameDialog.show();
      return;
    case 1: 
      ConfirmDialog localConfirmDialog = new ConfirmDialog(this.activity);
      localConfirmDialog.setMessage(R.string.confirm_remove_device);
      localConfirmDialog.setOnConfirmListener(new SendMessageClickListener(this));
      localConfirmDialog.show();
      return;
    case 2: 
    }
    Intent localIntent = new Intent(this.activity, UserGuideActivity.class);
    localIntent.putExtra("address", "/49/guide");
    this.activity.startActivity(localIntent);
  }
}
