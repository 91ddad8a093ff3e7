/*
 * Binds a list of red packet records to list rows, using the item_red_packet layout to show each
 * packet's amount, use condition and validity range. The list view takes the row total from
 * getCount and then calls getView for each visible position. getView reuses a recycled row and the
 * ViewHolder in its tag, and inflates only when no row is given. Bad data falls back to fixed text
 * rather than throwing.
 */
package com.valvavio.itaoke.ui.adapter.redpacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.response.RedPacketResponse;
import com.valvavio.itaoke.utils.DateTimeUtils;

import java.math.BigDecimal;
import java.util.List;

public class RedPacketAdapter extends BaseAdapter {

    public List<RedPacketResponse> getRedPacketResponses() {
        return redPacketResponses;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so visible rows change only
     * after the caller triggers that.
     */
    public void setRedPacketResponses(List<RedPacketResponse> redPacketResponses) {
        this.redPacketResponses = redPacketResponses;
    }

    private List<RedPacketResponse> redPacketResponses;
    private Context context;
    private LayoutInflater inflater = null;

    public RedPacketAdapter(Context context, List<RedPacketResponse> redPacketResponseList) {
        this.redPacketResponses = redPacketResponseList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return redPacketResponses == null ? 0 : redPacketResponses.size();
    }

    @Override
    public RedPacketResponse getItem(int position) {
        return this.redPacketResponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketResponse redPacketResponse = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_red_packet, null);
            holder = new ViewHolder();
            holder.tv_red_money = (TextView) convertView.findViewById(R.id.tv_red_money);
            holder.tv_use_time = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.tv_use_rule = (TextView) convertView.findViewById(R.id.tv_use_rule);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int end_price = 0;
        // The price string is treated as whole cents and shown in yuan with its fraction kept, so
        // "1999" shows as ￥19.99; an unparseable or null price shows ￥0.
        try {
            end_price = Integer.parseInt(redPacketResponse.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whole yuan lose the fraction: "2000" gives 20.00, which is stripped to 2E+1 and printed
        // by toPlainString as 20. A price above 2147483647 fails parseInt and shows ￥0.
        holder.tv_red_money.setText("￥" + BigDecimal.valueOf(end_price, 2).stripTrailingZeros().toPlainString());

        holder.tv_use_rule.setText(redPacketResponse.getCondition());
        try {
            // Times are treated as seconds and scaled to milliseconds, so "1600000000" becomes
            // 1600000000000. A null or non-numeric start or end replaces the whole line with the
            // fixed error text.
            holder.tv_use_time.setText("有效期：" + DateTimeUtils.getChinaTime3(Long.parseLong(redPacketResponse.start_time) * 1000) + " 至 " + DateTimeUtils.getChinaTime3(Long.parseLong(redPacketResponse.end_time) * 1000));
        } catch (Exception e) {
            holder.tv_use_time.setText("有效期：该红包有效时间不正确！");
        }
        return convertView;
    }

    public static class ViewHolder {
        private TextView tv_red_money;
        private TextView tv_use_rule;
        private TextView tv_use_time;
    }
}
