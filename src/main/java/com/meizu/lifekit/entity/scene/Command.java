/*
 * Describes one device action in a scene as a LitePal-persisted row. It names the Device to act
 * on, the actionType text to apply, an optional Condition to check first, and a link to a
 * following Command. Because postCommand has the same type, commands can be strung into a chain
 * that a reader walks by calling getPostCommand until it returns null.
 */
package com.meizu.lifekit.entity.scene;

import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

public class Command extends DataSupport {

    /**
     * Self-referencing link. A command that points back into its own chain would make a walk that
     * follows this field loop forever.
     */
    private Command postCommand;
    private Condition preCondition;
    private Device device;

    private String actionType;
    private int endFlg;

    public Command() {
    }

    /**
     * Copies all five arguments as given with no checks, so a command may have a null device,
     * condition or follower.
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
