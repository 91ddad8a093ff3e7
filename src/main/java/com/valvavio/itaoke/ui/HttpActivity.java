/*
 * Shows a web page named by the intent's "url" extra under a custom title bar. Names that do not
 * start with "http" load from the assets html folder; remote pages also get a chrome client that
 * can show a video full screen. showCustomView and hideCustomView share customView,
 * customViewCallback and fullscreenContainer, and a non-null customView means full screen is
 * active. The back key leaves full screen first, then steps back in the web history, then closes
 * the screen.
 */
package com.valvavio.itaoke.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.WebViewUtil;

/**
 * 通用的用来展示加载网页的Activity
 */
@SuppressWarnings("all")
public class HttpActivity extends AppCompatActivity {
    @BindView(R.id.web_view)
    WebView my_web_view;
    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.right_img)
    ImageView right_img;

    private String url;
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One shared fill-parent layout used both for the holder inside the decor view and for the
     * video view inside the holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http);
        // The "url" extra is required, since it is used with startsWith just below.
        url = getIntent().getStringExtra("url");
        //初始化ButterKnife
        ButterKnife.bind(this);
        if (!url.startsWith("http")) {
            String uri = "file:///android_asset/html/" + url;
            init(uri);
        } else {
            init(url);
            // Only the remote branch installs this client, so full-screen video and the progress
            // hook apply to http(s) pages only.
            my_web_view.setWebChromeClient(new WebChromeClient() {

                @Override
                public View getVideoLoadingProgressView() {
                    // Supplies a blank frame that fills its parent to stand in while a video
                    // loads.
                    FrameLayout frameLayout = new FrameLayout(HttpActivity.this);
                    frameLayout
                            .setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }


                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    WebViewUtil.isDialog();
                    // At full progress, network image loading is turned on in the web view
                    // settings.
                    if (newProgress == 100) {
                        my_web_view.getSettings().setBlockNetworkImage(false);
                    }
                }
            });
        }
        //初始化自定义标题栏
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra("title");
        // A missing, empty or "undefined" title (in any case) leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            if (!"undefined".equalsIgnoreCase(title)) {
                center_text.setText(title);
            }
        }
        left_img.setVisibility(View.VISIBLE);
        // Defaults to showing the header; false hides the whole header row, not just the text.
        hasTitle = getIntent().getBooleanExtra("showTitle", true);
        if (!hasTitle) {
            findViewById(R.id.layout_head_title).setVisibility(View.GONE);
        }
        right_img.setImageResource(R.drawable.close);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set in onCreate from the "showTitle" extra and not read anywhere else.
     */
    boolean hasTitle;

    /**
     * 视频全屏显示
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second request while one video is already full screen is refused at once by
            // reporting it hidden, and the first stays.
            callback.onCustomViewHidden();
            return;
        }
        // 1. Stash the current state
        customView = view;

        // 2. Stash the custom view callback
        customViewCallback = callback;

        // 3. Add the custom view to the view hierarchy
        //在主要窗口的装饰布局中添加一个全屏子View
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The holder is added on top of the decor view so it covers the whole window, title bar
        // included.
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        // 4. Change the state of the window
        setStatusBarVisibility(false);
    }

    /**
     * A black full-window frame that consumes every touch, so nothing under the video gets taps.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {
        // Does nothing unless a video is full screen, so repeated hide calls are harmless.
        if (customView != null) {
            // 1. Restore the state
            setStatusBarVisibility(true);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            // Removing the holder also detaches the video view it contains.
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;

            // 2. Detach view
            customViewCallback.onCustomViewHidden();
            my_web_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频窗口设置
     */
    private void setStatusBarVisibility(boolean visible) {
        // The mask limits the change to FLAG_FULLSCREEN: visible=false sets it and hides the
        // status bar, visible=true passes 0 and clears it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 通过获取到界面按下返回键，通过判断是否是播放视频以及webView是否已经退到首页而关闭自己，
     * 实现视频全屏或者webView返回
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Starts true so a handled back key is reported as consumed.
        boolean ret = true;
        switch (keyCode) {
            // Back order: close full-screen video, else go back one page, else finish.
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (my_web_view.canGoBack()) {
                        my_web_view.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                // Every other key is left to the default handling.
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Also used by the title bar's left button; it steps back through the history but does not
     * close full-screen video.
     */
    @Override
    public void onBackPressed() {
        if (my_web_view.canGoBack()) {
            my_web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * TargetApi only silences the lint API-level check for this method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void init(String url) {
        //初始化本地WebView，包括一些WebView的设置
        WebViewUtil.initWebView(my_web_view, HttpActivity.this, url);
    }
}
