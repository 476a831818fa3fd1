/*
 * Forwards the dialog's selected index to the owning ListPickerBase, turning it into item text
 * through the owner's lazily loaded item list.
 */
package com.meizu.lifekit.utils.device;

import com.meizu.lifekit.utils.widget.ItemSelectListener;

/**
 * 从PickerDialog接收回调，并将数据交ListPickerBase处理。
 */
class PickerListenerAdapter implements ItemSelectListener{
    final ListPickerBase owner;

    PickerListenerAdapter(ListPickerBase listPickerBase) {
        owner = listPickerBase;
    }

    @Override
    public void onItemSelected(int index) {
        owner.onSelect(owner.items.get(index));
    }
}
