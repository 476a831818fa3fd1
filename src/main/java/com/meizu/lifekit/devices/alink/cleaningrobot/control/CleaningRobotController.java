/*
 * Keeps one controller per cleaning robot, and each controller holds two snapshots of the robot's
 * state. originalData is the state last reported by the device or confirmed on it, and currentData
 * is the copy the UI edits. notifyChanges compares the two and turns each difference into an entry
 * in the shared pendingParams map, then sends the whole map as one set-status request.
 * DeviceStatusListener receives the answers to set-status and get-status requests. It commits
 * currentData into originalData or rolls it back, folds status replies into originalData through
 * refreshFromRawData, and then informs the registered listeners.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot.control;

import android.content.Context;

import com.google.gson.Gson;
import com.aliyun.alink.business.alink.ALinkBusiness;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotData;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotRawData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CleaningRobotController
{

    /**
     * Controllers keyed by device uuid, so every caller working with one robot shares the same
     * state objects; getInstance locks on this map.
     */
    private static Map<String, CleaningRobotController> controllerCache = new HashMap<>();

    private Context appContext;
    /**
     * Cleared by DeviceStatusListener after it runs. While it is null, a status answer overwrites
     * every field of currentData with the device state.
     */
    Runnable pendingStatusCallback;// 获取状态后调用
    /**
     * Raised in requestDeviceStatus and lowered by each success or failure answer to a status
     * request.
     */
    int statusRequests;// status requests sent and not answered yet
    List<CleaningRobotListener> listeners = new ArrayList<>();

    /**
     * Control entries collected by the change* methods during one notifyChanges.
     * ensurePendingParams creates it with the uuid, and sendPendingParams resets it to null, so
     * each send starts from a fresh map.
     */
    private Map<String, Object> pendingParams = null;
    private ALinkBusiness.IListener businessListener
            = new DeviceStatusListener(this);

    /**
     * Two distinct objects, synced field by field only through copyData; getCurrentData hands out
     * currentData itself.
     */
    CleaningRobotData originalData, currentData;

    /**
     * Loads the stored device by uuid and fails with AssertionError if none is stored. A device
     * without saved data starts from a blank data object that carries only its uuid.
     */
    public CleaningRobotController(Context context, String uuid)
    {
        appContext = context;
        //根据uuid从数据库读初始状态
        List<CleaningRobotDevice> devices = DataSupport.where("uuid=?", uuid).find(CleaningRobotDevice.class);
        if (devices.isEmpty())
        {
            throw new AssertionError();
        }
        else
        {
            CleaningRobotDevice device = devices.get(0);
            CleaningRobotData data = device.getCleaningRobotDataObject();
            if (data == null)
            {
                data = new CleaningRobotData();
                data.setUuid(device.getUuid());
            }
            // initData refuses a second call, so it runs exactly once, here.
            initData(data);
        }
    }

    /**
     * Creates and caches a controller on the first call for a uuid. Later calls return the cached
     * one and ignore the context they pass, so the first caller's context is kept.
     */
    public static CleaningRobotController getInstance(String uuid, Context context)
    {
        CleaningRobotController controller = null;
        synchronized (controllerCache)
        {
            if (controllerCache.get(uuid) != null)
            {
                controller = controllerCache.get(uuid);
            }
            else
            {
                controller = new CleaningRobotController(context, uuid);
                controllerCache.put(uuid, controller);
            }
        }
        return controller;
    }

    public CleaningRobotData getCurrentData()
    {
        return currentData;
    }

    public void addListener(CleaningRobotListener listener)
    {
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /**
     * Copies originalData's fields into currentData rather than swapping the objects, so
     * references obtained from getCurrentData stay valid.
     */
    public void revertChanges()
    {
        copyData(originalData, currentData);
    }

    public void removeListener(CleaningRobotListener listener)
    {
        if (listener != null && listeners.contains(listener))
        {
            listeners.remove(listener);
        }

        if (listeners.isEmpty())
        {
            // 无监听者时不做处理
        }
    }

    //发送到阿里云
    public void notifyChanges()
    {
        //添加发送到阿里云的数据
        Logger2.log(TAG, "notifyDataSetChanged");
        Logger2.log(TAG, "原来是: " + JsonUtils.parser.toJson(originalData));
        Logger2.log(TAG, "改变成: " + JsonUtils.parser.toJson(currentData));
        // Each difference adds one entry to pendingParams through a change* method. needChangeData
        // records whether anything was added, so all entries go out in a single request.
        boolean needChangeData = false;

        // The start/stop toggle is handled first. It may write WorkMode or a direction key, which
        // the run-mode step below can overwrite under the same key.
        if (originalData.isWorkControl() != currentData.isWorkControl())
        {
            changeIsWorkControl(currentData.isWorkControl());
            needChangeData = true;
        }
        // While continuous walking is on, the direction command is sent with value 1 every time,
        // even if it is unchanged, and the run model is not compared.
        if (currentData.isContinueWalk())
        {
            changeDirection(currentData.getDirection(), true);
            needChangeData = true;
        }
        else
        {
            if (originalData.getRunModel() != currentData.getRunModel())
            {
                changeRunModel(currentData.getRunModel());
                needChangeData = true;
            }
        }

        if (originalData.getCleanModel() != currentData.getCleanModel())
        {
            changeCleanSpeed(currentData.getCleanModel());
            needChangeData = true;
        }

        if (originalData.getHouseArea() != currentData.getHouseArea())
        {
            changeHouseArea(currentData.getHouseArea());
            needChangeData = true;
        }

        // Starting the robot while no field differs still needs a command, so run model 7 forces
        // WorkMode value 2 into the request.
        if (!needChangeData && currentData.isWorkControl())
        {
            //需要确保一个确定有数据需要修改
            changeRunModel(7);
            needChangeData = true;
        }

        // A sent request is answered in DeviceStatusListener, which commits or rolls back; with
        // nothing to send, listeners hear of the change at once.
        if (needChangeData)
        {
            sendPendingParams();
        }
        else
        {
            Logger2.log(TAG, " no change");
            for (CleaningRobotListener listener : listeners)
            {
                listener.onDataChanged();
            }
        }
    }

    /**
     * Without a pending callback, the answer replaces currentData with the device state and
     * discards unsent edits.
     */
    public void refresh()
    {
        requestDeviceStatus();
    }

    /**
     * Arms StatusRefreshRunnable, so the answer copies only the warning into currentData and keeps
     * the user's other edits there.
     */
    public void requestStatusThenRun()
    {
        requestDeviceStatus();
        pendingStatusCallback = new StatusRefreshRunnable(this);
    }

    private static final String TAG = "CleaningRobotControlWrapper";

    /**
     * Maps a UI run model to a WorkMode value and sets currentData's clean flag to match. When
     * working, 1 sends 1, 2, 5 and 7 send 2, and 4 sends 3; any other model still puts an empty
     * map under WorkMode. When not working, 0 is always sent.
     */
    private void changeRunModel(int runModel)
    {
        Logger2.log(TAG, "changeRunModel");
        Map<String, Object> params = ensurePendingParams();
        Map<String, String> modelMap = new HashMap<>();
        if (currentData.isWorkControl())
        {
            switch (runModel)
            {
                case 1:
                    currentData.setIsClean(true);
                    modelMap.put("value", "1");
                    break;
                case 2:
                    currentData.setIsClean(true);
                    modelMap.put("value", "2");
                    break;
                case 4:
                    modelMap.put("value", "3");
                    currentData.setIsClean(false);
                    break;
                case 5:
                    currentData.setIsClean(true);
                    modelMap.put("value", "2");
                    // Model 5 is sent as value 2 and stored as 7, the model refreshFromRawData
                    // picks for WorkMode 2 unless the UI shows 2.
                    currentData.setRunModel(7);
                    break;
                case 7:
                    currentData.setIsClean(true);
                    modelMap.put("value", "2");
                    break;
                default:
                    break;
            }
        }
        else
        {
            modelMap.put("value", "0");
            currentData.setIsClean(false);
        }
        //记录得更新，因为是需要同时更新多个值
        params.put("WorkMode", modelMap);
    }

    /**
     * Writes value 1 to start walking or 0 to stop, and sets currentData's work flag to match.
     * Direction 0 is left, 1 right, 2 forward and 3 backward, the same numbering
     * refreshFromRawData reads; any other direction adds no key.
     */
    private void changeDirection(int direction, boolean isDirection)
    {
        Logger2.log(TAG, "changeDirection");
        Map<String, Object> params = ensurePendingParams();
        Map<String, String> direactionMap = new HashMap<>();
        if (isDirection)
        {
            currentData.setIsWorkControl(true);
            direactionMap.put("value", "1");
        }
        else
        {
            currentData.setIsWorkControl(false);
            direactionMap.put("value", "0");
        }
        switch (direction)
        {
            case 0:
            {
                params.put("OnOff_Direction_Left", direactionMap);
            }
            break;
            case 1:
            {
                params.put("OnOff_Direction_Right", direactionMap);
            }
            break;
            case 2:
            {
                params.put("OnOff_Direction_Forward", direactionMap);
            }
            break;
            case 3:
            {
                params.put("OnOff_Direction_Backward", direactionMap);
            }
            break;
            default:
                break;
        }
    }

    /**
     * currentData takes the given object itself, and originalData gets a separate copy; a null
     * argument or a second call fails with AssertionError.
     */
    private void initData(CleaningRobotData data)
    {
        if (currentData != null || data == null)
        {
            throw new AssertionError();
        }
        currentData = data;
        originalData = new CleaningRobotData();
        copyData(data, originalData);
    }

    /**
     * Rebuilds originalData from a status reply and reads currentData only to settle ambiguous
     * values. Each field read here must be present, and WorkMode and Status_Battery must parse as
     * integers, or the call throws.
     */
    void refreshFromRawData(CleaningRobotRawData rawData)
    {
        int workMode, runModel, batteryPower, cleanModel;
        workMode = Integer.parseInt(rawData.getWorkMode().getValue());
        //由停止清扫标志判断是否在工作
        if (rawData.getStop_Cleaning().getValue().equals("1"))
        {
            originalData.setIsWorkControl(false);
            originalData.setIsClean(false);
            Logger2.log(TAG, "refreshFromRawData" + "mCurCleaningRobotData.setIsWorkControl(false)");
        }
        else
        {
            originalData.setIsWorkControl(true);
            originalData.setIsClean(true);
            Logger2.log(TAG, "refreshFromRawData" + "mCurCleaningRobotData.setIsWorkControl(true)");
        }
        // Walking is reset and then set by any direction flag at 1. If several flags are at 1, the
        // last check wins: right over left over backward over forward.
        originalData.setIsContinueWalk(false);
        if (rawData.getOnOff_Direction_Forward().getValue().equals("1"))
        {
            originalData.setDirection(2);
            originalData.setIsContinueWalk(true);
        }
        if (rawData.getOnOff_Direction_Backward().getValue().equals("1"))
        {
            originalData.setDirection(3);
            originalData.setIsContinueWalk(true);
        }
        if (rawData.getOnOff_Direction_Left().getValue().equals("1"))
        {
            originalData.setDirection(0);
            originalData.setIsContinueWalk(true);
        }
        if (rawData.getOnOff_Direction_Right().getValue().equals("1"))
        {
            originalData.setDirection(1);
            originalData.setIsContinueWalk(true);
        }

        // Device WorkMode to UI run model: 0 gives 5, 1 gives 1 and 3 gives 6. 2 gives 2 when the
        // UI already shows 2 and 7 otherwise, and any other value gives -1.
        switch (workMode)
        {
            case 0:
                runModel = 5;
                break;
            case 3:
                runModel = 6;
                break;
            case 2:
                if (currentData.getRunModel() == 2)
                {
                    runModel = 2;
                }
                else
                {
                    runModel = 7;
                }
                break;
            case 1:
                runModel = 1;
                break;
            default:
                runModel = -1;
                break;//错误返回
        }
        //充电状态  更加重要
        if (rawData.getStatus_Charging().getValue().equals("1"))
        {
            runModel = 4;//充电状态
        }
        originalData.setRunModel(runModel);
        batteryPower = Integer.parseInt(rawData.getStatus_Battery().getValue());
        originalData.setBatteryPower(batteryPower);
        // Speed 0 gives model 0, and any value other than 0 or 1 gives 2. Since changeCleanSpeed
        // sends models 1 and 2 both as value 1, a device value of 1 keeps the UI's choice between
        // them.
        cleanModel = originalData.getCleanModel();
        if (rawData.getCleaningSpeed().getValue().equals("0"))
        {
            cleanModel = 0;
        }
        else if (rawData.getCleaningSpeed().getValue().equals("1"))
        {
            //暂停重新开始后，会直接进入回充模式运行，同样回充模式只能是强力吸尘，这里就处理为强力
            if (currentData.getCleanModel() == 2)
            {
                cleanModel = 2;
            }
            else
            {
                cleanModel = 1;
            }
        }
        else
        {
            cleanModel = 2;
        }

        originalData.setCleanModel(cleanModel);
        if (rawData.getOnlineState().getValue().equals("on"))
        {
            originalData.setIsOnline(true);
        }
        else
        {
            originalData.setIsOnline(false);
        }
        //有异常
        if (!rawData.getErrorCode().getValue().equals("0"))
        {
            originalData.setWarn(appContext.getString(R.string.cleaning_robot_warn));
        }
        else
        {
            originalData.setWarn(null);
        }
        //面积
        if (rawData.getCleaningArea().getValue().equals("0"))
        {
            originalData.setHouseArea(150);
        }
        else if (rawData.getCleaningArea().getValue().equals("2"))
        {
            originalData.setHouseArea(50);
        }
        else if (rawData.getCleaningArea().getValue().equals("1"))
        {
            originalData.setHouseArea(100);
        }
    }

    /**
     * After removal, the next getInstance builds a new controller from the database.
     */
    public static void removeInstance(String uuid)
    {
        if (controllerCache.get(uuid) != null)
        {
            controllerCache.remove(uuid);
        }
    }

    /**
     * Uses the caller's own listener, so no controller state or statusRequests count is touched.
     */
    public static void queryDeviceStatus(String uuid, ALinkBusiness.IListener listener)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uuid", uuid);
        DeviceRequestHelper.getDeviceStatus(listener, params);
    }

    /**
     * Starting sends run model 2 as 7 and other models as they are, all through changeRunModel
     * with the work flag on. Stopping a walking robot sends its direction key with value 0.
     * Otherwise it sends model 5, which becomes WorkMode 0 because the work flag is off.
     */
    private void changeIsWorkControl(boolean isWorkControl)
    {
        Logger2.log(TAG, "changeIsWorkControl");
        if (isWorkControl)
        {
            if (currentData.getRunModel() == 2)
            {//回充模式，需要特殊处理
                changeRunModel(7);
            }
            else if (!originalData.isContinueWalk())
            {
                changeRunModel(currentData.getRunModel());
            }
            else
            {
                changeRunModel(currentData.getRunModel());
            }
        }
        else
        {
            if (originalData.isContinueWalk())
            {
                changeDirection(currentData.getDirection(), false);
            }
            else if (originalData.getRunModel() == 6)
            {

                changeRunModel(5);
            }
            else
            {
                changeRunModel(5);
            }
        }
    }

    private void changeCleanSpeed(int cleanModel)
    {

        Map<String, Object> params = ensurePendingParams();
        Map<String, String> speadMap = new HashMap<>();

        switch (cleanModel)
        {
            //模式1与模式2发送相同的值
            case 0:
                speadMap.put("value", "0");
                break;
            case 1:
                speadMap.put("value", "1");
                break;
            case 2:
                speadMap.put("value", "1");
                break;
            default:
                break;
        }
        // Any model other than 0, 1 or 2 still puts an empty map under CleaningSpeed.
        params.put("CleaningSpeed", speadMap);
    }

    /**
     * Copies each listed field; uuid is not copied, so target keeps its own device identity. Both
     * arguments must be non-null.
     */
    static void copyData(CleaningRobotData source, CleaningRobotData target)
    {
        Logger2.log("CleaningRobotControlWrapper", "copy data");
        target.setCleanModel(source.getCleanModel());
        target.setDirection(source.getDirection());
        target.setIsWorkControl(source.isWorkControl());
        target.setIsContinueWalk(source.isContinueWalk());
        target.setRunModel(source.getRunModel());
        target.setIsClean(source.isClean());
        target.setIsOnline(source.isOnline());
        target.setBatteryPower(source.getBatteryPower());
        target.setHouseArea(source.getHouseArea());
        target.setWarn(source.getWarn());

    }

    /**
     * Inverse of the area mapping in refreshFromRawData: 50 sends 2, 100 sends 1, and any other
     * area, including 150, sends 0.
     */
    private void changeHouseArea(int houseArea)
    {
        //修改向遥控器发送的参数
        Logger2.log(TAG, "changeHouseArea");
        Map<String, Object> params = ensurePendingParams();
        Map<String, String> areaMap = new HashMap<>();

        switch (houseArea)
        {
            case 50:
                areaMap.put("value", "2");
                break;
            case 100:
                areaMap.put("value", "1");
                break;
            default:
                areaMap.put("value", "0");
                break;
        }
        params.put("CleaningArea", areaMap);
    }

    /**
     * Copies only the warning text; StatusRefreshRunnable uses it to sync warnings without
     * touching other edits.
     */
    final void copyWarn(CleaningRobotData source, CleaningRobotData target)
    {
        target.setWarn(source.getWarn());
    }


    /**
     * 发送请求获取设备状态
     */
    private void requestDeviceStatus()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uuid", currentData.getUuid());
        // The count is raised before sending so the answer handler can tell whether newer requests
        // are still outstanding.
        statusRequests++;
        DeviceRequestHelper.getDeviceStatus(businessListener, params);
    }

    /**
     * 发送状态设置的参数
     */
    private void sendPendingParams()
    {
        // A null map means nothing was queued, so nothing is sent. Clearing it after sending makes
        // later changes start a new request.
        if (pendingParams != null)
        {
            Logger2.log("CleaningRobotControlWrapper", "setDeviceStatus" + new Gson().toJson(pendingParams));
            DeviceRequestHelper.setDeviceStatus(businessListener, pendingParams);
            pendingParams = null;
        }
    }

    /**
     * 确保pendingParams已创建且添加了uuid
     *
     * @return 存放控制参数键值对的Map
     */
    private Map<String, Object> ensurePendingParams()
    {
        if (pendingParams == null)
        {
            pendingParams = new HashMap<>();
            pendingParams.put("uuid", currentData.getUuid());
        }
        return pendingParams;
    }
}
