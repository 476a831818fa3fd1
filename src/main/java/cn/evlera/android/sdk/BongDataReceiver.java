/*
 * Takes broadcast intents that carry device events and forwards them to listeners registered with
 * BongManager. Each broadcast passes four checks in order: extras present, scanning on, touch
 * listening open and user MAC known. It is dropped at the first check that fails. Command
 * broadcasts are only logged, while event broadcasts are switched on their event code and turned
 * into touch or RSSI callbacks. Each listener is fetched from BongManager at dispatch time, so a
 * listener that is currently null is skipped.
 */
package cn.evlera.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.evlera.android.sdk.event.RssiListener;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.event.TouchType;

public class BongDataReceiver extends BroadcastReceiver {
    static final int ENVEN_TYPE_BONG_II = BongConst.EVENT_YES_TOUCH;
    
    private String TAG = BongDataReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isDebuged = BongManager.isDebuged();
        Bundle bundle = intent.getExtras();
        
        // Every later step reads from the extras, so a broadcast without them is dropped first.
        if(bundle == null) return ;
        
        if(!BongManager.isScanning()){
            if(isDebuged)Log.w(TAG, "扫描未开启...");
            return;
        }
        
        if(!BongManager.isTouchOpen()){
            if(isDebuged) Log.w(TAG, "监听未打开...");
            return;
        }
        // Only a non-null value is needed; the incoming mac is never compared with it.
        if(BongManager.getUserMac() == null){
            if(isDebuged) Log.e(TAG, "收到事件，但没有获取到mac...");
            return ;//  有事件来，但还没有获取设备mac，因为不知道目标，所以不去处理；
        }
        
        // Missing keys give the Bundle defaults, 0 for time and null for mac, and processing goes
        // on with those values.
        long time = bundle.getLong(BongConst.KEY_TIME);
        String mac = bundle.getString(BongConst.KEY_DEVICE_MAC) ;
        String action = intent.getAction();
        
        if(isDebuged) Log.v(TAG, "收到事件："+action+"   时间："+time+" mac: "+mac);
        
        if(BongConst.ACTION_COMMAND.equals(action)){
            String s = bundle.getString(BongConst.URI_QUERY_PARAM);
            // The command name is also the key of its result, so "is_connected" reads a boolean
            // stored under "is_connected". The log below is written whether or not debugging is
            // on, but only when the value is true.
            if(BongConst.URI_COMMAND_INCONNECTED.equals(s)){
                boolean b = bundle.getBoolean(s);
                if(b)  Log.v(TAG, "_________________ bong app ："+b);
                
            }
            
            
        } else if(BongConst.ACTION_EVENT.equals(action)){
            // A missing key reads as 0, which matches no case and falls to default, so the event
            // is ignored.
            int eventType = bundle.getInt(BongConst.KEY_EVENT_TYPE);
            switch (eventType) {
            case BongConst.EVENT_YES_TOUCH:
                 mac = bundle.getString(BongConst.KEY_DEVICE_MAC) ;
                if(isDebuged) Log.i(TAG, "收到 短触 事件："+mac);
                
                 int rssi = bundle.getInt(BongConst.KEY_RSSI) ;
                 String name = bundle.getString(BongConst.KEY_DEVICE_NAME) ;
                 // The touch type comes back as a Serializable and is cast here; the long-touch
                 // branch passes null in its place.
                 TouchType touchType = (TouchType) bundle.getSerializable(BongConst.KEY_TOUCH_TYPE) ;
                 
                 TouchEventListener t = BongManager.getTouchEventListener();
                 if(t != null) t.onTouch(new TouchEvent(time ,BongConst.EVENT_YES_TOUCH, name, mac, rssi, touchType));
                 
                 // A short touch also reports its rssi, so an RSSI listener receives values from
                 // short-touch events as well as RSSI events.
                 RssiListener l=BongManager.getRssiListener();
                 if(l != null) l.onRssi(rssi);
                break;
                
            case BongConst.EVENT_YES_LONG_TOUCH:
                 mac = bundle.getString(BongConst.KEY_DEVICE_MAC) ;
                if(isDebuged) Log.w(TAG, "收到 长触 事件："+mac);
                
                 int rssi1 = bundle.getInt(BongConst.KEY_RSSI) ;
                 String name1 = bundle.getString(BongConst.KEY_DEVICE_NAME) ;
                 TouchEventListener t1 = BongManager.getTouchEventListener();
                 // A long touch fires only onLongTouch; the RSSI listener is not called for it.
                 if(t1 != null) t1.onLongTouch(new TouchEvent(time ,BongConst.EVENT_YES_LONG_TOUCH, name1, mac, rssi1, null));
                
                 break;
 
             case BongConst.EVENT_RSSI:
                 String mac2 = bundle.getString(BongConst.KEY_DEVICE_MAC) ;
                 int ri = bundle.getInt(BongConst.KEY_RSSI) ;
                 if(isDebuged) Log.i(TAG, "收到 RSSI ："+mac2);
                 
                 RssiListener ls = BongManager.getRssiListener();
                 if(ls != null) ls.onRssi(ri);
                 break;

            default:
                break;
            }
        }
        
    }

}
