/*
 * Handles the realtime speed response. It marks the router connected, parses rx as a float,
 * formats it for display and gives verified speed listeners the level, text, unit and tx value. It
 * then schedules the next speed request 5 seconds later. A "nan" reading or a bad number also
 * reschedules, but a JSON parse error fetches a new token instead. On failure it clears the count
 * and connected flag, sends verified listeners a zero reading and schedules nothing.
 */
package com.meizu.lifekit.utils.router;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterSpeed;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.text.DecimalFormat;

class SpeedCallback implements ResponseCallback {
    final RouterManager manager;

    SpeedCallback(RouterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        try {
            manager.connected = true;
            Gson jsonParser = new Gson();
            RouterSpeed routerSpeed = jsonParser.fromJson(response, RouterSpeed.class);
            // Spaces are removed before the comparison with "nan", and a nan reading just waits
            // for the next poll.
            if (routerSpeed != null && !routerSpeed.getRx().replace(" ", "").equals("nan")) {
                float speed;
                try {
                    speed = Float.valueOf(routerSpeed.getRx());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    RouterManager.handler.sendEmptyMessageDelayed(RouterHandler.MSG_REQUEST_SPEED, 5000L);
                    return;
                }
                String shownSpeed = "";
                String shownUnit = "";
                DecimalFormat df = new DecimalFormat(".0");
                // Units step by 1000. For example, 850 shows "850" B/s, 12345 shows "12.3" kB/s
                // and 2500000 shows "2.5" MB/s.
                if (speed < 1000) {
                    shownUnit = "B/s";
                    shownSpeed = String.valueOf((int) speed);
                } else if (speed >= 1000 && speed < 1000 * 1000) {
                    shownUnit = "kB/s";
                    shownSpeed = df.format(speed / 1000);
                } else if (speed >= 1000 * 1000) {
                    shownUnit = "MB/s";
                    shownSpeed = df.format(speed / 1000000);
                }
                for (RouterListener routerListener : manager.speedListeners) {
                    if (manager.passwordVerified) {
                        // tx is parsed for each listener. A non-numeric tx throws
                        // NumberFormatException, which the outer catch handles by skipping the
                        // remaining listeners and rescheduling.
                        float txSpeed = Float.valueOf(routerSpeed.getTx());
                        // getSpeedLevel maps the rx speed to a level from 0 to 100 by band.
                        routerListener.onMeasured(manager.getSpeedLevel(speed), shownSpeed, shownUnit, txSpeed);
                        routerListener.onFlagChanged(true);
                    }
                }
                RouterManager.handler.sendEmptyMessageDelayed(RouterHandler.MSG_REQUEST_SPEED, 5000L);
            } else {
                RouterManager.handler.sendEmptyMessageDelayed(RouterHandler.MSG_REQUEST_SPEED, 5000L);
            }
        } catch (JsonParseException e1) {
            // A malformed body is treated as a stale token, and the token callback queues a new
            // speed request.
            manager.fetchToken();
        } catch (IllegalStateException e) {
            Log.e(RouterManager.TAG, e.getMessage());
            RouterManager.handler.sendEmptyMessageDelayed(RouterHandler.MSG_REQUEST_SPEED, 5000L);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            RouterManager.handler.sendEmptyMessageDelayed(RouterHandler.MSG_REQUEST_SPEED, 5000L);
        }
    }

    @Override
    public void onFailure(String error) {
        manager.onlineCount = 0;
        manager.connected = false;
        manager.onlineCount = 0;
        // No speed request is scheduled here, so polling resumes only when a token response queues
        // one.
        for (RouterListener routerListener : manager.speedListeners) {
            if (manager.passwordVerified) {
                routerListener.onMeasured(0, "0", "B/s", 0);
                routerListener.onFlagChanged(false);
            }
        }
    }
}
