package com.valvavio.itaoke.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavio.itaoke.R;

/**
 * Dialog with chained config overloads. The listener-taking overloads also wire share buttons,
 * reporting WEIXIN, QQ or OTHER to OnCloseListener.
 */
public class BaseDialog extends Dialog implements View.OnClickListener{
    public static final String QQ = "QQ";
    public static final String WEIXIN = "WEIXIN";
    public static final String OTHER = "OTHER";
    public enum AnimInType {
        CENTER(0), LEFT(2), TOP(4), RIGHT(3), BOTTOM(1);

        final int intType;

        AnimInType(int int_) {
            intType = int_;
        }
    }

    private TextView tv_share_cancel;
    private LinearLayout tv_weixin;
    private LinearLayout tv_qq;
    private LinearLayout tv_other;

    private Context context;
    private OnCloseListener listener;

    public BaseDialog(Context context) {
        // Theme 0 selects the context's default dialog theme.
        this(context, 0);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must run before any content is set; requesting a window feature after setContentView
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        setDimAmount(0.2f);
        this.context = context;
    }

    /**
     * @param layoutResID layout id
     */
    public BaseDialog config(@LayoutRes int layoutResID, boolean canceledOnTouchOutside) {
        // Defaults: dim 0.2, centered, full width, wrap-content height.
        config(layoutResID, 0.2f, Gravity.CENTER, AnimInType.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, canceledOnTouchOutside);
        return this;
    }

    /**
     * @param view {@link View}
     */
    public BaseDialog config(@NonNull View view, boolean canceledOnTouchOutside) {
        config(view, 0.2f, Gravity.CENTER, AnimInType.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, canceledOnTouchOutside);
        return this;
    }

    /**
     * 初始化接口函数
     * @param layoutResID layout id
     * @param gravity 出现的方向
     * @param animInType 出现的动画
     * @param canceledOnTouchOutside 是否点击背景消失
     * @param listener 分享的回调函数
     */
    public BaseDialog config(@LayoutRes int layoutResID, int gravity, AnimInType animInType, boolean canceledOnTouchOutside, OnCloseListener listener){
        final View  view = View.inflate(context, layoutResID, null);
        config(view, 0.2f, gravity, animInType, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, canceledOnTouchOutside);
        this.listener = listener;

        // The inflated layout must contain tv_weixin, tv_qq, tv_other and tv_share_cancel, or
        // these calls throw NullPointerException.
        tv_weixin = (LinearLayout) view.findViewById(R.id.tv_weixin);
        tv_weixin.setOnClickListener(this);
        tv_qq = (LinearLayout) view.findViewById(R.id.tv_qq);
        tv_qq.setOnClickListener(this);
        tv_other =(LinearLayout) view.findViewById(R.id.tv_other);
        tv_other.setOnClickListener(this);
        tv_share_cancel = (TextView) view.findViewById(R.id.tv_share_cancel);
        tv_share_cancel.setOnClickListener(this);


        return this;
    }

    /**
     * 初始化接口函数
     * @param layoutResID layout id
     * @param gravity 出现的方向
     * @param animInType 出现的动画
     * @param canceledOnTouchOutside 是否点击背景消失
     * @param listener 分享的回调函数
     */
    public BaseDialog configUrl(@LayoutRes int layoutResID, int gravity, AnimInType animInType, boolean canceledOnTouchOutside, OnCloseListener listener){
        final View view = View.inflate(context, layoutResID, null);
        config(view, 0.2f, gravity, animInType, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, canceledOnTouchOutside);
        this.listener = listener;

        // Unlike config, this overload does not look up a cancel button, so the layout need not
        // contain one.
        tv_weixin = (LinearLayout) view.findViewById(R.id.tv_weixin);
        tv_weixin.setOnClickListener(this);
        tv_qq = (LinearLayout) view.findViewById(R.id.tv_qq);
        tv_qq.setOnClickListener(this);
        tv_other =(LinearLayout) view.findViewById(R.id.tv_other);
        tv_other.setOnClickListener(this);
        return this;
    }

    /**
     * @param view {@link View}
     * @param gravity {@link Gravity}
     */
    public BaseDialog config(@NonNull View view, int gravity, AnimInType animInType, boolean canceledOnTouchOutside) {
        config(view, 0.2f, gravity, animInType, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, canceledOnTouchOutside);
        return this;
    }

    /**
     * @param layoutResID layout id
     * @param gravity {@link Gravity}
     * @param w dialog的宽度
     * @param h dialog 的高度
     * @param canceledOnTouchOutside 是否点击背景消失
     */
    public BaseDialog config(@LayoutRes int layoutResID, int gravity, AnimInType animInType, int w, int h,boolean canceledOnTouchOutside) {
        config(layoutResID, 0.2f, gravity, animInType, w, h, canceledOnTouchOutside);
        return this;
    }

    /**
     * @param view {@link View}
     * @param gravity {@link Gravity}
     */
    public BaseDialog config(@NonNull View view, int gravity, AnimInType animInType,  int w, int h, boolean canceledOnTouchOutside) {
        config(view, 0.2f, gravity, animInType, w, h, canceledOnTouchOutside);
        return this;
    }

    /**
     * @param layoutResID layout id
     * @param dimAmount dialog以外的背景的变暗程度
     * @param gravity {@link Gravity}
     * @param w dialog的宽度
     * @param h dialog 的高度
     * @param canceledOnTouchOutside 是否点击背景消失
     */
    public BaseDialog config(@LayoutRes int layoutResID, float dimAmount, int gravity, AnimInType animInType, int w, int h, boolean canceledOnTouchOutside) {
        setContentView(layoutResID);
        setDimAmount(dimAmount);
        getWindow().setGravity(gravity);
        setAnimType(animInType);
        getWindow().setLayout(w, h);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    @Override
    public void onClick(View v) {


        // Only the WEIXIN and cancel paths dismiss the dialog. QQ and OTHER leave it open, so the
        // listener must dismiss it if needed.
        switch(v.getId()){
            case R.id.tv_weixin :
                if (listener != null) {
                    listener.onClick(this, WEIXIN);
                }
                dismiss();
                break;
            case R.id.tv_qq :
               if (listener != null) {
                    listener.onClick(this, QQ);
                }
                break;
            case R.id.tv_other :
                if (listener != null) {
                    listener.onClick(this, OTHER);
                }
                break;
            case  R.id.tv_share_cancel:
                dismiss();
                break;
        }
    }

    /**
     * @param view {@link View}
     * @param dimAmount dialog以外的背景的变暗程度
     * @param gravity {@link Gravity}
     * @param w dialog的宽度
     * @param h dialog 的高度
     * @param canceledOnTouchOutside 是否点击背景消失
     */
    public BaseDialog config(@NonNull View view, float dimAmount, int gravity, AnimInType animInType, int w, int h, boolean canceledOnTouchOutside) {
        setContentView(view);
        setDimAmount(dimAmount);
        getWindow().setGravity(gravity);
        setAnimType(animInType);
        getWindow().setLayout(w, h);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * @param view {@link View}
     * @param params {@link android.view.ViewGroup.LayoutParams}
     * @param dimAmount dialog以外的背景的变暗程度
     * @param gravity {@link Gravity}
     * @param w dialog的宽度
     * @param h dialog 的高度
     * @param canceledOnTouchOutside 是否点击背景消失
     */
    public BaseDialog config(@NonNull View view, @Nullable LayoutParams params, float dimAmount, int gravity, AnimInType animInType, int w, int h, boolean canceledOnTouchOutside) {
        setContentView(view, params);
        setDimAmount(dimAmount);
        getWindow().setGravity(gravity);
        setAnimType(animInType);
        getWindow().setLayout(w, h);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * set window inAnim type
     *
     * @param animInType inAnim type, such as {@link AnimInType}
     */
    public BaseDialog setAnimType(AnimInType animInType) {
        // Only BOTTOM has a custom animation. Other values keep the theme's default, so intType is
        // never read here.
        if (animInType == AnimInType.BOTTOM) {
            getWindow().setWindowAnimations(R.style.dialog_anim_bottom);
        }
        return this;
    }

    /**
     * set dialog offset
     */
    public void setOffset(int x, int y) {
        // Changes the attributes object in place without calling setAttributes, so a dialog that
        // is already showing may not move until its attributes are reapplied.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = x;
        params.y = y;
    }

    /**
     * 获取dialog以外的背景的变暗程度
     */
    public float getDimAmount() {
        return getWindow().getAttributes().dimAmount;
    }

    /**
     * set dimAmount
     *
     * @param dimAmount dialog以外的背景的变暗程度
     */
    public BaseDialog setDimAmount(float dimAmount) {
        // Same in-place change as setOffset. Valid range is 0 (no dim) to 1 (fully dark).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount=dimAmount;
        return this;
    }

    public interface OnCloseListener{
        /**
         * 分享回调
         * @param dialog dialog
         */
        void onClick(Dialog dialog, String position);
    }
}
