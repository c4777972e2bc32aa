/*
 * Stand-in for the Sprinkles ORM base class (se.emilsjolander.sprinkles.Model), which no registry
 * serves. A subclass names its table with @Table and its columns with @Column; @Key and
 * @AutoIncrement mark the row number.
 */
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public abstract class Model {

    /**
     * Inserts a new row, or updates the row with this key. A new auto-increment row gets its number
     * back in the key field. Returns false when no row could be written (for example when the
     * table does not exist); other database errors are thrown.
     */
    public boolean save() {
        ModelInfo info = ModelInfo.of(getClass());
        SQLiteDatabase db = Sprinkles.getDatabase();
        ContentValues values = info.toValues(this);
        if (!info.isNew(this)) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(info.table).append(" SET ");
            Object[] args = new Object[values.size() + 1];
            int i = 0;
            for (String column : values.keySet()) {
                sql.append(i == 0 ? "" : ", ").append(column).append("=?");
                args[i++] = values.get(column);
            }
            sql.append(" WHERE ").append(ModelInfo.columnName(info.key)).append("=?");
            args[i] = info.get(info.key, this);
            SQLiteStatement statement = db.compileStatement(sql.toString());
            try {
                ModelInfo.bind(statement, args);
                if (statement.executeUpdateDelete() > 0) {
                    return true;
                }
            } finally {
                statement.close();
            }
        }
        long rowId = db.insert(info.table, null, values);
        if (rowId == -1) {
            return false;
        }
        if (info.autoIncrement && info.isNew(this)) {
            info.setRowId(this, rowId);
        }
        return true;
    }

    /**
     * Deletes the row with this key. Database errors (such as a missing table) are thrown.
     */
    public void delete() {
        ModelInfo info = ModelInfo.of(getClass());
        if (info.key == null) {
            throw new IllegalStateException(getClass().getName() + " has no @Key column");
        }
        Sprinkles.getDatabase().execSQL(
                "DELETE FROM " + info.table + " WHERE " + ModelInfo.columnName(info.key) + "=?",
                new Object[] {info.get(info.key, this)});
    }
}
