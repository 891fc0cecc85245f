package com.lanberix.assistant.sevice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lanberix.assistant.ui.activity.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载游戏安装包：每个链接一个监听，进度在主线程回调；下载中再次开始即暂停
 */
public class DownloadService extends Service {

    private DownloadBind bind;

    @Override
    public IBinder onBind(Intent intent) {
        if (bind == null) {
            bind = new DownloadBind(this);
        }
        return bind;
    }

    public static class DownloadBind extends Binder {

        private final Context context;
        private final OkHttpClient client = new OkHttpClient();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Map<String, DownloadListener> listeners = new HashMap<>();
        private final Map<String, Integer> lengths = new HashMap<>();
        private final Map<String, Call> running = new HashMap<>();

        DownloadBind(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDownloadListener(String url, DownloadListener listener, int length) {
            listeners.put(url, listener);
            lengths.put(url, length);
            deliver(url, running.containsKey(url) ? DownloadListener::onStart : DownloadListener::onCancel);
        }

        public void removeDownloadListener(String url) {
            listeners.remove(url);
        }

        public void startDownload(String url) {
            Call call = running.remove(url);
            if (call != null) {
                call.cancel();
                deliver(url, DownloadListener::onPause);
                return;
            }
            File file = new File(new File(context.getExternalFilesDir(null), "Download"), Uri.parse(url).getLastPathSegment());
            call = client.newCall(new Request.Builder().url(url).build());
            running.put(url, call);
            deliver(url, DownloadListener::onStart);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        finished(url, call, DownloadListener::onCancel);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        finished(url, call, DownloadListener::onCancel);
                        return;
                    }
                    long total = response.body().contentLength() > 0 ? response.body().contentLength() : lengths.getOrDefault(url, 0);
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int shown = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                deliver(url, listener -> {
                                    listener.progress = progress;
                                    listener.onProgress(progress);
                                });
                            }
                        }
                    } catch (IOException e) {
                        if (!call.isCanceled()) {
                            finished(url, call, DownloadListener::onCancel);
                        }
                        return;
                    }
                    finished(url, call, listener -> listener.onFinish(file.getPath()));
                }
            });
        }

        private void finished(String url, Call call, Action action) {
            main.post(() -> {
                if (running.get(url) == call) {
                    running.remove(url);
                }
            });
            deliver(url, action);
        }

        private void deliver(String url, Action action) {
            main.post(() -> {
                DownloadListener listener = listeners.get(url);
                if (listener != null) {
                    action.run(listener);
                }
            });
        }

        private interface Action {
            void run(DownloadListener listener);
        }
    }
}
