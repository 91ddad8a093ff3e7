/*
 * A form that creates or edits a delivery address and saves it to the server. initView picks the
 * mode. If an AddressListBean arrives in the "address" extra, the form is prefilled and that
 * bean's id is sent with the save; otherwise id "0" is sent. Each field has a clear icon whose
 * visibility follows the field's text and focus. Saving checks the fields with isDataNull and
 * posts a ScoreNewAddrRequest. On success the new id and the entered values go back to the caller
 * as an OK result, which ScoreExchangeActivity.onActivityResult reads.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.AddressListBean;
import com.valvavio.itaoke.ui.request.ScoreNewAddrRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreNewAddrActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.et_score_newaddr_username)
    EditText et_score_newaddr_username;
    @BindView(R.id.et_score_newaddr_phone)
    EditText et_score_newaddr_phone;
    @BindView(R.id.et_score_newaddr_address)
    EditText et_score_newaddr_address;
    @BindView(R.id.cb_score_newaddr_ison)
    CheckBox cb_score_newaddr_ison;
    @BindView(R.id.tv_score_addr_save)
    TextView tv_score_addr_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete_username)
    ImageView iv_delete_username;
    @BindView(R.id.iv_delete_phone)
    ImageView iv_delete_phone;
    @BindView(R.id.iv_delete_address)
    ImageView iv_delete_address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_score_newaddr);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        iv_delete_address.setOnClickListener(this);
        iv_delete_phone.setOnClickListener(this);
        iv_delete_username.setOnClickListener(this);
        // A null result from this cast selects the new-address mode.
        addressListBean = (AddressListBean) getIntent().
                getSerializableExtra("address");
        if (addressListBean != null) {
            id = addressListBean.getId();
            tv_title.setText("修改收货地址");
            et_score_newaddr_address.setText(addressListBean.getAddress());
            et_score_newaddr_phone.setText(addressListBean.getPhone());
            et_score_newaddr_username.setText(addressListBean.getUsername());
            // The default flag is the string "1" when set. getIson must not return null here.
            cb_score_newaddr_ison.setChecked(
                    addressListBean.getIson().equals("1"));
        } else {
            id = "0";
            tv_title.setText("新增收货地址");
        }
        iv_back.setOnClickListener(this);
        tv_score_addr_save.setOnClickListener(this);

        // The text listeners are added after the prefill above, so prefilled text does not show
        // the icons. The text and focus listeners drive the same icon, and the latest event wins:
        // typing shows it, and losing focus hides it.
        et_score_newaddr_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_delete_username.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_username.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_score_newaddr_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && et_score_newaddr_username.getText().length() > 0) {
                    iv_delete_username.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_username.setVisibility(View.GONE);
                }
            }
        });

        et_score_newaddr_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && et_score_newaddr_address.getText().length() > 0) {
                    iv_delete_address.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_address.setVisibility(View.GONE);
                }
            }
        });

        et_score_newaddr_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && et_score_newaddr_phone.getText().length() > 0) {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_phone.setVisibility(View.GONE);
                }
            }
        });

        et_score_newaddr_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_score_newaddr_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && et_score_newaddr_address.getText().length() > 0) {
                    iv_delete_address.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_address.setVisibility(View.GONE);
                }
            }
        });

        et_score_newaddr_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_delete_address.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_address.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The bean being edited, or null when a new address is added.
     */
    private AddressListBean addressListBean;
    /**
     * Address id sent with the save. It is "0" for a new address, and initView always sets it
     * before any save can happen.
     */
    String id = "0";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Setting empty text fires onTextChanged with length 0, which hides this icon again.
            case R.id.iv_delete_username:
                et_score_newaddr_username.setText("");
                break;
            case R.id.iv_delete_phone:
                et_score_newaddr_phone.setText("");
                break;
            case R.id.iv_delete_address:
                et_score_newaddr_address.setText("");
                break;
            case R.id.tv_score_addr_save:
                // An empty string means all three fields passed the check.
                if ("".equals(isDataNull())) {
                    HttpUtil.call(new ScoreNewAddrRequest(id, SpUtils.getString(this, "uid"),
                            et_score_newaddr_username.getText().toString(),
                            et_score_newaddr_phone.getText().toString(),
                            et_score_newaddr_address.getText().toString(),
                            cb_score_newaddr_ison.isChecked() ? "1" : "0", SpUtils.getString(this, "token")), new CirclesHttpCallBack() {
                        // A failed save leaves the form open and shows the returned message.
                        @Override
                        public void onFail(String error, String msg) {
                            ToastUtils.makeLongText(msg, ScoreNewAddrActivity.this);
                        }

                        @Override
                        public void onSuccess(Object o, String json) {
                            try {
                                // The response must have a top-level "id". If it is missing or the
                                // body is not JSON, JSONException is caught and printed, and the
                                // screen stays open with no result set.
                                JSONObject object = new JSONObject(json);
                                String s = object.getString("id");
                                Intent i = new Intent();
                                i.putExtra("addrId", s);
                                // These extra keys must match the ones
                                // ScoreExchangeActivity.onActivityResult reads. "ison" is sent as
                                // well, though that method does not read it.
                                i.putExtra("username",et_score_newaddr_username.getText().toString());
                                i.putExtra("address",et_score_newaddr_address.getText().toString());
                                i.putExtra("phone",et_score_newaddr_phone.getText().toString());
                                i.putExtra("ison",cb_score_newaddr_ison.isChecked() ? "1" : "0");
                                setResult(RESULT_OK, i);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // isDataNull is called again to get the prompt. The fields have not changed
                    // since the first call, so the text is the same.
                    ToastUtils.makeLongText(isDataNull(), this);
                }
                break;
        }
    }

    /**
     * Checks the fields in the order username, phone, address and returns the prompt for the first
     * empty one, or "" when none is empty. TextUtils.isEmpty tests only the length, so text made
     * only of spaces passes.
     */
    private String isDataNull() {
        if (TextUtils.isEmpty(et_score_newaddr_username.getText())) {
            return "请输入收货人";
        } else if (TextUtils.isEmpty(et_score_newaddr_phone.getText())) {
            return "请输入手机号码";
        } else if (TextUtils.isEmpty(et_score_newaddr_address.getText())) {
            return "请输入收货的详情地址";
        } else {
            return "";
        }
    }
}
