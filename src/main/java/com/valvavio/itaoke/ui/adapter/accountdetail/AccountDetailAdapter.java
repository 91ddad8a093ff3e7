/*
 * Feeds a list view with account-detail records, one row each showing the amount text, the
 * creation time and the order number. A row view is inflated, and its TextViews cached in a
 * ViewHolder stored as its tag, only when no convertView is passed in; recycled rows reuse the
 * cached views.
 */
package com.valvavio.itaoke.ui.adapter.accountdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.AccountDetailBean;
import com.valvavio.itaoke.utils.DateTimeUtils;

import java.util.List;

public class AccountDetailAdapter extends BaseAdapter {

    private List<AccountDetailBean> accountDetailBeanList;
    private Context context;
    private LayoutInflater inflater;

    public List<AccountDetailBean> getAccountDetailBeanList() {
        return accountDetailBeanList;
    }

    /**
     * Only swaps the reference; the caller must then call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setAccountDetailBeanList(List<AccountDetailBean> accountDetailBeanList) {
        this.accountDetailBeanList = accountDetailBeanList;
    }

    public AccountDetailAdapter(Context context, List<AccountDetailBean> accountDetailBeenList) {
        super();
        this.accountDetailBeanList = accountDetailBeenList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return accountDetailBeanList == null ? 0 : accountDetailBeanList.size();
    }

    @Override
    public AccountDetailBean getItem(int position) {
        return accountDetailBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        AccountDetailBean accountDetailBean = getItem(position);

        if (convertView == null) {
            // Inflated from the application context with no parent; the list attaches the row
            // itself.
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_my_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_record_money = (TextView) convertView.findViewById(R.id.tv_record_money);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_record_money.setText(accountDetailBean.getFan());
        // create_time holds epoch seconds as text, and multiplying by 1000 gives milliseconds,
        // e.g. "1500000000" becomes 1500000000000; non-numeric text makes parseLong throw.
        viewHolder.tv_time.setText(DateTimeUtils.getHourFormate(Long.parseLong(accountDetailBean.getCreate_time())*1000));
        // Shown with the 订单编号 (order number) prefix, e.g. "订单编号:123".
        viewHolder.tv_describe.setText("订单编号:"+accountDetailBean.getOrderid());

        return convertView;
    }


    /**
     * Caches the row's TextViews so that rebinding a recycled row skips findViewById.
     */
    public static class ViewHolder {
        private TextView tv_record_money;
        private TextView tv_time;
        private TextView tv_describe;
    }
}
