package com.torrilio.demo;

import android.content.Context;
import android.os.Environment;

import com.utils.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载工具类
 */

public class DownloadUtil {
    /**
     * Created lazily on the first get() with no locking. All callers share one OkHttpClient.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private String TAG = "下载页面";
    private Context context;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(Context context, final String url, final String saveDir, String fileName, final OnDownloadListener listener) {

        this.context = context;
        Request request = new Request.Builder().url(url).build();
        // OkHttp runs these callbacks on its worker thread, so listener methods are not called on
        // the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // 储存下载文件的目录
                    String savePath = isExistDir(saveDir);
                    LogHelper.INSTANCE.i("DownloadUtil===", "存储下载目录：" + savePath);
                    is = response.body().byteStream();
                    // An error status such as 404 or 500 is a failed download, not a file to keep.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    // The given file name is used exactly as passed, because getNameFromUrl
                    // returns it unchanged.
                    File file = new File(savePath, getNameFromUrl(fileName));
                    LogHelper.INSTANCE.i("DownloadUtil===", "最终路径：" + file);

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes received. For example, 1024 of 4096 bytes gives 1024 /
                        // 4096 × 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // Success is reported only after the flush, and before both streams are closed
                    // in finally.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any error making the folder, an error status, or a failure while reading or
                    // writing reports failure, and a partly written file can remain on disk.
                    listener.onDownloadFailed();
                } finally {
                    // Each close has its own try, so a failure closing one stream still lets the
                    // other close. Close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }


            //储存下载文件的目录
            private String isExistDir(String saveDir) throws IOException {
                // 下载位置
                File downloadFile = new File(Environment.getExternalStorageDirectory().getPath() + "/download/", saveDir);
                // The path is the external storage root + "/download/" + saveDir. mkdirs returns
                // false when the directory already exists, and createNewFile then leaves an
                // existing path as it is.
                if (!downloadFile.mkdirs()) {
                    downloadFile.createNewFile();
                }
                String savePath = downloadFile.getAbsolutePath();

                LogHelper.INSTANCE.i("DownloadUtil===", "下载目录：" + savePath);

                return savePath;
            }
        });
    }


    /**
     * @param url
     * @return 原样返回传入的文件名
     */
    public   String getNameFromUrl(String url) {
        // Returns the argument unchanged; no part of a URL is parsed.
        return  url;
    }

    /**
     * All three methods are called from OkHttp's worker thread, so UI updates must be posted to
     * the main thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
