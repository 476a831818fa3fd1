package com.meizu.lifekit.devices.stepcount;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.meizu.lifekit.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 处理微博分享功能
 */
public class WeiboShareHelper {

    // 图片内容
    private Bitmap bitmap;
    /**
     * This must be an Activity when mode is 36865, because sendMessage casts it for the share
     * request.
     */
    Context context;
    private int mode;
    private String dateLabel;
    private IWeiboShareAPI weiboApi;
    private int steps;

    /**
     * The share request goes out during construction, so every argument must be ready before the
     * object is created.
     */
    public WeiboShareHelper(Context context, int mode, IWeiboShareAPI weiboApi,
                            Bitmap bitmap, int step, String dateLabel) {
        this.context = context;
        this.mode = mode;
        this.weiboApi = weiboApi;
        this.bitmap = bitmap;
        this.steps = step;
        this.dateLabel = dateLabel;
        // 分享方式为多消息分享,文字、图片均可以通过此方式分享,第二个参数为true,否则为false
        sendMessage(false, true, false, false, false, false);
    }

    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Only the hasImage flag is read. When it is set, the message gets both the image and the
     * caption text.
     */
    private void sendMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic,
                             boolean hasVideo, boolean hasVoice) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        if (hasImage) {
            weiboMessage.imageObject = createImageObject();
            weiboMessage.textObject = createTextObject();
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // A request is sent only for mode 36865. For any other mode, the message is built and then
        // discarded.
        if (mode == 36865) {
            //判断accessToken:如果没有授权，先前往授权
            AuthInfo mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://share.example/",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // With no stored token, an empty string is passed, leaving authorization to the SDK.
            // WeiboAuthCallback then saves any token that results.
            Oauth2AccessToken accessToken = WeiboTokenStore.load(context);
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            weiboApi.sendRequest((Activity) context, request, mAuthInfo, token,
                    new WeiboAuthCallback(this));
        }
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        // dateLabel must not be null. Comparing it with the localized "today" string picks between
        // the today caption and the dated caption, and both are filled with the label and the step
        // total.
        if (dateLabel.equals(context.getString(R.string.today))) {
            textObject.text = String.format(context.getString(R.string.weibo_share_today_default_text),
                    dateLabel, steps);
        } else {
            textObject.text = String.format(context.getString(R.string.weibo_share_default_text), dateLabel, steps);
        }

        return textObject;
    }

}
