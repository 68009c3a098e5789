// Stand-in for LitePal's DataSupport (LitePal is not served), over android.database.sqlite. As
// LitePal does, it reads assets/litepal.xml (the database name and the mapped classes), makes one
// table per mapped class named after the class, one column per field of a plain type, and an id
// primary key that it writes back into the object's id field on save. A saved object saved again
// updates its row. Only the members that the app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A model's persisted state is each non-static, non-transient field of a plain type, found by
 * columns(); save() and query() convert between those fields and row values, and db() opens the
 * database from assets/litepal.xml on first use.
 */
public class DataSupport {
    private static Context context;
    private static SQLiteDatabase database;

    /** The row id once saved, 0 before. */
    private long baseObjId;

    /** Called by {@link org.litepal.LitePal#initialize}; the database opens again on first use. */
    public static synchronized void useContext(Context appContext) {
        context = appContext;
        database = null;
    }

    public synchronized boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            String table = getClass().getSimpleName();
            if (baseObjId > 0) {
                return db().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long rowId = db().insert(table, null, values);
            if (rowId <= 0) {
                return false;
            }
            assignId(this, rowId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return db().delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** {@code conditions}: a where clause, then its arguments; none deletes every row. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db().delete(modelClass.getSimpleName(), where, args);
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return db().update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, new String[0], "id asc");
    }

    /** {@code conditions}: a where clause, then its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> found = new ArrayList<>();
        try (Cursor cursor = db().query(modelClass.getSimpleName(), null, where, args, null, null, orderBy)) {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    } else if (index >= 0 && !field.getType().isPrimitive()) {
                        field.set(model, null);
                    }
                }
                assignId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                found.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(modelClass + " needs a public no-argument constructor", e);
        }
        return found;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == char.class || type == Character.class) return cursor.getString(index).charAt(0);
        return cursor.getString(index);
    }

    private static void assignId(Object model, long id) {
        ((DataSupport) model).baseObjId = id;
        try {
            Field idField = model.getClass().getField("id");
            if (idField.getType() == int.class) {
                idField.setInt(model, (int) id);
            } else if (idField.getType() == long.class) {
                idField.setLong(model, id);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // a model without a public id field keeps only baseObjId
        }
    }

    /** The persisted fields: not static, not transient, of a plain type; the id is the key. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.getName().equals("id")
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * A field of any other type, such as another model or a list, gets no column and is neither
     * saved nor loaded; LitePal, by contrast, maps such fields as associations.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "text";
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return "real";
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) return "integer";
        return null;
    }

    private static synchronized SQLiteDatabase db() {
        if (database != null && database.isOpen()) {
            return database;
        }
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        String dbName = "litepal";
        List<String> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only the dbname and mapping tags are read, so a version tag is ignored; with create
            // table if not exists, a field added to a model after its table exists gets no column,
            // whereas LitePal upgrades its tables when the version rises.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if (event == XmlPullParser.START_TAG && "mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't read assets/litepal.xml", e);
        }
        SQLiteDatabase db = context.openOrCreateDatabase(dbName.endsWith(".db") ? dbName : dbName + ".db",
                Context.MODE_PRIVATE, null);
        for (String className : mappings) {
            try {
                Class<?> modelClass = Class.forName(className);
                StringBuilder sql = new StringBuilder("create table if not exists ")
                        .append(modelClass.getSimpleName()).append(" (id integer primary key autoincrement");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
        }
        database = db;
        return db;
    }
}
