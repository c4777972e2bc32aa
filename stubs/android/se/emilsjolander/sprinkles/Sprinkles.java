/*
 * Stand-in for the Sprinkles ORM entry point (se.emilsjolander.sprinkles.Sprinkles), which no
 * registry serves. A small ORM over SQLiteDatabase: it creates no table by itself; the tables come
 * from the migrations the app adds.
 */
package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class Sprinkles {

    private static final String DATABASE_NAME = "sprinkles.db";

    private static Sprinkles instance;

    private final Context context;
    private final List<Migration> migrations = new ArrayList<>();
    private SQLiteOpenHelper openHelper;

    private Sprinkles(Context context) {
        this.context = context;
    }

    /**
     * One instance per application: a second call with the same application returns the first
     * instance, a call from a new application (a new process, or a new test) starts afresh.
     */
    public static synchronized Sprinkles init(Context context) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != applicationContext) {
            instance = new Sprinkles(applicationContext);
        }
        return instance;
    }

    /**
     * Migrations run in the order they were added, each once, when the database is first opened
     * (at the first query or save). The database version is the number of migrations, so a newly
     * added migration runs on the next open.
     */
    public synchronized void addMigration(Migration migration) {
        migrations.add(migration);
        openHelper = null;
    }

    /**
     * Opens the database, running the migrations it has not run yet. A migration that throws
     * leaves the version unchanged and the exception goes to the caller; the next open tries
     * again.
     */
    static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            throw new IllegalStateException("Sprinkles.init(Context) must be called first");
        }
        return instance.open();
    }

    private SQLiteDatabase open() {
        if (openHelper == null) {
            final List<Migration> toRun = new ArrayList<>(migrations);
            openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, Math.max(1, toRun.size())) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    onUpgrade(db, 0, toRun.size());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (int i = oldVersion; i < newVersion && i < toRun.size(); i++) {
                        toRun.get(i).execute(db);
                    }
                }
            };
        }
        return openHelper.getWritableDatabase();
    }
}
