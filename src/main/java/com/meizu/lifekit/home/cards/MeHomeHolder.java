/*
 * Holds the views of one MeHomeCard so that MeHomeLoadTask and setViewsAlpha can update them.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MeHomeHolder {

    /**
     * Gives access to the card's context and setViewsAlpha.
     */
    final MeHomeCard owner;
    ImageView iconView;
    ImageView arrowView;
    TextView titleView;
    TextView noMsgView;
    TextView msgCountView;
    TextView msgUnitView;
    TextView newMsgView;
    RelativeLayout msgCountLayout;


    public MeHomeHolder(MeHomeCard owner){
        this.owner=owner;
    }

}
