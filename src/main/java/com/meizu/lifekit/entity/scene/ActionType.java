/*
 * Two string constants naming off and on, matching the text type of Command.actionType.
 */
package com.meizu.lifekit.entity.scene;

public class ActionType {
    public static final String ACTION_OFF = "off";
    public static final String ACTION_ON = "on";
}
