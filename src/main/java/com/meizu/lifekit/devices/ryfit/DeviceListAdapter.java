/*
 * Shows SelectableDevice entries by name in a list. Each row's taps go through ItemClickListener,
 * which clears every other selection, marks the tapped item and tells the OnItemSelectedListener
 * set with setListener. The list given to the constructor is held directly, so clear() empties the
 * caller's own list too.
 */
package com.meizu.lifekit.devices.ryfit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter{
    private Context context = null;
    List<SelectableDevice> items= new ArrayList<>();
    private static final String TAG = DeviceListAdapter.class.getSimpleName();
    OnItemSelectedListener listener;

    public DeviceListAdapter(Context context,
                             List<SelectableDevice> items) {
        super();
        this.context = context;
        // The caller's list reference replaces the default empty list, so changes the caller makes
        // show after notifyDataSetChanged.
        this.items = items;
    }

    public void clear(){
        items.clear();
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectedListener listener){
        this.listener = listener;
    };

    @Override
    public int getCount() {
       // getCount allows a null list, but clear, getItem and isEmpty read items directly, so items
       // must be non-null for them.
       return items!=null? items.size():0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View resultView;
        if (getItem(i) != null) {
            final SelectableDevice item = (SelectableDevice) getItem(i);
            if (view == null) {
                // A recycled row view is reused as is, and only the name text and the click
                // listener are rebound below.
                resultView = View.inflate(context, R.layout.adapter_ryfit_select_lst_item, null);
            } else {
                resultView = view;
            }
            TextView nameTxt = (TextView) resultView.findViewById(R.id.item_name);
            nameTxt.setText(item.getName() );
            // A new listener is bound each time a row is drawn, so a recycled row always refers to
            // the item at its current position.
            resultView.setOnClickListener(new ItemClickListener(this,item));
        } else {
            resultView = view;
        }
        return resultView;
    }

    @Override
    public boolean isEmpty() {
        return items.size() == 0;
    }


}
