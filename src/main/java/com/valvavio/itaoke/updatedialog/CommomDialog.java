/*
 * Confirmation dialog with a title, a message and two buttons whose clicks reach an
 * OnCloseListener as a boolean. The constructor only stores the message and listener. onCreate
 * inflates the layout, and initView then looks up the views and fills them, so the text appears
 * only once the dialog is created. setTitle works before or after show: it stores the title and
 * writes it at once when the views already exist.
 */
package com.valvavio.itaoke.updatedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvavio.itaoke.R;

/**
 * 通用的确认对话框：标题、内容、取消和确定按钮
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    /**
     * 显示的标题
     */
    private TextView titleTxt;
    /**
     * 显示的内容
     */
    private TextView contentTxt;

    private TextView submitTxt;
    private TextView cancelTxt;

    /**
     * 确认和取消按钮的回调接口
     */
    private OnCloseListener listener;
    private String content;
    private String title;

    /**
     * The theme id goes straight to Dialog; the listener may be null, and then cancel still
     * dismisses while confirm does nothing.
     */
    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * 设置标题
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        // Before onCreate the views are still null, so the title is only stored, and initView
        // applies it later.
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        titleTxt = (TextView) findViewById(R.id.tv_commom_title);
        contentTxt = (TextView) findViewById(R.id.tv_commom_content);
        submitTxt = (TextView) findViewById(R.id.tv_commom_submit);
        cancelTxt = (TextView) findViewById(R.id.tv_commom_cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // A null or empty stored title leaves the layout's own title text showing.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 如果是取消按钮，则点击的是取消按钮
            case R.id.tv_commom_cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                // Cancel dismisses after the listener has run.
                this.dismiss();
                break;
            // 如果是确定按钮，则点击的是确定按钮
            case R.id.tv_commom_submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                // Confirm leaves the dialog open; the listener has to dismiss the dialog it
                // receives if the dialog should close.
                break;
        }
    }

    /**
     * 设置按钮的回调接口
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
