/*
 * Queues an APK download with the system DownloadManager, then, given the id that enqueue
 * returned, looks up the downloaded file and starts the package installer on it. downloadFile must
 * run first and its id be kept by the caller. installApk relies on getDownloadPath to confirm that
 * the download has a local URI before launching anything.
 */
package com.lordatia.dangjian.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class DownLoadUtils {

    public static final String DOWNLOAD_FILE_NAME = "爱i社区.apk";

    //下载
    public static long downloadFile(DownloadManager downloadManager,String URL,Context context){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|
                DownloadManager.Request.NETWORK_WIFI);
        //通知栏显示下载进度及完成
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into a download subfolder of the app-specific external files directory, under the
        // fixed name above.
        request.setDestinationInExternalFilesDir(context, "download", DOWNLOAD_FILE_NAME);
        request.setMimeType("application/vnd.android.package-archive");
        // The returned id is the only handle for querying or installing this download later.
        return downloadManager.enqueue(request);
    }

    //下载完毕安装
    public static void installApk(DownloadManager dManager,Context context,long downloadApkId){
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        String filePath = getDownloadPath(downloadApkId, dManager);
        // No row for the id, or no local URI yet, means there is nothing to install, so it returns
        // quietly.
        if (filePath == null) {
            return;
        }
        File f = new File(filePath);
        if (f != null) {
            installIntent.setDataAndType(dManager.getUriForDownloadedFile(downloadApkId),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed when the context is not an activity; the read grant lets the
            // installer open the content URI that DownloadManager returns.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(installIntent);
        }
    }

    //获取下载文件的本地路径
    public static String getDownloadPath(long downloadId, DownloadManager dManager) {
        String filePath = null;
        DownloadManager.Query myDownloadQuery = new DownloadManager.Query().setFilterById(downloadId);
        Cursor myDownload = dManager.query(myDownloadQuery);
        if (myDownload != null) {
            try {
                // An unknown id gives an empty cursor, so null is returned; the finally block
                // closes the cursor on every path, including a missing column.
                if (myDownload.moveToFirst()) {
                    int fileUriIdx = myDownload.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                    filePath = myDownload.getString(fileUriIdx);
                }
            } finally {
                myDownload.close();
            }
        }
        return filePath;
    }

}
