/*
 * Static helpers around the Device table: lookups by mac or by a fixed set of BONG product ids, an
 * update-or-insert keyed on mac, creation of a Device from a supported product id, and toggling
 * the remove flag. The class holds no state. Every database method calls LitePal's DataSupport
 * directly, and createAndSaveDevice goes through saveDevice, which relies on mac being set first.
 * setCategoryResource does not touch the database; it only binds an icon and a label to a category
 * holder.
 */
package com.meizu.lifekit.entity;

import android.content.ContentValues;

import com.meizu.lifekit.R;
import com.meizu.lifekit.home.cards.CategoryViewHolder;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DeviceUtil {

    /**
     * 查询Bong数据库
     */
    public static Device queryBongDevice() {
        // Builds the condition detailProductId IN ("1537","1538","1539","1540"). The ids
        // 0x601–0x604 are appended as decimal ints wrapped in double quotes, and the last id has
        // no trailing comma before the closing parenthesis.
        StringBuilder selection = new StringBuilder();

        selection.append("detailProductId IN (");
        selection.append("\"").append(DeviceType.DetailProductId.BONG_X)
                .append("\"").append(",");
        selection.append("\"").append(DeviceType.DetailProductId.BONG_XX)
                .append("\"").append(",");
        selection.append("\"").append(DeviceType.DetailProductId.BONG_2S)
                .append("\"").append(",");
        selection.append("\"").append(DeviceType.DetailProductId.BONG_2P)
                .append("\"");
        selection.append(")");

        // Only BONG_X, BONG_XX, BONG_2S and BONG_2P are matched. No order is requested, so when
        // several such rows exist the one returned is whichever the database lists first; null
        // means none matched.
        List<Device> deviceList = DataSupport.where(selection.toString()).find(Device.class);
        if (deviceList.size() > 0)
            return deviceList.get(0);
        return null;
    }

    /**
     * 保存device到数据库
     */
    public static void saveDevice(Device device) {
        if (device != null) {
            // updateAll returns the number of rows changed. A result below 1 means no row has this
            // mac yet, so save inserts a new one. String.valueOf turns a null mac into the text
            // "null" rather than failing.
            if (device.updateAll(Device.MAC_CONDITION, String.valueOf(device.getMac())) < 1)
                device.save();
        }
    }

    /**
     * 根据mac搜索device
     *
     * @param mac mac地址
     */
    public static Device queryDevice(String mac) {
        // A null mac becomes the literal text "null" through String.valueOf; the first matching
        // row is returned, or null when none matches.
        List<Device> deviceList = DataSupport.where(Device.MAC_CONDITION, String.valueOf(mac)).find(Device.class);
        if (deviceList.size() > 0)
            return deviceList.get(0);
        return null;
    }

    public static Device createAndSaveDevice(String productName, String nickName, String mac, int detailProductID) {
        Device device = null;
        // Seven product ids are supported, and each one fixes the category, connection, functional
        // type and zone; for example SP_MINI (0x304) gives HOME_BASE, WIFI, TYPE_SOCKET and
        // ZoneType.HOME.
        switch (detailProductID) {
            case DeviceType.DetailProductId.SP_MINI:
                device = new Device(productName, nickName,
                        DeviceType.ProductType.HOME_BASE, DeviceType.ConnectType.WIFI,
                        detailProductID, DeviceType.DetailTypeId.TYPE_SOCKET,
                        DeviceType.ZoneType.HOME);
                break;
            case DeviceType.DetailProductId.SP2:
                device = new Device(productName, nickName,
                        DeviceType.ProductType.HOME_BASE, DeviceType.ConnectType.WIFI,
                        detailProductID, DeviceType.DetailTypeId.TYPE_SOCKET,
                        DeviceType.ZoneType.HOME);
                break;
            case DeviceType.DetailProductId.E_AIR:
                device = new Device(productName, nickName,
                        DeviceType.ProductType.HOME_AIR, DeviceType.ConnectType.WIFI,
                        detailProductID, DeviceType.DetailTypeId.TYPE_AIR_DETECTOR,
                        DeviceType.ZoneType.HOME);
                break;

            case DeviceType.DetailProductId.S1:
                device = new Device(productName, nickName,
                        DeviceType.ProductType.HOME_BASE, DeviceType.ConnectType.WIFI,
                        detailProductID, DeviceType.DetailTypeId.TYPE_SOCKET,
                        DeviceType.ZoneType.HOME);
                break;
            case DeviceType.DetailProductId.ME_HOME:
                device = new Device(productName, nickName,
                        DeviceType.ProductType.CAR_USE, DeviceType.ConnectType.WIFI,
                        detailProductID, DeviceType.DetailTypeId.TYPE_CAR_RECODER,
                        DeviceType.ZoneType.CAR);
                break;
            // The two CALROVIA cases differ only in connection type, BLE versus WIFI.
            case DeviceType.DetailProductId.CALROVIA_BLE:
                device = new Device(productName, nickName,
                        DeviceType.ProductType.HOME_HEALTH, DeviceType.ConnectType.BLE,
                        detailProductID, DeviceType.DetailTypeId.TYPE_SPHYGMOMANOMETER,
                        DeviceType.ZoneType.HOME);
                break;
            case DeviceType.DetailProductId.CALROVIA_WIFI:
                device = new Device(productName, nickName,
                        DeviceType.ProductType.HOME_HEALTH, DeviceType.ConnectType.WIFI,
                        detailProductID, DeviceType.DetailTypeId.TYPE_SPHYGMOMANOMETER,
                        DeviceType.ZoneType.HOME);
                break;
            default:
                break;
        }
        // mac must be set before saveDevice because that method finds the row to update by mac.
        // Any unsupported id leaves device null, and the method then throws a RuntimeException
        // carrying all four arguments instead of returning null.
        if (device != null) {
            device.setMac(mac);
            saveDevice(device);
        } else {
            throw new RuntimeException("createAndSaveDevice: device==null; " +
                    "mac:" + mac + " name:"
                    + productName + " " +
                    "nickName:" + nickName + ";" +
                    "detailProductId:" + detailProductID);
        }
        return device;
    }

    public static void setDeviceRemoveFlag(String mac, boolean isRemoveFlag) {
        ContentValues values = new ContentValues();
        values.put(Device.REMOVEFLAG, isRemoveFlag ? 1 : 0);

        // Sets the flag to 1 or 0 on every row with this mac; when no row matches, nothing is
        // written and no row is created.
        DataSupport.updateAll(Device.class, values, Device.MAC_CONDITION, mac);
    }

    public static void setCategoryResource(CategoryViewHolder categoryHolder, int category) {
        // category is a position from 0 to 7, not a ProductType code (HOME_AIR is 1024, not 2).
        // Any other value leaves the holder's icon and label unchanged from whatever they last
        // showed.
        switch (category) {
            case 0://家用
                categoryHolder.icon.setImageResource(R.drawable.ic_category_other);
                categoryHolder.name.setText(R.string.category_home_use);
                break;
            case 1://智能穿戴设备
                categoryHolder.icon.setImageResource(R.drawable.ic_category_wearable);
                categoryHolder.name.setText(R.string.category_wearable);
                break;
            case 2://新风
                categoryHolder.icon.setImageResource(R.drawable.ic_category_air);
                categoryHolder.name.setText(R.string.category_home_air);
                break;
            case 3://厨房/冰箱
                categoryHolder.icon.setImageResource(R.drawable.ic_category_cooking);
                categoryHolder.name.setText(R.string.category_kitchen);
                break;
            case 4://健康
                categoryHolder.icon.setImageResource(R.drawable.ic_category_health);
                categoryHolder.name.setText(R.string.category_health);
                break;
            case 5://娱乐
                categoryHolder.icon.setImageResource(R.drawable.ic_category_fun);
                categoryHolder.name.setText(R.string.category_entertainment);
                break;
            case 6://家居用品
                categoryHolder.icon.setImageResource(R.drawable.ic_category_home_base);
                categoryHolder.name.setText(R.string.category_household);
                break;
            case 7://车用
                categoryHolder.icon.setImageResource(R.drawable.ic_category_car_use);
                categoryHolder.name.setText(R.string.category_for_vehicle);
                break;
            default:
                break;
        }
    }
}
