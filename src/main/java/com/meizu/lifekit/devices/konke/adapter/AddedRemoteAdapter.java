/*
 * List adapter for added remotes. Each row shows the remote's name and an icon chosen by its type,
 * and edit mode swaps the enter arrow for a selection circle. Selection is a parallel int array
 * where 1 means selected, sized from the list at construction and replaced by resetSelection.
 * Callers must keep its length at least the item count, because getView indexes it by position in
 * edit mode. Each circle is tagged with its row position so callers can find it later.
 */
package com.meizu.lifekit.devices.konke.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.air.KonkeRemoteItem;

import java.util.List;

public class AddedRemoteAdapter extends BaseAdapter
{

    private final Context context;
    private final List<KonkeRemoteItem> items;
    /**
     * The item of the row most recently bound by getView, so it changes on every bind.
     */
    KonkeRemoteItem currentItem;
    private boolean editMode;
    /**
     * One flag per row, 1 for selected and 0 otherwise, and null if the list passed in was null.
     */
    private int selection[];

    public AddedRemoteAdapter(Context context, List<KonkeRemoteItem> list)
    {
        this.context = context;
        items = list;
        if (items != null)
            selection = new int[items.size()];
    }

    private AddedRemoteViewHolder getViewHolder(View view)
    {
        AddedRemoteViewHolder holder = (AddedRemoteViewHolder)view.getTag();
        if (holder == null)
        {
            holder = new AddedRemoteViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }

    public void setAllSelected(int flag)
    {
        if (flag != 0 || flag != 1)
            new IllegalArgumentException("flag\u7684\u503C\u5FC5\u987B\u4E3A0\u6216\u8005\u4E3A1");
        // Sets every entry to flag, so 1 selects all rows and 0 clears them, and the display
        // changes only when the list is next redrawn.
        for (int i = 0; i < selection.length; i++)
            selection[i] = flag;

    }

    public void setEditMode(boolean editing)
    {
        editMode = editing;
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    /**
     * Replaces the array with number zeroed entries, clearing every selection, and should follow
     * any change in item count.
     */
    public void resetSelection(int number)
    {
        selection = new int[number];
    }

    public int[] getSelection()
    {
        // Returns the field itself, so a caller's writes show up in later binds.
        return selection;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group)
    {
        View view = convertView;
        // Recycled rows reuse the holder stored in their view tag, while new rows are inflated and
        // given one.
        if (convertView == null)
            view = View.inflate(context, R.layout.konke_remote_added_item, null);
        AddedRemoteViewHolder holder = getViewHolder(view);
        currentItem = items.get(position);
        holder.nameView.setText(currentItem.getName());
        // Type "0" gets the AC remote icon, and any other type, including null, gets the TV icon.
        if ("0".equals(currentItem.getType()))
            holder.iconView.setImageResource(R.drawable.selector_ac_remote);
        else
            holder.iconView.setImageResource(R.drawable.selector_tv_remote);
        if (editMode)
        {
            holder.enterView.setVisibility(View.GONE);
            holder.circleView.setVisibility(View.VISIBLE);
            if (selection[position] == 1)
                holder.circleView.setImageResource(R.drawable.konke_circle_choose);
            else
                holder.circleView.setImageResource(R.drawable.konke_circle_unchoose);
        } else
        {
            holder.enterView.setVisibility(View.VISIBLE);
            holder.circleView.setVisibility(View.GONE);
        }
        // The tag is set in both modes, so a lookup by position still works after edit mode is
        // toggled.
        holder.circleView.setTag(Integer.valueOf(position));
        return view;
    }

    @Override
    public void notifyDataSetChanged()
    {
        Log.e("addedRemoterAdapter", "notifyDataSetChanged");
        super.notifyDataSetChanged();
    }
}
