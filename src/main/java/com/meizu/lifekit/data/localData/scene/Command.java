/*
 * Describes one step of a scene as a LitePal model. The step names a target Device, an action
 * string, an optional Condition to wait for first, and the next Command to run. Following
 * postCommand from one command to the next walks a singly linked chain of steps, and endFlg
 * carries the end marker for that chain.
 */
package com.meizu.lifekit.data.localData.scene;

import com.meizu.lifekit.data.localData.Device;

import org.litepal.crud.DataSupport;

/**
 * 设备执行的命令
 */
public class Command extends DataSupport {

    /**
     * Holds the next command in the chain itself, not an id, so saving or loading a chain depends
     * on how LitePal handles this self-reference.
     */
    private Command postCommand;//后续命令
    private Condition preCondition;//执行这条命令之前需要等待的条件
    private Device device;//该命令需要执行的设备
    private String actionType;//该命令需要对应的动作
    private int endFlg;//结束标志

    /**
     * Leaves every reference null and endFlg 0. Callers then fill the fields through the setters.
     */
    public Command() {
    }

    /**
     * Assigns all five values exactly as given, with no null or range check. Passing null for
     * postCommand or preCondition is how a caller builds a step with no successor or no wait.
     */
    public Command(Command postCommand, Condition preCondition, Device device, String actionType, int endFlg) {
        this.postCommand = postCommand;
        this.preCondition = preCondition;
        this.device = device;
        this.actionType = actionType;
        this.endFlg = endFlg;
    }

    public String getActionType() {
        return actionType;
    }

    public Device getDevice() {
        return device;
    }

    public int getEndFlg() {
        return endFlg;
    }

    public Command getPostCommand() {
        return postCommand;
    }

    public Condition getPreCondition() {
        return preCondition;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setEndFlg(int endFlg) {
        this.endFlg = endFlg;
    }

    public void setPostCommand(Command postCommand) {
        this.postCommand = postCommand;
    }

    public void setPreCondition(Condition preCondition) {
        this.preCondition = preCondition;
    }
}
