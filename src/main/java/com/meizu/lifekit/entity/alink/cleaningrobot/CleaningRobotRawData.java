/*
 * Mirrors the robot's device-reported attributes one to one, each held as a ResponseValue,
 * together with a plain uuid string. Field names keep their capitalized, underscored spelling.
 * Renaming a field changes the key that a name-based JSON mapper would read or write. There is no
 * logic here, only getters and setters.
 */
package com.meizu.lifekit.entity.alink.cleaningrobot;

import com.meizu.lifekit.entity.alink.HuntKeyOutlet.ResponseValue;

/**
 * The WorkMode codes 0 to 7 listed below line up numerically with CleaningRobotData's RUN_MODEL_
 * constants. The CleaningSpeed codes 0 to 2 line up with its CLEAN_MODEL_ constants. So these
 * numbers can be copied across as they are; this class itself converts nothing.
 */
public class CleaningRobotRawData {
    /**
     * 工作模式
     * 0空闲
     * 1定点清扫
     * 2小心清扫
     * 3沿边清扫
     * 4回充
     * 5休眠
     * 6自动回充
     * 7自动
     */
    private ResponseValue WorkMode;
    /**
     * 控制小车行走
     */
    private ResponseValue OnOff_Direction_Right;
    /**
     * Right, forward, backward and left are separate attributes, each with its own ResponseValue.
     * CleaningRobotData keeps a single direction int instead, whose DERECTIONE_ codes 0 to 3 name
     * left, right, up and down in that order.
     */
    private ResponseValue OnOff_Direction_Forward;
    private ResponseValue OnOff_Direction_Backward;
    private ResponseValue OnOff_Direction_Left;

    /**
     * Stop_Cleaning is held like the other attributes, with no link in this class to WorkMode or
     * the direction fields.
     */
    private ResponseValue Stop_Cleaning;
    /**
     * 方式
     * 0标准
     * <p>
     * 1强力
     * 2地毯
     */
    private ResponseValue CleaningSpeed;

    /**
     * 清扫区域
     */
    private ResponseValue CleaningArea;
    /**
     * 边界
     */
    private ResponseValue BoundaryDetect;
    /**
     * 地面颜色
     */
    private ResponseValue DropDetect;
    /**
     * 剩余电量
     */
    private ResponseValue Status_Battery;
    /**
     * 充电状态
     */
    private ResponseValue Status_Charging;

    /**
     * 错误码
     */
    private ResponseValue ErrorCode;
    /**
     * onlineState  是否在线
     */
    private ResponseValue onlineState;
    /**
     * A plain String rather than a ResponseValue. It is null until set, unlike OutletData's uuid,
     * which starts empty.
     */
    private String uuid;

    public ResponseValue getBoundaryDetect() {
        return BoundaryDetect;
    }

    public ResponseValue getCleaningArea() {
        return CleaningArea;
    }

    public ResponseValue getCleaningSpeed() {
        return CleaningSpeed;
    }

    public ResponseValue getDropDetect() {
        return DropDetect;
    }

    public ResponseValue getErrorCode() {
        return ErrorCode;
    }

    public ResponseValue getOnOff_Direction_Backward() {
        return OnOff_Direction_Backward;
    }

    public ResponseValue getOnOff_Direction_Forward() {
        return OnOff_Direction_Forward;
    }

    public ResponseValue getOnOff_Direction_Left() {
        return OnOff_Direction_Left;
    }

    public ResponseValue getOnOff_Direction_Right() {
        return OnOff_Direction_Right;
    }

    public ResponseValue getOnlineState() {
        return onlineState;
    }

    public ResponseValue getStatus_Battery() {
        return Status_Battery;
    }

    public ResponseValue getStatus_Charging() {
        return Status_Charging;
    }

    public ResponseValue getStop_Cleaning() {
        return Stop_Cleaning;
    }

    public String getUuid() {
        return uuid;
    }

    public ResponseValue getWorkMode() {
        return WorkMode;
    }

    public void setBoundaryDetect(ResponseValue boundaryDetect) {
        // The parameter is lower camel case and the field starts with a capital letter, so this
        // plain assignment reaches the field without "this". The setters below rely on the same
        // difference in case.
        BoundaryDetect = boundaryDetect;
    }

    public void setCleaningArea(ResponseValue cleaningArea) {
        CleaningArea = cleaningArea;
    }

    public void setCleaningSpeed(ResponseValue cleaningSpeed) {
        CleaningSpeed = cleaningSpeed;
    }

    public void setDropDetect(ResponseValue dropDetect) {
        DropDetect = dropDetect;
    }

    public void setErrorCode(ResponseValue errorCode) {
        ErrorCode = errorCode;
    }

    public void setOnOff_Direction_Backward(ResponseValue onOff_Direction_Backward) {
        OnOff_Direction_Backward = onOff_Direction_Backward;
    }

    public void setOnOff_Direction_Forward(ResponseValue onOff_Direction_Forward) {
        OnOff_Direction_Forward = onOff_Direction_Forward;
    }

    public void setOnOff_Direction_Left(ResponseValue onOff_Direction_Left) {
        OnOff_Direction_Left = onOff_Direction_Left;
    }

    public void setOnOff_Direction_Right(ResponseValue onOff_Direction_Right) {
        OnOff_Direction_Right = onOff_Direction_Right;
    }

    public void setOnlineState(ResponseValue onlineState) {
        this.onlineState = onlineState;
    }

    public void setStatus_Battery(ResponseValue status_Battery) {
        Status_Battery = status_Battery;
    }

    public void setStatus_Charging(ResponseValue status_Charging) {
        Status_Charging = status_Charging;
    }

    public void setStop_Cleaning(ResponseValue stop_Cleaning) {
        Stop_Cleaning = stop_Cleaning;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWorkMode(ResponseValue workMode) {
        WorkMode = workMode;
    }
}
