/*
 * Downloads an APK from a URL and starts its installation, showing dialogs along the way.
 * updatePrompt checks the network, and the notice dialog's confirm opens a progress dialog that
 * starts a background thread running mDownApkRunnable. The thread writes the file to saveFileName
 * and posts DOWN_UPDATE to mHandler after each chunk, then posts DOWN_OVER at the end, which
 * dismisses the dialog and calls installApk. The thread and the handler share progress,
 * interceptFlag and dialog, and the download dialog's cancel button sets interceptFlag to stop the
 * loop.
 */
package com.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import cn.rongcloud.im.R;

import com.view.CustomDialog1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    /**
     * 下载中
     */
    private static final int DOWN_UPDATE = 1;
    /**
     * 下载完成
     */
    private static final int DOWN_OVER = 2;
    /**
     * Hosts the dialogs, is finished on cancel, and is used for the permission request and the
     * install intent.
     */
    private final Activity mActivity;
    private String apkUrl;
    /**
     * 下载路径
     */
    private static String saveFileName = "";
    private String msg;
    /**
     * 进度条
     */
    private ProgressBar mProgress;
    /**
     * Written by the download thread and read by the handler on each DOWN_UPDATE.
     */
    private int progress;
    private CustomDialog1 noticeDialog;
    /**
     * The download progress dialog, dismissed on DOWN_OVER or when the download fails.
     */
    Dialog dialog;
    public UpdateManager(Activity mActivity, String msg, String apkPath) {
        this.mActivity = mActivity;
        this.msg = msg;
        this.apkUrl = apkPath;
        // The file name is the URL's last segment with dots replaced, plus ".apk". For example,
        // ".../app-release.apk" saves as "<external storage>/download/app-release_apk.apk". The
        // static field is overwritten by each new instance.
        saveFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" +
                apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length()).replace(".", "_") + ".apk";
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing UpdateManager, which
     * must therefore be a UI thread for the view updates below.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case DOWN_UPDATE:
                    // Reads the latest progress value, which may already be ahead of the chunk
                    // that sent this message.
                    mProgress.setProgress(progress);
                    break;
                // 下载完成
                case DOWN_OVER:
                    if (dialog!=null&&dialog.isShowing()){
                        try {
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by the download dialog's cancel button and checked by the download loop after each
     * written chunk.
     */
    private boolean interceptFlag = false;
    private final Runnable mDownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(UpdateManager.this.apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getContentLength gives -1 when the server sends no length, and the computed
                // progress is then negative.
                long length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(saveFileName);
                // Creates the download directory if it is missing, before the file is opened.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                int count = 0;
                byte[] buf = new byte[1024];
                while (true) {
                    int numRead = is.read(buf);
                    // The -1 end marker is not a byte read.
                    count += Math.max(numRead, 0);
                    // 512000 bytes read of 1024000 gives progress 50.
                    progress = (int) (((float) count / length) * 100);
                    LogHelper.INSTANCE.i("UpdateManager===", "===numRead===" + numRead + "===count===" + count + "===length===" + length + "===progress===" + progress);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numRead == -1) {
                        // Installation begins about one second after the end of the stream.
                        mHandler.sendEmptyMessageDelayed(DOWN_OVER, 1000);
                        break;
                    }
                    fos.write(buf, 0, numRead);
                    // Cancelling stops after the current chunk, and no DOWN_OVER is sent, so the
                    // partial file is never installed.
                    if (interceptFlag) {
                        break;
                    }
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download closes the progress dialog and says so.
                mHandler.post(() -> {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    ToastHelper.INSTANCE.shortToast(mActivity, "下载失败");
                });
            }
        }
    };


    /**
     * 更新弹出框
     */
    public void updatePrompt(Context mContext, boolean isForce) {
        // Without a connected, available network, only a toast is shown and no dialog opens.
        if (NetworkInfoUtil.isAvailable()) {
            showNoticeDialog(mContext, isForce);
        } else {
            ToastHelper.INSTANCE.shortToast(mContext, "请先检查网络在重试");
        }
    }

    @SuppressLint("SetTextI18n")
    private void showNoticeDialog(Context mContext, boolean isForce) {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = new CustomDialog1(mContext, R.layout.dialog_show_notice);
        noticeDialog.setGravity(Gravity.CENTER);
        // A forced update can't be dismissed with back; an optional one can.
        noticeDialog.setCancelable(!isForce);
        noticeDialog.show();
        // Shows the message passed to the constructor.
        noticeDialog.setText(R.id.contentText, msg);
        noticeDialog.setOnItemClickListener(R.id.cancelBtn, v -> {
            noticeDialog.dismiss();
            // On a forced update, closing the notice also finishes the host activity.
            if (isForce) {
                mActivity.finish();
            }
        });
        noticeDialog.setOnItemClickListener(R.id.confirmBtn, v -> {
            noticeDialog.dismiss();
            // Passes interceptFlag as the download dialog's cancelable flag. It is false unless an
            // earlier download was cancelled, so the dialog normally ignores back.
            showDownloadDialog(interceptFlag);
        });

    }

    /**
     * 显示下载界面
     */
    private void showDownloadDialog(boolean isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("软件版本更新");

        // 获得进度条布局
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        // 获取进度条控件
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        // 取消更新
        builder.setNegativeButton("取消", (dialog, which) -> {
            // 设置取消状态
            dialog.dismiss();
            // The running thread sees the flag at its next chunk. The activity is finished whether
            // or not the update was forced.
            interceptFlag = true;
            mActivity.finish();
        });
        dialog = builder.create();
        dialog.setCancelable(isForce);
        // The dialog is shown before the download thread starts, so mProgress exists before the
        // first DOWN_UPDATE arrives.
        dialog.show();
        // 下载文件
        downloadApk();
    }

    private void downloadApk() {
        // Each call starts a new thread running the same shared Runnable.
        new Thread(mDownApkRunnable).start();
    }

    private void installApk() {
        // Installation only proceeds after REQUEST_INSTALL_PACKAGES is granted; otherwise the user
        // is sent to the permission settings.
        PermissionsHelper.INSTANCE.getPermissions(mActivity, isAllGranted -> {
            if (isAllGranted) {
                try {
                    if (mActivity == null || TextUtils.isEmpty(saveFileName)) {
                        LogHelper.INSTANCE.i("UpdateManager===", "mContext或saveFileName为空...");
                        return;
                    }
                    File apkfile = new File(saveFileName);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Intent.ACTION_VIEW);
                    Uri data;
                    // From Android N on, the file is shared through a FileProvider content URI
                    // with read and write grants. The authority is the package name plus
                    // ".FileProvider" and must match a declared provider.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Log.i("data===", "7.0以上，正在安装apk...");
                        data = FileProvider.getUriForFile(mActivity, GlobalData.getInstance().appInfoUtil.getPackageName() + ".FileProvider", apkfile);//给目标应用一个临时授权
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        i.setDataAndType(data, "application/vnd.android.package-archive");
                    } else {
                        Log.i("data===", "7.0以下，正在安装apk...");
                        // Below N, a plain file URI is passed to the installer.
                        data = Uri.fromFile(apkfile);
                        i.setDataAndType(data, "application/vnd.android.package-archive");
                    }
                    mActivity.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastHelper.INSTANCE.shortToast(mActivity, "请打开权限后再使用");
                PermissionsHelper.INSTANCE.gotoPermissionSettings(mActivity);
            }
        }, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

}
