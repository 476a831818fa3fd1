package com.meizu.lifekit.utils.broadlink;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.a.a.r;
import com.a.a.t;
import com.a.a.w;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.Sp2TimerTask;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.SpTimerTask;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Helper for requesting Broadlink SP sockets to do tasks.
 */
public class SpTaskRepository {


    private static final String logTag = SpTaskRepository.class.getSimpleName();
    private String[] weekNames;
    private Context context;

    private static SpTaskRepository instance;

    public static SpTaskRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (SpTaskRepository.class) {
                if (instance == null) {
                    instance = new SpTaskRepository(context);
                }
            }
        }
        return instance;
    }

    private SpTaskRepository(Context context) {
        this.context = context.getApplicationContext();
        Resources resources = context.getResources();
        // bit n of a repeat mask stands for weekNames[n], Sunday first
        weekNames = new String[]{
                resources.getString(R.string.sunday),
                resources.getString(R.string.monday),
                resources.getString(R.string.tuesday),
                resources.getString(R.string.wednesday),
                resources.getString(R.string.thursday),
                resources.getString(R.string.friday),
                resources.getString(R.string.saturday)
        };
    }


    public static boolean configSp(BlDevice blDevice, String name, boolean isLocked,
                                   List<SpPeriodTask> periodTaskList, List<SpTimerTask> timerTaskList) {
        boolean result = false;
        if (blDevice == null) {
            return result;
        }
        w jsonObjectHead = new w();
        jsonObjectHead.a("mac", blDevice.getMac());
        jsonObjectHead.a("type", blDevice.getType());
        jsonObjectHead.a("password", blDevice.getPassword());
        jsonObjectHead.a("id", blDevice.getBlid());
        jsonObjectHead.a("key", blDevice.getBlkey());

        w jsonObject = new w();
        jsonObject.a("command", "configuration");

        w instruction = new w();
        w timeConf = new w();
        w json1 = new w();
        w json2 = new w();
        w periodConf = new w();
        w timerConf = new w();
        w infoObject = new w();
        w periodCfgInfo = new w();
        w timerCfgInfo = new w();
        com.a.a.j taskGson = new com.a.a.j();

        if (isLocked) {
            infoObject.a("lock", 1);
        } else {
            infoObject.a("lock", 0);
        }
        infoObject.a("name", name);
        json2.a("sp_info_t", infoObject);
        json1.a("info", json2);
        timeConf.a("sp_timeconf_t", json1);
        if (periodTaskList != null) {
            periodCfgInfo.a("count", periodTaskList.size());
            periodCfgInfo.a("period", taskGson.a(periodTaskList));
        } else {
            periodCfgInfo.a("count", 0);
            periodCfgInfo.a("period", new r());

        }
        periodConf.a("sp_period_cfg_t", periodCfgInfo);
        json1.a("period_cfg", periodConf);
        timeConf.a("sp_timeconf_t", json1);

        if (timerTaskList != null) {
            timerCfgInfo.a("count", timerTaskList.size());
            timerCfgInfo.a("timer", taskGson.a(timerTaskList));
        } else {
            timerCfgInfo.a("count", 0);
            timerCfgInfo.a("timer", new r());
        }
        timerConf.a("sp_timer_cfg_t", timerCfgInfo);
        json1.a("timer_cfg", timerConf);
        timeConf.a("sp_timeconf_t", json1);
        instruction.a("timeconf", timeConf);
        jsonObject.a("sp_config_req_t", instruction);

        String response = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        Log.d(logTag, "ConfigSp " + response);
        t root = BroadlinkWifiHelper.getParser().a(response);
        w responseDetail = root.n();
        int code = responseDetail.a("code").g();
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            result = true;
        }
        return result;
    }

    public static boolean configSp2(BlDevice blDevice, String name, boolean isLocked,
                                    List<Sp2PeriodTask> periodTaskList, List<Sp2TimerTask> timerTaskList) {
        boolean result = false;
        if (blDevice == null) {
            return result;
        }

        w jsonObjectHead = new w();
        jsonObjectHead.a("mac", blDevice.getMac());
        jsonObjectHead.a("type", blDevice.getType());
        jsonObjectHead.a("password", blDevice.getPassword());
        jsonObjectHead.a("id", blDevice.getBlid());
        jsonObjectHead.a("key", blDevice.getBlkey());

        w jsonObject = new w();
        jsonObject.a("command", "configuration");

        w instruction = new w();
        w timeConf = new w();
        w json1 = new w();
        w json2 = new w();
        w periodConf = new w();
        w timerConf = new w();
        w infoObject = new w();
        w periodCfgInfo = new w();
        w timerCfgInfo = new w();
        com.a.a.j taskGson = new com.a.a.j();

        if (isLocked) {
            infoObject.a("lock", 1);
        } else {
            infoObject.a("lock", 0);
        }
        infoObject.a("name", name);
        json2.a("sp2_info_t", infoObject);
        json1.a("info", json2);
        timeConf.a("sp2_timeconf_t", json1);

        if (periodTaskList != null) {
            periodCfgInfo.a("count", periodTaskList.size());
            periodCfgInfo.a("period", taskGson.a(periodTaskList));
        } else {
            periodCfgInfo.a("count", 0);
            periodCfgInfo.a("period", new r());
        }

        periodConf.a("sp2_period_cfg_t", periodCfgInfo);
        json1.a("period_cfg", periodConf);
        timeConf.a("sp2_timeconf_t", json1);

        if (timerTaskList != null) {
            timerCfgInfo.a("count", timerTaskList.size());
            timerCfgInfo.a("timer", taskGson.a(timerTaskList));
        } else {
            timerCfgInfo.a("count", 0);
            timerCfgInfo.a("timer", new r());
        }

        timerConf.a("sp2_timer_cfg_t", timerCfgInfo);
        json1.a("timer_cfg", timerConf);
        timeConf.a("sp2_timeconf_t", json1);
        instruction.a("timeconf", timeConf);
        jsonObject.a("sp2_config_req_t", instruction);

        String response = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        Log.d(logTag, "ConfigSp2 " + response);
        t root = BroadlinkWifiHelper.getParser().a(response);
        w responseDetail = root.n();
        int code = responseDetail.a("code").g();
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            result = true;
        }
        return result;
    }

    public static boolean controlSp(BlDevice blDevice, boolean isOn) {
        boolean result = false;
        if (blDevice == null) {
            return result;
        }

        w jsonObjectHead = new w();
        jsonObjectHead.a("mac", blDevice.getMac());
        jsonObjectHead.a("type", blDevice.getType());
        jsonObjectHead.a("password", blDevice.getPassword());
        jsonObjectHead.a("id", blDevice.getBlid());
        jsonObjectHead.a("key", blDevice.getBlkey());

        w jsonObject = new w();
        jsonObject.a("command", "control");
        w jsonObjectControlReq = new w();
        switch (blDevice.getType()) {
            case 10016:
                if (isOn) {
                    jsonObjectControlReq.a("status", 1);
                    jsonObject.a("sp_control_req_t", jsonObjectControlReq);
                } else {
                    jsonObjectControlReq.a("status", 0);
                    jsonObject.a("sp_control_req_t", jsonObjectControlReq);
                }
                break;
            case 10001:
                if (isOn) {
                    jsonObjectControlReq.a("status", 1);
                    jsonObject.a("sp2_control_req_t", jsonObjectControlReq);
                } else {
                    jsonObjectControlReq.a("status", 0);
                    jsonObject.a("sp2_control_req_t", jsonObjectControlReq);
                }
                break;
            default:
                break;
        }

        String response = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        t root = BroadlinkWifiHelper.getParser().a(response);
        w responseDetail = root.n();
        int code = responseDetail.a("code").g();
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            result = true;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static Sp2Info refreshSp2(BlDevice blDevice) {

        Sp2Info result = null;

        if (blDevice == null) {
            return result;
        }

        if (10001 != blDevice.getType()) {
            return result;
        }

        String jsonResult = BroadlinkWifiHelper.refreshDeviceInfo(blDevice);
        t root = BroadlinkWifiHelper.getParser().a(jsonResult);
        w responseSummary = root.n();
        int code = responseSummary.a("code").g();
        if (-1020 == code) {
            // parse file missing, download it
            Log.e(logTag, "parse file not exist,downloading");
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {

            w responseDetail = responseSummary.a("response").n();
            w sp2Response = responseDetail.a("sp2_refresh_res_t").n();

            w timeconf = sp2Response.a("timeconf").n();
            w timeconfInfo = timeconf.a("sp2_timeconf_t").n();
            w timeconfInfoInfo = timeconfInfo.a("info").n();
            w timeconfInfoInfoInfo = timeconfInfoInfo.a("sp2_info_t").n();

            int status = sp2Response.a("status").g();
            String name = timeconfInfoInfoInfo.a("name").c();
            int lock = timeconfInfoInfoInfo.a("lock").g();
            String msg = responseSummary.a("msg").c();

            result = new Sp2Info();
            result.setMsg(msg);
            result.setStatus(status);
            result.setName(name);
            result.setLock(lock);
            result.setDeviceMac(blDevice.getMac());
            Type Sp2PeriodTaskList = new Sp2PeriodTaskListType().getType();

            w timeconfInfoPeroId = timeconfInfo.a("period_cfg").n();
            w timeconfInfoPeroIdInfo = timeconfInfoPeroId.a("sp2_period_cfg_t").n();
            r periodTaskArray = timeconfInfoPeroIdInfo.a("period").o();
            result.setPeriodTaskList((List<Sp2PeriodTask>) BroadlinkWifiHelper.getGson().a(periodTaskArray, Sp2PeriodTaskList));

            Log.d(logTag, "RefreshSP2 " + result.toString());

        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static SpInfo refreshSp(BlDevice blDevice) {

        SpInfo result = null;

        if (blDevice == null) {
            return result;
        }

        if (10016 != blDevice.getType()) {
            return result;
        }

        String jsonResult = BroadlinkWifiHelper.refreshDeviceInfo(blDevice);
        t root = BroadlinkWifiHelper.getParser().a(jsonResult);
        w responseSummary = root.n();
        int code = responseSummary.a("code").g();
        if (-1020 == code) {
            // parse file missing, download it
            Log.e(logTag, "parse file not exist,downloading");
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {

            w responseDetail = responseSummary.a("response").n();
            w sp2Response = responseDetail.a("sp_refresh_res_t").n();

            w timeconf = sp2Response.a("timeconf").n();
            w timeconfInfo = timeconf.a("sp_timeconf_t").n();
            w timeconfInfoInfo = timeconfInfo.a("info").n();
            w timeconfInfoInfoInfo = timeconfInfoInfo.a("sp_info_t").n();

            int status = sp2Response.a("status").g();
            String name = timeconfInfoInfoInfo.a("name").c();
            int lock = timeconfInfoInfoInfo.a("lock").g();
            String msg = responseSummary.a("msg").c();

            result = new SpInfo();
            result.setMsg(msg);
            result.setStatus(status);
            result.setName(name);
            result.setLock(lock);
            result.setDeviceMac(blDevice.getMac());
            Type periodTaskTypeList = new SpPeriodTaskListType().getType();

            w timeconfInfoPeroId = timeconfInfo.a("period_cfg").n();
            w timeconfInfoPeroIdInfo = timeconfInfoPeroId.a("sp_period_cfg_t").n();
            r periodTaskArray = timeconfInfoPeroIdInfo.a("period").o();
            result.setPeriodTaskList((List<SpPeriodTask>) BroadlinkWifiHelper.getGson().a(periodTaskArray, periodTaskTypeList));

            Log.d(logTag, "RefreshSP " + result.toString());

        }
        return result;
    }


    public static Float getCurrentPower(BlDevice blDevice) {
        Float result = null;
        if (blDevice == null) {
            return result;
        }

        if (10001 != blDevice.getType()) {
            return result;
        }

        w jsonObjectHead = new w();
        jsonObjectHead.a("mac", blDevice.getMac());
        jsonObjectHead.a("type", blDevice.getType());
        jsonObjectHead.a("password", blDevice.getPassword());
        jsonObjectHead.a("id", blDevice.getBlid());
        jsonObjectHead.a("key", blDevice.getBlkey());

        w jsonObject = new w();
        jsonObject.a("command", "currentpower");
        w instruction = new w();
        jsonObject.a("sp2_curpower_req_t", instruction);

        String jsonResult = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        Log.d(logTag, jsonResult);
        t root = BroadlinkWifiHelper.getParser().a(jsonResult);
        w responseSummary = root.n();
        int code = responseSummary.a("code").g();
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            w responseDetail = responseSummary.a("response").n();
            w sp2Response = responseDetail.a("sp2_curpower_res_t").n();
            result = sp2Response.a("curpower").e();
        }

        return result;
    }

    public static String serializeSp2PeriodTasks(List<Sp2PeriodTask> periodTaskList) {

        Type Sp2PeriodTaskJsonType = new Sp2PeriodTaskJsonType().getType();

        return BroadlinkWifiHelper.getGson().b(periodTaskList, Sp2PeriodTaskJsonType);
    }

    public static String serializeSpPeriodTasks(List<SpPeriodTask> periodTaskList) {
        Type spPeriodTaskJsonType = new SpPeriodTaskJsonType().getType();
        return BroadlinkWifiHelper.getGson().b(periodTaskList, spPeriodTaskJsonType);
    }

    public String formatTime(int hour, int minute) {
        if (hour < 24 && minute < 60) {
            if (hour < 10) {
                if (minute < 10) {
                    return "0" + hour + ":0" + minute;
                } else {
                    return "0" + hour + ":" + minute;
                }

            } else {
                if (minute < 10) {
                    return hour + ":0" + minute;
                } else {
                    return hour + ":" + minute;
                }

            }
        } else {
            return "--:--";
        }

    }

    public String formatRepeat(int repeat) {
        String str = "";
        if (repeat == 0) {
            str = context.getResources().getString(R.string.no_repeat);
        } else if (0x3e == repeat) {
            str = context.getString(R.string.workday);//周一到周五
        } else if (0x7f == repeat) {
            str = context.getString(R.string.everyday);//everyday
        } else {

            byte[] repeatDays = new byte[7];//bit0-6 according sunday to saturday
            int i = 7;//每周 7 天
            str = context.getString(R.string.week);//每周
            do {
                i--;
                repeatDays[i] = (byte) (repeat & 1);
                repeat = repeat >>> 1;
            } while (repeat != 0);

            for (i = 6; i >= 0; i--) {
                if (repeatDays[i] != 0) {
                    str += weekNames[6 - i] + "  ";
                }
            }
        }
        return str;
    }
}
