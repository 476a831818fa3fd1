/*
 * List adapter for the settings popup that draws each string from its own list into one inflated
 * row layout, reusing recycled rows through a ViewHolder stored as the row's tag and hiding the
 * divider on the last row.
 */
package com.meizu.lifekit.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.List;

class SettingItemAdapter extends ArrayAdapter {
    private int layoutId;
    /**
     * 选项内容的集合
     */
    private List<String> items;

    /**
     * The list is also handed to ArrayAdapter, but count and items are read from items, so it must
     * be non-null.
     */
    public SettingItemAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        layoutId = textViewResourceId;
        this.items = objects;
    }

    public String getItemText(int position){
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        String text = getItemText(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            viewHolder=new ViewHolder(this);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_setting);
            viewHolder.dividerView =  convertView.findViewById(R.id.view_dividing);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // The else branch below matters because rows are recycled: a row that was once last would
        // otherwise keep its hidden divider; with three items, only position 2 hides it.
        viewHolder.textView.setText(text);
//        如果Item是最后一项，分割线不显示
        if (position == getCount() - 1)
            viewHolder.dividerView.setVisibility(View.GONE);
        else
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        return convertView;
    }
}
