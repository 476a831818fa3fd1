package com.meizu.nebula.util;

import java.lang.reflect.Method;

public class Reflector {
    public static class ResultObject {
        public boolean mResult;
        public Object mValue;
    }

    public static Class getClassByName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static ResultObject callStaticMethod(Class cls, String name, Class[] types, Object[] args) {
        ResultObject result = new ResultObject();
        try {
            Method m = cls.getMethod(name, types);
            result.mValue = m.invoke(null, args);
            result.mResult = true;
        } catch (Exception e) {
            result.mResult = false;
        }
        return result;
    }

    public static String getSystemProperty(String key) {
        ResultObject r = callStaticMethod(getClassByName("android.os.SystemProperties"), "get", new Class[]{String.class}, new Object[]{key});
        return r.mResult ? (String) r.mValue : null;
    }
}
