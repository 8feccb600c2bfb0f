/*
 * Wraps another OkHttp response body, passing its type and length straight through, and counts the
 * bytes each read pulls through so the listener can be given a running percentage. The listener is
 * called on whatever thread reads the source.
 */
package com.lordatia.ishequ.utils.downloadutils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that reports to the listener, in percent, how much of itself has been read.
 */
public class DownloadResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private DownLoadListener downLoadListener;
    /**
     * Built on the first source() call and reused after that, so every reader shares one counter
     * and the wrapped source is wrapped only once.
     */
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownLoadListener downLoadListener) {
        this.responseBody = responseBody;
        this.downLoadListener = downLoadListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Running total for this body, kept inside the anonymous source; one such source
            // exists per body because source() caches it.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read answers -1 at the end of the body.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // An unknown length (-1) or a length of 0 skips progress, which also keeps the
                // division from dividing by zero. Example: 512 of 2048 bytes read gives
                // 512*100/2048 = 25.
                if (downLoadListener != null && contentLength() > 0) {
                    downLoadListener.onProgress((int) (totalBytesRead * 100 / contentLength()));
                }
                return bytesRead;
            }
        };
    }
}
