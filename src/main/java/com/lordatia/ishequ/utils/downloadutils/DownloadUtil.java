/*
 * Fetches a file from an address through Retrofit, streams the response body into a file on an io
 * thread, then reports completion or failure to the listener. The constructor builds a client
 * whose interceptor gets the same listener. download chains the call, the file write and the
 * callbacks, so the file is fully written before onComplete fires.
 */
package com.lordatia.ishequ.utils.downloadutils;

import com.lordatia.ishequ.utils.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads a file (the new apk) with Retrofit. Progress comes from the reading thread; onComplete and
 * onError come on the main thread.
 */
public class DownloadUtil {
    private DownLoadListener downLoadListener;
    private Retrofit retrofit;

    public DownloadUtil(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
        // Only the connect wait is set, to 15 seconds; read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DownloadInterceptor(downLoadListener))
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        // The download address is absolute (@Url); Retrofit still needs a base address.
        retrofit = new Retrofit.Builder()
                .baseUrl(Config.getInstance().getBasePath())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void download(String url, final File file) {
        retrofit.create(DownloadFunction.class).download(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody body) {
                        return body.byteStream();
                    }
                })
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws IOException {
                        writeFile(inputStream, file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InputStream>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InputStream inputStream) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, from the request or from the write, arrives here with its
                        // message after the fixed prefix.
                        downLoadListener.onError("下载失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        downLoadListener.onComplete();
                    }
                });
    }

    private void writeFile(InputStream inputStream, File file) throws IOException {
        FileOutputStream out = null;
        try {
            // Replaces any existing file at that path.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // out stays null when the file could not be opened; the input stream is closed in
            // every case.
            if (out != null) {
                out.close();
            }
            inputStream.close();
        }
    }
}
