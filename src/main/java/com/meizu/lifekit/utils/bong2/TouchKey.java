/*
 * Keys a band touch can map to; only YES_KEY_FLASH_LIGHT has an action.
 */
package com.meizu.lifekit.utils.bong2;

public enum TouchKey {
    YES_KEY_NONE,//无按键
    YES_KEY_FLASH_LIGHT;//手电筒
}
