// Stand-in for LiteOrm's com.litesuits.orm.db.DataBaseConfig (not served by Maven Central): where and how
// the database is opened. The public field names are the short ones the app sets.
package com.litesuits.orm.db;

import android.content.Context;

public class DataBaseConfig {

    private final Context context;
    private final String dbName;

    /** Whether SQL is logged (debugged). */
    public boolean d;

    /** Schema version of the database file (dbVersion). */
    public int f = 1;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
    }

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }
}
