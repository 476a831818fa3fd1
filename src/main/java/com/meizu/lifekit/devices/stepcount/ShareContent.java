/*
 * Plain holder for the values QqShareHelper copies into its share bundle.
 */
package com.meizu.lifekit.devices.stepcount;

public class ShareContent {
    public int type;
    public String audioUrl;
    public String title;
    public String targetUrl;
    public String summary;
    public String imageUrl;
}
