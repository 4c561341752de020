/*
 * Downloads one file from a URL on a background thread into a temporary path and renames it to the
 * final path when it is done. The constructor derives both paths from the URL through FileConfig
 * and builds the thread, which deletes any old temp file and opens a new one; start runs the
 * thread. The thread first reads the content length with a separate GET, then streams the body in
 * 4 KB chunks, adding to downloadedSize and reporting progress scaled to maxProgress. A listener
 * receives progress, finish or error callbacks, and setting stopped ends the loop after the
 * current chunk.
 */
package com.pelnefen.game.base.download;

import android.content.Context;

import com.pelnefen.game.base.config.FileConfig;
import com.pelnefen.game.base.util.FileUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    private String url;
    private int maxProgress;
    /**
     * Content length from the first request. It stays 0 if that request fails and can be -1 when
     * the server sends none; in both cases the download finishes only at end of stream.
     */
    public int totalSize;
    public int downloadedSize;
    private DownloadListener2 listener;
    /**
     * Checked after each chunk is written. A stopped download with an unknown size is not renamed.
     */
    public boolean stopped;

    private String savePath;

    private DownloadThread downloadThread;

    class DownloadThread extends Thread {
        private String url;

        private HttpURLConnection conn;

        private RandomAccessFile fileWriter;

        private InputStream is;

        private int progressMax;

        private File tempFile;

        private String finalPath;
        private String tempPath;

        public DownloadThread(String url, String newSavePath,String tempPath, int progressMax) {
            this.url = url;
            this.progressMax = progressMax;
            finalPath = newSavePath;
            this.tempPath = tempPath;
            tempFile = new File(tempPath);
            // A leftover temp file is deleted because RandomAccessFile in "rw" mode does not
            // truncate, so stale bytes past the new length would otherwise remain.
            if(tempFile!=null&&tempFile.exists()){
                tempFile.delete();
            }
            try {
                fileWriter = new RandomAccessFile(tempFile,"rw");
            } catch (FileNotFoundException e) {
                // If opening fails, fileWriter stays null and run reports an error instead of
                // downloading.
                e.printStackTrace();
            }
        }

        public void run() {
            if(fileWriter==null){
                if(listener !=null){
                    listener.onError("Temp file cannot be opened");
                }
                return;
            }
            try {
                URL url1 = new URL(url);
                // This connection is used only to read the content length. A failure here is
                // logged, and the download still proceeds with totalSize unchanged.
                HttpURLConnection conn1 = (HttpURLConnection) url1.openConnection();
                conn1.setRequestMethod("GET");
                conn1.setReadTimeout(3000);
                totalSize = conn1.getContentLength();
                conn1.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(5000);
                conn.connect();
                is = conn.getInputStream();
                DataInputStream dis = new DataInputStream(is);
                byte[] buffer = new byte[4096];
                int length = -1;

                try {
                    // The thread waits 1.8 s after opening the stream and before it checks the
                    // response code.
                    Thread.sleep(1800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only responses 200 and 206 are read; any other code ends the thread with no
                // listener callback.
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK||conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    long start = System.currentTimeMillis();
                    while ((length = dis.read(buffer)) != -1) {
                        fileWriter.write(buffer, 0, length);
                        downloadedSize += length;
                        // Progress is reported at most once per 100 ms and computed in long, so
                        // progressMax times downloadedSize cannot overflow an int. For example,
                        // with progressMax 100 and 2,500,000 of 10,000,000 bytes, the progress is
                        // 25.
                        if((System.currentTimeMillis()-start)>=100){
                            start=System.currentTimeMillis();
                            if(listener !=null&&totalSize>0){
                                int progress = (int) ((((long) progressMax) * downloadedSize) / totalSize);
                                listener.onProgress(progress);
                            }
                        }
                        // Once the known size is reached, the listener gets progressMax, the temp
                        // file is renamed and onFinish fires. This check runs after every chunk.
                        if(totalSize>0&&downloadedSize>=totalSize){
                            if(listener !=null){
                                listener.onProgress(progressMax);
                            }
                            FileUtil.renameFile(tempPath,finalPath);
                            if(listener !=null){
                                listener.onFinish();
                            }
                        }
                        if(stopped){
                            break;
                        }
                    }
                    // With no known size, the download counts as finished at end of stream unless
                    // it was stopped.
                    if(totalSize<=0&&!stopped){
                        if(listener !=null){
                            listener.onProgress(progressMax);
                        }
                        FileUtil.renameFile(tempPath,finalPath);
                        if(listener !=null){
                            listener.onFinish();
                        }
                    }
                    is.close();
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if(listener !=null){
                    listener.onError(e.getLocalizedMessage());
                }
            }
        }
    }

    public ApkDownloader(Context context, String url, int maxProgress) {
        this.url = url;
        this.savePath = FileConfig.getApkFilePath(context,url);
        String tempPath = FileConfig.getApkFileTempPath(context,url);
        this.maxProgress = maxProgress;
        this.downloadThread = new DownloadThread(url, savePath,tempPath, maxProgress);
    }

    /**
     * Can be called only once: Thread.start throws IllegalThreadStateException on a second call.
     */
    public void start() {
        this.downloadThread.start();
    }

    /**
     * The thread reads this field from the outer object, so a listener set after start can miss
     * early callbacks.
     */
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public interface DownloadListener2 {
        void onProgress(int progress);

        void onFinish();

        void onError(String msg);
    }
}
