/*
 * Lets the user pick a delivery address, delete one, or open the screen for adding a new one. The
 * list is fetched in onResume, so it reloads on first show and every time the user returns,
 * including after adding an address. Tapping a row returns its id, name, address, phone and ison
 * flag to the caller with RESULT_OK. Deleting asks for confirmation, calls the server, then
 * reloads the list. Credentials come from SpUtils under the "uid" and "token" keys.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.DialogBase;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.AddressAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;
import com.valvavio.itaoke.ui.bean.AddressListBean;
import com.valvavio.itaoke.ui.request.UidIdRequest;
import com.valvavio.itaoke.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddress extends Activity implements View.OnClickListener {

    @BindView(R.id.rv_address)
    RecyclerView rv_address;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * mDatas is passed to the adapter and refilled in place by getData. The row handlers read
     * entries from it by position.
     */
    private List<AddressListBean> mDatas = new ArrayList<>();
    private AddressAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_address);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText("选择收货地址");
        tv_right_title.setText("新增地址");
        tv_right_title.setTextColor(Color.parseColor("#FE3F00"));
        // The adapter is subclassed so each bound row gets a delete handler that captures that
        // row's position.
        mAdapter = new AddressAdapter(this, mDatas) {
            @Override
            public void onCreateBaseViewHolder(ViewHolder holder, final int position) {
                holder.setOnClickListener(R.id.tv_item_address_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBase dialogBase = new DialogBase(ActivityAddress.this, R.style.dialog_custom, "确认删除该地址吗？", new DialogBase.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm, EditText ed) {
                                if (confirm) {
                                    // Deletion sends the stored uid and token with the row's
                                    // address id as a DELETE_ADDRESS request. Nothing is sent when
                                    // the dialog is cancelled.
                                    HttpUtil.call(new UidIdRequest(SpUtils.getString(ActivityAddress.this, "uid"), mDatas.get(position).getId(), SpUtils.getString(ActivityAddress.this, "token"), BaseRequest.DELETE_ADDRESS), new CirclesHttpCallBack() {
                                        @Override
                                        public void onSuccess(Object addressListBeans, String string) {
                                            // If the deleted id equals the "address" extra of the
                                            // launching intent, the static
                                            // ScoreExchangeActivity.addressId is reset to an empty
                                            // string.
                                            if (mDatas.get(position).getId().equals(getIntent().getStringExtra("address"))) {
                                                Log.e("-------------" + mDatas.get(position).getId() + "--", getIntent().getStringExtra("address"));
                                                ScoreExchangeActivity.addressId = "";
                                            }
                                            // The list is reloaded from the server instead of
                                            // removing the row locally, so positions match the
                                            // server's order again.
                                            ActivityAddress.this.getData();
                                        }

                                        @Override
                                        public void onFail(String code, String message) {
                                            Toast.makeText(ActivityAddress.this, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                        dialogBase.show();
                        dialogBase.setSubmitTxt("删除");
                    }
                });
            }
        };

        tv_right_title.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rv_address.setLayoutManager(new LinearLayoutManager(this));
        rv_address.setItemAnimator(new DefaultItemAnimator());
        rv_address.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                // These keys are what the caller reads back. Here "address" carries the address
                // text, while the launching intent's "address" extra is compared against ids.
                intent.putExtra("addrId", mDatas.get(position).getId());
                intent.putExtra("username", mDatas.get(position).getUsername());
                intent.putExtra("address", mDatas.get(position).getAddress());
                intent.putExtra("phone", mDatas.get(position).getPhone());
                intent.putExtra("ison", mDatas.get(position).getIson());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    //获取数据
    private void getData() {
        // The list request reuses UidIdRequest with an empty id and the BaseRequest.ADDRESS
        // constant.
        HttpUtil.call(new UidIdRequest(SpUtils.getString(this, "uid"), "", SpUtils.getString(this, "token"), BaseRequest.ADDRESS), new CirclesHttpCallBack<List<AddressListBean>>() {
            @Override
            public void onSuccess(List<AddressListBean> addressListBeans, String string) {
                mDatas.clear();
                mDatas.addAll(addressListBeans);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_title:
                // The new-address screen is started without a result; the reload in onResume picks
                // up whatever it added.
                startActivity(new Intent().setClass(this, ScoreNewAddrActivity.class));
                break;
        }
    }
}
