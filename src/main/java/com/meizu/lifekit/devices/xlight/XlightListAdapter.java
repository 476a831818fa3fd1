/*
 * Rows of the bulb picker: the bulb's name and state icon, and a check mark for the selection that
 * a tap toggles on the row's BulbItem.
 */
package com.meizu.lifekit.devices.xlight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.connection.message.ControlDevice;
import com.meizu.lifekit.connection.xlight.BulbItem;

import java.util.List;

class XlightListAdapter extends BaseAdapter {
    private final Context context;
    private List<BulbItem> items;
    ScanCallback listener;

    XlightListAdapter(Context context, List<BulbItem> items) {
        this.context = context;
        this.items = items;
    }

    void setItems(List<BulbItem> items) {
        this.items = items;
    }

    List<BulbItem> getItems() {
        return items;
    }

    void setListener(ScanCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_xlight, null);
        }
        final BulbItem item = items.get(position);
        ControlDevice device = item.getGroupItem().getDevice();
        ((TextView) convertView.findViewById(R.id.xlight_item_name)).setText(device == null
                ? item.getGroupItem().getUid().toString() : device.getName());
        ((ImageView) convertView.findViewById(R.id.xlight_item_icon)).setImageResource(BulbItem.bulbIcons[item.getState()]);
        convertView.findViewById(R.id.xlight_item_check).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
