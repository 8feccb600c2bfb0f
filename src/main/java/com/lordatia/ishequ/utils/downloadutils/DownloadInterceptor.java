/*
 * OkHttp interceptor that swaps each response body for a DownloadResponseBody carrying the
 * listener, so reading the download can report through DownLoadListener. It also logs the request.
 */
package com.lordatia.ishequ.utils.downloadutils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {

    private DownLoadListener downLoadListener;

    //将DownloadResponseBody传给DownloadInterceptor
    //再通过Intercept响应下去
    public DownloadInterceptor(DownLoadListener downLoadListener){
        this.downLoadListener = downLoadListener;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request proceeds first. Only the returned response is wrapped, so the request itself
        // is not changed.
        Response response = chain.proceed(chain.request());
        Log.e("downloadUrl",chain.request().toString());
        // newBuilder copies the status and headers, and only the body is replaced by the
        // progress-reporting wrapper.
        return response.newBuilder().body(new DownloadResponseBody(response.body(),downLoadListener))
                //此处可通过body提供的方法，传给Interceptor在传给retrofit
                .build();
    }
}
