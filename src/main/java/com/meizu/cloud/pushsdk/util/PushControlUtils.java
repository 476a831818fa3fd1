package com.meizu.cloud.pushsdk.util;

import org.json.JSONObject;

/** The control text of a pushed body: JSON {"taskId", "pushType"} ("0" = notification). */
public class PushControlUtils {
    private String taskId;
    private String pushType;

    public static PushControlUtils parse(String ctl) {
        PushControlUtils result = new PushControlUtils();
        try {
            JSONObject json = new JSONObject(ctl);
            result.taskId = json.optString("taskId");
            result.pushType = json.optString("pushType");
        } catch (Exception e) {
            result.pushType = "";
        }
        return result;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPushType() {
        return pushType;
    }
}
