/*
 * Feeds a list view with withdrawal records, one row each with the actual amount in yuan, the
 * formatted creation time and a fixed money icon. It uses the same row layout as the
 * account-detail list, and a ViewHolder cached in each row's tag avoids repeated lookups when
 * convertView is reused.
 */
package com.valvavio.itaoke.ui.adapter.accountdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.TixianDetailBean;
import com.valvavio.itaoke.utils.DateTimeUtils;

import java.util.List;

public class TixianDetailAdapter extends BaseAdapter {

    private List<TixianDetailBean> tixianDetailBeanList;
    private Context context;
    private LayoutInflater inflater;

    public List<TixianDetailBean> getTixianDetailBeanList() {
        return tixianDetailBeanList;
    }

    /**
     * Swaps the list reference only; the caller must call notifyDataSetChanged to refresh the
     * rows.
     */
    public void setTixianDetailBeanList(List<TixianDetailBean> tixianDetailBeanList) {
        this.tixianDetailBeanList = tixianDetailBeanList;
    }

    public TixianDetailAdapter(Context context, List<TixianDetailBean> tixianDetailBeenList) {
        super();
        this.tixianDetailBeanList = tixianDetailBeenList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return tixianDetailBeanList == null ? 0 : tixianDetailBeanList.size();
    }

    @Override
    public TixianDetailBean getItem(int position) {
        return tixianDetailBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not kept across list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        TixianDetailBean tixianDetailBean = getItem(position);

        if (convertView == null) {
            // The application context is used for inflation, with no parent, so the list attaches
            // the row.
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_my_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_record_money = (TextView) convertView.findViewById(R.id.tv_record_money);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.iv_record_pics = (ImageView) convertView.findViewById(R.id.iv_record_pics);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Epoch seconds in text form are scaled by 1000 to milliseconds, e.g. "1500000000" becomes
        // 1500000000000; text that is not a number makes parseLong throw.
        viewHolder.tv_time.setText(DateTimeUtils.getHourFormate(Long.parseLong(tixianDetailBean.getCreate_time())*1000));
        viewHolder.iv_record_pics.setImageResource(R.drawable.img_money);
        // For example, a true_money of "12.50" is shown as "+12.50元".
        viewHolder.tv_record_money.setText("+"+tixianDetailBean.getTrue_money()+"元");
        return convertView;
    }


    /**
     * Caches only the three views this list fills.
     */
    public static class ViewHolder {
        private TextView tv_record_money;
        private TextView tv_time;
        private ImageView iv_record_pics;
    }
    }
