package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import java.lang.reflect.Field;

public class ReflectUtil {

  // Get field object
  private static Field getPrivateField(Class<?> cls, String fieldName)
      throws NoSuchFieldException {
    AssertEx.logic(cls != null);
    AssertEx.logic(StrUtil.isValidStr(fieldName));

    // getDeclaredField only retrieve field objects declared in the current
    // class.
    Field field = cls.getDeclaredField(fieldName);

    // In order to access non-public field, setAccessible must be set to true.
    field.setAccessible(true);

    return field;
  }

  // Get field of int type
  public static int getPrivateInt(Object object, String fieldName) throws IllegalAccessException,
      NoSuchFieldException {
    Class<?> cls = object.getClass();
    Field field = getPrivateField(cls, fieldName);
    return field.getInt(object);
  }

  // Set field of int type
  public static void setPrivateInt(Object object, String fieldName, int val)
      throws IllegalAccessException, NoSuchFieldException {
    Class<?> cls = object.getClass();
    Field field = getPrivateField(cls, fieldName);
    field.setInt(object, val);
  }
}
