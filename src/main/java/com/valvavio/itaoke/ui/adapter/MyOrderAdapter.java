/*
 * ListView adapter for the user's orders. Each row shows the product image loaded by Glide, the
 * title, the order number, a status label mapped from a status code, and the rebate text. Views
 * are cached in a ViewHolder in the row tag and rewritten on every getView call.
 * setMyOrderBeanList only swaps the list reference, so the caller has to call notifyDataSetChanged
 * for the rows to change.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.MyOrderBean;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    private List<MyOrderBean> myOrderBeanList;
    private LayoutInflater inflater;
    private Context context;

    public List<MyOrderBean> getMyOrderBeanList() {
        return myOrderBeanList;
    }

    public void setMyOrderBeanList(List<MyOrderBean> myOrderBeanList) {
        this.myOrderBeanList = myOrderBeanList;
    }

    public MyOrderAdapter(Context context, List<MyOrderBean> myOrderBeanList) {
        this.myOrderBeanList = myOrderBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return myOrderBeanList == null ? 0 : myOrderBeanList.size();
    }

    @Override
    public MyOrderBean getItem(int position) {
        return myOrderBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MyOrderBean myOrderBean = getItem(position);

        ViewHolder viewHolder;

        // The inflate and lookups run only for new rows; recycled rows take the holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_my_order, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_pics = (ImageView) convertView.findViewById(R.id.iv_pics);
            viewHolder.tv_goods_des = (TextView) convertView.findViewById(R.id.tv_goods_des);
            viewHolder.tv_wait_rebate = (TextView) convertView.findViewById(R.id.tv_wait_rebate);
            viewHolder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            viewHolder.tv_pay_status = (TextView) convertView.findViewById(R.id.tv_pay_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // img_load_err is shown when the picture URL fails to load; a recycled row's old image is
        // replaced by the new request.
        Glide.with(context).load(myOrderBean.getPic_url()).error(R.drawable.img_load_err).into(viewHolder.iv_pics);

        viewHolder.tv_goods_des.setText(myOrderBean.getTitle());

        viewHolder.tv_order_num.setText("订单编号:" + myOrderBean.getOrderid());

        String status = myOrderBean.getStatus();

        // Status "0" maps to 已付款 (paid), "1" to 已完成 (completed), and any other code to 已失效
        // (expired); a null status throws at equals.
        String status_title = status.equals("0") ? "已付款" : status.equals("1") ? "已完成" : "已失效";

        viewHolder.tv_pay_status.setText(status_title);

        viewHolder.tv_wait_rebate.setText(myOrderBean.getFan());

        return convertView;
    }


    /**
     * Private fields are still reachable here because ViewHolder is nested in the adapter.
     */
    public static class ViewHolder {
        private ImageView iv_pics;
        private TextView tv_goods_des;
        private TextView tv_wait_rebate;
        private TextView tv_order_num;
        private TextView tv_pay_status;
    }


}
