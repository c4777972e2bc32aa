/*
 * Part of the stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles), which no registry
 * serves: what the annotations of one Model class say (table, columns, key), read by reflection.
 */
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteProgram;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

final class ModelInfo {

    private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

    final String table;
    final List<Field> columns = new ArrayList<>();
    final Field key;
    final boolean autoIncrement;

    private ModelInfo(Class<?> modelClass) {
        Table tableAnnotation = modelClass.getAnnotation(Table.class);
        if (tableAnnotation == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no @Table annotation");
        }
        table = tableAnnotation.value();
        Field keyField = null;
        for (Class<?> c = modelClass; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    columns.add(field);
                    if (keyField == null && field.isAnnotationPresent(Key.class)) {
                        keyField = field;
                    }
                }
            }
        }
        key = keyField;
        autoIncrement = keyField != null && keyField.isAnnotationPresent(AutoIncrement.class);
    }

    static ModelInfo of(Class<?> modelClass) {
        ModelInfo info = CACHE.get(modelClass);
        if (info == null) {
            info = new ModelInfo(modelClass);
            CACHE.put(modelClass, info);
        }
        return info;
    }

    static String columnName(Field field) {
        return field.getAnnotation(Column.class).value();
    }

    Object get(Field field, Model model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the row has no number yet: an auto-increment key still at 0 (or null).
     */
    boolean isNew(Model model) {
        if (key == null) {
            return true;
        }
        Object value = get(key, model);
        return value == null || (autoIncrement && value instanceof Number && ((Number) value).longValue() == 0);
    }

    void setRowId(Model model, long rowId) {
        try {
            Class<?> type = key.getType();
            if (type == long.class || type == Long.class) {
                key.set(model, rowId);
            } else if (type == int.class || type == Integer.class) {
                key.set(model, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every column's value, leaving out an auto-increment key that has no number yet.
     */
    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            if (field == key && autoIncrement && isNew(model)) {
                continue;
            }
            String name = columnName(field);
            Object value = get(field, model);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Short) {
                values.put(name, (Short) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /**
     * Fills the model's columns from the cursor's current row. Columns the row lacks keep their
     * value.
     */
    void read(Model model, Cursor cursor) {
        try {
            for (Field field : columns) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == byte[].class) {
                    field.set(model, cursor.getBlob(index));
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Binds each value with its own SQLite type (1-based, in order).
     */
    static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) arg);
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }
}
