package com.valvavio.itaoke.utils.widgets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.WebViewUtil;

/**
 * A tab that shows one web page under a title bar. A page name without a scheme (such as
 * "frame0.html") is one of the app's own pages in assets/html, as in HttpActivity; the page gets
 * the app's settings and "phone" JS bridge from WebViewUtil. The layout keeps left_img hidden: a
 * tab's page is the first one, so there is nothing to go back to.
 */
@SuppressLint("ValidFragment")
public class HttpFrame extends Fragment {
    @BindView(R.id.web_view)
    protected WebView my_web_view;
    @BindView(R.id.head_title)
    View head_title;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.left_img)
    ImageView left_img;

    /**
     * The page and title are kept in the arguments, so a tab the system recreates shows the same.
     *
     * @param title shown in the title bar; null hides the bar, and an empty title is filled with
     *              the page's own title once it loads
     */
    public HttpFrame(String baseUrl, String title) {
        Bundle arguments = new Bundle();
        arguments.putString("url", baseUrl);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_http_frame, container, false);
        ButterKnife.bind(this, view);
        String title = getArguments().getString("title");
        if (title == null) {
            head_title.setVisibility(View.GONE);
        } else {
            center_text.setText(title);
        }
        String url = getArguments().getString("url");
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "file:///android_asset/html/" + url;
        }
        WebViewUtil.initWebView(my_web_view, getActivity(), url);
        return view;
    }
}
