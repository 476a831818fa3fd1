/*
 * Feeds a list of found devices into a ListView, one row per NewHomeCard, each row showing an
 * icon, a name, the device MAC and a checkbox. Each card's device type is mapped through a fixed
 * table to one of 19 row types, and getView chooses the icon and name string for that type.
 * Checkbox state is kept in one SparseBooleanArray keyed by row position, and every row starts
 * checked. getView attaches a fresh DeviceCheckedListener to each bound row, which updates that
 * array, and callers read it back through getCheckedStates to learn which rows the user kept
 * selected.
 */
package com.meizu.lifekit.home.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.util.ArrayList;
import java.util.List;

public class DeviceFoundAdapter extends BaseAdapter {
    /**
     * Tag for the error logged when a row type has no branch of its own in getView.
     */
    private final static String logTag = DeviceFoundAdapter.class.getSimpleName();

    /**
     * Backing rows, held by reference; never null after construction, because a null argument is
     * replaced by an empty list.
     */
    private List<NewHomeCard> cards;
    /**
     * Package-visible so DeviceCheckedListener can write to it; the key is the row position and
     * the value is whether that row's checkbox is ticked.
     */
    SparseBooleanArray checkedStates;
    private LayoutInflater inflater;
    private boolean allSelected = false;

    /**
     * Maps a device type code to a row type; built once by createViewTypeMap and read by
     * getItemViewType.
     */
    private SparseIntArray viewTypes;

    public DeviceFoundAdapter(Context context, List<NewHomeCard> cards) {

        if (cards != null)
            this.cards = cards;
        else {
            this.cards = new ArrayList<NewHomeCard>();
        }

        // Every row present at construction starts checked, e.g. three cards give entries 0, 1 and
        // 2 set to true. A position added to the list later has no entry, and
        // SparseBooleanArray.get returns false for it, so such a row shows unchecked.
        checkedStates = new SparseBooleanArray();
        for (int i = 0, len = this.cards.size(); i < len; i ++) {
            checkedStates.put(i, true);
        }


        inflater = LayoutInflater.from(context);

        viewTypes = createViewTypeMap();

    }

    /**
     * 这里是将设备类型映射在列表adapter中的人为定义的viewType上
     */
    private SparseIntArray createViewTypeMap() {
        // Keys are device type codes from NewHomeCard.getDeviceType, and values are row types 0 to
        // 18, each used by exactly one key. The values must match the case labels in getView and
        // stay below getViewTypeCount.
        SparseIntArray viewTypeMap = new SparseIntArray();
        viewTypeMap.put(0x0305, 0);// Air1
        viewTypeMap.put(0x0303, 1);// SP2
        viewTypeMap.put(0x0304, 2);// SP mini
        viewTypeMap.put(0x0203, 3);// Air cube
        viewTypeMap.put(0x0400, 15);// Ryfit
        viewTypeMap.put(0x0802, 17);// 亨凯插座
        viewTypeMap.put(0x0201, 6);// airbox
        viewTypeMap.put(0x0701, 7);// 魔盒
        viewTypeMap.put(0x0101, 8);// 路由器 Mini
        viewTypeMap.put(0x0208, 9);// 冰箱
        viewTypeMap.put(0x0207, 10);// 微波炉
        viewTypeMap.put(0x0206, 11);// 波轮洗衣机
        viewTypeMap.put(0x0209, 12);// 热水器
        viewTypeMap.put(0x020a, 13);// 柜式空调
        viewTypeMap.put(0x0500, 14);// LED灯


        viewTypeMap.put(0x0204, 4);// Air cube 2
        viewTypeMap.put(0x0202, 5);// 空调
        viewTypeMap.put(0xD01, 16);// 云麦

        // This key maps to row type 18, which has no case in getView and so falls through to the
        // default branch.
        viewTypeMap.put(0xB01, 18);

        return viewTypeMap;
    }

    /**
     * Returns the live array rather than a snapshot, so callers see every later checkbox change.
     */
    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public NewHomeCard getCard(int position) {
        return cards.get(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest row type in the map; the values run from 0 to 18, which
        // gives 19.
        return 19;
    }

    @Override
    public int getItemViewType(int position) {
        int deviceType = cards.get(position).getDeviceType();
        // The result picks the ListView's recycle pool for the row, so it must lie between 0 and
        // getViewTypeCount() - 1; every value in the map does.
        return viewTypes.get(deviceType, 18);
    }

    /**
     * Builds a row view or reuses one, then fills it according to the row type. All types share
     * one layout, so the branches differ only in the icon and name they set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String mac = cards.get(position).getDeviceMac();
        int type = getItemViewType(position);
        // Stays null when a recycled view is passed in, so every branch reloads the holder from
        // the view's tag before using it.
        DeviceViewHolder viewHolder = null;

        // A new view is inflated only when the ListView has none to recycle; storing the holder as
        // the view's tag saves the findViewById calls on later binds.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_device_found, null);
            viewHolder = new DeviceViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_device_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.mac = (TextView) convertView.findViewById(R.id.tv_device_mac);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_selected_to_add);
            convertView.setTag(viewHolder);
        }
        // recycled views are reused for other rows, so the listener follows the current position
        ((DeviceViewHolder) convertView.getTag()).checkBox.setOnCheckedChangeListener(new DeviceCheckedListener(this, position));
        switch (type) {
            // Each case sets the icon and name for its device family, then the MAC and the stored
            // checked state for this position.
            case 0: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_air1_home);
                viewHolder.name.setText(R.string.air1_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 1: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_sp2_home);
                viewHolder.name.setText(R.string.sp2_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 2: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_spmini_home);
                viewHolder.name.setText(R.string.sp_mini_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 3: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_air_cube);
                viewHolder.name.setText(R.string.air_cube_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 4: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                // Air cube 2 reuses the Air cube icon and differs only in its name string.
                viewHolder.icon.setImageResource(R.drawable.ic_air_cube);
                viewHolder.name.setText(R.string.air_cube_2_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 5: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_air_conditioner);
                viewHolder.name.setText(R.string.air_conditioning_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 6: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_airbox);
                viewHolder.name.setText(R.string.air_box_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 7: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_tmall_home);
                viewHolder.name.setText(R.string.magic_box_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 8: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.icon_meizu_router_mini);
                viewHolder.name.setText(R.string.router_default_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 9: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_haier_fridge);
                viewHolder.name.setText("海尔冰箱");
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 10: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_oven);
                viewHolder.name.setText(R.string.oven_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 11: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_pulsator_washing);
                viewHolder.name.setText(R.string.pulsator_washing_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }
            case 12: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_water_heater);
                viewHolder.name.setText(R.string.water_heater_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }
            case 13: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_air_cabinet_conditioner);
                viewHolder.name.setText(R.string.air_cabinet_conditioning_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }
            case 14: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_xlight_home);
                viewHolder.name.setText(R.string.xlight_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }
            case 15: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_ryfit);
                viewHolder.name.setText(R.string.ryfit_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }
            case 16: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                // Row type 16 reuses the Ryfit icon with its own name string.
                viewHolder.icon.setImageResource(R.drawable.ic_ryfit);
                viewHolder.name.setText(R.string.fenvatia_name);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            case 17: {
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.icon_huntkey_outlet);
                viewHolder.name.setText(R.string.huntkey_outlet);
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
                break;
            }

            // Reached for row type 18, the only mapped value with no case of its own. It logs the
            // type, shows the launcher icon and puts the number itself in the name field.
            default: {
                Log.e(logTag, "Undefine Type: " + type);
                viewHolder = (DeviceViewHolder) convertView.getTag();
                viewHolder.icon.setImageResource(R.drawable.ic_launcher);
                viewHolder.name.setText(String.valueOf(type));
                viewHolder.mac.setText(mac);
                viewHolder.checkBox.setChecked(checkedStates.get(position));
            }
        }
        return convertView;
    }


}
