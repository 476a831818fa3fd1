/*
 * Stores arbitrary objects in a private SharedPreferences file. Each object is turned into bytes
 * with ByteUtil and written as a hex string under its key, and a read reverses both steps. The
 * constructor opens the named file once, and every later read and write goes through that one
 * handle.
 */
package cn.evlera.android.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.evlera.android.sdk.utils.ByteUtil;
import cn.evlera.android.sdk.utils.HexUtil;

/**
 * 缓存Object数据
 */
public class ObjectCache {
    private static final String TAG = ObjectCache.class.getSimpleName();
    private SharedPreferences preferences;

    public ObjectCache(Context context, String preferencesName) {
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null both when the key is absent and when hex decoding or conversion throws, so
     * callers cannot tell a missing entry from an unreadable one.
     */
    private Object decodeObject(String saveKey) {
        Object object = null;
        try {
            String value = preferences.getString(saveKey, null);
            if (value != null) {
                byte[] bytes = HexUtil.decodeHex(value.toCharArray());
                object = ByteUtil.byteToObject(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 获取一个Object 对象
     */
    public final Object getObject(String saveKey) {
        return decodeObject(saveKey);
    }

    /**
     * 保存一个cachable Object 对象，为null时删除
     */
    public final void putObject(String saveKey, Object cacheObject) {
        try {
            if (cacheObject != null) {
                String value = HexUtil.encodeHexStr(ByteUtil.objectToByte(cacheObject));

                // A null encoding is treated like a null object, so the key is removed instead of
                // left stale.
                if (value == null) {
                    preferences.edit().remove(saveKey).commit();
                } else {
                    // commit writes synchronously, so the value is stored before putObject
                    // returns; if encoding throws first, the old entry stays unchanged.
                    preferences.edit().putString(saveKey, value).commit();
                }
            } else {
                preferences.edit().remove(saveKey).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
