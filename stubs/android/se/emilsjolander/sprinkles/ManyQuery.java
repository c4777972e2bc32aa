/*
 * Stand-in for the Sprinkles ORM list query (se.emilsjolander.sprinkles.ManyQuery), which no
 * registry serves.
 */
package se.emilsjolander.sprinkles;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

public final class ManyQuery<T extends Model> {

    private final Class<T> modelClass;
    private final String sql;
    private final Object[] sqlArgs;

    ManyQuery(Class<T> modelClass, String sql, Object[] sqlArgs) {
        this.modelClass = modelClass;
        this.sql = sql;
        this.sqlArgs = sqlArgs;
    }

    /**
     * Every matching row, in the order the SQL gives. Database errors (such as a missing table)
     * are thrown.
     */
    public ModelList<T> get() {
        ModelInfo info = ModelInfo.of(modelClass);
        ModelList<T> rows = new ModelList<>();
        Cursor cursor = Sprinkles.getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            ModelInfo.bind(query, sqlArgs);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                info.read(model, cursor);
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
