/*
 * Loads Properties-format key=value text into properties and reads integer settings from it.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.utils.io.encoding.ByteUtil;

import java.io.ByteArrayInputStream;
import java.util.Properties;

public class ConfigParser {
    public Properties properties = null;

    public ConfigParser(String str) {
        ByteArrayInputStream bais = new ByteArrayInputStream(ByteUtil.toBytes(str));
        try {
            // properties is assigned before load. If load throws, it stays non-null, either empty
            // or partly filled.
            properties = new Properties();
            properties.load(bais);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getInt(String key) {
        // An absent key and a non-numeric value both yield 0. For example, "x=abc" gives 0 for key
        // x.
        int result = 0;
        if (properties.containsKey(key)) {
            try {
                result = Integer.parseInt(properties.get(key).toString());
            } catch (NumberFormatException e) {

            }
        }
        return result;
    }
}
