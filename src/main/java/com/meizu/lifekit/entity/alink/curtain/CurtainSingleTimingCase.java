/*
 * Adds a curtain opening percentage, defaulting to 0, to the fields inherited from
 * SingleTimingCase. Its setter stores any int without checking.
 */
package com.meizu.lifekit.entity.alink.curtain;

import com.meizu.lifekit.entity.alink.SingleTimingCase;

public class CurtainSingleTimingCase extends SingleTimingCase {
    private int openedPersentage;

    public int getOpenedPersentage() {
        return openedPersentage;
    }


    public void setOpenedPersentage(int openedPersentage) {
        this.openedPersentage = openedPersentage;
    }
}
