package com.meizu.cloud.pushsdk.notification;

import org.json.JSONObject;

import java.io.Serializable;

public class MPushMessage implements Serializable {
    private String pushType;
    private String title;
    private String content;
    private String packageName;
    private String taskId;

    public String getPackageName() {
        return packageName;
    }

    public String getTaskId() {
        return taskId;
    }

    /** ext is the notification JSON ({"title", "content"}); other text becomes the content. */
    public static MPushMessage parsePushMessage(String pushType, String ext, String packageName, String taskId) {
        MPushMessage message = new MPushMessage();
        message.pushType = pushType;
        message.packageName = packageName;
        message.taskId = taskId;
        try {
            JSONObject json = new JSONObject(ext);
            message.title = json.optString("title");
            message.content = json.optString("content");
        } catch (Exception e) {
            message.content = ext;
        }
        return message;
    }

    @Override
    public String toString() {
        return "MPushMessage{type=" + pushType + ", title=" + title + ", content=" + content + ", package=" + packageName + ", taskId=" + taskId + "}";
    }
}
