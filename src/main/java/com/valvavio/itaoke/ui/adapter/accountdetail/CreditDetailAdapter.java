/*
 * Feeds a list view with credit-point records, one row each showing the record type, the time it
 * was added and the points earned. A row view is inflated, and its views cached in a ViewHolder
 * tag, only when there is no convertView to reuse.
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
import com.valvavio.itaoke.ui.bean.CreditDetailBean;
import com.valvavio.itaoke.utils.DateTimeUtils;

import java.util.List;

public class CreditDetailAdapter extends BaseAdapter {

    private List<CreditDetailBean> creditDetailBeanList;
    private Context context;
    private LayoutInflater inflater;

    public List<CreditDetailBean> getCreditDetailBeanList() {
        return creditDetailBeanList;
    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged afterwards.
     */
    public void setCreditDetailBeanList(List<CreditDetailBean> creditDetailBeanList) {
        this.creditDetailBeanList = creditDetailBeanList;
    }

    public CreditDetailAdapter(Context context, List<CreditDetailBean> creditDetailBeenList) {
        super();
        this.creditDetailBeanList = creditDetailBeenList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list gives a count of zero rather than an exception.
        return creditDetailBeanList == null ? 0 : creditDetailBeanList.size();
    }

    @Override
    public CreditDetailBean getItem(int position) {
        return creditDetailBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        CreditDetailBean creditDetailBean = getItem(position);

        if (convertView == null) {
            // Uses the application context and a null parent, leaving attachment of the row to the
            // list.
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_record_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_credit_name = (TextView) convertView.findViewById(R.id.tv_credit_name);
            viewHolder.tv_login_time = (TextView) convertView.findViewById(R.id.tv_login_time);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_credit_name.setText(creditDetailBean.getType());
        // add_time holds epoch seconds as text and is scaled to milliseconds before formatting,
        // e.g. "1600000000" becomes 1600000000000; text that is not a number makes parseLong
        // throw.
        viewHolder.tv_login_time.setText(DateTimeUtils.getHourFormate(Long.parseLong(creditDetailBean.getAdd_time())*1000));
        // For example, a score of "5" is shown as "+5积分" (+5 points).
        viewHolder.tv_score.setText("+"+creditDetailBean.getScore()+"积分");

        return convertView;
    }


    /**
     * Holds the three TextViews of a row so that a reused row is filled without another lookup.
     */
    public static class ViewHolder {
        private TextView tv_credit_name;
        private TextView tv_login_time;
        private TextView tv_score;
    }
}
