/*
 * Downloads one byte range of a remote file on its own thread and writes it into a shared local
 * file at the range's current offset. run() builds an OkHttp request with a Range header from
 * getRangeString, checks the status, then copies the body into a RandomAccessFile while advancing
 * the DownloadRange and reporting progress to the listener. A failed attempt is retried once after
 * a 20-second wait, with the URL re-resolved when the server returned an error status.
 * pauseDownload sets a flag and interrupts the thread, and every listener callback is suppressed
 * once that flag or the interrupt status is seen.
 */
package com.zenralia.dl.thread;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenralia.dl.domain.DownloadRange;
import com.zenralia.dl.engine.IBaseDownloadEngine;
import com.zenralia.dl.engine.listener.RangeDownloadEngineListener;
import com.zenralia.dl.utils.DownloadLogHelper;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RangeDownloadThread extends Thread {

    private static final String TAG = "RangeDownloadThread";
    /**
     * Replaced with the redirect-resolved URL after an error status, so the retry requests the new
     * address.
     */
    private String redirectedUrl;
    /** 下载分段 */
    private DownloadRange downloadRange;
    /** 进度通知监听器 */
    private RangeDownloadEngineListener listener;
    /** 文件存放路径 */
    private String savePath;

    private IBaseDownloadEngine downloader;

    /**
     * Written by pauseDownload from the caller's thread and read by isCancelled on the download
     * thread.
     */
    private boolean isCancelled;
    private String userAgent;


    private final int DOWNLOAD_BUF_SIZE = 8 * 1024;

    public RangeDownloadThread(IBaseDownloadEngine downloader, RangeDownloadEngineListener listener, String redirectedUrl,String userAgent, String savePath, DownloadRange downloadRange) {
        super();
        this.redirectedUrl = redirectedUrl;
        this.userAgent = userAgent;
        this.listener = listener;
        this.savePath = savePath;
        this.downloadRange = downloadRange;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        DownloadLogHelper.d(TAG,"下载 开始  range thread start 链接地址 = "+redirectedUrl);
        InputStream inputStream = null;
        int i;
        // Two attempts in all; if neither finishes, i ends at 2, which selects the error branch
        // after the loop.
        for (i = 0; i < 2; i++) {
            if (isCancelled())
                return;
            // 本次分段是否已读完
            boolean finished = false;
            try {
                BufferedInputStream bis;
                try {
                    // A fresh client is built on every attempt, with 20-second connect and read
                    // timeouts.
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    OkHttpClient.Builder mBuild = mOkHttpClient.newBuilder();
                    mBuild.connectTimeout(20L, TimeUnit.SECONDS);
                    mBuild.readTimeout(20L, TimeUnit.SECONDS);
                    Request.Builder builder2 = new Request.Builder().url(redirectedUrl);
                    builder2.header("Accept", "*/*");
                    builder2.header("Accept-Language", "zh-CN");
                    builder2.header("Referer", redirectedUrl);
                    builder2.header("Charset", "UTF-8");
                    if (!TextUtils.isEmpty(userAgent)){
                        builder2.header("User-Agent", userAgent);
                    }
                    //设置断点请求 分段起点终点
                    String range = getRangeString(downloadRange);
                    // When getRangeString returns null, no Range header is sent and the whole body
                    // is requested.
                    if (!TextUtils.isEmpty(range)) builder2.header("RANGE", getRangeString(downloadRange));
                    Request request = builder2.build();
                    Response response = mBuild.build().newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new FileNotFoundException("HTTP " + response.code());
                    }
                    // A non-206 reply is accepted only when the range starts at byte 0, because a
                    // full-body 200 response then still lines up with the file offset.
                    if (!TextUtils.isEmpty(range) && response.code() != 206 && downloadRange.getNextRecvPos() != 0) {
                        response.close();
                        throw new IOException("range not honoured, HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        // 下载分段终点不合法
                        if (downloadRange.getEndPos() < downloadRange.getStartPos()) {
                            // When the end is unknown, the body length sets it. Example:
                            // contentLength 5000 gives endPos 4999; an unknown length (-1) gives
                            // -2, which stays below startPos.
                            downloadRange.setEndPos(body.contentLength() - 1);
                        }
                        inputStream = body.byteStream();
                        bis = new BufferedInputStream(inputStream);
                        byte[] buffer = new byte[DOWNLOAD_BUF_SIZE];
                        if (inputStream == null) {
                            throw new Exception("下载RangeDownloadThread inputStream is null");
                        }
                        if (isCancelled())
                            return;
                        onPrepared();
                        // The "rwd" mode makes each write reach the storage device synchronously,
                        // so the position kept in downloadRange matches what is on disk.
                        fileWriter = new RandomAccessFile(savePath, "rwd");
                        // Seeking to the next unreceived byte lets a retry or a resumed range
                        // continue where the last write stopped.
                        fileWriter.seek(downloadRange.getNextRecvPos());
                        int hasRead = 0;
                        DownloadLogHelper.d(TAG,"下载存储  RangeDownloadThread开始写位置是: " + downloadRange.getNextRecvPos());
                        while ((hasRead = bis.read(buffer)) > 0) {
                            fileWriter.write(buffer, 0, hasRead);
                            downloadRange.seek(hasRead);
                            // The chunk that completes the range is not passed to
                            // onUpdateDownloadRange; completion is signalled by onComplete after
                            // the loop instead.
                            if (downloadRange.isCompleted()) {
                                DownloadLogHelper.d(TAG,"下载分段成功" + downloadRange);
                                break;
                            }
                            if (listener != null)
                                listener.onUpdateDownloadRange(downloadRange, downloader);
                            if (isCancelled())
                                return;
                        }
                        // An end still below the start means the length was unknown, so reaching
                        // end of stream counts as finished.
                        finished = downloadRange.isCompleted() || downloadRange.getEndPos() < downloadRange.getStartPos();
                    }

                } catch (FileNotFoundException e) {
                    DownloadLogHelper.w(TAG,"下载分段中发生错误  error happened the " + i + " time" + e.toString());
                    // The status was not successful, so the URL is resolved again through any
                    // redirects before the next attempt.
                    redirectedUrl = getFinalRedirectUrl(redirectedUrl);
                } catch (Exception e) {
                    DownloadLogHelper.w(TAG,"下载分段中发生错误 error happened the " + i + " time" + e.toString());
                }
            } finally {
                // Closing here covers every exit, including the early returns on cancellation.
                closeFileWritter();
                closeInputStream(inputStream);
            }
            if (finished)
                break;
            // When external storage is not mounted, retrying cannot succeed, so the thread reports
            // error 5 and stops.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                onError(5);
                return;
            }
            // SystemClock.sleep ignores interrupts, so a pause during this wait is only noticed at
            // the next isCancelled check.
            SystemClock.sleep(20*1000);
        }
        // Reached with i below 2 only through the finished break; returns on cancellation skip
        // both callbacks.
        if (i == 2) {
            onError(2);
            DownloadLogHelper.d(TAG," 下载分段错误 range thread error happened over 3 times and break ");
        } else {
            onComplete();
            DownloadLogHelper.d(TAG,"下载start range thread end ");
        }
    }
    /**
     * Opens a plain HttpURLConnection, which follows redirects, and returns the final URL. On a
     * malformed URL or an I/O failure it returns the input unchanged.
     */
    private String getFinalRedirectUrl(String redirectedUrl) {
        HttpURLConnection conn1 = null;
        try {
            DownloadLogHelper.d(TAG,"redirectedUrl = " + redirectedUrl);
            URL url2 = new URL(redirectedUrl);
            conn1 = (HttpURLConnection) url2.openConnection();
            // Calling getResponseCode forces the request to run, so that getURL reflects the
            // redirected address.
            conn1.getResponseCode();
            redirectedUrl = conn1.getURL().toString();
            conn1.disconnect();
            DownloadLogHelper.d(TAG,"redirect redirectedUrl = " + redirectedUrl);

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (conn1 != null) {
                conn1.disconnect();
            }
        }
        return redirectedUrl;
    }

    /** 文件写入 */
    private RandomAccessFile fileWriter;

    /**
     * Both the flag and the interrupt are set, so run() stops at its next isCancelled check and
     * blocking I/O on this thread may be interrupted.
     */
    public void pauseDownload() {
        DownloadLogHelper.d(TAG,"下载分段暂停 pauseDownload ");
        isCancelled = true;
        this.interrupt();
    }

    /** 线程是否取消 */
    private boolean isCancelled() {
        // Called on the download thread, so currentThread() is this thread and its interrupt
        // status counts as a cancel.
        if (isCancelled || Thread.currentThread().isInterrupted()) {
            DownloadLogHelper.w(TAG,"下载分段 cancel isCancelled");
            return true;
        }
        return false;
    }

    /** 通知准备完成 */
    private void onPrepared() {
        // Each of the three notifiers stays silent after a cancel, so a paused range reports
        // neither an error nor completion.
        if (!isCancelled()) {
            if (listener != null) {
                listener.onPrepared(downloader);
            }
        }
    }

    /** 下载错误 */
    private void onError(int error) {
        if (!isCancelled()) {
            if (listener != null) {
                listener.onError(error, downloader);
            }
        }
    }

    /** 下载完成 */
    private void onComplete() {
        if (!isCancelled()) {
            if (listener != null) {
                listener.onComplete(downloader);
            }
        }
    }


    /**
     * 获取分段区间
     *
     * @param downloadRange
     * @return String
     */
    private String getRangeString(DownloadRange downloadRange) {
        long range_start_pos = downloadRange.getStartPos();
        long range_end_pos = downloadRange.getEndPos();
        long range_current_pos = downloadRange.getCurrentPos();

        // Returns null for an unknown end (-1), or for an end before the start or the current
        // position. Example: start 0, end 999, next byte 400 gives "bytes=400-999".
        if (range_end_pos > -1 && range_end_pos >= range_start_pos && range_end_pos >= range_current_pos) {
            String rangeString = "bytes=" + downloadRange.getNextRecvPos() + "-" + range_end_pos;
            return rangeString;
        }
        return null;
    }



    /**
     * 关闭文件写入
     */
    
    private void closeFileWritter() {
        // The field is reset to null so that a later attempt opens a fresh writer.
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (Exception e) {
            }
            fileWriter = null;
        }
    }

    private void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }
}
