/*
 * List adapter for device timers. Each row shows the timer's name, its open and close times (or a
 * placeholder when one is disabled) and a power switch, which edit mode replaces with a selection
 * circle. Selection is a fixed eight-entry int array with 1 for selected. toggleChoice, selectOnly
 * and setChoiceFlag change it, and removeSelected consumes it. The adapter also holds the
 * activity, JSON parser and saveSuccess flag that the switch listener and its callbacks share.
 */
package com.meizu.lifekit.devices.konke.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.util.KonkeDeviceHelper;
import com.meizu.lifekit.entity.konke.KonkeTimer;

import java.util.ArrayList;
import java.util.List;

public class TimerListAdapter extends BaseAdapter
{

    Activity activity;
    boolean editMode;
    /**
     * Shared parser that TimerCallback uses to read replies.
     */
    JsonParser jsonParser;
    List<KonkeTimer> timers;
    private KonkeTimer currentTimer;
    /**
     * Result of the last timer save, written by TimerCallback and read right after.
     */
    boolean saveSuccess;
    /**
     * Eight entries whatever the list size, so selectable positions must stay below 8. It is null
     * when the list is null.
     */
    private int selection[];

    public TimerListAdapter(Activity activity, List<KonkeTimer> list)
    {
        jsonParser = new JsonParser();
        saveSuccess = false;
        this.activity = activity;
        timers = list;
        if (timers != null)
            selection = new int[8];
    }

    private TimerViewHolder getViewHolder(View view)
    {
        TimerViewHolder holder = (TimerViewHolder)view.getTag();
        if (holder == null)
        {
            holder = new TimerViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }

    private void setAllChoices(int flag)
    {
        if (flag != 0 || flag != 1)
            new IllegalArgumentException("flag\u7684\u503C\u5FC5\u987B\u4E3A0\u6216\u8005\u4E3A1");
        // Sets every entry to flag. Only setChoiceFlag calls it, and that method redraws
        // afterwards.
        for (int i = 0; i < selection.length; i++)
            selection[i] = flag;

    }

    /**
     * Finds the circle under listView by its position tag, flips the flag between 0 and 1 and
     * updates that image directly without a full redraw, then returns the new flag. The row must
     * be on screen for the lookup to find it.
     */
    public int toggleChoice(ViewGroup listView, int position)
    {
        ImageView image = (ImageView)listView.findViewWithTag(Integer.valueOf(position));
        if (selection[position] == 1)
        {
            image.setImageResource(R.drawable.konke_circle_unchoose);
            selection[position] = 0;
        } else
        {
            image.setImageResource(R.drawable.konke_circle_choose);
            selection[position] = 1;
        }
        return selection[position];
    }

    public void setChoiceFlag(int flag)
    {
        setAllChoices(flag);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editing)
    {
        editMode = editing;
        notifyDataSetChanged();
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    /**
     * Walks the selection array in order and takes each selected timer out of the live list,
     * returning them in their original order.
     */
    public List<KonkeTimer> removeSelected()
    {
        int selectNum = 0;
        List removed;
        removed = new ArrayList();
        boolean hasChoice = false;
        // indices shift left by the number of timers already removed
        for(int i=0; i < selection.length; ++i)
        {
            // Entries beyond the original list length are skipped. With 3 timers and entries 0 and
            // 2 selected, i=0 removes timers[0], and i=2 removes index 1 of the shorter list,
            // which was the original third timer.
            if((selection[i] != 1) || (i >= (selectNum + timers.size())))
                continue;
            removed.add(timers.get(i - selectNum));
            timers.remove(i - selectNum);
            selectNum++;
            hasChoice = true;
        }

        // Any removal clears every flag and redraws the list. When nothing is selected, a toast
        // asks the user to select first and an empty list is returned.
        if(hasChoice)
            setChoiceFlag(0);
        else
            Toast.makeText(activity, R.string.konke_select_device_first, Toast.LENGTH_SHORT).show();
        return removed;
    }

    /**
     * Clears every flag, marks only this position and enters edit mode, which redraws the list.
     */
    public void selectOnly(int position)
    {
        for (int i = 0; i < selection.length; i++)
            selection[i] = 0;

        selection[position] = 1;
        setEditMode(true);
    }

    @Override
    public int getCount()
    {
        return timers != null ? timers.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return timers.get(position);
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
        if (convertView == null)
            view = View.inflate(activity, R.layout.konke_timer_list_item, null);
        TimerViewHolder holder = getViewHolder(view);
        currentTimer = timers.get(position);
        holder.repeatView.setText(currentTimer.getName());
        holder.chooseIcon.setTag(null); // the switch's listener skips a row without its position
        // With the tag cleared, the listener ignores this programmatic change, so binding a row
        // never sends a cloud request.
        holder.powerSwitch.setChecked(currentTimer.isPowerOn());
        // Times are shown only for enabled actions, and the stored time is formatted through
        // KonkeDeviceHelper.retrieveHourAndMinute.
        if (currentTimer.isOpenEnable())
            holder.startTimeView.setText(KonkeDeviceHelper.retrieveHourAndMinute(currentTimer.getOpenTime()));
        else
            holder.startTimeView.setText(activity.getString(R.string.konke_timer_placeholder));
        if (currentTimer.isCloseEnable())
            holder.endTimeView.setText(KonkeDeviceHelper.retrieveHourAndMinute(currentTimer.getCloseTime()));
        else
            holder.endTimeView.setText(activity.getString(R.string.konke_timer_placeholder));
        if (editMode)
        {
            holder.powerSwitch.setVisibility(View.GONE);
            holder.chooseIcon.setVisibility(View.VISIBLE);
            // Edit mode reads selection by position, so the array has to cover every row shown.
            if (selection[position] == 1)
                holder.chooseIcon.setImageResource(R.drawable.konke_circle_choose);
            else
                holder.chooseIcon.setImageResource(R.drawable.konke_circle_unchoose);
        } else
        {
            holder.powerSwitch.setVisibility(View.VISIBLE);
            holder.chooseIcon.setVisibility(View.GONE);
        }
        // Both TimerSwitchListener and toggleChoice locate the row's position through this tag.
        holder.chooseIcon.setTag(Integer.valueOf(position));
        return view;
    }
}
