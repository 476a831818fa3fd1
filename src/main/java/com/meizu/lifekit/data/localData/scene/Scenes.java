/*
 * Groups a named scene and its type code with the list of Commands it runs, stored as a LitePal
 * model. Each Command in the list can in turn link onward through its own postCommand.
 */
package com.meizu.lifekit.data.localData.scene;

import java.util.List;

import org.litepal.crud.DataSupport;

public class Scenes extends DataSupport{
    private String name;//场景名称
    private int type;//场景类型
    /**
     * Getter and setter pass this list by reference, so changes made through either one affect the
     * list held here. The list is null until it is set.
     */
    private List<Command> commandList;//场景下的所有命令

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
