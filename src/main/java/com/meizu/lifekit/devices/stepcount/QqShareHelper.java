/*
 * Builds a share request bundle for the Tencent SDK and sends it as soon as an instance is
 * constructed. The constructor stores the context, image path, API and listener, then calls share.
 * share fills a ShareContent with the text-image type and the image path, buildAndShare turns that
 * into a Bundle, and dispatch passes it on with the listener. Because share runs from the
 * constructor, all fields are assigned before it.
 */
package com.meizu.lifekit.devices.stepcount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.lifekit.utils.common.NetworkUtil;

public class QqShareHelper {
    private Context context;
    /**
     * Copied into every bundle as cflag; no code in this class changes it from 0.
     */
    private int cflag = 0;
    private String imagePath;
    private com.tencent.tauth.Tencent tencentApi;
    private com.tencent.tauth.IUiListener listener;

    public QqShareHelper(Context context, String imagePath, com.tencent.tauth.Tencent tencentApi, com.tencent.tauth.IUiListener listener) {
        this.context = context;
        this.imagePath = imagePath;
        this.tencentApi = tencentApi;
        this.listener = listener;
        share();
    }

    private void dispatch(Bundle bundle) {
        // The context is cast to Activity, so a helper built with a non-Activity Context throws
        // ClassCastException when the share runs.
        tencentApi.a((Activity) context, bundle, listener);
    }

    private void buildAndShare(ShareContent shareContent) {
        Bundle bundle = new Bundle();
        int reqType;

        switch (shareContent.type) {
            case QQ_SHARE_TYPE_TEXT_IMAGE:
                reqType = 5;
                break;
            case QQ_SHARE_TYPE_MUSIC:
                reqType = 2;
                break;
            case QQ_SPACE_SHARE_TYPE_TEXT_IMAGE:
                reqType = 6;
                break;
            default:
                reqType = 1;
        }

        // Traced from share: type 32770 gives reqType 5. The bundle then gets only imageLocalUrl,
        // plus appName, req_type 5 and cflag 0.
        if (reqType == 5) {
            bundle.putString("imageLocalUrl", shareContent.imageUrl);
        } else {
            bundle.putString("title", shareContent.title);
            bundle.putString("targetUrl", shareContent.targetUrl);
            bundle.putString("summary", shareContent.summary);
            bundle.putString("imageUrl", shareContent.imageUrl);
        }

        bundle.putString("appName", NetworkUtil.getAppName(context));
        bundle.putInt("req_type", reqType);
        bundle.putInt("cflag", cflag);

        if (reqType == 2) {
            bundle.putString("audio_url", shareContent.audioUrl);
        }

        dispatch(bundle);
    }


    public void share() {
        ShareContent content = new ShareContent();
        content.type = QQ_SHARE_TYPE_TEXT_IMAGE;
        if (content.type == QQ_SHARE_TYPE_TEXT_IMAGE) {
            content.imageUrl = imagePath;
        }
        buildAndShare(content);
    }

    private final static int QQ_SHARE_TYPE_TEXT_IMAGE = 32770;
    private final static int QQ_SHARE_TYPE_MUSIC = 32771;
    private final static int QQ_SPACE_SHARE_TYPE_TEXT_IMAGE = 32772;
}
