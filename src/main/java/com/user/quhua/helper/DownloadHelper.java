/*
 * Downloads one URL to a file with FileDownloader and relays progress and completion to a caller's
 * ProgressListener. buildFilePath turns the URL into the target path. Both download overloads lead
 * into the three-argument one, which wraps a single task in a queue set, allows one automatic
 * retry and starts it. Only the progress and completed events reach the listener; error, pause,
 * retry and warn are empty, so a failed download calls neither listener method.
 */
package com.user.quhua.helper;

import com.github.ielse.imagewatcher.FileHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {

    public interface ProgressListener{
        public void onProgress(int progress, int total);

        public void onCompleted();
    }

    public static String buildFilePath(String url, String dir){
        if (dir == null){
            dir = FileHelper.a("qhmh");
        }
        return dir + url.substring(url.lastIndexOf('/'));
    }
    public static void download(String url, final ProgressListener progressListener){
        download(url, progressListener, null);
    }
    public static void download(String url, final ProgressListener progressListener, String dir){
        FileDownloadQueueSet set = new FileDownloadQueueSet(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                if (progressListener != null){
                    progressListener.onCompleted();
                }
            }

            @Override
            protected void started(BaseDownloadTask task) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (progressListener != null){
                    // Percent done is computed in float and then truncated: 512 of 2048 bytes
                    // gives 25, always reported against a total of 100.
                    progressListener.onProgress((int) ((float) soFarBytes / totalBytes * 100), 100);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean fromBeginning, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {

            }
        });
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        tasks.add(FileDownloader.getImpl()
                .create(url)
                .setTag(url)
                .setPath(buildFilePath(url, dir)));

        // Gives a failed task one extra attempt before it ends.
        set.setAutoRetryTimes(1);
        set.downloadTogether(tasks);
        set.start();
    }
}
