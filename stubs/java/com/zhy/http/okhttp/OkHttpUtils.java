// Stand-in for okhttputils: builds a GET request, runs it on OkHttp and reports the answer to a
// StringCallback on the main thread. Like the app's own requests, a URL is sent to the host that the
// system property "itaoke.host" (scheme://host[:port]) names, when it is set.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Usage: OkHttpUtils.get().url(url).build().execute(callback). */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(target(url)).get().build());
        }
    }

    /** The url on the host "itaoke.host" names (its path and query kept), or as given when unset. */
    private static String target(String url) {
        String host = System.getProperty("itaoke.host");
        int start = url.indexOf("://");
        if (host == null || start < 0) {
            return url;
        }
        int path = url.indexOf('/', start + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }

    public static class RequestCall {
        /** Handed back to the callback; this stand-in numbers no requests, so it is always 0. */
        private static final int ID = 0;
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Sends the request off the main thread; the callback runs on the main thread. */
        public void execute(final StringCallback callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            postError(call, new IOException("HTTP status " + response.code()
                                    + " from " + request.url()));
                            return;
                        }
                        final String body = response.body().string();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, ID);
                            }
                        });
                    } catch (IOException e) {
                        postError(call, e);
                    } finally {
                        response.close();
                    }
                }

                private void postError(final Call call, final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, ID);
                        }
                    });
                }
            });
        }
    }
}
