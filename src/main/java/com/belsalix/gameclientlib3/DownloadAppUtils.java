/*
 * Downloads an APK into the app's cache directory while showing a progress dialog, then hands the
 * file to a callback. startDownloadApk derives the target path from the file name in the URL. If
 * that file already exists, the callback runs at once on the calling thread. Otherwise the whole
 * apk directory is cleared, and a dialog is shown on the UI thread. A background thread then
 * writes the download to a ".tmp" file, renames it, waits, calls back and dismisses the dialog.
 * The singleton's path and callback fields are shared by every call, so a new call replaces the
 * ones used by any earlier download still running.
 */
package com.belsalix.gameclientlib3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsalix.GameClientLib3.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAppUtils {

    /**
     * Called on the download thread after a fresh download, or on the caller's thread when the
     * file already exists.
     */
    public interface DownloadAppUtilsCallback {
        void apkDownloaded(File apkFile);
    }

    /**
     * Target path set by prepareDownload and read later by the download thread.
     */
    private String mApkDownPath;
    private DownloadAppUtilsCallback mCallback;

    private static DownloadAppUtils  singleUtils = null;

    public static DownloadAppUtils getUtils() {
        if(singleUtils == null) {
            singleUtils = new DownloadAppUtils();
        }

        return singleUtils;
    }

    /**
     * The context must be an Activity; it is cast for runOnUiThread, for the display size and for
     * progress updates.
     */
    public void startDownloadApk(final Context context, final String url, DownloadAppUtilsCallback callback){
        mCallback = callback;
        prepareDownload(context,url);
        //1.检查之前是否已经有下载记录
        if(!checkApkFileExist(context,mApkDownPath)){
            //清理之前缓存文件
            clearExistApks(context);

            //2.弹出下载提示框
            final Runnable showDialogTask = new Runnable() {
                @Override
                public void run() {
                    final AlertDialog pd = createDownloadDialog(context);
                    //3.下载文件
                    Thread thread = new Thread(){
                        @Override
                        public void run() {
                            try {
                                File file = downloadFile(url, context,pd, mApkDownPath);  //下载
                                // Waits three seconds after the file is complete before calling
                                // back.
                                sleep(3000);
                                //4.回调下载完成
                                mCallback.apkDownloaded(file);
                                pd.dismiss();         // 结束掉进度条对话框
                            } catch (Exception e) {
                                // Any failure, including a missing SD card, dismisses the dialog
                                // and ends the process.
                                e.printStackTrace();
                                pd.dismiss();
                                System.exit(0);
                            }
                        }};
                        thread.start();
                }
            };
            ((Activity) context).runOnUiThread(showDialogTask);
        }
        else{
            File file = new File(mApkDownPath);
            mCallback.apkDownloaded(file);
        }
    }

    //删除所有下载好的安装包
    private void clearExistApks(Context context) {
        // Deletes the apk directory itself, not just its files; downloadFile recreates it with
        // mkdirs.
        String dir = getApkDir(context);
        deleteDirWihtFile(new File(dir));
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     * @param dir 将要删除的文件目录
     */
    public static void deleteDirWihtFile(File dir) {
        // Returns quietly for a null, missing or non-directory path. Otherwise it deletes
        // depth-first, so each subdirectory is emptied before it is removed, and it ignores delete
        // results.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    private boolean checkApkFileExist(Context context, String file2check) {
        //1. 如果存在
        File  file = new File(file2check);
        // Presence at the final name is the only test. Downloads are written under ".tmp" and
        // renamed at the end, so a partial file does not match this path.
        if(file.exists())
            return true;

        return false;
    }

    private String getApkDir(Context context){
        String downloadDir = "";
        // On API 24 and later the internal cache is used; older versions use the external cache.
        // Either way the same subdirectory is appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            downloadDir = context.getCacheDir().getPath();
        }
        else{
            downloadDir = context.getExternalCacheDir().getPath();
        }
        downloadDir += "/K7GameDownload/apks/";

        return downloadDir;
    }

    private void prepareDownload(Context context, String url){
        mApkDownPath = url; //默认

        // The name runs from after the last "/" up to the last ".apk". For example, "a/b/game.apk"
        // gives "game" and the path "<apkDir>game.apk". A URL with no ".apk" falls back to
        // "k7gameapp".
        int file_start = url.lastIndexOf("/");
        int file_end  = url.lastIndexOf(".apk");
        String filename = "k7gameapp";
        if(file_end >= 0)
            filename = url.substring(file_start+1,file_end);

        filename = getApkDir(context) + filename + ".apk";
        mApkDownPath = filename;
    }

    private AlertDialog createDownloadDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context,R.style.GameClientTransparentDialog).create();
        // The dialog is shown before setContentView is called on its window, and the layout's
        // views are looked up only after that.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.download_progress);

        //设置尺寸
        WindowManager.LayoutParams params = window.getAttributes();

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The dialog width is 80% of the display width; for example, 1080 pixels becomes 864.
        params.width = (int) (width*0.8);

        window.setAttributes(params);

        ProgressBar progressBar = dialog.findViewById(R.id.dp_progressBar);
        TextView textView = dialog.findViewById(R.id.dp_textViewPercent);
        TextView textViewProgress = dialog.findViewById(R.id.dp_textViewPrgress);
        ImageView imgTip1 = dialog.findViewById(R.id.dp_imageTip1);

        progressBar.setProgress(0);
        // The dialog cannot be dismissed by the user; only the download thread closes it.
        dialog.setCancelable(false);
        return dialog;
    }

    private static File downloadFile(String url,Context ct,AlertDialog p_dialog,String autoCreateFileName) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            URL url_ = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) (url_
                    .openConnection());
            conn.setConnectTimeout(5000);
            // An unknown length is -1, and -1/1024 truncates to 0, so max_size is 0 and the
            // percentage stays at 0. A length of 2,500,000 bytes gives a max_size of 2441.
            int length = conn.getContentLength();
            int max_size = length / 1024;
            int cur_size = 0;
            setDownloadProgress(ct, p_dialog, cur_size, max_size);

            InputStream is = conn.getInputStream();
            // 先写入临时文件，下载完整后才改名为安装包，中途失败的文件不会被当作已下载
            File file = new File(autoCreateFileName + ".tmp");
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }

            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Progress is counted in whole KB and posted to the UI thread after every buffer
                // read.
                cur_size = total / 1024;
                setDownloadProgress(ct, p_dialog, cur_size, max_size);
            }

            fos.close();
            bis.close();
            is.close();

            File apkFile = new File(autoCreateFileName);
            // The rename result is not checked; the returned File always points at the final name.
            file.renameTo(apkFile);
            return apkFile;
        } else {
            throw new IOException("未发现有SD卡");
        }
    }

    private static void setDownloadProgress(Context ct,final AlertDialog p_dialog,final int cur_size,final int max_size){
        ((Activity)ct).runOnUiThread(new Runnable(){
            public void run(){
                ProgressBar progressBar = p_dialog.findViewById(R.id.dp_progressBar);
                TextView textView = p_dialog.findViewById(R.id.dp_textViewPercent);
                TextView textViewProgress = p_dialog.findViewById(R.id.dp_textViewPrgress);

                // 文件大小未知或不足1KB时不计算百分比
                int percent = max_size > 0 ? cur_size*100/max_size : 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and later the progress change is animated.
                    progressBar.setProgress(percent, true);
                }
                else{
                    progressBar.setProgress(percent);
                }
                progressBar.setProgress(percent);

                // Integer math truncates the percentage; for example, 1220 of 2441 KB gives 49%,
                // and the second label reads "1220/2441".
                textView.setText(percent + "%");
                textViewProgress.setText(cur_size + "/" + max_size);
            }
        });
    }
}
