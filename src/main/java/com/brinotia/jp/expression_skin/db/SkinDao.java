/*
 * Room queries over the skin table: insert returns the new row id, reads come back ordered by
 * creation time or filtered by id, user or status, and status 1 marks the skin in use.
 */
package com.brinotia.jp.expression_skin.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Access to the skin table (SkinDao_Impl carries the statements that Room made from these
 * declarations).
 */
@Dao
public interface SkinDao {

    @Insert
    long insert(SkinEntity skinEntity);

    @Query("DELETE FROM skin where skin_id = :skinId")
    void delete(long skinId);

    @Query("UPDATE skin SET status = 1 where skin_id = :skinId")
    void updateSkinStatusOn(int skinId);

    /**
     * Clears every active skin. Calling it before updateSkinStatusOn leaves only the chosen skin
     * with status 1.
     */
    @Query("UPDATE skin SET status = 0 where status = 1")
    void updateSkinStatusOff();

    @Query("SELECT * FROM skin where 1 = 1 order by create_time asc")
    List<SkinEntity> getAll();

    @Query("SELECT * FROM skin where user_id = :userId order by create_time asc")
    List<SkinEntity> getAllByUserId(String userId);

    /**
     * Returns a list, which is empty when no row has the id.
     */
    @Query("SELECT * FROM skin where skin_id = :skinId")
    List<SkinEntity> getSkinById(int skinId);

    @Query("SELECT * FROM skin where status = 1")
    List<SkinEntity> getSkinByStatusOn();
}
