/*
 * List adapter for vehicle detection results, rendering each DetectItem as icon, name and result
 * text in an item_car_detect row. Items arrive one at a time through add, which wraps icon, name,
 * entry path and SensorResult into a DetectItem, or all at once through setItems; clear empties
 * the backing list. None of these mutators notifies the attached list view, so callers must call
 * notifyDataSetChanged afterwards for the change to appear.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.sensor.SensorResult;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.detect.DetectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆检测的适配器
 */
public class DetectItemAdapter extends BaseAdapter {

    private static final String tag = DetectItemAdapter.class.getSimpleName();
    private List<DetectItem> items;
    private LayoutInflater inflater;
    private Context context;

    public DetectItemAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<DetectItem>();
        this.inflater = LayoutInflater.from(this.context);
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * 添加上数据项
     *
     * @param icon        icon
     * @param name        检测数据名称
     * @param sensorValue 检测数据
     */
    public void add(int icon, String name, String entryPath, SensorResult sensorValue) {
        items.add(new DetectItem(icon, name, entryPath, sensorValue));
    }

    /**
     * 设置列表值
     *
     * @param items 检测项目列表
     */
    public void setItems(List<DetectItem> items) {
        // Keeps the caller's list itself rather than a copy, so later clear or add calls modify
        // that list; a null argument makes getCount throw NullPointerException.
        this.items = items;
    }

    /**
     * 返回检测项数量
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetectItemViewHolder viewHolder = null;
        // Rows are inflated once and then reused; the holder stored as the view tag skips the
        // findViewById lookups on recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_detect, null);
            viewHolder = new DetectItemViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_detect_item);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_detect_name);
            viewHolder.result = (TextView) convertView.findViewById(R.id.tv_detect_result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetectItemViewHolder) convertView.getTag();
        }
        viewHolder.icon.setImageResource(this.items.get(position).getIcon());
        viewHolder.name.setText(this.items.get(position).getName());
        viewHolder.result.setText(this.items.get(position).getResultText());
        return convertView;
    }
}
