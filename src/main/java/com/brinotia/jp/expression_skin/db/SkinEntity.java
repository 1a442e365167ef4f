/*
 * Room entity for one row of the `skin` table: each public field becomes a column named by
 * @ColumnInfo or else by the field. Primitive fields map to NOT NULL columns and String fields to
 * nullable ones.
 */
package com.brinotia.jp.expression_skin.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 皮肤实体类
 */
@Entity(tableName = "skin")
public class SkinEntity
{
    /**
     * With autoGenerate, inserting an entity whose id is 0 lets SQLite assign the next row id.
     * initData relies on this by leaving id unset.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * 皮肤ID
     */
    @ColumnInfo(name = "skin_id")
    public int skinId;

    /**
     * 皮肤名
     */
    public String name;

    /**
     * 皮肤作者
     */
    public String author;

    /**
     * 皮肤包名
     */
    @ColumnInfo(name = "material_name")
    public String materialName;

    /**
     * 排序值
     */
    public int rank;

    /**
     * 列表预览图地址
     */
    @ColumnInfo(name = "recommend_preview_url")
    public String recommendPreviewUrl;

    /**
     * 详情预览图地址
     */
    @ColumnInfo(name = "detail_preview_url")
    public String detailPreviewUrl;

    /**
     * 下载地址
     */
    @ColumnInfo(name = "material_download_url")
    public String materialDownloadUrl;

    /**
     * 本地路径
     */
    @ColumnInfo(name = "material_local_path")
    public String materialLocalPath;

    /**
     * 使用状态，1为表示使用
     */
    public int status;

    /**
     * 创建时间
     */
    @ColumnInfo(name = "create_time")
    public long createTime;

    /**
     * 皮肤版本
     */
    @ColumnInfo(name = "skin_version")
    public String skinVersion;

    /**
     * 用户id
     */
    @ColumnInfo(name = "user_id")
    public String userId;
}
