package com.meizu.lifekit.devices.alink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Test helper for the alink screens: the cloud, and for the timing-case screens its case service with the phone in
 * GMT+8 (the case payload names the phone's zone in the cloud's GMT+h form); the zone is put back after each test.
 */
public class CaseCloud extends ExternalResource {

    private TimeZone zone;

    @Override
    protected void before() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(zone);
    }

    /** The case list answers the given scenes (a JSON array); every other method answers data, or success when null. */
    public WsfStandInServer start(String sceneList, String data) throws Exception {
        return serve("open.case/queryTemplateCaseList", "{\"sceneList\":" + JSON.toJSONString(sceneList) + "}", data);
    }

    /** The method answers the given data (a JSON object); every other method answers data, or success when null. */
    public static WsfStandInServer serve(final String method, final String answer, final String data) throws Exception {
        return WsfStandInServer.start(RuntimeEnvironment.getApplication(), new WsfStandInServer.Handler() {
            @Override
            public String answer(JSONObject request) {
                if (method.equals(request.getString("method"))) {
                    return "{\"result\":{\"code\":\"1000\",\"data\":" + answer + "}}";
                }
                return data == null ? "{\"result\":{\"code\":\"1000\",\"msg\":\"success\"}}"
                        : "{\"result\":{\"code\":\"1000\",\"data\":" + data + "}}";
            }
        });
    }

    public static void idleUntil(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
