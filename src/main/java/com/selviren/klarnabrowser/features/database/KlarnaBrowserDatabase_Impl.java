/*
 * Implements KlarnaBrowserDatabase for Room with one table, sessions, keyed by engineId.
 * createOpenHelper builds the SQLite helper, and its delegate creates, drops, validates and opens
 * schema version 1. onOpen stores the live database and starts the invalidation tracker.
 * sessionDao lazily builds one SessionDao_Impl bound to this database, and clearAllTables empties
 * sessions and reclaims file space.
 */
package com.selviren.klarnabrowser.features.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selviren.klarnabrowser.features.database.dao.SessionDao;
import com.selviren.klarnabrowser.features.database.dao.SessionDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KlarnaBrowserDatabase_Impl extends KlarnaBrowserDatabase {
    /**
     * Volatile, so a DAO published inside the synchronized block is visible to threads taking the
     * unlocked fast path.
     */
    public volatile SessionDao sessionDaoInstance;

    @Override
    public SessionDao sessionDao() {
        SessionDao sessionDao;
        if (this.sessionDaoInstance != null) {
            return this.sessionDaoInstance;
        }
        synchronized (this) {
            // The second check under the lock means two threads racing past the first check still
            // build only one SessionDao_Impl.
            if (this.sessionDaoInstance == null) {
                this.sessionDaoInstance = new SessionDao_Impl(this);
            }
            sessionDao = this.sessionDaoInstance;
        }
        return sessionDao;
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread, because the delete, checkpoint and VACUUM below
        // block on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete fails before setTransactionSuccessful, endTransaction rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `sessions`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction so the checkpoint sees the committed delete, and FULL
            // writes the log back into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is open, and the freed pages then stay in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow-table or view mappings, and sessions is the only table watched for
        // changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "sessions");
    }

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version, and a stored version that differs sends Room
        // through its migration handling.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`engineId` TEXT NOT NULL, `title` TEXT, `host` TEXT, `url` TEXT, `screenshotFile` TEXT, `lastUsage` INTEGER, `favIcon` TEXT, PRIMARY KEY(`engineId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores this schema's identity hash in the fixed row 42, so that later opens can
                // compare it with the hash given to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fab5e982c9b1776abf87446f1b3eaf0b')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `sessions`");
                // Callbacks are told that the data was destroyed only after the table has already
                // been dropped.
                List<RoomDatabase.Callback> callbacks = KlarnaBrowserDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> callbacks = KlarnaBrowserDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The handle is stored before the tracker is initialised and before the callbacks
                // run, so both work on the database that is now open.
                KlarnaBrowserDatabase_Impl.this.mDatabase = db;
                KlarnaBrowserDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = KlarnaBrowserDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {}

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each Column gives the name, SQL type, not-null flag, primary-key position,
                // default value and where it was defined. engineId is the only not-null column and
                // the first primary-key column.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(7);
                columns.put("engineId", new TableInfo.Column("engineId", "TEXT", true, 1, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
                columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                columns.put("screenshotFile", new TableInfo.Column("screenshotFile", "TEXT", false, 0, null, 1));
                columns.put("lastUsage", new TableInfo.Column("lastUsage", "INTEGER", false, 0, null, 1));
                columns.put("favIcon", new TableInfo.Column("favIcon", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("sessions", columns, foreignKeys, indices);
                TableInfo existing = TableInfo.read(db, "sessions");
                // Any difference in columns, foreign keys or indices fails validation, and the
                // message shows both the expected and the found layout.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "sessions(com.selviren.klarnabrowser.features.database.model.SessionData).\n Expected:\n"
                            + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "fab5e982c9b1776abf87446f1b3eaf0b", "5896b72785d384868d2aa7e9ca57b1c6");
        // Keeps the configured context and file name, and openCallback drives creation, migration
        // and validation.
        SupportSQLiteOpenHelper.Configuration configuration2 = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(configuration2);
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so the spec map is ignored.
        return new ArrayList<>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map typeConvertersMap = new HashMap();
        // Lists the converter classes that SessionDao_Impl reports it needs, so Room can check
        // that they were supplied.
        typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
        return typeConvertersMap;
    }
}
