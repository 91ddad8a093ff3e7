/*
 * Sends requests through one shared OkHttpClient, optionally covering the current activity with a
 * loading dialog, and delivers each answer on the main thread. Every public call builds a Request
 * with its URL passed through target, and send enqueues it. The OkHttp callback hands the body, or
 * a failure, to answer, which posts to the main-thread handler, hides the dialog and calls
 * deliver. deliver unwraps the envelope for API calls, finds the callback's type argument by
 * reflection and parses the data into it. All calls share the one static progressDialog, and a
 * show while it is already up does nothing.
 */
package com.valvavio.itaoke.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends API requests with OkHttp off the main thread and answers on the main thread. An API
 * answer is the envelope {"code", "msg", "data"}: code "0" is success and its data goes to
 * onSuccess, any other code goes to onFail with msg. A call given a plain URL (another host) hands
 * the whole answer on as its data.
 * <p>
 * The system property "itaoke.host" (scheme://host[:port]), when set, replaces the host of every
 * URL sent, so that all requests go to that server.
 */
public class HttpUtil {
    /**
     * One client serves all calls so they share its connection pool; the timed variant is derived
     * from it with newBuilder.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads, so answers are posted here because callbacks touch
     * views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Dialog progressDialog;

    public static <T> void call(BaseRequest request, CirclesHttpCallBack<T> callBack) {
        call(request, callBack, true);
    }

    /**
     * @param showDialog whether a loading dialog covers the screen in front until the answer comes
     */
    public static <T> void call(BaseRequest request, CirclesHttpCallBack<T> callBack, boolean showDialog) {
        // true marks the answer as an API envelope to unwrap.
        send(new Request.Builder().url(target(request.getURL())).build(), callBack, true, showDialog);
    }

    public static <T> void call(String url, CirclesHttpCallBack<T> callBack) {
        // false means the whole parsed answer is the data, and no dialog is shown.
        send(new Request.Builder().url(target(url)).build(), callBack, false, false);
    }

    /**
     * Sends a plain URL with the given cookies, waiting at most timeoutMillis for the answer.
     */
    public static <T> void call(String url, CirclesHttpCallBack<T> callBack, String cookie, boolean showDialog,
                                int timeoutMillis) {
        // callTimeout bounds the whole call, from connecting to reading the body. When it runs
        // out, onFailure fires and the callback gets code -1.
        OkHttpClient timed = client.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        // Passes its own client so that the timeout applies to this call only.
        send(timed, new Request.Builder().url(target(url)).header("Cookie", cookie).build(), callBack, false, showDialog);
    }

    /**
     * Uploads the avatar file as the multipart part "avatar".
     */
    public static <T> void upHeadImg(BaseRequest request, File avatar, CirclesHttpCallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("avatar", avatar.getName(), RequestBody.create(MediaType.parse("image/*"), avatar));
        send(new Request.Builder().url(target(request.getURL())).post(body.build()).build(), callBack, true, true);
    }

    /**
     * Uploads the pictures as multipart parts "img", each first shrunk to a JPEG when zip is set.
     */
    public static <T> void zipPhotoUpFile(BaseRequest request, List<File> files, CirclesHttpCallBack<T> callBack,
                                          boolean zip, boolean showDialog) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            // When zip cannot decode or write the picture, the original file is uploaded
            // unchanged.
            File part = zip ? zip(file) : file;
            // Every part has the same name "img", so the server gets them as repeated fields in
            // list order.
            body.addFormDataPart("img", part.getName(), RequestBody.create(MediaType.parse("image/*"), part));
        }
        send(new Request.Builder().url(target(request.getURL())).post(body.build()).build(), callBack, true, showDialog);
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setPadding(20, 0, 0, 0);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        // Back can dismiss it. hideProgressDialg then finds it not showing and only clears the
        // reference.
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        return dialog;
    }

    public static void showProgressDialg() {
        Activity activity = App.getApp().getCurrentActivity();
        // With no activity in front there is nothing to attach the dialog to, so the request goes
        // ahead without one. A dialog already showing is kept rather than stacked.
        if (activity == null || activity.isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        progressDialog = createLoadingDialog(activity, "加载中...");
        progressDialog.show();
    }

    public static void hideProgressDialg() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the activity that showed it is gone
            }
        }
        // Cleared even when not showing, so the next show builds a fresh dialog for whichever
        // activity is then in front.
        progressDialog = null;
    }

    public static String target(String url) {
        String host = System.getProperty("itaoke.host");
        int start = url.indexOf("://");
        // When the property is unset, or the text has no ://, the URL is sent as given.
        if (host == null || start < 0) {
            return url;
        }
        // Searching from start + 3 skips the "//", so the first slash found starts the path.
        // Everything from there on, query included, is copied.
        int path = url.indexOf('/', start + 3);
        // The stand-in server takes strict URIs only, so characters such as { and } go escaped.
        return HttpUrl.get(host + (path < 0 ? "" : url.substring(path))).uri().toString();
    }

    private static <T> void send(Request request, CirclesHttpCallBack<T> callBack, boolean envelope, boolean showDialog) {
        send(client, request, callBack, envelope, showDialog);
    }

    private static <T> void send(OkHttpClient client, Request request, final CirclesHttpCallBack<T> callBack,
                                 final boolean envelope, final boolean showDialog) {
        // show touches views, so a call with showDialog set has to be made on the main thread.
        if (showDialog) {
            showProgressDialg();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure passes a null body, which answer turns into onFail with
                // code -1.
                answer(callBack, envelope, showDialog, null, "-1", "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread whatever the HTTP status, so a non-2xx
                // answer is still parsed as JSON.
                answer(callBack, envelope, showDialog, response.body().string(), null, null);
            }
        });
    }

    private static <T> void answer(final CirclesHttpCallBack<T> callBack, final boolean envelope, final boolean showDialog,
                                   final String body,
                                   final String failCode, final String failMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Hidden before the callback runs, so a callback that starts another call with a
                // dialog can show a new one without it being dismissed here.
                if (showDialog) {
                    hideProgressDialg();
                }
                // body is null only for a network failure, because onResponse always passes the
                // text it read.
                if (body == null) {
                    callBack.onFail(failCode, failMsg);
                    return;
                }
                deliver(callBack, body, envelope);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(CirclesHttpCallBack<T> callBack, String body, boolean envelope) {
        Object data;
        try {
            // Any parse error here, or a missing field access on an empty body, is caught below
            // and ends in onFail with code -2.
            JSONObject json = JSON.parseObject(body);
            if (envelope) {
                String code = json.getString("code");
                // The code is compared as text, so both "0" and a numeric 0 in the answer count as
                // success. A missing code fails with a null code.
                if (!"0".equals(code)) {
                    callBack.onFail(code, json.getString("msg"));
                    return;
                }
                data = json.get("data");
            } else {
                data = json;
            }
        } catch (RuntimeException e) {
            callBack.onFail("-2", "数据解析错误");
            return;
        }
        // text becomes onSuccess's second argument: empty for no data, a JSON string value as it
        // is, and anything else re-serialized. For example, data {"id":5} gives {"id":5}, and data
        // "ok" gives ok.
        String text = data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
        Type type = Object.class;
        // The type argument is only visible when the callback's class extends CirclesHttpCallBack
        // with a concrete type, such as an anonymous new CirclesHttpCallBack<LaunchResponse>(){}.
        // Otherwise type stays Object.
        Type superclass = callBack.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // For CirclesHttpCallBack<List<GoodsInfo>> this is the whole parameterized List type,
            // so fastjson keeps the element type.
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        T value;
        try {
            // With Object, or with no data, the raw fastjson value is passed as it is, so null
            // data reaches onSuccess as null instead of failing.
            if (type == Object.class || data == null) {
                value = (T) data;
            } else if (type == String.class) {
                value = (T) text;
            } else {
                // A parse that throws ends in onFail -2, and onSuccess is not called for that
                // answer.
                value = JSON.parseObject(text, type);
            }
        } catch (RuntimeException e) {
            callBack.onFail("-2", "数据解析错误");
            return;
        }
        callBack.onSuccess(value, text);
    }

    /**
     * Re-encodes a picture as a JPEG at quality 80 in the cache directory under up_<name>.jpg, so
     * a later upload of the same file name overwrites it. A file that does not decode, or cannot
     * be written, is returned as it is.
     */
    private static File zip(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        File out = new File(App.getApp().getCacheDir(), "up_" + file.getName() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
            return out;
        } catch (IOException e) {
            return file;
        }
    }
}
