/*
 * Declares the skin operations a caller needs: four remote calls that report through network
 * listeners, and local methods that keep downloaded skin files and their stored records in step,
 * each taking a Context.
 */
package com.brinotia.jp.expression_skin.modle;

import android.content.Context;

import common.support.model.skin.SkinBean;
import common.support.net.NetUtils;

import java.util.List;

public interface ISkinMoudle {
   /**
    * Remote calls return nothing, and results arrive only through the listener.
    */
   void getSkinList(NetUtils.OnGetNetDataListener listener);

   void getMySkin(NetUtils.OnGetNetDataListener listener);

   void saveMySkin(NetUtils.OnPostNetDataListener listener);

   void delMySkin(NetUtils.OnPostNetDataListener listener);

   long saveSkin(Context mContext, SkinBean skin);

   boolean isMySkinExist(Context context, SkinBean skin);

   long delSkin(Context context, SkinBean skin);

   List<SkinBean> getLocalAll(Context context);

   List<SkinBean> getLocalAllByUserId(Context context, String userId);

   boolean existSkin(Context context, SkinBean skin);

   String getSkinLocalPath(Context context, SkinBean item);

   void setSkinStatus(Context mContext, SkinBean skin);

   boolean querySkinStatus(Context context, SkinBean skin);

}
