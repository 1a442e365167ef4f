/*
 * Builds a customised skin package from a template skin bundled in the app's "skins" assets.
 * replaceRes keeps a cached copy of the template in the temp skin dir's "skin" folder and
 * refreshes it when the bundled version differs from the one recorded in shared preferences. It
 * then unpacks the template into a "zip" working folder and rewrites resources.arsc with the given
 * resource id to value map. Finally it repacks the folder under skinName and moves the result into
 * the skin dir. getTempSkinVersion reads the template version from the asset name and caches it in
 * a static field.
 */
package com.zalsabex.pc;

import android.content.Context;
import android.text.TextUtils;

import com.zalsabex.pc.zip.ZipUtils;

import common.support.utils.SPUtils;

import java.io.File;
import java.util.Map;

import skin.support.utils.SkinFileUtils;

public class ResMain {

    /**
     * Shared-preferences key holding the version part of the cached template's name, such as
     * "1.0.skin" for "skin_template_1.0.skin".
     */
    final static String TEMP_SKIN_VERSION = "TEMP_SKIN_VERSION";
    /**
     * Cache for getTempSkinVersion; replaceRes declares a local of the same name and never reads
     * or writes this field.
     */
    static String tempVersion;

    /**
     * @return 替换完皮肤包的地址
     */
    public static File replaceRes(Context context , Map<String, String> mapResidAndValue, String skinName) {

        Utils.log("ResMain begin....");

        try {

            /*
             * 检查assets 下面是否有指定的template， 否则copy到sd卡
             */

            String skinTemplateName = "skin_template_1.0.skin";

            // The first asset matching skin_template*skin wins; if none matches, the default name
            // above is kept.
            for (String filename : getAssetsFiles(context)) {
                if (filename.startsWith("skin_template") && filename.endsWith("skin")) {
                    skinTemplateName = filename;
                    break;
                }
            }

            String skinTempleteFileTmp = SkinFileUtils.getTempSkinDir(context) + File.separator + "skin"
                    + File.separator + skinTemplateName;
            File filesCache = new File(skinTempleteFileTmp);
            if (!filesCache.exists() && !filesCache.getParentFile().exists()) {
                filesCache.getParentFile().mkdirs();
            }

            File[] skins = new File(SkinFileUtils.getTempSkinDir(context) + File.separator + "skin")
                    .listFiles();
            // When the folder is missing or empty, the template is copied from assets without any
            // version check.
            if (skins != null && skins.length > 0) {
                String tempVersion = SPUtils.getString(context, TEMP_SKIN_VERSION, "");
                boolean hasTemp = false;
                for (File fileTemp : skins) {

                    String tempSkinFileName = fileTemp.getName();
                    if (fileTemp.isFile() && tempSkinFileName.endsWith("skin") && tempSkinFileName.startsWith("skin_template")) {

                        hasTemp = true;

                        // Splitting "skin_template_1.0.skin" on "_" gives "1.0.skin" at index 2,
                        // so versions are compared with the extension kept.
                        String[] names = fileTemp.getName().split("_");
                        String[] assetsNames = skinTemplateName.split("_");

                        if (names[2].equals(tempVersion)) {  //是旧版本，但是assets下有新版本
                            // The cached file is replaced only when its version matches the stored
                            // one and the asset's version differs; otherwise it is reused as is.
                            if (!assetsNames[2].equals(tempVersion)) {
                                fileTemp.delete();
                                Utils.copySkinFromAssets(context, skinTemplateName, skinTempleteFileTmp);
                                SPUtils.put(context, TEMP_SKIN_VERSION, assetsNames[2]);
                            }
                        }

                        // Only the first template file found in the folder is considered.
                        break;
                    }

                }

                // A folder that holds files but no template is treated like an empty one.
                if (!hasTemp) {
                    Utils.copySkinFromAssets(context, skinTemplateName, skinTempleteFileTmp);
                    SPUtils.put(context, TEMP_SKIN_VERSION, filesCache.getName().split("_")[2]);
                }
            } else {
                Utils.copySkinFromAssets(context, skinTemplateName, skinTempleteFileTmp);
                SPUtils.put(context, TEMP_SKIN_VERSION, filesCache.getName().split("_")[2]);
            }

            String zipSkinDir = SkinFileUtils.getTempSkinDir(context) + File.separator + "zip";
            File f = new File(zipSkinDir);
            if (!f.exists()) {
                f.mkdirs();
            }

            // This fills zipSkinDir with the template's entries, from which resources.arsc is read
            // below.
            ZipUtils.zipContraMultiFile(skinTempleteFileTmp, zipSkinDir);

            String arscFile = zipSkinDir + File.separator + "resources.arsc";
            String arscFileNew = zipSkinDir + File.separator + "resources_new.arsc";
            ParseResourceMain.parseArsc(arscFile, false, mapResidAndValue, arscFileNew, zipSkinDir);

            // The rewritten table takes the original's name, resources.arsc, before the folder is
            // repacked.
            File oldArsc = new File(arscFile);
            oldArsc.delete();
            new File(arscFileNew).renameTo(oldArsc);

            String skinPkgFileStoreTmp = SkinFileUtils.getTempSkinDir(context) + File.separator
                    + "skin" + File.separator + skinName;
            // Packing happens in the temp folder first; the finished file is then renamed into the
            // skin dir.
            ZipUtils.compress(zipSkinDir + File.separator, skinPkgFileStoreTmp);

            String skinPkgFileStore = SkinFileUtils.getSkinDir(context) + File.separator + skinName;
            File ret = new File(skinPkgFileStore);
            new File(skinPkgFileStoreTmp).renameTo(ret);

            ZipUtils.deleteFolder(new File(zipSkinDir));
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @return 返回skin_template的版本号
     */
    public static String getTempSkinVersion(Context context) {
        // A null or empty cache triggers a rescan, so if no asset matches, the scan repeats on
        // every call and null is returned.
        if (TextUtils.isEmpty(tempVersion)) {
            try {
                for (String filename : getAssetsFiles(context)) {
                    if (filename.startsWith("skin_template") && filename.endsWith("skin")) {
                        String[] names = filename.split("_");
                        // For "skin_template_1.0.skin", names[2] is "1.0.skin" and its last dot is
                        // at index 3, giving "1.0", unlike the preference value, which keeps
                        // ".skin".
                        int index = names[2].lastIndexOf(".");
                        tempVersion = names[2].substring(0, index);
                        break;
                    }
                }
            } catch (Exception e) {
                tempVersion = null;
                e.printStackTrace();
            }
        }
        return tempVersion;
    }

    private static String[] getAssetsFiles(Context context) throws Exception {
        // Names are listed relative to the "skins" assets folder.
        return context.getAssets().list("skins");
    }

}
