/*
 * Stores a named scene as a LitePal-persisted row holding a list of Command objects and an int
 * type.
 */
package com.meizu.lifekit.entity.scene;

import java.util.List;

import org.litepal.crud.DataSupport;

public class Scenes extends DataSupport {

    /**
     * getCommandList returns this same list object, and setCommandList stores the caller's list,
     * so a change made through either reference is seen by both.
     */
    private List<Command> commandList;

    private String name;
    private int type;

    public List<Command> getCommandList() {
        return commandList;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCommandList(List<Command> commandList) {
        this.commandList = commandList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }


}
