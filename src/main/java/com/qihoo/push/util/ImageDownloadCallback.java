package com.qihoo.push.util;

/**
 * Called from PushImageDownloadTask.onPostExecute, so it runs on the main thread.
 */
public interface ImageDownloadCallback {

    /**
     * 下载完毕后的回调方法
     *
     * @param savePath 下载后的文件的保存路径，失败时为 null
     */
    void onDownloaded(String savePath);
}
