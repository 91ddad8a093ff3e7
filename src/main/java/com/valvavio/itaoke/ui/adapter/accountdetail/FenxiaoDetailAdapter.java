/*
 * Feeds a list view with distribution-earning records using the same row layout as the
 * account-detail list. Each row shows the money value as given, the formatted creation time and a
 * fixed money icon. Views are looked up once per inflated row and cached in a ViewHolder tag; rows
 * passed back as convertView reuse that holder.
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
import com.valvavio.itaoke.ui.bean.FenxiaoDetailBean;
import com.valvavio.itaoke.utils.DateTimeUtils;

import java.util.List;

public class FenxiaoDetailAdapter extends BaseAdapter {

    private List<FenxiaoDetailBean> fenxiaoDetailBeanList;
    private Context context;
    private LayoutInflater inflater;

    public List<FenxiaoDetailBean> getFenxiaoDetailBeanList() {
        return fenxiaoDetailBeanList;
    }

    /**
     * Only replaces the reference; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void setFenxiaoDetailBeanList(List<FenxiaoDetailBean> fenxiaoDetailBeanList) {
        this.fenxiaoDetailBeanList = fenxiaoDetailBeanList;
    }

    public FenxiaoDetailAdapter(Context context, List<FenxiaoDetailBean> fenxiaoDetailBeanList) {
        super();
        this.fenxiaoDetailBeanList = fenxiaoDetailBeanList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so nothing is drawn.
        return fenxiaoDetailBeanList == null ? 0 : fenxiaoDetailBeanList.size();
    }

    @Override
    public FenxiaoDetailBean getItem(int position) {
        return fenxiaoDetailBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        FenxiaoDetailBean fenxiaoDetailBean = getItem(position);

        if (convertView == null) {
            // Inflated with the application context and no parent; the list adds the row to
            // itself.
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_my_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_record_money = (TextView) convertView.findViewById(R.id.tv_record_money);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.iv_record_pics = (ImageView) convertView.findViewById(R.id.iv_record_pics);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The money text is displayed exactly as returned, with no sign or unit added.
        viewHolder.tv_record_money.setText(fenxiaoDetailBean.getMoney());
        // create_time is epoch seconds as text; times 1000 gives the milliseconds that
        // getHourFormate takes, e.g. "1500000000" becomes 1500000000000; non-numeric text makes
        // parseLong throw.
        viewHolder.tv_time.setText(DateTimeUtils.getHourFormate(Long.parseLong(fenxiaoDetailBean.getCreate_time())*1000));

        // Every row gets the same money icon, whatever the record holds.
        viewHolder.iv_record_pics.setImageResource(R.drawable.img_money);
        return convertView;
    }


    /**
     * Caches the row's views, including the description and status TextViews that getView looks up
     * but does not fill.
     */
    public static class ViewHolder {
        private TextView tv_record_money;
        private TextView tv_time;
        private TextView tv_describe;
        private ImageView iv_record_pics;
        private TextView tv_status;
    }
}
