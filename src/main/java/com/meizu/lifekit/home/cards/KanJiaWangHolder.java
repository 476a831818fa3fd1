/*
 * Holds the views of one KanJiaWangCard so that KanJiaWangLoadTask and setViewsAlpha can reach
 * them without looking them up again.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class KanJiaWangHolder     {
    ImageView arrowView;
    RelativeLayout msgCountLayout;
    TextView msgCountView;
    TextView msgUnitView;
    TextView newMsgView;
    TextView noMsgView;
    TextView titleView;
    ImageView iconView;
    /**
     * Links back to the card whose views these are.
     */
    final KanJiaWangCard owner;

    public KanJiaWangHolder(KanJiaWangCard owner){
        this.owner=owner;
    }

}
