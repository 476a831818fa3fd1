/*
 * Click handler that DeviceListAdapter binds to each row; it keeps only one item selected and
 * reports the tapped device.
 */
package com.meizu.lifekit.devices.ryfit;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	final SelectableDevice item;

	ItemClickListener(DeviceListAdapter adapter,SelectableDevice item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		//整个循环表示只让一个Item能选中
		for(SelectableDevice device:adapter.items){
			// The tapped item is cleared here along with the rest, so the toggle below always sets
			// it to true and a second tap does not deselect it.
			device.setSelected(false);
		}
		item.setSelected(!item.isSelected());
		view.setSelected(item.isSelected());
		if(adapter.listener!=null)
			adapter.listener.onItemSelected(item);
		//更新列表选中状态
		adapter.notifyDataSetChanged();
	}

}
