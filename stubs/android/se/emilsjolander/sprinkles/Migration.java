/*
 * Stand-in for the Sprinkles ORM migration (se.emilsjolander.sprinkles.Migration), which no
 * registry serves. The app subclasses it and writes its SQL in doMigration.
 */
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

public abstract class Migration {

    protected void onPreMigrate() {
    }

    /**
     * Runs inside the database's open transaction; an exception thrown here rolls the migration
     * back.
     */
    protected void doMigration(SQLiteDatabase db) {
    }

    protected void onPostMigrate() {
    }

    final void execute(SQLiteDatabase db) {
        onPreMigrate();
        doMigration(db);
        onPostMigrate();
    }
}
