/*
 * Static helpers for Bong devices: product-code name tables, a phone length check, a LitePal
 * lookup of stored Device rows by MAC, and mergeBlocks. mergeBlocks collapses runs of adjacent
 * blocks from BongJsonParser.parseBlockList into single spans and fills in their durations. It
 * writes merged totals and end times into the first block of each run, so the returned list holds
 * the caller's own objects, changed in place. All duration parsing goes through the one shared
 * dateFormat.
 */
package com.meizu.lifekit.utils.bong;

import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.bong.BongBlockData;
import com.meizu.lifekit.entity.bong.BongBlocks;
import com.meizu.lifekit.entity.bong.NonBongBlocks;
import com.meizu.lifekit.entity.bong.SleepBlocks;
import com.meizu.lifekit.entity.bong.UnWearOrChargeBlocks;
import com.meizu.lifekit.utils.device2.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DeviceInfoMap {
    private static final String TAG = DeviceInfoMap.class.getSimpleName();
    /**
     * The compact model strings are keyed by the same four product codes as productDisplayNames,
     * which holds the spaced forms.
     */
    public static final Map<Integer,String> productNames = new HashMap<>();
    public static final Map<Integer,String> productDisplayNames = new HashMap<>();
    /**
     * Block start and end strings must match this pattern. Otherwise parse throws ParseException
     * and that block keeps whatever duration it already had.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    static {
        productNames.put(1537, "bongX");
        productNames.put(1538,"bongXX");
        productNames.put(1539,"bong2s");
        productNames.put(1540,"bong2P");

        productDisplayNames.put(1537, "bongX");
        productDisplayNames.put(1538,"bongXX");
        productDisplayNames.put(1539,"bong 2s");
        productDisplayNames.put(1540,"bong 2P");

    }

    public static boolean isValidPhone(String phone){
        // This checks only emptiness and a length of exactly 11; characters are not verified, so
        // "abcdefghijk" passes.
        if(TextUtils.isEmpty(phone) || phone.length() != 11){
            Logger2.logDebug(TAG, "phone format error,bindBong return "+phone);
            return false;
        }
        return true;
    }
    public static Device findDevice(String mac)
    {
        // When several stored devices share a MAC, the first row the query returns is used.
        List<Device> devices = DataSupport.where("mac=?",mac).find(Device.class);
        if(!devices.isEmpty())
            return devices.get(0);
        return null;
    }
    // Merges consecutive blocks of the same type (and sub type) and computes each block's duration in minutes
    public static List<BongBlockData> mergeBlocks(List<BongBlockData> blocks)
    {
        if(blocks==null||blocks.isEmpty())
            return null;
        // -1 marks "no sub type"; only blocks of type 2 and 3 set it from their own sub type.
        int subType=-1;
        int type=blocks.get(0).getType();
        switch (blocks.get(0).getType())
        {
            case 2:
                subType=((BongBlocks)blocks.get(0)).getSubType();
                break;
            case 3:
                subType=((NonBongBlocks)blocks.get(0)).getSubType();
                break;
        }
        List<BongBlockData> mergedBlockList=new ArrayList<>();
        mergedBlockList.add(blocks.get(0));
        // From the second block on, a block of another type starts a new entry and a block of the
        // same type is folded into the last entry. For example, types [2 sub 1, 2 sub 1, 1, 1]
        // give two entries: a BongBlocks summing calories, distance and steps across both blocks,
        // and a SleepBlocks summing its counts.
        for (BongBlockData block : blocks.subList(1, blocks.size())) {
            // A type change updates type and takes subType from the new block (-1 when it has none).
            // A later run of type 2 or 3 is therefore compared against its own first block.
            if (type != block.getType()) {
                type=block.getType();
                subType = block instanceof BongBlocks ? ((BongBlocks) block).getSubType() : block instanceof NonBongBlocks ? ((NonBongBlocks) block).getSubType() : -1;
                mergedBlockList.add(block);
            }
            else {
                // The end time is extended only when the block is folded in. When the sub type
                // differs, the previous entry keeps its end time, and the block is then
                // appended as a new entry. Types 4 and 5 get only this end-time extension.
                if (!(block instanceof BongBlocks && subType != ((BongBlocks) block).getSubType())
                        && !(block instanceof NonBongBlocks && subType != ((NonBongBlocks) block).getSubType()))
                    lastBlock(mergedBlockList).setEndTime(block.getEndTime());
                if (block instanceof BongBlocks) {
                    if (subType == ((BongBlocks) block).getSubType()) {
                        ((BongBlocks) lastBlock(mergedBlockList)).setCalories(((BongBlocks) lastBlock(mergedBlockList)).getCalories() + ((BongBlocks) block).getCalories());
                        ((BongBlocks) lastBlock(mergedBlockList)).setDistance(((BongBlocks) lastBlock(mergedBlockList)).getDistance() + ((BongBlocks) block).getDistance());
                        ((BongBlocks) lastBlock(mergedBlockList)).setSteps(((BongBlocks) lastBlock(mergedBlockList)).getSteps() + ((BongBlocks) block).getSteps());
                    } else {
                        type=block.getType();
                        subType=((BongBlocks) block).getSubType();
                        mergedBlockList.add(block);
                    }
                } else if (block instanceof NonBongBlocks) {
                    if (subType == ((NonBongBlocks) block).getSubType()) {
                        ((NonBongBlocks) lastBlock(mergedBlockList)).setCalories(((NonBongBlocks) lastBlock(mergedBlockList)).getCalories() + ((NonBongBlocks) block).getCalories());
                        ((NonBongBlocks) lastBlock(mergedBlockList)).setDistance(((NonBongBlocks) lastBlock(mergedBlockList)).getDistance() + ((NonBongBlocks) block).getDistance());
                        ((NonBongBlocks) lastBlock(mergedBlockList)).setSteps(((NonBongBlocks) lastBlock(mergedBlockList)).getSteps() + ((NonBongBlocks) block).getSteps());
                        ((NonBongBlocks) lastBlock(mergedBlockList)).setActTime(((NonBongBlocks) lastBlock(mergedBlockList)).getActTime() + ((NonBongBlocks) block).getActTime());
                        ((NonBongBlocks) lastBlock(mergedBlockList)).setNonActTime(((NonBongBlocks) lastBlock(mergedBlockList)).getNonActTime() + ((NonBongBlocks) block).getNonActTime());
                    } else {
                        type=block.getType();
                        subType=((NonBongBlocks) block).getSubType();
                        mergedBlockList.add(block);
                    }
                }
                else if (block instanceof SleepBlocks)
                {
                    ((SleepBlocks) lastBlock(mergedBlockList)).setDsNum(((SleepBlocks) lastBlock(mergedBlockList)).getDsNum()+((SleepBlocks) block).getDsNum());
                    ((SleepBlocks) lastBlock(mergedBlockList)).setLsNum(((SleepBlocks) lastBlock(mergedBlockList)).getLsNum()+((SleepBlocks) block).getLsNum());
                    ((SleepBlocks) lastBlock(mergedBlockList)).setWakeNum(((SleepBlocks) lastBlock(mergedBlockList)).getWakeNum()+((SleepBlocks) block).getWakeNum());
                    ((SleepBlocks) lastBlock(mergedBlockList)).setWakeTimes(((SleepBlocks) lastBlock(mergedBlockList)).getWakeTimes()+((SleepBlocks) block).getWakeTimes());
                }
                else if(block instanceof UnWearOrChargeBlocks)
                {

                }
            }
        }
        // Durations are computed after merging so that each one covers the whole merged span.
        // Integer division truncates, so a span of 3,599,000 ms gives 59 minutes.
        for(BongBlockData block:mergedBlockList)
        {
            try {
                Date startTime = dateFormat.parse(block.getStartTime());
                Date endTime = dateFormat.parse(block.getEndTime());
                block.setDuration((int)((endTime.getTime()-startTime.getTime())/60/1000));
            }catch (ParseException e){
                Log.e(TAG,e.getMessage());
            }
        }

        return mergedBlockList;
    }
    private static BongBlockData lastBlock(List<BongBlockData> blocks)
    {
        // The list is never empty here, because mergeBlocks adds the first block before the loop
        // calls this.
        return blocks.get(blocks.size()-1);
    }
    /**
     * This accepts the seven codes 1537–1543. Codes 1541–1543 have no entry in productNames or
     * productDisplayNames, so looking them up returns null.
     */
    public static boolean isBongProduct(int productModel) {
        return productModel == 1539||
                productModel == 1538 ||
                productModel == 1540 ||
                productModel == 1542 ||
                productModel == 1543 ||
                productModel == 1537 ||
                productModel == 1541;
    }
}
