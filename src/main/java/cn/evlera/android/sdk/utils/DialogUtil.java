package cn.evlera.android.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    public static AlertDialog.Builder dialogBuilder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        return builder;
    }
}
