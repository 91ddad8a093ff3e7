/*
 * Lets the user pick one of their order items and hands it back to the calling screen as an
 * activity result. On creation it reads uid and token from SpUtils, asks ShareManager for the
 * selectable items, and fills the list through OrderItemAdapter when any arrive. Tapping a row
 * returns result code 1 with that row's order id and title. The back image, or the screen being
 * stopped, returns code 0 and finishes.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.adapter.OrderItemAdapter;
import com.valvavio.itaoke.ui.response.OrderItemSelectResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

import java.util.List;

public class OrderItemSelectActivity extends Activity {
    @BindView(R.id.left_img)
    ImageView iv_set_back;
    @BindView(R.id.order_item_list)
    ListView order_item_list;
    /**
     * Created only when the request returns at least one item, so it stays null after an empty or
     * failed request.
     */
    private OrderItemAdapter orderItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_item_select);

        TextView title_bar_root = (TextView) findViewById(R.id.center_text);
        title_bar_root.setText("选择商品");
        // The title lookup above uses findViewById directly, so it works before this call; the
        // bound fields do not.
        ButterKnife.bind(this);

        String uid = SpUtils.getString(App.getApp(), "uid");
        String token = SpUtils.getString(App.getApp(), "token");
        ShareManager.getManager().itemSelect(uid, token, new CirclesHttpCallBack<List<OrderItemSelectResponse>>() {
            @Override
            public void onFail(String code, String msg) {
                ToastUtils.showLong(App.getApp(), msg);
            }

            @Override
            public void onSuccess(List<OrderItemSelectResponse> orderItemSelectResponses, String msg) {
                // An empty list leaves the list view without an adapter and only shows a long
                // toast; onFail shows the failure message as a long toast and leaves the list blank.
                if (orderItemSelectResponses.size() < 1) {
                    ToastUtils.showLong(App.getApp(), "暂无可选商品！");
                } else {
                    orderItemAdapter = new OrderItemAdapter(OrderItemSelectActivity.this, orderItemSelectResponses);
                    order_item_list.setAdapter(orderItemAdapter);
                }
            }
        });

        order_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listView = (ListView) parent;
                // The row object comes from the adapter at the tapped position; only the "orderid"
                // and "title" extras carry the choice back.
                final OrderItemSelectResponse o = (OrderItemSelectResponse) listView.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), PublishShareActivity.class);
                intent.putExtra("orderid", o.getOrderid());
                intent.putExtra("title", o.getTitle());
                // Code 1 marks a chosen item, while code 0 elsewhere marks none chosen.
                setResult(1, intent);
                finish();
            }
        });
        iv_set_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(0);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen in any way while it is still open ends it with code 0 instead of
        // keeping it in the back stack.
        setResult(0);
        finish();
    }
}
