package com.meizu.lifekit.utils.device;

import android.content.Context;

import com.meizu.lifekit.utils.widget.ItemSelectListener;
import com.meizu.lifekit.utils.widget.ListPickerDialog;

import java.util.AbstractList;
import java.util.List;

/**
 * 显示一个列表选择对话框。
 * 通过重载{@link #loadItems()}方法，提供选择项的列表。
 * 通过重载{@link #onSelect(String)}方法对所选的条目进行处理。
 */
public abstract class ListPickerBase implements Runnable {
    protected ListPickerDialog picker;
    private ItemSelectListener listener = new PickerListenerAdapter(this);
    // loaded on first use: subclasses read their own fields in loadItems, which are set after this constructor
    List<String> items = new AbstractList<String>() {
        private List<String> loaded;

        private List<String> loaded() {
            if (loaded == null) {
                loaded = loadItems();
            }
            return loaded;
        }

        @Override
        public String get(int index) {
            return loaded().get(index);
        }

        @Override
        public int size() {
            return loaded().size();
        }
    };

    public ListPickerBase(Context context) {
        picker = new ListPickerDialog(context, items, listener);
    }


    /**
     * 当某一项被选中时的回调方法。
     *
     * @param selectedString 选中文字。
     */
    public abstract void onSelect(String selectedString);

    /**
     * 获取选中项的索引
     *
     * @param selectedString 项文字。
     * @return 该项在列表中的索引号。
     */
    public int indexOfItem(String selectedString) {
        return items.indexOf(selectedString);
    }

    /**
     * 提供项目列表。
     *
     * @return 项目列表
     */
    public abstract List<String> loadItems();

    public void selectItem(String selectedString) {
        picker.setSelectedIndex(indexOfItem(selectedString));
    }
}
