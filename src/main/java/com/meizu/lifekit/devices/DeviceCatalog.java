/*
 * Static catalog of pickable devices backed by the LitePal database. Category rows are upserted by
 * value, disabled in bulk and read back only when enable=1. buildDeviceEntries turns one
 * category's stored products JSON into list entries, each paired with a configuration activity
 * from ACTIVITY_BY_PRODUCT_ID and launch extras, and falls back to fixed lists when the category
 * is not stored. parseHex converts the "0x"-prefixed hex strings in that JSON into the integer IDs
 * used as map keys, and getDefaultDeviceData supplies fixed hex-digit strings for some product
 * IDs.
 */
package com.meizu.lifekit.devices;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.CleaningRobotConfigActivity;
import com.meizu.lifekit.devices.alink.curtain.CurtainConfigActivity;
import com.meizu.lifekit.devices.alink.huntkeyOutlet.HuntKeyOutletConfigActivity;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureGuideActivity;
import com.meizu.lifekit.devices.bong.BongConfigActivity;
import com.meizu.lifekit.devices.broadlink.BrdLnkEasyConfig2Activity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverBrandActivity;
import com.meizu.lifekit.devices.haier.HaierDeviceConfig2Activity;
import com.meizu.lifekit.devices.konke.KonKeConfigActivity;
import com.meizu.lifekit.devices.magicBox.MagicBoxGuideActivity;
import com.meizu.lifekit.devices.mzhome.routermini.RouterMiniGuideActivity;
import com.meizu.lifekit.devices.ryfit.PickRyfitActivity;
import com.meizu.lifekit.devices.stepcount.StepCounterActivity;
import com.meizu.lifekit.devices.xlight.PickXlightActivity;
import com.meizu.lifekit.devices.fenvatia.PickFenvatiaActivity;
import com.meizu.lifekit.entity.pickdevice.CategoryDevice;
import com.meizu.lifekit.entity.pickdevice.ProductDeviceInfo;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.plugin.PluginLoadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class DeviceCatalog {
    public static final String TAG = DeviceCatalog.class.getSimpleName();

    /**
     * Eight category codes ending with 0; CATEGORY_ICONS also has eight entries, so one index can
     * address both arrays. Codes 4096, 256, 1024, 512, 2048, 2560 and 8192 each have a fallback
     * list in buildDeviceEntries, while 0 has none.
     */
    public static final int[] CATEGORY_CODES = {
        4096,
        256,
        1024,
        512,
        2048,
        2560,
        8192,
        0
    };

    /**
     * Drawable IDs read by position, so the eighth icon sits at the same index as code 0 in
     * CATEGORY_CODES.
     */
    public static final int[] CATEGORY_ICONS = {
        R.drawable.ic_pick_device_wearable,
        R.drawable.ic_pick_device_home_base,
        R.drawable.ic_pick_device_air,
        R.drawable.ic_pick_device_cooking,
        R.drawable.ic_pick_device_health,
        R.drawable.ic_pick_device_fun,
        R.drawable.ic_pick_device_car,
        R.drawable.ic_pick_device_other
    };

    /* 每个产品ID对应的配置入口 */
    public static Map<Integer, Class> ACTIVITY_BY_PRODUCT_ID = new HashMap<Integer, Class>();

    static {
        //可穿戴
        ACTIVITY_BY_PRODUCT_ID.put(1, StepCounterActivity.class);

        // Keys are decimal product IDs as produced by parseHex from the "0x" values in the
        // products JSON; several keys share one activity, and buildDeviceEntries drops any product
        // whose ID has no key here.
        ACTIVITY_BY_PRODUCT_ID.put(257, RouterMiniGuideActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(513, HaierDeviceConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(514, HaierDeviceConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(515, HaierDeviceConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(516, HaierDeviceConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(518, HaierDeviceConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(519, HaierDeviceConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(520, HaierDeviceConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(521, HaierDeviceConfig2Activity.class);
        // Products 771 to 773 share one configuration activity; buildDeviceEntries adds a
        // "devicetype=?" extra for 771 and 772 in category 256 and for 773 in category 1024.
        ACTIVITY_BY_PRODUCT_ID.put(769, BrdLnkEasyConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(770, BrdLnkEasyConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(771, BrdLnkEasyConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(772, BrdLnkEasyConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(773, BrdLnkEasyConfig2Activity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1024, PickRyfitActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1280, PickXlightActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1281, PickXlightActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1536, BongConfigActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1539, BongConfigActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1538, BongConfigActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1540, BongConfigActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(1793, MagicBoxGuideActivity.class);
        //汽车生活
        ACTIVITY_BY_PRODUCT_ID.put(2305, GoodDriverBrandActivity.class);
        // Keys 3585 and 2817 both map to PluginLoadActivity; every entry built for them carries
        // its own ID in "detail_product_id".
        ACTIVITY_BY_PRODUCT_ID.put(3585, PluginLoadActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(3329, PickFenvatiaActivity.class);
        //乐心
        ACTIVITY_BY_PRODUCT_ID.put(2561, BloodPressureGuideActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(2562, BloodPressureGuideActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(2050, HuntKeyOutletConfigActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(2049, CleaningRobotConfigActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(2051, CurtainConfigActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(2817, PluginLoadActivity.class);
        ACTIVITY_BY_PRODUCT_ID.put(3073, KonKeConfigActivity.class);
    }

    /**
     * Converts a hex string with a two-character prefix such as "0x" into an int by summing each
     * digit times a power of 16 from pow16; the first two characters are never examined. Example
     * "0x1F": length 4, so i runs from 0 to 1; "1" adds 1*16^1 = 16 and "F" adds 15*16^0 = 15,
     * giving 31. An empty string returns -1, and strings of one or two characters return 0.
     */
    public static int parseHex(String hex) {
        int decimal;
        if (hex.length() == 0) {//空字符串返回-1
            decimal = -1;
        } else {
            decimal = 0;
            for (int i = 0; i < hex.length() - 2; i++) {//剔除"0x"开头部分
                // Each pass reads the single character at i + 2; its exponent hex.length() - i - 3
                // is 0 for the last character and grows by one toward the left.
                switch (hex.substring(i + 2, i + 3)) {
                    // Upper and lower case letters fall through to the same digit value.
                    case "A":
                    case "a":
                        decimal = decimal + 10 * pow16(hex.length() - i - 3);
                        break;
                    case "B":
                    case "b":
                        decimal = decimal + 11 * pow16(hex.length() - i - 3);
                        break;
                    case "C":
                    case "c":
                        decimal = decimal + 12 * pow16(hex.length() - i - 3);
                        break;
                    case "D":
                    case "d":
                        decimal = decimal + 13 * pow16(hex.length() - i - 3);
                        break;
                    case "E":
                    case "e":
                        decimal = decimal + 14 * pow16(hex.length() - i - 3);
                        break;
                    case "F":
                    case "f":
                        decimal = decimal + 15 * pow16(hex.length() - i - 3);
                        break;
                    default:
                        // Digits 0 to 9 are parsed by Integer.valueOf; any other character, such
                        // as a space or "G", makes it throw NumberFormatException.
                        decimal = decimal + Integer.valueOf(hex.substring(i + 2, i + 3)) * pow16(hex.length() - i - 3);
                        break;
                }
            }
        }
        return decimal;
    }

    //16的n次方
    public static int pow16(int n) {
        // Multiplies 1 by 16 n times, so pow16(0) and any negative n give 1 and pow16(2) gives
        // 256; from n = 8 the int product overflows, so results are exact only up to 16^7 =
        // 268435456.
        int result = 1;
        for (int i = 0; i < n; i++) {
            result = result * 16;
        }
        return result;
    }

    /**
     * Returns its argument unchanged; LoadRemovedDevicesTask passes the product ID through it.
     */
    public static int identity(int value) {
        return value;
    }

    /**
     * Reads productObj.detailProductID.value and converts it with parseHex; a missing "value"
     * becomes "" and so -1, which has no ACTIVITY_BY_PRODUCT_ID key. For "0x0304" this gives 772,
     * the same number Integer.decode gives when CategorySyncManager stores the product.
     */
    public static int parseDetailValue(JSONObject productObj) {
        JSONObject productIDObj = productObj.optJSONObject("detailProductID");
        String hex = productIDObj.optString("value");
        return parseHex(hex);
    }

    /**
     * Returns the first enabled row whose value equals deviceCategory, or null when there is none;
     * rows left disabled by disableAllCategories are never returned.
     */
    public static CategoryDevice findCategoryDevice(int deviceCategory) {
        // LitePal takes the condition arguments as strings, so the category code goes through
        // String.valueOf.
        List<CategoryDevice> devices = DataSupport.where("value=? and enable=?", String.valueOf(deviceCategory), "1").find(CategoryDevice.class);
        if (!devices.isEmpty()) {
            return devices.get(0);
        } else {
            return null;
        }
    }

    /**
     * Builds the pick list for one category. With category 4096 and pedometerEnabled, a step
     * counter entry comes first. If the category is stored and enabled, each product in its
     * products JSON becomes an entry; otherwise a fixed list for that code is used, which is empty
     * for codes without a case, such as 0.
     */
    public static List<PickDeviceEntry> buildDeviceEntries(int deviceCategory, boolean pedometerEnabled, Context context) {
        List<PickDeviceEntry> deviceEntries = new ArrayList<>();
        deviceEntries.clear();
        CategoryDevice categoryDevice = DeviceCatalog.findCategoryDevice(deviceCategory);
        // This entry is added before the stored or fixed entries in both paths; its extras carry
        // "ENABLE_STEPER" = true rather than a product ID.
        if (deviceCategory == 4096 && pedometerEnabled) {
            PickDeviceEntry stepCounter = new PickDeviceEntry();
            stepCounter.name = context.getString(R.string.pedometer);
            stepCounter.productId = 1;
            stepCounter.activityClass = StepCounterActivity.class;
            stepCounter.extras = new Bundle();
            stepCounter.extras.putBoolean("ENABLE_STEPER", true);
            deviceEntries.add(stepCounter);
        }
        Logger2.debug(TAG, "categoryDevice = " + categoryDevice);
        if (categoryDevice != null) {
            try {
                // The products text is the JSON array that CategoryJsonSaver stored through
                // optString; a parse failure or a product lacking "title" throws JSONException,
                // which ends the loop but keeps the entries already added.
                JSONArray products = new JSONArray(categoryDevice.getProducts());
                for (int i = 0; i < products.length(); i++) {
                    JSONObject jsonObject = products.getJSONObject(i);
                    PickDeviceEntry entry = new PickDeviceEntry();
                    entry.name = jsonObject.getString("title");
                    // Example: a detailProductID value of "0x0304" gives 772, which has a mapped
                    // activity; in category 256 the entry also gets "devicetype=?" = 10016.
                    entry.productId = DeviceCatalog.parseDetailValue(jsonObject);
                    Class intentClass = ACTIVITY_BY_PRODUCT_ID.get(entry.productId);
                    // Products with no mapped activity are left out of the list rather than added
                    // without a target.
                    if (intentClass == null) {
                        Logger2.warn(TAG, "intent Class is null! productId is " + DeviceCatalog.parseDetailValue(jsonObject));
                    } else {
                        entry.activityClass = intentClass;
                        // Every entry from the stored path carries its product ID as
                        // "detail_product_id".
                        entry.extras = new Bundle();
                        entry.extras.putInt("detail_product_id", entry.productId);
                        // 部分产品需额外传入设备类型
                        if (deviceCategory == 256) {
                            if (entry.productId == 772) {
                                entry.extras.putInt("devicetype=?", 10016);
                            } else if (entry.productId == 771) {
                                entry.extras.putInt("devicetype=?", 10001);
                            }
                        } else if (deviceCategory == 1024) {
                            if (entry.productId == 773) {
                                entry.extras.putInt("devicetype=?", 10004);
                            }
                        }
                        deviceEntries.add(entry);
                    }
                }
            } catch (JSONException e) {
                Logger2.debug(TAG, "JSONException error " + e.getMessage());
            }
        } else {
            // Fallback when the category is not stored or is disabled: fixed entries per category
            // code. Unlike the stored path, some of these entries set no extras at all, so their
            // extras field stays as PickDeviceEntry leaves it.
            switch (deviceCategory) {
                // The three entries here carry only "detail_product_id"; the step counter, if
                // added, stays first.
                case 4096:
                    //bong2
                    PickDeviceEntry bong2s = new PickDeviceEntry();
                    bong2s.name = context.getString(R.string.bong_2s_name);
                    bong2s.productId = 1539;
                    bong2s.activityClass = BongConfigActivity.class;
                    bong2s.extras = new Bundle();
                    bong2s.extras.putInt("detail_product_id", 1539);
                    deviceEntries.add(bong2s);
                    PickDeviceEntry bongxx = new PickDeviceEntry();
                    bongxx.name = context.getString(R.string.bong_xx_name);
                    bongxx.productId = 1538;
                    bongxx.activityClass = BongConfigActivity.class;
                    bongxx.extras = new Bundle();
                    bongxx.extras.putInt("detail_product_id", 1538);
                    deviceEntries.add(bongxx);
                    // bong2P
                    PickDeviceEntry bong2p = new PickDeviceEntry();
                    bong2p.name = context.getString(R.string.bong_2p_name);
                    bong2p.productId = 1540;
                    bong2p.activityClass = BongConfigActivity.class;
                    bong2p.extras = new Bundle();
                    bong2p.extras.putInt("detail_product_id", 1540);
                    deviceEntries.add(bong2p);
                    break;
                // Entries 1280, 257 and 2051 set no extras; 772 and 771 get only
                // "detail_product_id" here, without the "devicetype=?" value the stored path adds
                // for them.
                case 256:
                    PickDeviceEntry meizuXlight = new PickDeviceEntry();
                    meizuXlight.name = context.getString(R.string.xlight_name);
                    meizuXlight.productId = 1280;
                    meizuXlight.activityClass = PickXlightActivity.class;
                    deviceEntries.add(meizuXlight);
                    PickDeviceEntry meizuRouter = new PickDeviceEntry();
                    meizuRouter.name = context.getString(R.string.router_default_name);
                    meizuRouter.productId = 257;
                    meizuRouter.activityClass = RouterMiniGuideActivity.class;
                    deviceEntries.add(meizuRouter);
                    PickDeviceEntry spMini = new PickDeviceEntry();
                    spMini.name = context.getString(R.string.sp_mini_name);
                    spMini.productId = 772;
                    spMini.activityClass = BrdLnkEasyConfig2Activity.class;
                    spMini.extras = new Bundle();
                    spMini.extras.putInt("detail_product_id", 772);
                    deviceEntries.add(spMini);
                    PickDeviceEntry sp2 = new PickDeviceEntry();
                    sp2.name = context.getString(R.string.sp2_name);
                    sp2.productId = 771;
                    sp2.activityClass = BrdLnkEasyConfig2Activity.class;
                    sp2.extras = new Bundle();
                    sp2.extras.putInt("detail_product_id", 771);
                    deviceEntries.add(sp2);
                    PickDeviceEntry huntkey = new PickDeviceEntry();
                    huntkey.name = context.getString(R.string.huntkey_outlet);
                    huntkey.productId = 2050;
                    huntkey.activityClass = HuntKeyOutletConfigActivity.class;
                    huntkey.extras = new Bundle();
                    huntkey.extras.putInt("detail_product_id", 2050);
                    deviceEntries.add(huntkey);
                    //卡加网关
                    PickDeviceEntry kanjiawang = new PickDeviceEntry();
                    kanjiawang.name = context.getString(R.string.kanjiawang_name);
                    kanjiawang.productId = 2817;
                    kanjiawang.activityClass = PluginLoadActivity.class;
                    kanjiawang.extras = new Bundle();
                    kanjiawang.extras.putInt("detail_product_id", 2817);
                    deviceEntries.add(kanjiawang);
                    PickDeviceEntry konke = new PickDeviceEntry();
                    konke.name = context.getString(R.string.konke_mini_pro_name);
                    konke.productId = 3073;
                    konke.activityClass = KonKeConfigActivity.class;
                    konke.extras = new Bundle();
                    konke.extras.putInt("detail_product_id", 3073);
                    deviceEntries.add(konke);
                    PickDeviceEntry curtain = new PickDeviceEntry();
                    curtain.name = context.getString(R.string.curtain_name);
                    curtain.productId = 2051;
                    curtain.activityClass = CurtainConfigActivity.class;
                    deviceEntries.add(curtain);
                    break;
                // Only 773 gets a "devicetype=?" extra, 10004, matching what the stored path adds
                // for 773 in this category.
                case 1024:
                    PickDeviceEntry airCube = new PickDeviceEntry();
                    airCube.name = context.getString(R.string.air_cube_name);
                    airCube.productId = 515;
                    airCube.activityClass = HaierDeviceConfig2Activity.class;
                    airCube.extras = new Bundle();
                    airCube.extras.putInt("detail_product_id", 515);
                    deviceEntries.add(airCube);
                    PickDeviceEntry airCube2 = new PickDeviceEntry();
                    airCube2.name = context.getString(R.string.air_cube_2_name);
                    airCube2.productId = 516;
                    airCube2.activityClass = HaierDeviceConfig2Activity.class;
                    airCube2.extras = new Bundle();
                    airCube2.extras.putInt("detail_product_id", 516);
                    deviceEntries.add(airCube2);
                    PickDeviceEntry fridge = new PickDeviceEntry();
                    fridge.name = context.getString(R.string.air_cabinet_conditioning_name);
                    fridge.productId = 514;
                    fridge.activityClass = HaierDeviceConfig2Activity.class;
                    fridge.extras = new Bundle();
                    fridge.extras.putInt("detail_product_id", 514);
                    deviceEntries.add(fridge);
                    PickDeviceEntry airBox = new PickDeviceEntry();
                    airBox.name = context.getString(R.string.air_box_name);
                    airBox.productId = 513;
                    airBox.activityClass = HaierDeviceConfig2Activity.class;
                    airBox.extras = new Bundle();
                    airBox.extras.putInt("detail_product_id", 513);
                    deviceEntries.add(airBox);
                    PickDeviceEntry air1 = new PickDeviceEntry();
                    air1.name = context.getString(R.string.air1_name);
                    air1.productId = 773;
                    air1.activityClass = BrdLnkEasyConfig2Activity.class;
                    air1.extras = new Bundle();
                    air1.extras.putInt("detail_product_id", 773);
                    air1.extras.putInt("devicetype=?", 10004);
                    deviceEntries.add(air1);
                    break;
                // All five entries carry "detail_product_id", and four of them share one
                // configuration activity.
                case 512:
                    PickDeviceEntry fridge2 = new PickDeviceEntry();
                    fridge2.name = context.getString(R.string.fridge_name);
                    fridge2.productId = 520;
                    fridge2.activityClass = HaierDeviceConfig2Activity.class;
                    fridge2.extras = new Bundle();
                    fridge2.extras.putInt("detail_product_id", 520);
                    deviceEntries.add(fridge2);
                    PickDeviceEntry washing = new PickDeviceEntry();
                    washing.name = context.getString(R.string.pulsator_washing_name);
                    washing.productId = 518;
                    washing.activityClass = HaierDeviceConfig2Activity.class;
                    washing.extras = new Bundle();
                    washing.extras.putInt("detail_product_id", 518);
                    deviceEntries.add(washing);
                    PickDeviceEntry heater = new PickDeviceEntry();
                    heater.name = context.getString(R.string.water_heater_name);
                    heater.productId = 521;
                    heater.activityClass = HaierDeviceConfig2Activity.class;
                    heater.extras = new Bundle();
                    heater.extras.putInt("detail_product_id", 521);
                    deviceEntries.add(heater);
                    PickDeviceEntry oven = new PickDeviceEntry();
                    oven.name = context.getString(R.string.oven_name);
                    oven.productId = 519;
                    oven.activityClass = HaierDeviceConfig2Activity.class;
                    oven.extras = new Bundle();
                    oven.extras.putInt("detail_product_id", 519);
                    deviceEntries.add(oven);
                    PickDeviceEntry clearningRobot = new PickDeviceEntry();
                    clearningRobot.name = context.getString(R.string.cleaning_robot_name);
                    clearningRobot.productId = 2049;
                    clearningRobot.activityClass = CleaningRobotConfigActivity.class;
                    clearningRobot.extras = new Bundle();
                    clearningRobot.extras.putInt("detail_product_id", 2049);
                    deviceEntries.add(clearningRobot);
                    break;
                // None of these three entries sets extras.
                case 2048:
                    PickDeviceEntry bloodpressure = new PickDeviceEntry();
                    bloodpressure.name = context.getString(R.string.lexin_bloodpressure_name);
                    bloodpressure.productId = 2561;
                    bloodpressure.activityClass = BloodPressureGuideActivity.class;
                    deviceEntries.add(bloodpressure);
                    PickDeviceEntry ryfit = new PickDeviceEntry();
                    ryfit.name = context.getString(R.string.ryfit_name);
                    ryfit.productId = 1024;
                    ryfit.activityClass = PickRyfitActivity.class;
                    deviceEntries.add(ryfit);
                    PickDeviceEntry fenvatiaScale = new PickDeviceEntry();
                    fenvatiaScale.name = context.getString(R.string.pick_fenvatia_name);
                    fenvatiaScale.productId = 3329;
                    fenvatiaScale.activityClass = PickFenvatiaActivity.class;
                    deviceEntries.add(fenvatiaScale);
                    break;
                // A single entry with no extras.
                case 2560:
                    PickDeviceEntry magicBox = new PickDeviceEntry();
                    magicBox.name = context.getString(R.string.magic_box_name);
                    magicBox.productId = 1793;
                    magicBox.activityClass = MagicBoxGuideActivity.class;
                    deviceEntries.add(magicBox);
                    break;
                // Both entries carry "detail_product_id"; 3585 opens PluginLoadActivity.
                case 8192:
                    PickDeviceEntry good_car = new PickDeviceEntry();
                    good_car.name = context.getString(R.string.good_driver_add_name);
                    good_car.productId = 2305;
                    good_car.activityClass = GoodDriverBrandActivity.class;
                    good_car.extras = new Bundle();
                    good_car.extras.putInt("detail_product_id", 2305);
                    deviceEntries.add(good_car);
                    PickDeviceEntry carDV = new PickDeviceEntry();
                    carDV.name = context.getString(R.string.me_home_car_recorder);
                    carDV.productId = 3585;
                    carDV.activityClass = PluginLoadActivity.class;
                    carDV.extras = new Bundle();
                    carDV.extras.putInt("detail_product_id", 3585);
                    deviceEntries.add(carDV);
                    break;
            }

        }
        // The list is newly created on each call and may be empty.
        return deviceEntries;
    }

    /**
     * Upsert keyed on value: LitePal's updateAll rewrites every row with the same value and
     * returns how many rows changed, and a new row is saved only when none did. Example: saving
     * value 256 a second time updates the existing row instead of adding another; a null argument
     * does nothing.
     */
    public static void saveCategoryDevice(CategoryDevice categoryDevice) {
        if (categoryDevice == null) {
            return;
        }
        int count = categoryDevice.updateAll("value=?", String.valueOf(categoryDevice.getValue()));
        if (count < 1) {
            categoryDevice.save();
        }
    }

    /**
     * Same upsert pattern as saveCategoryDevice, keyed on productValue: product rows with that ID
     * are updated, and a row is inserted only when none matched; null is ignored.
     */
    public static void saveProductDeviceInfo(ProductDeviceInfo productDeviceInfo) {
        if (productDeviceInfo == null) {
            return;
        }
        int updateCount = productDeviceInfo.updateAll("productValue=?", String.valueOf(productDeviceInfo.getProductValue()));
        if (updateCount < 1) {
            productDeviceInfo.save();
        }
    }

    /**
     * True when no category row has enable=1, which covers both an empty table and one whose rows
     * were all disabled; CategorySyncManager treats that as a reason to fetch.
     */
    public static boolean isCategoryDataEmpty() {
        List<CategoryDevice> categoryList = DataSupport.where("enable=?", "1").find(CategoryDevice.class);
        return categoryList.isEmpty();
    }

    /**
     * Returns a fixed hex-digit string for product IDs 513 to 516 and 518 to 521, the IDs that
     * ACTIVITY_BY_PRODUCT_ID sends to one shared configuration activity; any other ID, 517
     * included, gives null, so callers must handle null.
     */
    public static String getDefaultDeviceData(int productID) {
        switch (productID) {
            case 513:
                return "101c120024000810140d00118003940000000000000000000000000000000000";
            case 514:
                return "00000000000000008080000000041410";
            case 515:
                return "111c120024000810330200118999990000000000000000000000000000000000";
            case 516:
                return "111c120024000810210100118999960000000000000000000000000000000000";
            case  518:
                return "101c120024000810040100318000690000000100000000000000000000000000";
            case 519:
                return "101c1200240008101e0500000141414100000000000000000000000000000001";
            case 520:
                return "111c120024000810010400618002760000000000000000000000000000000000";
            case 521:
                return "111c120024000810060500418001840000000000000000000000000000000000";
            default:
                return null;

        }
    }

    /**
     * 将所有设备类别都置为废弃状态
     */
    public static void disableAllCategories() {
        // One bulk update sets enable to 0 on every CategoryDevice row without deleting any; rows
        // become enabled again only when CategoryJsonSaver re-saves them with enable set to 1.
        ContentValues contentValues = new ContentValues();
        contentValues.put("enable", 0);
        DataSupport.updateAll(CategoryDevice.class, contentValues);
    }
}
