/*
 * Stand-in for LitePal's DataSupport (LitePal is not served on Maven Central): a small ORM on Android's
 * SQLite. Each model class gets a table named after its simple name, with one column per non-static
 * field of a supported type (id column "id"); missing columns are added when a class is first used.
 */
package org.litepal.crud;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.exceptions.DataSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    static final String DB_NAME = "litepal.db";

    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, List<Field>> sColumns = new HashMap<>();
    private static final Set<String> sTables = new HashSet<>();

    transient long baseObjId;
    private transient Set<String> fieldsToSetToDefault;

    // ---- static queries ----

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static ClusterQuery offset(int value) {
        return new ClusterQuery().offset(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null, null, null);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return query(modelClass, null, conditions, null, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, null, new String[]{"id = ?", String.valueOf(id)}, null, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id asc", "1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id desc", "1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return countWhere(modelClass, null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(tableName(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return db(modelClass).update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(tableName(modelClass), values, whereClause(conditions), whereArgs(conditions));
    }

    // ---- instance operations ----

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public synchronized boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void saveThrows() {
        Class<?> c = getClass();
        ContentValues values = toValues(false);
        SQLiteDatabase db = db(c);
        try {
            if (isSaved() && db.update(tableName(c), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return;
            }
            long id = db.insertOrThrow(tableName(c), null, values);
            assignId(id);
        } catch (RuntimeException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DataSupport> found = query(getClass(), null, conditions, null, null, null);
        if (found.isEmpty()) {
            return save();
        }
        for (DataSupport row : found) {
            baseObjId = row.baseObjId;
            if (!save()) {
                return false;
            }
        }
        return true;
    }

    public synchronized int update(long id) {
        Class<?> c = getClass();
        ContentValues values = toValues(true);
        fieldsToSetToDefault = null;
        if (values.size() == 0) {
            return 0;
        }
        return db(c).update(tableName(c), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int updateAll(String... conditions) {
        Class<?> c = getClass();
        ContentValues values = toValues(true);
        fieldsToSetToDefault = null;
        if (values.size() == 0) {
            return 0;
        }
        return db(c).update(tableName(c), values, whereClause(conditions), whereArgs(conditions));
    }

    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new HashSet<>();
        }
        fieldsToSetToDefault.add(fieldName.toLowerCase());
    }

    // ---- mapping ----

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions, String orderBy,
                             String limit, String offset) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tableName(modelClass));
        String where = whereClause(conditions);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit == null ? "-1" : limit);
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        Set<String> selected = null;
        if (columns != null && columns.length > 0) {
            selected = new HashSet<>();
            for (String col : columns) {
                selected.add(col.trim().toLowerCase());
            }
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db(modelClass).rawQuery(sql.toString(), whereArgs(conditions));
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(modelClass, cursor, selected));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    static int countWhere(Class<?> modelClass, String[] conditions) {
        String where = whereClause(conditions);
        Cursor cursor = db(modelClass).rawQuery("SELECT COUNT(*) FROM " + tableName(modelClass)
                + (where == null ? "" : " WHERE " + where), whereArgs(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    private static synchronized List<Field> columnsOf(Class<?> c) {
        List<Field> fields = sColumns.get(c);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            sColumns.put(c, fields);
        }
        return fields;
    }

    private static boolean isIdField(Field f) {
        Class<?> t = f.getType();
        return "id".equalsIgnoreCase(f.getName()) && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return t == byte[].class ? "blob" : null;
    }

    private static synchronized SQLiteDatabase db(Class<?> c) {
        if (sHelper == null) {
            Context context = ActivityThread.currentApplication();
            sHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = tableName(c);
        if (sTables.add(table + "@" + c.getName())) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id integer primary key autoincrement)");
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field f : columnsOf(c)) {
                if (!isIdField(f) && existing.add(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    /** Values of all fields, or (onlyChanged) of the fields not at their default and those set to default. */
    private ContentValues toValues(boolean onlyChanged) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columnsOf(getClass())) {
                if (isIdField(f)) {
                    continue;
                }
                Object v = f.get(this);
                String name = f.getName();
                boolean toDefault = fieldsToSetToDefault != null && fieldsToSetToDefault.contains(name.toLowerCase());
                if (onlyChanged && !toDefault && isDefault(f.getType(), v)) {
                    continue;
                }
                if (toDefault && f.getType().isPrimitive()) {
                    v = f.getType() == boolean.class ? Boolean.FALSE : f.getType() == char.class ? null : 0;
                } else if (toDefault) {
                    v = null;
                }
                put(values, name, v);
            }
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
        return values;
    }

    /** As in LitePal, a wrapper field (Boolean, Integer, ...) is at its default only when null. */
    private static boolean isDefault(Class<?> type, Object v) {
        if (v == null || !type.isPrimitive()) {
            return v == null;
        }
        if (v instanceof Boolean) {
            return !(Boolean) v;
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        return v instanceof Number && ((Number) v).doubleValue() == 0;
    }

    private static void put(ContentValues values, String name, Object v) {
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof Boolean) {
            values.put(name, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(name, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            values.put(name, (byte[]) v);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(name, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(name, ((Number) v).longValue());
        } else {
            values.put(name, String.valueOf(v));
        }
    }

    private void assignId(long id) throws DataSupportException {
        baseObjId = id;
        try {
            for (Field f : columnsOf(getClass())) {
                if (isIdField(f)) {
                    Class<?> t = f.getType();
                    f.set(this, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    // Like LitePal: a model without a no-argument constructor is built through its shortest one
    // (default arguments), and loaded values go through the model's setter where it has one.
    @SuppressWarnings("unchecked")
    private static <T> T newModel(Class<T> c) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (best == null || k.getParameterCount() < best.getParameterCount()) {
                best = k;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == String.class ? "" : types[i].isPrimitive()
                    ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0) : null;
        }
        best.setAccessible(true);
        return (T) best.newInstance(args);
    }

    private static void put(Object obj, Field f, Object value) throws ReflectiveOperationException {
        String name = f.getName();
        try {
            obj.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), f.getType())
                    .invoke(obj, value);
        } catch (NoSuchMethodException e) {
            f.set(obj, value);
        }
    }

    private static <T> T fromCursor(Class<T> c, Cursor cursor, Set<String> selected) {
        try {
            T obj = newModel(c);
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            if (obj instanceof DataSupport) {
                ((DataSupport) obj).assignId(id);
            }
            for (Field f : columnsOf(c)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || isIdField(f) || (selected != null && !selected.contains(f.getName().toLowerCase()))) {
                    continue;
                }
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(obj, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    put(obj, f, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    put(obj, f, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    put(obj, f, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    put(obj, f, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    put(obj, f, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    put(obj, f, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    put(obj, f, cursor.getDouble(i));
                } else if (t == Date.class) {
                    put(obj, f, new Date(cursor.getLong(i)));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    put(obj, f, s.isEmpty() ? (char) 0 : s.charAt(0));
                } else if (t == byte[].class) {
                    put(obj, f, cursor.getBlob(i));
                } else {
                    put(obj, f, cursor.getString(i));
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }
}
