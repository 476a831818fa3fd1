/*
 * Caches a message row's image slots, video thumbnail, time label and their layouts so
 * MessageListAdapter can rebind a recycled row without repeating findViewById lookups.
 */
package com.meizu.lifekit.devices.mehome;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder
{
    ImageView imageView1;
    
    ImageView imageView2;
    
    ImageView imageView3;
    
    ImageView imageView4;
    
    ImageView videoThumb;
    
    TextView timeTag;
    
    RelativeLayout imageLayout1;
    
    RelativeLayout imageLayout2;
    
    RelativeLayout imageLayout3;
    
    RelativeLayout imageLayout4;
    
    RelativeLayout videoLayout;
    
    final MessageListAdapter adapter;
    
    ViewHolder(MessageListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
