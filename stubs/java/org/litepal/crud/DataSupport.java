// Stand-in for LitePal's org.litepal.crud.DataSupport (not served on Maven Central): stores models in
// SQLite, one table per model class named after the class, the declared non-static String, number and
// boolean fields as columns, plus an auto "id" column (a model field named id mirrors it).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {
    private static final String DB_NAME = "litepal.db";

    private long baseObjId;

    /** Inserts the row, or updates all its columns when this object already has an id. */
    public boolean save() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = open(getClass());
            try {
                ContentValues values = toValues(this, false);
                if (baseObjId > 0) {
                    db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)});
                    return true;
                }
                long id = db.insert(getClass().getSimpleName(), "id", values);
                if (id == -1) {
                    return false;
                }
                setId(this, id);
                return true;
            } finally {
                db.close();
            }
        }
    }

    /** Writes the fields holding a non-default value into the row with this id (as LitePal does). */
    public int update(long id) {
        synchronized (DataSupport.class) {
            ContentValues values = toValues(this, true);
            if (values.size() == 0) {
                return 0;
            }
            SQLiteDatabase db = open(getClass());
            try {
                return db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
            } finally {
                db.close();
            }
        }
    }

    /**
     * Takes only the class and returns every row, unlike LitePal's findAll, which also accepts
     * optional ids to load.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            List<T> list = new ArrayList<>();
            SQLiteDatabase db = open(modelClass);
            Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id");
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T model = constructor.newInstance();
                    for (Field f : columns(modelClass)) {
                        int index = cursor.getColumnIndex(f.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            f.set(model, read(cursor, index, f.getType()));
                        }
                    }
                    setId((DataSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
                db.close();
            }
            return list;
        }
    }

    /**
     * Takes no where conditions and always empties the whole table, unlike LitePal's deleteAll,
     * which accepts optional condition strings.
     */
    public static int deleteAll(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = open(modelClass);
            try {
                return db.delete(modelClass.getSimpleName(), null, null);
            } finally {
                db.close();
            }
        }
    }

    /** Opens the database from LitePalApplication's context and makes sure the model's table exists. */
    private static SQLiteDatabase open(Class<?> modelClass) {
        // The table is only created when it is missing, so its columns follow the fields present
        // at that first call. LitePal instead builds and upgrades tables from the mapping and
        // version in litepal.xml.
        SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /** The model's non-static fields of a storable type, the id field left out. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * java.util.Date fields get no column here and are silently left out of saves and loads,
     * though LitePal stores them.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(DataSupport model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                String name = f.getName();
                if (skipDefaults && (v == null || Boolean.FALSE.equals(v)
                        || (v instanceof Number && ((Number) v).doubleValue() == 0))) {
                    continue;
                }
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == char.class || type == Character.class) {
            return cursor.getString(index).charAt(0);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    /** Keeps the row id, and copies it into the model's own id field when it has one. */
    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase("id")) {
                    try {
                        f.setAccessible(true);
                        if (f.getType() == int.class || f.getType() == Integer.class) {
                            f.set(model, (int) id);
                        } else if (f.getType() == long.class || f.getType() == Long.class) {
                            f.set(model, id);
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
