/*
 * Decodes one packed record into two consecutive one-minute activity samples. The bytes are
 * expanded to a string of bit characters, and fixed bit ranges are parsed as unsigned binary
 * numbers. The shared date stamp is checked with BongUtils before any BongData is built. The first
 * sample is stamped one minute before the decoded time and the second sample at that time.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.bong.BongData;
import cn.evlera.android.sdk.model.bong.DateObject;
import cn.evlera.android.sdk.utils.BongUtils;

import java.util.ArrayList;

public class BongCoder {

    private static final String TAG = BongCoder.class.getSimpleName();

    /**
     * 对于byte[]型数据的解码
     * @param bytes 输入数据
     * @return bong数据，时间无效时为 null
     */
    public static ArrayList<BongData> decodeDataBong(byte[] bytes) {
        // Stays null unless the time passes the check, so callers must handle a null result.
        ArrayList<BongData> bongData = null;

        StringBuilder sb = new StringBuilder(128);
        // The fields below are read by index from this string, which must hold at least 128
        // characters or substring throws. parseInt with radix 2 treats the leftmost character as
        // the most significant bit, so "0011" in bits 0-3 gives month 3.
        BongUtils.byteToBit(bytes, sb);

        // 第0-3位：月
        int month = Integer.parseInt(sb.substring(0, 4), 2);
        // 第4-8位：日
        int day = Integer.parseInt(sb.substring(4, 9), 2);
        // 第9-13位：时
        int hour = Integer.parseInt(sb.substring(9, 14), 2);
        // 第14-19位：分
        int minute = Integer.parseInt(sb.substring(14, 20), 2);
        //step1 的第8位, 只有一位
        int step7 = Integer.parseInt(sb.substring(20, 21), 2);
        //step2 的第8位, 只有一位
        int step15 = Integer.parseInt(sb.substring(21, 22), 2);
        // 第22-27位：年（加2000）
        int year = Integer.parseInt(sb.substring(22, 28), 2) + 2000;
        // 第28位：chargeFlag1
        int chargeFlag1 = Integer.parseInt(sb.substring(28, 29), 2);
        // 第29位：bongFlag1
        int csFlag1 = Integer.parseInt(sb.substring(29, 30), 2);
        // 第30位：chargeFlag2
        int chargeFlag2 = Integer.parseInt(sb.substring(30, 31), 2);
        // 第31位：bongFlag2
        int csFlag2 = Integer.parseInt(sb.substring(31, 32), 2);
        // 5位
        int quiet1 = Integer.parseInt(sb.substring(32, 37), 2);
        // 5位
        int alert1 = Integer.parseInt(sb.substring(37, 42), 2);
        // 5位
        int move1 = Integer.parseInt(sb.substring(42, 47), 2);
        // 5位
        int walk1 = Integer.parseInt(sb.substring(47, 52), 2);
        // 5位
        int run1 = Integer.parseInt(sb.substring(52, 57), 2);
        // 低7位，第8位为 step7
        int step1 = Integer.parseInt(sb.substring(57, 64), 2);
        // Each step count has 8 bits split across the record. Bit 20, or bit 21 for step2,
        // supplies the high bit worth 128. For example, low bits 0000101 give 5, and with the flag
        // set step1 becomes 133, so steps range from 0 to 255.
        if(step7==1)
        {
            step1+=128;
        }
        // 5位
        int quiet2 = Integer.parseInt(sb.substring(64, 69), 2);
        // 5位
        int alert2 = Integer.parseInt(sb.substring(69, 74), 2);
        // 5位
        int move2 = Integer.parseInt(sb.substring(74, 79), 2);
        // 5位
        int walk2 = Integer.parseInt(sb.substring(79, 84), 2);
        // 5位
        int run2 = Integer.parseInt(sb.substring(84, 89), 2);
        // 低7位，第8位为 step15
        int step2 = Integer.parseInt(sb.substring(89, 96), 2);
        if(step15==1)
        {
            step2+=128;
        }
        //swim1
        int swim1 = Integer.parseInt(sb.substring(96, 100), 2);
        //amp1
        int amp1  = Integer.parseInt(sb.substring(100, 112), 2);
        //swim2
        int swim2 = Integer.parseInt(sb.substring(112, 116), 2);
        //amp2
        int amp2  = Integer.parseInt(sb.substring(116, 128), 2);

        // The 6-bit year spans 2000 to 2063 and the 4-bit month can reach 15; BongUtils decides
        // which dates are accepted. Both samples share one date, so a single check covers them.
        boolean isThisBongDataValid = BongUtils.isThisBongDataValidByTime2(year, month, day, hour, minute);
        if (isThisBongDataValid) {
            com.c.b.b.a_2.b(TAG, "bong data: " + year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分");
        } else {
            com.c.b.b.a_2.c(TAG, "bong data: " + year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分");
        }

        if (isThisBongDataValid) {
            BongData bong1 = new BongData();
            DateObject dateObject1 = new DateObject();
            dateObject1.setYear(year);
            dateObject1.setMonth(month);
            dateObject1.setDay(day);
            dateObject1.setHour(hour);
            // A decoded time of 10:30 gives 10:29 here and 10:30 for the second sample.
            dateObject1.setMinute(minute - 1);
            bong1.setTime(dateObject1.getTime());
            bong1.setDataTime(dateObject1.getTimeAsLong());
            bong1.setStep(step1);
            bong1.setMove(move1);
            bong1.setWalk(walk1);
            bong1.setRun(run1);
            bong1.setSwim(swim1);
            // Each sample takes only the fields with its own suffix, 1 or 2, so swapping these
            // setters would mix the two minutes.
            bong1.setBongFlag(csFlag1);
            bong1.setQuiet(quiet1);
            bong1.setAlert(alert1);
            bong1.setAmp(amp1);
            bong1.setChargeFlag(chargeFlag1);


            BongData bong2 = new BongData();
            DateObject dateObject2 = new DateObject();
            dateObject2.setYear(year);
            dateObject2.setMonth(month);
            dateObject2.setDay(day);
            dateObject2.setHour(hour);
            dateObject2.setMinute(minute);
            bong2.setTime(dateObject2.getTime());
            bong2.setDataTime(dateObject2.getTimeAsLong());
            bong2.setStep(step2);
            bong2.setMove(move2);
            bong2.setWalk(walk2);
            bong2.setRun(run2);
            bong2.setSwim(swim2);
            bong2.setBongFlag(csFlag2);
            bong2.setQuiet(quiet2);
            bong2.setAlert(alert2);
            bong2.setAmp(amp2);
            bong2.setChargeFlag(chargeFlag2);

            // The list always holds exactly two entries, with the earlier minute first.
            bongData = new ArrayList<BongData>();
            bongData.add(bong1);
            bongData.add(bong2);

            if (com.c.b.b.a_2.a) {
                com.c.b.b.a_2.b("bong", "两条数据 A: " + bong1.getDataTime() + " data: " + bong1);
                com.c.b.b.a_2.b("bong", "两条数据 B: " + bong2.getDataTime() + " data: " + bong2);
            }
        }

        return bongData;
    }
}
