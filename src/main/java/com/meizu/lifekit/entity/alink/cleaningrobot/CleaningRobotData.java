/*
 * Holds the app-side state of a cleaning robot: mode codes, direction, colors, area, battery,
 * online flag, warning text and a work timer. The int constants name the values runModel,
 * cleanModel and direction are meant to hold, but the setters store any int without checking.
 * startWork, stopWork and getWorkTimeMinutes drive the timer and share isWork, startTime and
 * workTime. startWork must be called first for minutes to count, and a later stopWork freezes the
 * count.
 */
package com.meizu.lifekit.entity.alink.cleaningrobot;

import android.util.Log;

public class CleaningRobotData {
    /**
     * 清扫模式
     */
    public final static int CLEAN_MODEL_STANDAED=0;
    public final static int CLEAN_MODEL_STRONG=1;
    public final static int CLEAN_MODEL_CARPET=2;


    /**
     * 运行模式
     * 空闲
     * 定位清扫
     * 小心清扫
     * 贴着清扫
     * 充电
     * 休眠
     * 回充
     * 自动
     */
    public final static int RUN_MODEL_NOTHING=0;
    public final static int RUN_MODEL_CLEAN_POINT=1;
    public final static int RUN_MODEL_CAREFULLY_SWEEP=2;
    public final static int RUN_MODEL_ALONG_EDGE=3;
    public final static int RUN_MODEL_CHARGE =4;
    public final static int RUN_MODEL_SLEEP=5;
    public final static int RUN_MODEL_AUTO_COME_BACK_CHARGE=6;
    public final static int RUN_MODEL_AUTO=7;




    /**
     * 方向
     * 左
     * 右
     * 上
     * 下
     */
    public final static int DERECTIONE_LEFT=0;
    public final static int DERECTIONE_RIGHT=1;
    public final static int DERECTIONE_UP=2;
    public final static int DERECTIONE_DOWN=3;

    /**
     * 控制运行方式  false
     * 是否正在工作  false
     * 是否持续开扫地  false
     *
     * 继续走    false
     */
    private boolean isWorkControl;
    /**
     * isWork, isClean, warn, startTime and workTime are marked transient, so a serializer that
     * skips transient fields leaves them out. An object rebuilt that way starts with the timer
     * stopped and workTime at 0.
     */
    private transient boolean isWork;
    private boolean continueWalk;
    private transient boolean isClean;
    /**
     * 运行模式
     * 清扫模式
     * 方向
     *
     *  默认 0
     */
    private int houseArea;
    /**
     * Like cleanModel and direction, this defaults to 0, which is the first constant of its group:
     * RUN_MODEL_NOTHING, CLEAN_MODEL_STANDAED or DERECTIONE_LEFT.
     */
    private int runModel;
    private int cleanModel;
    private int direction;

    /**
     * 是否在线    默认false
     */
    private boolean isOnline;

    /**
     * 剩余电量
     */
    private int batteryPower;

    /**
     * 颜色
     *
     */
    private String groundColor="浅";
    /**
     * Both colors start as the same non-empty string, so their getters return non-null values
     * unless a setter stores null.
     */
    private String edgeColor="浅";
    /**
     * 警告语
     */
    private transient String warn ;

    /**
     * 唯度
     */
    private String uuid;
    /**
     * 开机时间
     */
    private transient long startTime;
    /**
     * 工作时间 分
     */
    private transient long workTime;



    public CleaningRobotData() {

    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public int getCleanModel() {
        return cleanModel;
    }

    public int getDirection() {
        return direction;
    }

    public String getEdgeColor() {
        return edgeColor;
    }

    public String getGroundColor() {
        return groundColor;
    }

    public int getHouseArea() {
        return houseArea;
    }


    public int getRunModel() {
        return runModel;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWarn() {
        return warn;
    }

    /**
     * While the timer runs, this recomputes whole minutes from the wall clock and caches them in
     * workTime. Otherwise it returns the value frozen by stopWork, or 0 if startWork never ran.
     * Integer division truncates: 150000 ms elapsed gives 150000 / 60000 = 2 minutes. Every call
     * logs at error level.
     */
    public long getWorkTimeMinutes(){
        if (isWork){
            long tempTime =System.currentTimeMillis()-startTime;
            workTime=tempTime/(1000*60);
            Log.e("getWorkTimeMinutes ","分"+workTime+"  毫秒 "+tempTime);
        }else{
            Log.e(" getWorkTimeMinutes","停止计时 分"+workTime);
        }

        return workTime;
    }

    public boolean isClean() {
        return isClean;
    }

    public boolean isContinueWalk() {
        return continueWalk;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isWorkControl() {
        return isWorkControl;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public void setCleanModel(int cleanModel) {
        this.cleanModel = cleanModel;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setEdgeColor(String edgeColor) {
        this.edgeColor = edgeColor;
    }

    public void setGroundColor(String groundColor) {
        this.groundColor = groundColor;
    }

    public void setHouseArea(int houseArea) {
        this.houseArea = houseArea;
    }

    public void setIsClean(boolean clean) {
        isClean = clean;
    }

    public void setIsContinueWalk(boolean continueWalk) {
        this.continueWalk = continueWalk;
    }

    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public void setIsWorkControl(boolean workControl) {
        isWorkControl = workControl;
    }

    public void setRunModel(int runModel) {
        this.runModel = runModel;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWarn(String warn) {
        this.warn = warn;
    }

    /**
     * Only the first call after construction or after stopWork records a new start time and zeroes
     * workTime. Repeated calls while the timer runs keep the original startTime, so the count is
     * not restarted.
     */
    public void startWork(){
        if (!isWork) {
            this.isWork = true;
            startTime = System.currentTimeMillis();
            workTime=0;
            Log.e("start time"," startTime "+startTime);
        }
    }
    /**
     * If the timer is running, this freezes workTime at the elapsed whole minutes. If it is
     * already stopped, workTime keeps its last value.
     */
    public void stopWork(){
        if(isWork) {
            workTime = (System.currentTimeMillis() - startTime) / (1000 * 60);
        }
        this.isWork=false;
    }
}
