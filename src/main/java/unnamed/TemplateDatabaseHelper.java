/*
 * Creates and versions a local SQLite database holding a templates table and a users table.
 * SQLiteOpenHelper calls onCreate for a new database and onUpgrade when the stored version is
 * below 4.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TemplateDatabaseHelper extends SQLiteOpenHelper {
    public final String createTemplatesTableSql;
    public final String createUsersTableSql;

    public TemplateDatabaseHelper(Context context, String dbName) {
        // Version 4 drives upgrades; null selects the default cursor factory.
        super(context, dbName, null, 4);
        this.createTemplatesTableSql = "CREATE TABLE templates (_id INTEGER PRIMARY KEY AUTOINCREMENT,  uuid TEXT,  uuid_user TEXT,  biometric_location TEXT,  biometric_modality TEXT,  type TEXT,  format TEXT,  source TEXT,  template BLOB )";
        this.createUsersTableSql = "CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT,  uuid_user TEXT,  name TEXT )";
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(this.createTemplatesTableSql);
        db.execSQL(this.createUsersTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before recreation, so an upgrade discards every stored template
        // and user.
        db.execSQL("DROP TABLE IF EXISTS templates");
        db.execSQL("DROP TABLE IF EXISTS users");
        onCreate(db);
    }
}
