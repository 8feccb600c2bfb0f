/*
 * Callbacks a download reports through: progress, completion, and an error message.
 */
package com.lordatia.ishequ.utils.downloadutils;

public interface DownLoadListener {
    void onProgress(int progress);
    void onComplete();
    void onError(String error);
}
