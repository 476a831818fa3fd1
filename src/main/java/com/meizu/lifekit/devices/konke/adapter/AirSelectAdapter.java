/*
 * Single-choice list adapter over plain strings: each row shows a name, and only the row at the
 * selected index shows the check icon. setSelectedPosition moves the mark and redraws the list.
 * The first row is marked by default.
 */
package com.meizu.lifekit.devices.konke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meizu.lifekit.R;

import java.util.List;

public class AirSelectAdapter extends BaseAdapter
{

    private final Context context;
    private final List<String> names;
    /**
     * The index of the marked row is not range-checked, so an index outside the list marks no row.
     */
    private int selectedIndex;

    public AirSelectAdapter(Context context, List<String> list)
    {
        selectedIndex = 0;
        this.context = context;
        names = list;
    }

    private AirSelectViewHolder getViewHolder(View view)
    {
        AirSelectViewHolder holder = (AirSelectViewHolder)view.getTag();
        if (holder == null)
        {
            holder = new AirSelectViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }

    public void setSelectedPosition(int position)
    {
        selectedIndex = position;
        // The redraw is needed so that both the old and the new row rebind their icon.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position)
    {
        return names.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (convertView == null)
            view = View.inflate(context, R.layout.konke_air_select_item, null);
        AirSelectViewHolder holder = getViewHolder(view);
        holder.nameView.setText((CharSequence)names.get(position));
        // INVISIBLE keeps the icon's space in the row, unlike GONE.
        if (position == selectedIndex)
            holder.selectedIcon.setVisibility(View.VISIBLE);
        else
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        return view;
    }
}
