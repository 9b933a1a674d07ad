// A small working replacement for the cretin AutoUpdate library (which no registry serves): the
// update dialog's host. It shows the version and log, downloads the APK on a background thread
// through the configured FileDownloader connection creator, shows progress, offers to install it,
// and after a failure shows the reason and offers a retry. Declared in the app manifest with a
// translucent theme, beside the FileProvider (authority packageName + ".fileprovider").
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

public class UpdateDialogActivity extends Activity {

    private DownloadInfo info;
    private AlertDialog dialog;
    private Button updateButton;
    /** The downloaded APK, set once a download has completed. */
    private File apk;
    private String lastProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = AppUpdateUtils.getInstance().getDownloadInfo();
        boolean forced = info.getForceUpdateFlag() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("发现新版本 " + info.getProdVersionName())
                // A message is always set, so the message view exists for the progress text.
                .setMessage(info.getUpdateLog() == null ? "" : info.getUpdateLog())
                .setPositiveButton("立即更新", null)
                .setCancelable(!forced)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        finish();
                    }
                });
        if (!forced) builder.setNegativeButton("以后再说", null);
        dialog = builder.show();
        updateButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Set after show() so a press does not dismiss the dialog: it downloads, retries or installs.
        updateButton.setOnClickListener(v -> {
            if (apk != null) {
                install();
            } else {
                download();
            }
        });
    }

    private void download() {
        updateButton.setEnabled(false);
        lastProgress = null;
        dialog.setMessage("正在下载…");
        final FileDownloadHelper.ConnectionCreator creator =
                AppUpdateUtils.getInstance().getConfig().getCustomDownloadConnectionCreator();
        // The cache folder is a root of res/xml/file_paths.xml, so FileProvider can share the APK.
        final File file = new File(getCacheDir(), "update_" + info.getProdVersionCode() + ".apk");
        new Thread(() -> {
            FileDownloadConnection connection = null;
            try {
                connection = creator.create(info.getApkUrl());
                connection.execute();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
                String length = connection.getResponseHeaderField("Content-Length");
                long total = length == null ? -1 : Long.parseLong(length);
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        showProgress(done, total);
                    }
                }
                runOnUiThread(() -> downloaded(file));
            } catch (Exception e) {
                file.delete();
                String reason = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
                runOnUiThread(() -> failed(reason));
            } finally {
                if (connection != null) connection.ending();
            }
        }).start();
    }

    /** Posts the progress to the dialog when its shown text changes (whole percent or 0.1 MB). */
    private void showProgress(long done, long total) {
        String text = total > 0
                ? "正在下载 " + (done * 100 / total) + "%"
                : String.format(Locale.ROOT, "正在下载 %.1f MB", done / 1048576f);
        if (text.equals(lastProgress)) return;
        lastProgress = text;
        runOnUiThread(() -> dialog.setMessage(text));
    }

    private void downloaded(File file) {
        apk = file;
        dialog.setMessage("下载完成");
        updateButton.setText("安装");
        updateButton.setEnabled(true);
    }

    private void failed(String reason) {
        dialog.setMessage("下载失败：" + reason);
        updateButton.setText("重试");
        updateButton.setEnabled(true);
    }

    private void install() {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
