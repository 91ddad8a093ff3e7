/*
 * Shows a goods card with an image, a title text and a price, plus a submit button and a close
 * icon, and reports the submit tap to an OnCloseListener. The text, price, image URL and listener
 * must be given through the constructor or the setters before the dialog is shown, because
 * onCreate builds the views and copies these values into them once. After that, setContent is the
 * only call that changes what is displayed. The close icon dismisses the dialog without calling
 * the listener.
 */
package com.valvavio.itaoke.updatedialog.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;

public class DialogSearch extends Dialog implements View.OnClickListener {
    private Context mContext;

    /**
     * 显示的标题
     */
    private TextView contentTxt;
    private TextView tv_search_goods_price;

    /**
     * 显示的图片
     */
    private ImageView pic;
    private ImageView iv_dialog_search_close;

    /**
     * 确认和取消按钮的回调接口
     */
    private OnCloseListener listener;
    /**
     * 按钮显示的内容
     */
    private String positiveName;
    private String negativeName;
    /**
     * 显示的内容
     */
    private String content;

    private TextView submitTxt;
    /**
     * Image URL; when it is empty or null, the image view keeps what the layout gives it.
     */
    private String url;
    private String price;

    public DialogSearch(Context context) {
        super(context);
        this.mContext = context;
    }

    public DialogSearch(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    /**
     * Only this constructor sets the price and the listener; with the others the listener stays
     * null, so a tap on submit does nothing.
     */
    public DialogSearch(Context context, int themeResId, String content, String price, String url, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.url = url;
        this.content = content;
        this.price = price;
        this.listener = listener;
    }


    protected DialogSearch(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * 设置显示的内容
     */
    public DialogSearch setContent(String content) {
        // Before onCreate the view is still null, so the text is only stored and initView shows it
        // later; after that the visible title is updated as well.
        this.content = content;
        if (contentTxt != null) {
            contentTxt.setText(content);
        }
        return this;
    }

    public DialogSearch setImage(String url) {
        // Only stored: the image is loaded in initView, so a URL set after the dialog has been
        // created is never shown.
        this.url = url;
        return this;
    }

    /**
     * 设置确定按钮显示的内容
     */
    public DialogSearch setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }


    /**
     * 设置取消按钮显示的内容
     */
    public DialogSearch setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_search_goods);
        // Taps outside the dialog do not close it; only the close icon or the listener does.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        contentTxt = (TextView) findViewById(R.id.tv_search_content);
        submitTxt = (TextView) findViewById(R.id.tv_sub);
        tv_search_goods_price = (TextView) findViewById(R.id.tv_search_goods_price);
        pic = (ImageView) findViewById(R.id.iv_search_pic);
        iv_dialog_search_close = (ImageView) findViewById(R.id.iv_dialog_search_close);
        submitTxt.setOnClickListener(this);
        iv_dialog_search_close.setOnClickListener(this);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).into(pic);
        }
        contentTxt.setText(content);
        // Price is shown after a yuan sign, e.g. "19.9" appears as ￥19.9.
        tv_search_goods_price.setText("￥" + price);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 如果是取消按钮，则点击的是取消按钮
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            // 如果是确定按钮，则点击的是确定按钮
            case R.id.tv_sub:
                // Submit reports true but leaves dismissing to the listener, so the dialog stays
                // open unless the listener closes it.
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.iv_dialog_search_close:
                this.dismiss();
                break;
        }
    }

    /**
     * 设置按钮的回调接口
     */
    public interface OnCloseListener {
        /**
         * Receives the dialog itself and whether the tap was a confirm (true) or a cancel (false).
         */
        void onClick(Dialog dialog, boolean confirm);
    }


}
