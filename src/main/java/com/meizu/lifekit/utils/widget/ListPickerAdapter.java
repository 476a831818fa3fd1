/*
 * Supplies the list picker's rows from a list of strings, reusing recycled row views through a
 * cached holder. Each row shows its text, a divider unless it is the last row, and a highlight
 * color plus check mark when its position equals the dialog's selectedIndex. While the dialog's
 * itemHeight is still unmeasured and there are more than five items, rows attach a pre-draw
 * listener that caps the list at five row heights.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.List;

class ListPickerAdapter extends ArrayAdapter {

    final ListPickerDialog dialog;
    private List<String> items;
    private Context context;
    private int layoutResId;

    public ListPickerAdapter(ListPickerDialog dialog, Context context, int layoutResId, List objects) {
        // The base adapter is given no items; getCount and getItem are overridden to read the held
        // list instead.
        super(context, layoutResId);
        this.dialog = dialog;
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = objects;
    }

    public String getItemText(int position) {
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

        String data = getItemText(position);
        ListItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ListItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.dividerView = convertView.findViewById(R.id.view_dividing);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the inflate branch.
            holder = (ListItemViewHolder) convertView.getTag();
        }

        holder.nameView.setText(data);
        // Example: with 3 items only position 2 hides its divider, and a recycled row gets its
        // divider shown again.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if (dialog.selectedIndex == position) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.button_light));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.default_black));
            holder.checkView.setVisibility(View.GONE);
        }

        // Each getView call while itemHeight is negative adds its own listener; each one removes
        // itself after its first run.
        if (dialog.itemHeight < 0) {
            if (getCount() > 5) {
                convertView.getViewTreeObserver().addOnPreDrawListener(
                        new ListHeightPreDrawListener(this, convertView));
            }
        }

        return convertView;
    }
}
