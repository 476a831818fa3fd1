/*
 * Caches the views of one message-list row, so MessageListAdapter looks them up once when a row is
 * inflated and reuses them when the row is recycled.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    TextView timeTag;

    RelativeLayout imageLayout1;
    RelativeLayout imageLayout2;
    RelativeLayout imageLayout3;
    RelativeLayout imageLayout4;
    /**
     * Video thumbnail container, shown in place of slot 4 when a message has three pictures.
     */
    RelativeLayout videoThumbsLayout;

    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView videoThumbs;
    final MessageListAdapter adapter;
    ViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
