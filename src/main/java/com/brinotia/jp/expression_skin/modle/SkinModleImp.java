/*
 * Implements the skin operations by passing remote calls to CQRequestTool with the application
 * context, and by tying each local skin to a file under the skin directory plus a record held by
 * SkinManager. The file path comes only from name and version, so saves, lookups and deletes agree
 * on one location. existSkin needs both the file and a record and purges records whose file is
 * gone, and it runs before saveSkin and querySkinStatus act.
 */
package com.brinotia.jp.expression_skin.modle;

import android.content.Context;

import com.brinotia.jp.expression_skin.db.SkinEntity;
import com.brinotia.jp.expression_skin.db.SkinManager;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.model.GetSkinListResponse;
import common.support.model.skin.SkinBean;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinFileUtils;

public class SkinModleImp implements ISkinMoudle {
    @Override
    public void getSkinList(NetUtils.OnGetNetDataListener listener) {
        CQRequestTool.getSkinList(BaseApp.getContext(), listener);
    }

    @Override
    public void getMySkin(NetUtils.OnGetNetDataListener listener) {
        CQRequestTool.getUserSkin(BaseApp.getContext(), GetSkinListResponse.class, listener);
    }

    @Override
    public void saveMySkin(NetUtils.OnPostNetDataListener listener) {
        CQRequestTool.saveSkin(BaseApp.getContext(), BaseResponse.class, listener);
    }

    @Override
    public void delMySkin(NetUtils.OnPostNetDataListener listener) {
        CQRequestTool.delSkin(BaseApp.getContext(), BaseResponse.class, listener);
    }

    /**
     * Returns -1 if the skin already exists; otherwise adds a record with status 0, the current
     * time and the current user, and returns addSkin's value.
     */
    @Override
    public long saveSkin(Context mContext, SkinBean skin) {
        if (existSkin(mContext, skin)) {
            return -1;
        }

        SkinEntity skinEntity = new SkinEntity();
        skinEntity.skinId = skin.id;
        skinEntity.author = skin.author;
        skinEntity.name = skin.name;
        skinEntity.materialName = skin.materialName;
        skinEntity.detailPreviewUrl = skin.detailPreviewUrl;
        skinEntity.materialDownloadUrl = skin.materialDownloadUrl;
        skinEntity.recommendPreviewUrl = skin.recommendPreviewUrl;
        skinEntity.rank = skin.rank;
        // Stores where the file is expected, e.g. skin dir + /Blue_3.skin for name Blue and
        // version 3, and the file need not exist yet.
        skinEntity.materialLocalPath = getSkinDestFileDir(mContext, skin);
        skinEntity.status = 0;
        skinEntity.createTime = System.currentTimeMillis();
        skinEntity.skinVersion = skin.skinVersion;
        skinEntity.userId = UserUtils.getUserId();
        return SkinManager.getInstance(mContext).addSkin(skinEntity);
    }

    /**
     * Checks only the file on disk, unlike existSkin, so a skin with a file but no stored record
     * still counts.
     */
    @Override
    public boolean isMySkinExist(Context context, SkinBean skin) {
        String path = getSkinDestFileDir(context, skin);
        File file = new File(path);
        new StringBuilder(" ").append(file.exists());
        return file.exists();
    }

    /**
     * Removes the records by skin id first, then the file if it is present; the returned 0 does
     * not reflect either outcome.
     */
    @Override
    public long delSkin(Context context, SkinBean skin) {

        SkinManager.getInstance(context).deleteSkin(skin.id);
        File file = existsFile(context, skin);
        if (file != null) {
            file.delete();
        }
        return 0;
    }

    /**
     * Copies each stored record into a new SkinBean; the local path, creation time and user id are
     * not carried over.
     */
    @Override
    public List<SkinBean> getLocalAll(Context context) {
        List<SkinEntity> skinEntityList = SkinManager.getInstance(context).getAllSkins();
        List<SkinBean> skinBeanList = new ArrayList<>();
        for (SkinEntity entity : skinEntityList) {
            SkinBean bean = new SkinBean();
            bean.id = entity.skinId;
            bean.author = entity.author;
            bean.detailPreviewUrl = entity.detailPreviewUrl;
            bean.materialDownloadUrl = entity.materialDownloadUrl;
            bean.recommendPreviewUrl = entity.recommendPreviewUrl;
            bean.name = entity.name;
            bean.rank = entity.rank;
            bean.materialName = entity.materialName;
            bean.status = entity.status;
            bean.skinVersion = entity.skinVersion;
            skinBeanList.add(bean);
        }
        return skinBeanList;
    }

    @Override
    public List<SkinBean> getLocalAllByUserId(Context context, String userid) {
        List<SkinEntity> skinEntityList = SkinManager.getInstance(context).getAllSkinsByUserId(userid);
        List<SkinBean> skinBeanList = new ArrayList<>();
        for (SkinEntity entity : skinEntityList) {
            SkinBean bean = new SkinBean();
            bean.id = entity.skinId;
            bean.author = entity.author;
            bean.detailPreviewUrl = entity.detailPreviewUrl;
            bean.materialDownloadUrl = entity.materialDownloadUrl;
            bean.recommendPreviewUrl = entity.recommendPreviewUrl;
            bean.name = entity.name;
            bean.rank = entity.rank;
            bean.materialName = entity.materialName;
            bean.status = entity.status;
            bean.skinVersion = entity.skinVersion;
            skinBeanList.add(bean);
        }
        return skinBeanList;
    }

    /**
     * True only if the file exists and at least one record has this id. A missing file also
     * deletes the records for the id, which purges leftovers; a file without a record returns
     * false and is kept.
     */
    @Override
    public boolean existSkin(Context context, SkinBean skin) {
        File file = existsFile(context, skin);
        List<SkinEntity> skinEntityList = SkinManager.getInstance(context).getSkinBySkinId(skin.id);
        if (file != null && skinEntityList != null && skinEntityList.size() > 0) {
            return true;
        } else if (file == null) {
            SkinManager.getInstance(context).deleteSkin(skin.id);
        }
        return false;
    }

    @Override
    public String getSkinLocalPath(Context context, SkinBean skin) {
        String path = getSkinDestFileDir(context, skin);
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        return "";
    }

    /**
     * Calls setSkinStatusOff before setSkinStatusOn for this id, so the status just set is the
     * last change applied.
     */
    @Override
    public void setSkinStatus(Context mContext, SkinBean skin) {
        SkinManager.getInstance(mContext).setSkinStatusOff();
        SkinManager.getInstance(mContext).setSkinStatusOn(skin.id);
    }

    /**
     * Runs existSkin first, which may purge stale records, then reads only the first record for
     * the id and treats status 1 as on.
     */
    @Override
    public boolean querySkinStatus(Context context, SkinBean skin) {
        if (existSkin(context, skin)) {
            List<SkinEntity> skinModels = SkinManager.getInstance(context).getSkinBySkinId(skin.id);
            if (skinModels != null && skinModels.size() > 0 && skinModels.get(0).status == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the file at the expected path if it exists, else null; a null skin gives an empty
     * path whose File does not exist.
     */
    private File existsFile(Context context, SkinBean skin) {
        String path = getSkinDestFileDir(context, skin);
        File file = new File(path);
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * Builds skin dir + separator + name + _ + version + .skin; a null skin yields an empty string
     * instead of a path.
     */
    private String getSkinDestFileDir(Context context, SkinBean skin) {
        if (skin == null) {
            return "";
        }
        return SkinFileUtils.getSkinDir(context)
                + File.separator + skin.name + "_" + skin.skinVersion + ".skin";
    }
}
