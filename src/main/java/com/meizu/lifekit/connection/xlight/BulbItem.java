/*
 * Wraps one group item as a bulb list row with a display state and a selection flag. XlightEnabler
 * sets the state to 2 when the connection is in state 4, to 1 when it is in state 8, and leaves it
 * at 0 otherwise.
 */
package com.meizu.lifekit.connection.xlight;

import com.meizu.lifekit.R;
import com.meizu.lifekit.connection.group.GroupItem;
import com.meizu.lifekit.utils.common.HsvColor2;

public final class BulbItem {

    private GroupItem groupItem = null;
    private int state = 0;
    private boolean selected = false;

    public BulbItem(GroupItem groupItem) {
        this.groupItem = groupItem;
    }

    /**
     * Both tables have three entries in the same order, so one index picks an icon and a color
     * that belong together.
     */
    public static final int[] bulbIcons = new int[]{R.drawable.bulb_off, R.drawable.bulb_reachable, R.drawable.bulb_on};
    public static final HsvColor2[] bulbColors = new HsvColor2[]{
            new HsvColor2(0.0, 0.0, 0.62),
            new HsvColor2(0.15555555555555556, 1.0, 1.0),
            new HsvColor2(0.55, 0.98, 0.91)
    };

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public GroupItem getGroupItem() {
        return groupItem;
    }

    public boolean isSelected() {
        return selected;
    }
}
