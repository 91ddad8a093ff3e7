/*
 * Shows a confirmation dialog built from the new_dialog_score_exchange layout, with a title, a
 * remark field and submit and cancel buttons. Labels and title are stored by the builder-style
 * setters and applied in initView once onCreate runs. The view fields stay null until then, so the
 * visibility and text helpers do nothing when called earlier. A click on either button reports the
 * choice and the remark field to the OnCloseListener, then dismisses the dialog.
 */
package com.valvavio.itaoke;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogBase extends Dialog implements View.OnClickListener{

	private Context mContext;
	private String title,positiveName,negativeName;
	private TextView titleTxt,submitTxt,cancelTxt;
	private ImageView iv_dialog_success;
	private OnCloseListener listener;
	private EditText et_score_remark;
	
	public DialogBase(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * Only constructor that sets listener; with the others, button clicks just dismiss the dialog.
	 */
	public DialogBase(Context context, int theme, String _title, OnCloseListener listener) {
		super(context, theme);
		this.mContext = context;
		this.listener = listener;
		this.title = _title;
	}

	public DialogBase(Context context, int theme, String _title) {
		super(context, theme);
		this.mContext = context;
		this.title = _title;
	}
	
	public void VISIBLE_ET(boolean isVisibil){
		if(et_score_remark != null){
			et_score_remark.setVisibility(isVisibil?View.VISIBLE:View.GONE);
		}
		
	}
	public void cancelTxt(boolean VISIBLE){
		if(cancelTxt != null){
			cancelTxt.setVisibility(VISIBLE?View.VISIBLE:View.GONE);
		}
	}
	public void setSubmitTxt(String str){
		if(this.submitTxt != null){
			this.submitTxt.setText(str);
		}
	}
	public void submitTxt(boolean VISIBLE){
		if(this.submitTxt != null){
			this.submitTxt.setVisibility(VISIBLE?View.VISIBLE:View.GONE);
		}
	}
	/**
	 * Shows the success image opposite to the buttons: true hides the image and shows both
	 * buttons, false shows the image and hides them.
	 */
	public void iv_dialog_success(boolean VISIBLE){
		if(this.iv_dialog_success != null){
			this.iv_dialog_success.setVisibility(VISIBLE?View.GONE:View.VISIBLE);
		}
		if(this.submitTxt != null){
			this.submitTxt.setVisibility(VISIBLE?View.VISIBLE:View.GONE);
		}
		if(this.cancelTxt != null){
			this.cancelTxt.setVisibility(VISIBLE?View.VISIBLE:View.GONE);
		}
	}
	protected DialogBase(Context context,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}
	
	public DialogBase setPositiveButton(String name) {
		this.positiveName = name;
		return this;
	}
	
	/**
	 * Returns an empty string until onCreate has looked up the field.
	 */
	public String getRemark(){
		return et_score_remark != null ?et_score_remark.getText().toString():"";
	}
	
	public DialogBase setNegativeButton(String name) {
		this.negativeName = name;
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_dialog_score_exchange);
		setCanceledOnTouchOutside(true);
		initView();
	}
	/**
	 * findViewById needs the content view set in onCreate. Labels and title are applied only when
	 * non-empty, so the layout's own text stays otherwise, and the title is parsed as HTML.
	 */
	private void initView() {
		titleTxt = (TextView) findViewById(R.id.title);
		submitTxt = (TextView) findViewById(R.id.submit);
		et_score_remark = (EditText) findViewById(R.id.et_score_remark);
		submitTxt.setOnClickListener(this);
		iv_dialog_success = (ImageView) findViewById(R.id.iv_dialog_success);
		cancelTxt = (TextView) findViewById(R.id.cancel);
		cancelTxt.setOnClickListener(this);
		if (!TextUtils.isEmpty(positiveName)) {
			submitTxt.setText(positiveName);
		}
		if (!TextUtils.isEmpty(negativeName)) {
			cancelTxt.setText(negativeName);
		}
		if (!TextUtils.isEmpty(title)) {
			titleTxt.setText(Html.fromHtml(title));
		}
	}

	@Override
	public void onClick(View paramView) {
		// The listener runs before dismiss so it can still read the remark field; confirm is true
		// for submit and false for cancel.
		switch (paramView.getId()) {
			case R.id.cancel:
				if (listener != null) {
					listener.onClick(this, false, et_score_remark);
				}
				dismiss();
				break;
			case R.id.submit:
				if (listener != null) {
					listener.onClick(this, true, et_score_remark);
				}
				dismiss();
				break;
			default:
				break;
		}

	}
	
	public interface OnCloseListener{
		void onClick(Dialog dialog, boolean confirm,EditText et_score_remark);
	}



}
