/*
 * Handles the two Android callbacks involved in picking an image to upload. The permission result
 * either returns an error ResponseItem or opens the album. The album result resolves the chosen
 * Uri to a file path, uploads it through UploadFileManager, and completes the UploadImageInfo
 * handler with the generated response.
 */
package com.norvarel.bridge.function.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.norvarel.bridge.base.apimodel.ResponseItem;
import com.norvarel.qu.open.upload.utils.AlbumUtils;
import com.norvarel.qu.open.upload.utils.FileUtils;
import com.norvarel.qu.open.upload.utils.UploadFileManager;

public class UploadImageManager {
    public static final int REQUEST_ALBUM_PERMISSION = 100;
    public static final int PARAMS_ERROR = 1000;
    public static final int PARAMS_FOTMAT_ERROR = 1001;
    public static final int WEB_VIEW_ACTIVITY_NOT_EXSISTS = 1002;

    public static ResponseItem onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code is ignored and returns null.
        if (requestCode == REQUEST_ALBUM_PERMISSION) {
            boolean isPermission = true;
            // An empty grantResults array leaves isPermission true, so the album is opened.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isPermission = false;
                    break;
                }
            }
            if (!isPermission) {
                ResponseItem responseItem = new ResponseItem();
                // The error code reuses the permission request code, 100.
                responseItem.errcode = REQUEST_ALBUM_PERMISSION;
                responseItem.errmsg = "用户未授权相机权限";
                return responseItem;
            }
            // Once every permission is granted, the album is opened with request code 1000, and
            // the method returns null to signal that there is no error response.
            AlbumUtils.doOpenAlbum(activity, 1000);
        }
        return null;
    }

    public static void parseActivityAlbumResult(Context context, Intent data, int request, UploadImageInfo imageInfo) {
        String path = null;
        if (data != null) {
            Uri uri = data.getData();
            path = FileUtils.getPathFromUri(uri, context);
            // If the first Uri resolution gives null, a second resolution method is tried before
            // giving up.
            if (path == null) {
                path = FileUtils.getImageAbsolutePath(uri, context);
            }
        }
        if (path != null) {
            UploadFileManager uploadImageManager = new UploadFileManager(context, imageInfo.nativeId, imageInfo.token);
            uploadImageManager.setCallback(new UploadFileManager.DataResultCallback() {
                @Override
                public void onResult(String data, int requestCode) {
                    if (imageInfo != null) {
                        // The upload result data and request code are converted into the response
                        // that completes the handler.
                        imageInfo.handler.complete(UploadFileManager.
                                generatedUploadImageResponse(data, requestCode));
                    }
                }
            });
            uploadImageManager.setBiz(imageInfo.biz);
            uploadImageManager.uploadFiles(path, request);
        } else {
            if (imageInfo != null) {
                // When there is no intent data or no path could be resolved, the handler completes
                // with a null-data response and code -1.
                imageInfo.handler.complete(UploadFileManager.generatedUploadImageResponse(null, -1));
            }
        }
    }
}
