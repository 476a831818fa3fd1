/*
 * Shares a local image file to WeChat as soon as the object is constructed. It builds an image
 * message, attaches a downscaled PNG thumbnail when the file decodes, and sends the request to a
 * chat or to the timeline depending on the flag.
 */
package com.meizu.lifekit.devices.stepcount;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WeChatImageSender {

    private boolean timeline;
    private String imagePath;
    private IWXAPI api;// 微信分享api

    private static final String TAG = WeChatImageSender.class.getSimpleName();

    public WeChatImageSender(IWXAPI api, String path, boolean timeline) {
        this.api = api;
        this.imagePath = path;
        this.timeline = timeline;
        // The request goes out during construction. The stored fields do not change what is sent.
        sendImage(api, imagePath, timeline);
    }

    private String makeTransaction(String type) {
        // The transaction id is the type prefix followed by the current time in milliseconds, for
        // example "img" plus the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on size.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return bytes;
    }

    public void sendImage(IWXAPI api, String fileName, boolean timeline) {

        int transaction_status;
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = fileName;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap thumb;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image dimensions into options and returns no bitmap.
        options.inJustDecodeBounds = true;
        thumb = BitmapFactory.decodeFile(fileName, options);
        options.inJustDecodeBounds = false;

        int imageHeight = options.outHeight;
        // The sample size is the height divided by 400, truncated. A 1920-pixel-tall image gives
        // 4, and any height under 400 gives 0, which is raised to 1.
        int bitmapScale = (int) ((float) imageHeight / 400);
        if (bitmapScale <= 0) {
            bitmapScale = 1;
        }
        options.inSampleSize = bitmapScale;
        thumb = BitmapFactory.decodeFile(fileName, options);

        // If the file cannot be decoded, the message goes out without a thumbnail.
        if (thumb != null) {
            msg.thumbData = compressToPng(thumb);
            // The thumbnail bitmap is released once its PNG bytes have been copied.
            thumb.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransaction("img");
        req.message = msg;
        // The scene is 1 when timeline is true and 0 otherwise.
        transaction_status = timeline ? 1 : 0;
        req.scene = transaction_status;
        api.sendReq(req);
    }
}
