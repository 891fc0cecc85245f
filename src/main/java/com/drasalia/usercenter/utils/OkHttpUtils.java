package com.drasalia.usercenter.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.drasalia.basecommonlib.BmConstant;
import com.example.arouter.ArouterApplcation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包：存到应用的下载目录，进度和结果在主线程回调
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public void downApk(String url, DownloadCallback callback) {
        File dir = ArouterApplcation.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, BmConstant.APP_NAME + ".apk");
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        mainHandler.post(() -> callback.onFail("HTTP " + response.code()));
                        return;
                    }
                    save(body, file, callback);
                    mainHandler.post(() -> callback.onComplete(file));
                } catch (IOException e) {
                    file.delete();
                    mainHandler.post(() -> callback.onFail(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private void save(ResponseBody body, File file, DownloadCallback callback) throws IOException {
        long total = body.contentLength();
        long current = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                int progress = total > 0 ? (int) (current * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    long done = current;
                    mainHandler.post(() -> callback.onProgress(done, total, progress));
                }
            }
        }
    }

    public interface DownloadCallback {
        void onProgress(long current, long total, int progress);

        void onComplete(File file);

        void onFail(String msg);
    }
}
