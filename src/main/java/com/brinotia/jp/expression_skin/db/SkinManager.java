/*
 * Process-wide singleton that owns the SkinDatabase and passes each query and update straight to
 * its SkinDao. init seeds one default skin row, but only once, only when external-storage write
 * permission is granted, and only while a stored boolean flag is still false. The flag is set
 * after the insert, so a failed insert leaves it false and a later init tries again.
 */
package com.brinotia.jp.expression_skin.db;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import common.support.utils.SPUtils;

import java.util.List;

/**
 * 皮肤管理器(维护数据库)
 */
public class SkinManager implements SkinDatabase.DatabaseCallback
{
    private static final String TAG = "SkinManager";

    /**
     * Preference key for the one-time seeding flag read and written by init.
     */
    private static final String KEY_SKIN_DATABASE_INIT = "skin_database_init";

    /**
     * Created on the first getInstance call under the class lock. The Context from that first call
     * builds the database, and later contexts are ignored.
     */
    private static SkinManager instance;

    private SkinDatabase mSkinDatabase;

    private SkinManager(Context context)
    {
        // afterFirstCreate is passed as the database's first-create callback, but its body is
        // empty, so nothing extra happens when the file is first created.
        mSkinDatabase = SkinDatabase.getDefault(context, this::afterFirstCreate);
    }

    public static synchronized SkinManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SkinManager(context);
        }
        return instance;
    }

    public long addSkin(SkinEntity skin)
    {
        return mSkinDatabase.getSkinDao().insert(skin);
    }

    public void deleteSkin(long skinId)
    {
        mSkinDatabase.getSkinDao().delete(skinId);
    }

    public List<SkinEntity> getAllSkins()
    {
        return mSkinDatabase.getSkinDao().getAll();
    }

    public List<SkinEntity> getAllSkinsByUserId(String userid)
    {
        return mSkinDatabase.getSkinDao().getAllByUserId(userid);
    }

    public List<SkinEntity> getSkinBySkinId(int skinId)
    {
        return mSkinDatabase.getSkinDao().getSkinById(skinId);
    }

    public void setSkinStatusOn(int skinId)
    {
        mSkinDatabase.getSkinDao().updateSkinStatusOn(skinId);
    }

    public void setSkinStatusOff()
    {
        mSkinDatabase.getSkinDao().updateSkinStatusOff();
    }

    public List<SkinEntity> getSkinByStatusOn()
    {
        return mSkinDatabase.getSkinDao().getSkinByStatusOn();
    }

    /**
     * Without the permission, nothing is seeded and the flag stays unset, so a later call after
     * the grant still seeds.
     */
    public void init(Context context)
    {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            if (!SPUtils.getBoolean(context, KEY_SKIN_DATABASE_INIT))
            {
                initData();
                SPUtils.putBoolean(context, KEY_SKIN_DATABASE_INIT, true);
            }
        }
    }

    private void initData()
    {
        // The preset row uses skinId 0 and status 1, which marks it as in use. URLs, paths,
        // version and user id stay null, and id 0 lets the database assign the key.
        SkinEntity skin = new SkinEntity();
        /*
         * skin_id,统一预置皮肤id为0
         */
        skin.skinId = 0;
        /*
         * skin使用状态，0为未使用，1为表示使用
         */
        skin.status = 1;
        skin.name = "默认皮肤";
        skin.author = "示例作者";
        skin.createTime = -1;

        addSkin(skin);
    }

    /**
     * Empty, so creating the database triggers no seeding here; seeding only happens through init.
     */
    @Override
    public void afterFirstCreate(Context context)
    {
    }
}
