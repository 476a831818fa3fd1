/*
 * Turns timer data into display text and back: comma-separated weekday codes become a localized
 * label, and "HH:mm" strings are checked and split. composeCompleteTime stamps an "HH:mm" onto
 * today's date, and retrieveHourAndMinute cuts it out again. The week names are loaded once into a
 * static array, using the first Context passed in.
 */
package com.meizu.lifekit.devices.konke.util;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KonkeDeviceHelper {


    /**
     * Filled on the first getWeekDescription call and indexed directly by weekday code, so the
     * resource array needs an entry at every code used, up to index 7.
     */
    private static String[] weekNames ;


    public static String getWeekDescription(Context context ,String repeat) {
        if (TextUtils.isEmpty(repeat)){
            return  null ;
        }
        String result = "" ;
        if(weekNames == null){
            weekNames = context.getResources().getStringArray(R.array.timer_week_array);
        }
        // Codes must be integers; a non-numeric code that reaches the custom branch throws
        // NumberFormatException from parseInt.
        String [] weekCodeStrs = repeat.split(",");

        // A leading "0" wins over every other pattern, so "0,2,3" still reads as one-time. The
        // weekend and weekday cases check only the length and the end codes, so "2,2,2,2,6" also
        // gets the five-day label.
        if("0".equals(weekCodeStrs[0])){
            result = context.getString(R.string.timer_just_one_time);
        } else if (weekCodeStrs.length == 7) {
            result  = context.getString(R.string.timer_everyday);
        } else if(weekCodeStrs.length == 2 && "1".equals(weekCodeStrs[0]) && "7".equals(weekCodeStrs[1])){
            result  = context.getString(R.string.timer_weekend);
        } else if(weekCodeStrs.length == 5 && "2".equals(weekCodeStrs[0]) && "6".equals(weekCodeStrs[4])){
            result  = context.getString(R.string.timer_week);
        } else {
            StringBuffer stringBuffer = new StringBuffer("") ;
            stringBuffer.append(context.getString(R.string.timer_week_word));
            String home = "";
            // Code 1 is held back and appended last, with no trailing space: "1,3,5" gives the
            // prefix word, name 3 and name 5 each followed by a space, then name 1.
            for(int i = 0 ;i<weekCodeStrs.length ;i++){
                int tmp = Integer.parseInt(weekCodeStrs[i]);
                if( tmp == 1){
                    home = weekNames[tmp];
                } else {
                    stringBuffer.append(weekNames[tmp] +" " );
                }
            }
            stringBuffer.append(home);
            result = stringBuffer.toString();
        }
        return result ;
    }



    /**
     * For hourMinute "08:30" the result is today's date as yyyy-MM-dd, a dash, then "08:30:00". On a
     * formatting error it logs and returns null.
     */
    public static String composeCompleteTime(String hourMinute){
        String hourAndminute=null;
        try {
            SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd#HH:mm#ss");
            final String date = yyyyMMddHHmmss.format(new Date());
            hourAndminute = (date.split("#"))[0] + "-" + hourMinute + ":00";
        }catch (Exception e) {
            Logger2.logDebug("DateUtils", "DateUtils composeNewCompleteTime func error");
            e.printStackTrace();
        }
        return hourAndminute;
    }


    public static String retrieveHourAndMinute(String completeTime){
        String hourAndminute = null ;
        try {
            // Splitting on "-" gives year, month, day, then "HH:mm:ss" at index 3, which is the
            // shape composeCompleteTime builds, so "...-08:30:00" yields "08:30". Input with fewer
            // parts throws, is logged, and returns null.
            String[] split = completeTime.split("-");
            String[] split1 = split[3].split(":");
            hourAndminute = split1[0]+":"+split1[1];
        }catch (Exception e){
            Logger2.logDebug("DateUtils", "DateUtils retrieveHourAndMinute func error");
            e.printStackTrace();
        }
        return hourAndminute ;
    }


    /**
     * Returns the parts only when there is exactly one colon and both sides are digits, so "07:45"
     * gives ["07","45"]; null, "7" and "7:4a" all give null.
     */
    public static String[] splitTimeDigits(String time){
        String[] split  = null;
        if(time!=null){
            split  = time.split(":");
            if(split!=null&&split.length==2){
                if(TextUtils.isDigitsOnly(split[0])&&TextUtils.isDigitsOnly(split[1])){

                } else {
                    return null ;
                }
            }else {
                return  null ;
            }
        }else {
            return null ;
        }
        return split ;
    }
}
