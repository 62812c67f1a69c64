// Stand-in for LiteOrm (com.litesuits.orm.LiteOrm, not served by Maven Central): stores entity objects as
// rows of an SQLite database, one table per class, one column per stored field (found by reflection).
// Member names are the short ones the app calls.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores entities by reflection, keeping a per-instance cache of each class's table mapping.
 * Unlike LiteOrm, which can also store other Serializable fields, it accepts only String, numeric
 * and boolean fields, primitive or boxed. Any other field type makes every use of that class throw
 * IllegalArgumentException, because the mapping is cached only after its table has been created.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.f) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made when an entity class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Tables gain missing columns when an entity class is first used.
            }
        };
    }

    /**
     * Opens (creating if needed) the database the config names (newSingleInstance).
     */
    public static LiteOrm b(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /**
     * Inserts the object, or replaces the stored row with the same primary key (save); returns the row id.
     */
    public synchronized long b(Object entity) {
        EntityTable table = table(entity.getClass());
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            putValue(values, column.getKey(), read(column.getValue(), entity));
        }
        log("save", table.name);
        return helper.getWritableDatabase().insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored object with this primary key, or null (queryById).
     */
    public synchronized <T> T a(long id, Class<T> claxx) {
        EntityTable table = table(claxx);
        try (Cursor cursor = helper.getReadableDatabase().query(table.name, null, quote(table.keyColumn) + "=?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? readRow(cursor, table, claxx) : null;
        }
    }

    /**
     * All stored objects of the builder's class, in its order.
     */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        EntityTable table = table(claxx);
        String orderBy = null;
        if (builder.getOrderDescColumn() != null) {
            if (!table.columns.containsKey(builder.getOrderDescColumn())) {
                throw new IllegalArgumentException("No column " + builder.getOrderDescColumn() + " in " + table.name);
            }
            orderBy = quote(builder.getOrderDescColumn()) + " DESC";
        }
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(table.name, null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(readRow(cursor, table, claxx));
            }
        }
        return list;
    }

    /**
     * Number of stored objects of the class (queryCount).
     */
    public synchronized long b(Class<?> claxx) {
        EntityTable table = table(claxx);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + quote(table.name), null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * Removes the stored row with the object's primary key; returns the number of rows removed.
     */
    public synchronized int delete(Object entity) {
        EntityTable table = table(entity.getClass());
        Object key = read(table.columns.get(table.keyColumn), entity);
        log("delete", table.name);
        return helper.getWritableDatabase().delete(table.name, quote(table.keyColumn) + "=?",
                new String[]{String.valueOf(key)});
    }

    /**
     * Removes every stored object of the class (deleteAll); returns the number of rows removed.
     */
    public synchronized int c(Class<?> claxx) {
        EntityTable table = table(claxx);
        log("delete all", table.name);
        return helper.getWritableDatabase().delete(table.name, null, null);
    }

    // ---------------------------------------------------------------- mapping

    /** Table name, key column and stored fields of one entity class. */
    private static final class EntityTable {
        String name;
        String keyColumn;
        final Map<String, Field> columns = new LinkedHashMap<>();
    }

    private EntityTable table(Class<?> claxx) {
        EntityTable table = tables.get(claxx);
        if (table != null) {
            return table;
        }
        table = new EntityTable();
        Table tableAnnotation = claxx.getAnnotation(Table.class);
        table.name = tableAnnotation != null ? tableAnnotation.value() : claxx.getSimpleName();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                String columnName = column != null ? column.value() : field.getName();
                table.columns.put(columnName, field);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    table.keyColumn = columnName;
                }
            }
        }
        if (table.keyColumn == null) {
            throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey field");
        }
        createOrAlter(table);
        tables.put(claxx, table);
        return table;
    }

    /**
     * Creates the table, or adds the columns an existing table lacks.
     */
    private void createOrAlter(EntityTable table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            boolean first = true;
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
                if (column.getKey().equals(table.keyColumn)) {
                    sql.append(" PRIMARY KEY");
                }
            }
            log(sql.append(')').toString(), table.name);
            db.execSQL(sql.toString());
            return;
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            if (!existing.contains(column.getKey())) {
                db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(column.getKey()) + ' '
                        + sqlType(column.getValue().getType()));
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (isInteger(type)) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("Cannot store fields of type " + type.getName());
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static <T> T readRow(Cursor cursor, EntityTable table, Class<T> claxx) {
        T entity;
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + claxx.getName(), e);
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            int index = cursor.getColumnIndex(column.getKey());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field field = column.getValue();
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else {
                value = cursor.getDouble(index);
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private static Object read(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    private void log(String what, String table) {
        if (config.d) {
            Log.d(TAG, what + " [" + table + "]");
        }
    }
}
