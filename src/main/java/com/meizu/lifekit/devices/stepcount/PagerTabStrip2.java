/*
 * The pager title strip used by the step, heart-rate and driving pages: a support PagerTabStrip
 * that can be laid out from XML.
 */
package com.meizu.lifekit.devices.stepcount;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;

public class PagerTabStrip2 extends PagerTabStrip {

    public PagerTabStrip2(Context context) {
        super(context);
    }

    public PagerTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
