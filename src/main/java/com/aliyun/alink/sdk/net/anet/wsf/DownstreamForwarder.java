/*
 * Receives pushed commands from the service client as Strings, as getDownstreamCommandType
 * declares, and passes them to the listeners registered in WSFNet. dispatchCommand reads the JSON
 * method field and asks each listener's filter whether to take the command. Each accepted listener
 * gets the raw string, on the main thread through DispatchHandler code 1 or directly, depending on
 * its Boolean flag.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wsf.client.android.IDownstreamCommandListener;

import java.util.HashMap;
import java.util.Set;

final class DownstreamForwarder implements IDownstreamCommandListener {
    private WSFNet net;

    private DownstreamForwarder(WSFNet net) {
        this.net = net;
    }

    DownstreamForwarder(WSFNet outerInstance, byte b) {
        this(outerInstance);
    }

    private Object dispatchCommand(String params) {
        Log.d("WSFNet_Downstream", "onCommand(): " + params);

        String method = null;
        // Reads the volatile map once; registration swaps in a new copy instead of changing it, so
        // this loop sees a fixed set of listeners.
        HashMap listeners = this.net.downstreamListeners;
        if (params != null && params.length() != 0 && listeners != null && listeners.size() != 0) {
            try {
                // A parse failure or a missing method field leaves method null, so filters are
                // then called with null; for {"method":"x"} they get x.
                JSONObject data = JSONObject.parseObject(params);
                if (data != null) {
                    method = data.getString("method");
                }
            } catch (Exception e) {
                Log.e("WSFNet_Downstream", "onCommand(): Exception: " + e.getMessage());
                method = null;
            }
            for (IWSFNetDownstreamCommandListener listener : (Set<IWSFNetDownstreamCommandListener>) listeners.keySet()) {
                if (listener.filter(method)) {
                    if (((Boolean) listeners.get(listener)).booleanValue()) {
                        this.net.dispatchHandler.post(1, listener, params);
                    } else {
                        try {
                            listener.onCommand(params);
                        } catch (Exception e2) {
                            Log.e("WSFNet_Downstream", "onCommand(): Exception: " + e2.getMessage());
                        }
                    }
                }
            }
            // Returns the input once the listeners have been consulted; with empty input or no
            // listeners it returns method, which is still null at that point.
            return params;
        }
        return method;
    }

    @Override
    public final Class getDownstreamCommandType() {
        return String.class;
    }

    @Override
    public final Object onCommand(Object command) {
        return dispatchCommand((String) command);
    }
}
