/*
 * Stores and reads rows of the skin table through one RoomDatabase. Writes go through an insertion
 * adapter and three shared statements set up in the constructor. Each write runs in its own
 * transaction that commits only if the statement finished without throwing. Reads build a pooled
 * query, map every cursor row to a new SkinEntity column by column, and return a list that is
 * empty when nothing matches. updateSkinStatusOn sets status to 1 for one skin_id without touching
 * other rows, so updateSkinStatusOff has to run first if only that skin should end up at 1.
 */
package com.brinotia.jp.expression_skin.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SkinDao_Impl implements SkinDao {
    /**
     * Every statement, transaction and query in this class runs against this database; it is
     * supplied by the caller and never closed here.
     */
    private final RoomDatabase __db;
    /**
     * Builds and binds the INSERT for a SkinEntity; only insert uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSkinEntity;
    /**
     * Each shared statement is taken with acquire and given back with release around a single use,
     * so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSkinStatusOn;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSkinStatusOff;

    public SkinDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSkinEntity = new EntityInsertionAdapter<SkinEntity>(__db) {
            public String createQuery() {
                // Columns and placeholders are in the same order, so placeholder n is the value
                // bind sets at index n (id is 1, user_id is 14). nullif(?, 0) stores an id of 0 as
                // NULL, which for an integer primary key makes SQLite assign the next row id; any
                // other id is inserted as given. OR ABORT makes a constraint clash, such as a
                // duplicate id, throw and undo this statement.
                return "INSERT OR ABORT INTO `skin`(`id`,`skin_id`,`name`,`author`,`material_name`,`rank`,`recommend_preview_url`,`detail_preview_url`,`material_download_url`,`material_local_path`,`status`,`create_time`,`skin_version`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each String field is checked and bound as SQL NULL when it is null; numeric fields
            // are bound directly.
            public void bind(SupportSQLiteStatement stmt, SkinEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.skinId);
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.author == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.author);
                }
                if (value.materialName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.materialName);
                }
                // rank, status and createTime are primitives, so they need no null check; a status
                // never assigned is stored as 0.
                stmt.bindLong(6, value.rank);
                if (value.recommendPreviewUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.recommendPreviewUrl);
                }
                if (value.detailPreviewUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.detailPreviewUrl);
                }
                if (value.materialDownloadUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.materialDownloadUrl);
                }
                if (value.materialLocalPath == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.materialLocalPath);
                }
                stmt.bindLong(11, value.status);
                stmt.bindLong(12, value.createTime);
                if (value.skinVersion == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.skinVersion);
                }
                if (value.userId == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.userId);
                }
            }
        };
        // Matches on skin_id, not id, so every row sharing that skin_id is removed.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM skin where skin_id = ?";
            }
        };
        // Sets status 1 for one skin_id; rows of other skins that are already at 1 stay at 1.
        this.__preparedStmtOfUpdateSkinStatusOn = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE skin SET status = 1 where skin_id = ?";
            }
        };
        // Has no placeholder: it clears status on every row at 1, whatever its skin_id.
        this.__preparedStmtOfUpdateSkinStatusOff = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE skin SET status = 0 where status = 1";
            }
        };
    }

    /**
     * Returns the row id that the adapter reports for the new row. If the insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches
     * the caller instead of a return value.
     */
    public long insert(SkinEntity skinEntity) {
        this.__db.beginTransaction();

        long rowId;
        try {
            rowId = this.__insertionAdapterOfSkinEntity.insertAndReturnId(skinEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return rowId;
    }

    /**
     * The statement is acquired before the transaction and released in finally after
     * endTransaction, so it is returned even when the delete throws. A skinId matching no row
     * deletes nothing and raises no error.
     */
    public void delete(long skinId) {
        SupportSQLiteStatement stmt = this.__preparedStmtOfDelete.acquire();
        this.__db.beginTransaction();

        try {
            stmt.bindLong(1, skinId);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(stmt);
        }

    }

    /**
     * The int is widened to long for binding. This update commits on its own, so a call to
     * updateSkinStatusOff followed by this one makes two separate transactions.
     */
    public void updateSkinStatusOn(int skinId) {
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateSkinStatusOn.acquire();
        this.__db.beginTransaction();

        try {
            stmt.bindLong(1, (long)skinId);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSkinStatusOn.release(stmt);
        }

    }

    /**
     * Nothing is bound because the statement has no placeholder; when no row is at 1 the update
     * changes nothing.
     */
    public void updateSkinStatusOff() {
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateSkinStatusOff.acquire();
        this.__db.beginTransaction();

        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSkinStatusOff.release(stmt);
        }
    }

    public List<SkinEntity> getAll() {
        // where 1 = 1 is always true, so every row is returned with the oldest create_time first;
        // rows with equal create_time come in no set order.
        String _sql = "SELECT * FROM skin where 1 = 1 order by create_time asc";
        // The 0 is the number of bind arguments; the pooled query is released in the finally
        // below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // throws if the result lacks one of these columns.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfSkinId = _cursor.getColumnIndexOrThrow("skin_id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
            int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
            int _cursorIndexOfRecommendPreviewUrl = _cursor.getColumnIndexOrThrow("recommend_preview_url");
            int _cursorIndexOfDetailPreviewUrl = _cursor.getColumnIndexOrThrow("detail_preview_url");
            int _cursorIndexOfMaterialDownloadUrl = _cursor.getColumnIndexOrThrow("material_download_url");
            int _cursorIndexOfMaterialLocalPath = _cursor.getColumnIndexOrThrow("material_local_path");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            int _cursorIndexOfSkinVersion = _cursor.getColumnIndexOrThrow("skin_version");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            // getCount presizes the list to the number of rows; with no rows the loop never runs
            // and an empty list, not null, is returned.
            _result = new ArrayList(_cursor.getCount());

            // The cursor starts before the first row, so each moveToNext reads one row into a
            // fresh SkinEntity; NULL text columns become null fields.
            while (_cursor.moveToNext()) {
                SkinEntity _item = new SkinEntity();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.skinId = _cursor.getInt(_cursorIndexOfSkinId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.author = _cursor.getString(_cursorIndexOfAuthor);
                _item.materialName = _cursor.getString(_cursorIndexOfMaterialName);
                _item.rank = _cursor.getInt(_cursorIndexOfRank);
                _item.recommendPreviewUrl = _cursor.getString(_cursorIndexOfRecommendPreviewUrl);
                _item.detailPreviewUrl = _cursor.getString(_cursorIndexOfDetailPreviewUrl);
                _item.materialDownloadUrl = _cursor.getString(_cursorIndexOfMaterialDownloadUrl);
                _item.materialLocalPath = _cursor.getString(_cursorIndexOfMaterialLocalPath);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.skinVersion = _cursor.getString(_cursorIndexOfSkinVersion);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.add(_item);
            }
        } finally {
            // Closing the cursor and releasing the query happen even if mapping throws, so neither
            // stays held.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    public List<SkinEntity> getAllByUserId(String userId) {
        // A null userId is bound as NULL, and user_id = NULL is never true in SQL, so that call
        // returns an empty list. Rows migrated from version 1 hold NULL in user_id, so this query
        // skips them for every argument.
        String _sql = "SELECT * FROM skin where user_id = ? order by create_time asc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }

        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfSkinId = _cursor.getColumnIndexOrThrow("skin_id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
            int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
            int _cursorIndexOfRecommendPreviewUrl = _cursor.getColumnIndexOrThrow("recommend_preview_url");
            int _cursorIndexOfDetailPreviewUrl = _cursor.getColumnIndexOrThrow("detail_preview_url");
            int _cursorIndexOfMaterialDownloadUrl = _cursor.getColumnIndexOrThrow("material_download_url");
            int _cursorIndexOfMaterialLocalPath = _cursor.getColumnIndexOrThrow("material_local_path");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            int _cursorIndexOfSkinVersion = _cursor.getColumnIndexOrThrow("skin_version");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            _result = new ArrayList(_cursor.getCount());

            // Row mapping is the same as in getAll.
            while (_cursor.moveToNext()) {
                SkinEntity _item = new SkinEntity();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.skinId = _cursor.getInt(_cursorIndexOfSkinId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.author = _cursor.getString(_cursorIndexOfAuthor);
                _item.materialName = _cursor.getString(_cursorIndexOfMaterialName);
                _item.rank = _cursor.getInt(_cursorIndexOfRank);
                _item.recommendPreviewUrl = _cursor.getString(_cursorIndexOfRecommendPreviewUrl);
                _item.detailPreviewUrl = _cursor.getString(_cursorIndexOfDetailPreviewUrl);
                _item.materialDownloadUrl = _cursor.getString(_cursorIndexOfMaterialDownloadUrl);
                _item.materialLocalPath = _cursor.getString(_cursorIndexOfMaterialLocalPath);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.skinVersion = _cursor.getString(_cursorIndexOfSkinVersion);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    public List<SkinEntity> getSkinById(int skinId) {
        // skin_id is not assumed unique: the result has one entry per matching row, is empty when
        // none match, and has no set order.
        String _sql = "SELECT * FROM skin where skin_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, skinId);
        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfSkinId = _cursor.getColumnIndexOrThrow("skin_id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
            int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
            int _cursorIndexOfRecommendPreviewUrl = _cursor.getColumnIndexOrThrow("recommend_preview_url");
            int _cursorIndexOfDetailPreviewUrl = _cursor.getColumnIndexOrThrow("detail_preview_url");
            int _cursorIndexOfMaterialDownloadUrl = _cursor.getColumnIndexOrThrow("material_download_url");
            int _cursorIndexOfMaterialLocalPath = _cursor.getColumnIndexOrThrow("material_local_path");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            int _cursorIndexOfSkinVersion = _cursor.getColumnIndexOrThrow("skin_version");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                SkinEntity _item = new SkinEntity();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.skinId = _cursor.getInt(_cursorIndexOfSkinId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.author = _cursor.getString(_cursorIndexOfAuthor);
                _item.materialName = _cursor.getString(_cursorIndexOfMaterialName);
                _item.rank = _cursor.getInt(_cursorIndexOfRank);
                _item.recommendPreviewUrl = _cursor.getString(_cursorIndexOfRecommendPreviewUrl);
                _item.detailPreviewUrl = _cursor.getString(_cursorIndexOfDetailPreviewUrl);
                _item.materialDownloadUrl = _cursor.getString(_cursorIndexOfMaterialDownloadUrl);
                _item.materialLocalPath = _cursor.getString(_cursorIndexOfMaterialLocalPath);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.skinVersion = _cursor.getString(_cursorIndexOfSkinVersion);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    public List<SkinEntity> getSkinByStatusOn() {
        // More than one row can come back if updateSkinStatusOn ran without updateSkinStatusOff
        // before it; with no ORDER BY the order is not fixed.
        String _sql = "SELECT * FROM skin where status = 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfSkinId = _cursor.getColumnIndexOrThrow("skin_id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            int _cursorIndexOfMaterialName = _cursor.getColumnIndexOrThrow("material_name");
            int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
            int _cursorIndexOfRecommendPreviewUrl = _cursor.getColumnIndexOrThrow("recommend_preview_url");
            int _cursorIndexOfDetailPreviewUrl = _cursor.getColumnIndexOrThrow("detail_preview_url");
            int _cursorIndexOfMaterialDownloadUrl = _cursor.getColumnIndexOrThrow("material_download_url");
            int _cursorIndexOfMaterialLocalPath = _cursor.getColumnIndexOrThrow("material_local_path");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            int _cursorIndexOfSkinVersion = _cursor.getColumnIndexOrThrow("skin_version");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            _result = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                SkinEntity _item = new SkinEntity();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.skinId = _cursor.getInt(_cursorIndexOfSkinId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.author = _cursor.getString(_cursorIndexOfAuthor);
                _item.materialName = _cursor.getString(_cursorIndexOfMaterialName);
                _item.rank = _cursor.getInt(_cursorIndexOfRank);
                _item.recommendPreviewUrl = _cursor.getString(_cursorIndexOfRecommendPreviewUrl);
                _item.detailPreviewUrl = _cursor.getString(_cursorIndexOfDetailPreviewUrl);
                _item.materialDownloadUrl = _cursor.getString(_cursorIndexOfMaterialDownloadUrl);
                _item.materialLocalPath = _cursor.getString(_cursorIndexOfMaterialLocalPath);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.skinVersion = _cursor.getString(_cursorIndexOfSkinVersion);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
