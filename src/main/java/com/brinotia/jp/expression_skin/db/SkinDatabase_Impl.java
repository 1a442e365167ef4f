/*
 * Supplies the Room database for the single `skin` table. createOpenHelper wraps a RoomOpenHelper
 * delegate at schema version 2 and hands it to the configured open-helper factory. The delegate
 * creates, drops and validates the table and runs the builder's callbacks. onOpen stores the
 * opened database and starts the invalidation tracker, which createInvalidationTracker limits to
 * `skin`. clearAllTables empties the table and then compacts the file. getSkinDao lazily builds
 * one SkinDao_Impl that every caller shares.
 */
package com.brinotia.jp.expression_skin.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class SkinDatabase_Impl extends SkinDatabase
{
    /**
     * Volatile so the unlocked first read in getSkinDao sees a fully built DAO that another thread
     * published inside the synchronized block.
     */
    private volatile SkinDao _skinDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // The string right after the delegate must equal the identity_hash that createAllTables
        // writes, because RoomOpenHelper compares the stored value with it when an existing
        // database opens.
        final SupportSQLiteOpenHelper.Callback _openCallback =
                new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db)
                    {
                        // Primitive entity fields (skin_id, rank, status, create_time) become NOT
                        // NULL columns and String fields stay nullable. Keep this statement in
                        // step with SkinEntity and with validateMigration, or the check there
                        // fails after a migration.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `skin` (`id` INTEGER PRIMARY KEY "
                                + "AUTOINCREMENT NOT NULL, `skin_id` INTEGER NOT NULL, `name` TEXT, `author` TEXT, `material_name` "
                                + "TEXT, `rank` INTEGER NOT"
                                + " NULL, `recommend_preview_url` TEXT, `detail_preview_url` TEXT, `material_download_url` TEXT, "
                                + "`material_local_path` TEXT, `status` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, "
                                + "`skin_version` TEXT, `user_id` TEXT)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY "
                                + "KEY,"
                                + "identity_hash TEXT)");
                        // INSERT OR REPLACE on a fixed primary key keeps exactly one row, so
                        // running createAllTables again overwrites the hash instead of adding
                        // rows.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) "
                                + "VALUES(42, "
                                + "\"e4027348938ba4ac7b09f751d5aed9ba\")");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db)
                    {
                        // Only `skin` is dropped; room_master_table survives and is rewritten by
                        // the next createAllTables.
                        _db.execSQL("DROP TABLE IF EXISTS `skin`");
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db)
                    {
                        // mCallbacks holds the callbacks added on the database builder and is null
                        // when none were added.
                        if (mCallbacks != null)
                        {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
                            {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db)
                    {
                        // The database is stored and the tracker initialised before user callbacks
                        // run, so a callback that queries or observes already finds them ready.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null)
                        {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
                            {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void validateMigration(SupportSQLiteDatabase _db)
                    {
                        // Expected schema, mirroring the CREATE TABLE above: 14 columns. The last
                        // argument is the primary-key position, 1 for id and 0 for every other
                        // column.
                        final HashMap<String, TableInfo.Column> _columnsSkin =
                                new HashMap<String, TableInfo.Column>(14);
                        _columnsSkin.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                        _columnsSkin.put("skin_id",
                                new TableInfo.Column("skin_id", "INTEGER", true, 0));
                        _columnsSkin.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                        _columnsSkin.put("author",
                                new TableInfo.Column("author", "TEXT", false, 0));
                        _columnsSkin.put("material_name",
                                new TableInfo.Column("material_name", "TEXT", false, 0));
                        _columnsSkin.put("rank",
                                new TableInfo.Column("rank", "INTEGER", true, 0));
                        _columnsSkin.put("recommend_preview_url",
                                new TableInfo.Column("recommend_preview_url", "TEXT", false, 0));
                        _columnsSkin.put("detail_preview_url",
                                new TableInfo.Column("detail_preview_url", "TEXT", false, 0));
                        _columnsSkin.put("material_download_url",
                                new TableInfo.Column("material_download_url", "TEXT", false, 0));
                        _columnsSkin.put("material_local_path",
                                new TableInfo.Column("material_local_path", "TEXT", false, 0));
                        _columnsSkin.put("status",
                                new TableInfo.Column("status", "INTEGER", true, 0));
                        _columnsSkin.put("create_time",
                                new TableInfo.Column("create_time", "INTEGER", true, 0));
                        _columnsSkin.put("skin_version",
                                new TableInfo.Column("skin_version", "TEXT", false, 0));
                        _columnsSkin.put("user_id",
                                new TableInfo.Column("user_id", "TEXT", false, 0));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysSkin =
                                new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesSkin = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoSkin =
                                new TableInfo("skin", _columnsSkin, _foreignKeysSkin,
                                        _indicesSkin);
                        // Reads the real on-disk schema of `skin`. Equality covers columns,
                        // foreign keys and indices, and any mismatch throws with both descriptions
                        // so the differing column can be found.
                        final TableInfo _existingSkin = TableInfo.read(_db, "skin");
                        if (!_infoSkin.equals(_existingSkin))
                        {
                            throw new IllegalStateException(
                                    "Migration didn't properly handle skin(com.brinotia.jp"
                                            + ".expression_skin.db.SkinEntity).\n"
                                            + " Expected:\n" + _infoSkin + "\n"
                                            + " Found:\n" + _existingSkin);
                        }
                    }
                }, "e4027348938ba4ac7b09f751d5aed9ba", "c0d3c723d0622c810f130ecaf60ce95a");
        // The helper gets the app context, the database name and the RoomOpenHelper callback, so
        // each create, open and migration passes through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration
                        .builder(configuration.context)
                        .name(configuration.name)
                        .callback(_openCallback)
                        .build();
        final SupportSQLiteOpenHelper _helper =
                configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker()
    {
        // Only `skin` is tracked, so observers and LiveData queries on this database can only be
        // invalidated by writes to that table.
        return new InvalidationTracker(this, "skin");
    }

    @Override
    public void clearAllTables()
    {
        // Fails fast on the main thread, because the delete, checkpoint and VACUUM below block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try
        {
            // The delete runs in a transaction so observers see it as one change when
            // endTransaction commits.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `skin`");
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
            // Checkpoints the write-ahead log after the commit so freed pages reach the main file.
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction())
            {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SkinDao getSkinDao()
    {
        // Fast path without locking. The synchronized block re-checks, so two threads racing here
        // still create only one DAO.
        if (_skinDao != null)
        {
            return _skinDao;
        }
        else
        {
            synchronized (this)
            {
                if (_skinDao == null)
                {
                    _skinDao = new SkinDao_Impl(this);
                }
                return _skinDao;
            }
        }
    }
}
