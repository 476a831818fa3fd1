// Stand-in for the WeChat SDK's image message object.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
    public String imagePath;
}
