/*
 * Keeps emoji resource APKs in app-private storage and turns each one into a Resources object that
 * callers can query by package name. loadRemote runs on a ThreadUtil worker. For each remote entry
 * it records the name in a config file, then loads the local APK if its MD5 matches or downloads
 * it again if not. With an empty list it reloads every configured name instead, checking each APK
 * against its stored .md5 file. Loading caches the Resources in a static map keyed by the APK's
 * own package name, then calls the listener registered for that package, so listeners must be
 * registered before loading starts.
 */
package com.norvarel.feed.video.emoji;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.MD5Utils;
import com.norvarel.framework.core.utils.ThreadUtil;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance is reached through getInstance, and the constructor is private.
 */
public class ResourceManager implements Serializable{

    private static final String TAG = ResourceManager.class.getSimpleName();
    /**
     * Static and shared by all callers, and keyed by the package name read from the APK, so
     * loading the same package again replaces its entry. It is concurrent because loads write to
     * it from worker threads while getResId reads it.
     */
    private static final Map<String ,CacheResources> sCacheMap = new ConcurrentHashMap<String ,CacheResources>(4);
    /**
     * Directory name passed to getDir. Inside it, each resource lives at <repo>/<name>/<name>.apk
     * next to <name>.md5, and emoji.cfg lists the names one per line.
     */
    private static final String REPO = "emoji";
    private static final String DEX_CACHE_DIR = "dex";
    private static final String CONFIG = "emoji.cfg";

    public static final String LEVEL_KEY = "com.norvarel.qukan.level";

    private static final String APK_SUFFIX = ".apk";
    private static final String MD5_SUFFIX = ".md5";

    /**
     * The JVM initialises this holder class only on the first getInstance call, which creates INS
     * lazily and exactly once.
     */
    static class SingleHolder{
        private static final ResourceManager INS = new ResourceManager();

        private SingleHolder(){
        }
    }

    private ResourceManager(){
    }


    /** 该方法主要是   防止在总动态化中 使用单利模式    反序列化时会创建一个新的对象  尝试在readResolve()方法中定义替换对象  即可保持
     * 单利特性**/
    private Object readResolve(){
           return getInstance();
    }

    public static ResourceManager getInstance(){
        return ResourceManager.SingleHolder.INS;
    }

    /**
     * 获取自定义  Resources
     *
     * **/
    private CacheResources cacheResources(Context context,String path){
        // Stays null on every failure path, so callers must handle a null result.
        CacheResources resources = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null){
                reportError(new ResourceLoadException("get pm error:" + path + ",md5:" + MD5Utils.getFileMd5(path)));
                return null;
            }
              // Parses the APK file without installing it, and returns null if the file is not a
              // readable package.
              PackageInfo info =  pm.getPackageArchiveInfo(path,PackageManager.GET_SIGNATURES);
              if (info == null){
                  reportError(new ResourceLoadException("get packageInfo error:" + path + ",md5:" + MD5Utils.getFileMd5(path)));
                  return null;
              }
             String packageName = info.packageName;
             // addAssetPath is not public API, so a fresh AssetManager is created and pointed at
             // the APK through reflection.
             AssetManager assetManager = AssetManager.class.newInstance();
              Method method = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
              method.setAccessible(true);
              method.invoke(assetManager,path);
              resources = new CacheResources();
              Resources  origRes =  context.getResources();
              // Reuses the host's display metrics and configuration so that density and locale
              // qualifiers resolve as they do for the app.
              resources.mResources = new Resources(assetManager,origRes.getDisplayMetrics(),origRes.getConfiguration());
              resources.mPackageName = packageName;
              sCacheMap.put(packageName,resources);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            reportError(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            reportError(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            reportError(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            reportError(e);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return resources;
    }

    /**
     *   通过class 属性  name属性  packageName  获取资源id
     *
     * **/
    public  int getResId(String packageName, String defType, String name) {
     CacheResources res = getResources(packageName);
        try {
            // getIdentifier returns 0 when nothing matches. If the package was never loaded, res
            // is null, and the NullPointerException is caught, so the method still returns 0.
            int resId = res.mResources.getIdentifier(name,defType,packageName);
            if (resId != 0){
                return resId;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            reportError(e);
        } catch (Throwable e){
            e.printStackTrace();
            reportError(e);
        }
        return 0;
    }


    /**
     * Returns null until a load for this package has succeeded.
     */
    public CacheResources getResources(String packageName) {
        return ResourceManager.sCacheMap.get(packageName);
    }

    /**
     * Called on whichever thread ran the load, which is not necessarily the main thread.
     */
    public interface ResourceLoadListener{
        void onSuccess(String packageName);
    }
    public void destory(){


    }

    public void reportError(final Throwable throwable){
    }

/**
 * Holds one listener per package name, and registering again for the same name replaces the
 * earlier one.
 */
private ConcurrentHashMap<String ,ResourceLoadListener> mListeners = new ConcurrentHashMap<String ,ResourceLoadListener>(4);


/**
 * Reloads only names listed in emoji.cfg whose APK exists and whose current MD5 equals the stored
 * .md5 text. Any other name is skipped without being downloaded.
 */
public void tryLoadCache(){
    try {
        File repo = App.get().getDir(REPO,Context.MODE_PRIVATE);
        if (!repo.exists()){
            repo.mkdir();
        }
        List<String> config = readConfig(repo);
        // A missing config file gives an empty list, so there is nothing to load.
        if (config.size() == 0) {
            return;
        }
        for (String fileName : config) {
           // For example, the name "smile" resolves to <repo>/smile/smile.apk.
           final File file = new File(new File(repo,fileName),fileName + APK_SUFFIX);
           if (file.exists()){
               String cacheMD5 = getCacheMd5(fileName);
               String md5 = MD5Utils.getFileMd5(file.getAbsolutePath()); 
               LogUtils.e(TAG, "cacheMD5:" +cacheMD5+",fileMD5:"+md5);
               // Only the computed hash is lowercased, so a match needs the stored .md5 text to be
               // lowercase hex with nothing else in it. A missing .md5 file gives null here, and
               // that name is skipped.
               if (TextUtils.isEmpty(md5) || !TextUtils.equals(cacheMD5,md5.toLowerCase())) {
                   reportError(new Exception("load cache error"));
                   continue ;
               }
               loadEmojiRes(file);
           }

        }

    } catch (NullPointerException e) {
        e.printStackTrace();
        reportError(e);
    } catch (Exception e) {
        e.printStackTrace();
        reportError(e);
    } 
}


   /**
    * Caches the APK's Resources first and notifies afterwards, so the cache entry exists before
    * the listener runs.
    */
   private void loadEmojiRes(File file){
       try {
           LogUtils.e(TAG, "start loadRes....");
           Application ctx = App.get();
           if (ctx == null){
               reportError(new Exception("ctx==null"));
               return ;
           }
           if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
               return;
           }
           CacheResources cacheResources = cacheResources(ctx, file.getAbsolutePath());
           // Returning here still leaves the resources in sCacheMap, usable through getResId, but
           // no callback is made.
           if (mListeners.isEmpty())return;
           if (cacheResources == null) return;
           if (TextUtils.isEmpty(cacheResources.mPackageName)){
               reportError(new ResourceLoadException(file.getAbsolutePath()+": load failed..."));
               return;
           }
           // The lookup uses the manifest package name parsed from the APK, not
           // ResourcesInfo.name, so listeners must be registered under that package name.
           final ResourceLoadListener listener = mListeners.get(cacheResources.mPackageName);
           if (listener!=null)listener.onSuccess(cacheResources.mPackageName);
       } catch (Resources.NotFoundException e) {
           e.printStackTrace();
           reportError(e);
       }
   }

    public void registerListener(String packageName,ResourceLoadListener listener){
        this.mListeners.put(packageName,listener);
    }


    /**
     * The list is read on a worker thread, so it must not be null, and the caller should not
     * change it afterwards.
     */
    public void loadRemote(final List<ResourcesInfo> responseBean) {
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                  // An empty list falls back to whatever is already on disk.
                  if (responseBean.isEmpty()){
                      ResourceManager.this.tryLoadCache();
                      return;
                  }
                for (ResourcesInfo model : responseBean) {
                    downloadInit(model);
                }
            }
        });
    }
    private void downloadInit(ResourcesInfo info){

        try {
            File repo = App.get().getDir(REPO,Context.MODE_PRIVATE);
            if (!repo.exists()){
                repo.mkdir();
            }
             List<String> config = readConfig(repo);
            // Appends the name only when it is not listed yet, which keeps emoji.cfg free of
            // duplicate lines.
            if (config.size() == 0 || !config.contains(info.name)) {
                writeConfig(info,repo);
            }
          File target = new File(repo,info.name);
          if (!target.exists()){
              target.mkdir();
          }
          File targetFile = new File(target,info.name + APK_SUFFIX);
          if (targetFile.exists()){
              // The local hash is lowercased but info.md5 is used as given, so a server hash in
              // upper case never matches and the APK is downloaded again.
              String oldMd5 = MD5Utils.getFileMd5(targetFile.getAbsolutePath()).toLowerCase();
              LogUtils.e(TAG, "oldMD5: "+oldMd5+",remote:"+info.md5);
                if ( TextUtils.equals(oldMd5, info.md5)){
                    loadEmojiRes(targetFile);
                } else{
                    // A mismatched APK is downloaded again into the same path.
                    download(targetFile,info);
                }
          } else {
              download(targetFile,info);
          }

        } catch (NullPointerException e) {
            e.printStackTrace();
            reportError(e);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

      /**
       * Opens the file in append mode, so each call adds one name followed by a newline.
       */
      private void writeConfig(ResourcesInfo info,File repo) {
        FileWriter writer = null;
          try {
               File config = new File(repo,CONFIG);
               writer = new FileWriter(config,true);
              writer.write(info.name);
              writer.write("\n");
              writer.flush();
          } catch (IOException e) {
              e.printStackTrace();
          } finally {
            if(writer!= null){
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
          }
      }

    private List<String> readConfig(File repo) {
        List<String> result = new ArrayList<>(4);
          File config = new File(repo,CONFIG);
          if (!config.exists()){
              return result;
          }
          BufferedReader reader = null;
          try {
               reader = new BufferedReader(new FileReader(config));
              while (true){
                 String line = reader.readLine();
                 // readLine returns null at end of file, and TextUtils treats null as empty, so
                 // reading stops there. It also stops at the first blank line, which drops any
                 // names after it.
                 if (TextUtils.isEmpty(line)){
                     break;
                 }
                 result.add(line);
              }
          } catch (FileNotFoundException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          } finally {
             if (reader != null){
                 try {
                     reader.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
          }
          return result;
    }
    /**
     * Writes the expected MD5 before the download begins, so the .md5 file already holds the value
     * that later cache loads will check against.
     */
    private void download(final File outPutFile, final ResourcesInfo info) {
        LogUtils.e(TAG, "start download ...");
        cacheMd5(outPutFile,info);
        HttpUtils.downloadFile(info.url, null, new HttpUtils.FileResponseExtraListener() {
            @Override
            public void onResponse(boolean success, int errorType, String error, final File file, String docType, Throwable throwable) {
                LogUtils.e(TAG, "download result: "+error+",file:"+file);
                // Failed or empty downloads are ignored without calling reportError.
                if (success && errorType == 0) {
                    if (file != null) {
                        // Hashing the downloaded file could be slow, so it runs as a separate
                        // ThreadUtil task instead of inside the HTTP callback.
                        ThreadUtil.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                String md5 = MD5Utils.getFileMd5(file.getAbsolutePath());
                                // The file is loaded only when its lowercased hash equals
                                // info.md5. Otherwise it stays on disk without being loaded.
                                if (TextUtils.isEmpty(md5) || !TextUtils.equals(info.md5, md5.toLowerCase())) {
                                    reportError(new Exception("load download error"));
                                    return;
                                }
                                loadEmojiRes(file);
                            }
                        });
                    }
                }
            }
        },null,outPutFile);
    }

    /**
     * Rewrites the .md5 file only when it is missing or its text differs from info.md5, and the
     * new text is written with no trailing newline.
     */
    private void cacheMd5(File file,ResourcesInfo info){
        // file.getParent() is <repo>/<name>, which is the same location getCacheMd5 reads from.
        File md5 = new File(file.getParent(),info.name + MD5_SUFFIX);
        if (md5.exists()){
            String cacheMd5 = getCacheMd5(info.name);
            if (TextUtils.equals(cacheMd5,info.md5)){
                LogUtils.e(TAG, "md5 not changed...");
                return;
            }
        }
        LogUtils.e(TAG, "cacheMd5: "+md5);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(md5);
            fos.write(info.md5.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
              if (fos != null){
                  try {
                      fos.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
        }
    }

    /**
     * Returns null if the file is missing or cannot be read. Otherwise it returns the whole file
     * content, decoded with the platform default charset.
     */
    private String getCacheMd5(String name){
       // md5 files live next to the apk: <repo>/<name>/<name>.md5
       File md5 = new File(new File(App.get().getDir(REPO,Context.MODE_PRIVATE),name),name + MD5_SUFFIX);
       FileInputStream fis = null;
       ByteArrayOutputStream bos = null;
        String  result = null;
       try {
           fis = new FileInputStream(md5);
           bos = new ByteArrayOutputStream();
           // A 32-character hex hash fits in one read of this 128-byte buffer, and longer content
           // is simply gathered over several reads.
           byte[] temp = new byte[128];
           int len = -1;
           while ((len = fis.read(temp)) != -1){
                bos.write(temp,0,len);
           }
          result  = bos.toString();
       } catch (FileNotFoundException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } finally {
           if (fis != null){
               try {
                   fis.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
           if (bos != null){
               try {
                   bos.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
       }
       return result;
    }



}
