/*
 * Fills list rows from red packet records using the item_red_packet_expire layout, showing each
 * packet's amount, use condition and validity range. getCount sets how many rows exist. getView
 * then either inflates the layout and caches its three TextViews in a ViewHolder stored as the
 * view tag, or reads that holder back from a recycled row. Bad price or time data shows a fallback
 * instead of throwing.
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

public class RedPacketExpireAdapter extends BaseAdapter {

    public List<RedPacketResponse> getRedPacketResponses() {
        return redPacketResponses;
    }

    public void setRedPacketResponses(List<RedPacketResponse> redPacketResponses) {
        this.redPacketResponses = redPacketResponses;
    }

    /**
     * May be null, in which case getCount reports zero rows; getRedPacketResponses hands out this
     * same list object.
     */
    private List<RedPacketResponse> redPacketResponses;
    private Context context;
    private LayoutInflater inflater = null;

    public RedPacketExpireAdapter(Context context, List<RedPacketResponse> redPacketResponseList) {
        this.redPacketResponses = redPacketResponseList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return redPacketResponses == null ? 0 : redPacketResponses.size();
    }

    @Override
    public RedPacketResponse getItem(int position) {
        // No bounds or null check; the list view only asks for positions below getCount.
        return this.redPacketResponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketResponse redPacketResponse = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_red_packet_expire, null);
            holder = new ViewHolder();
            holder.tv_red_money = (TextView) convertView.findViewById(R.id.tv_red_money);
            holder.tv_use_time = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.tv_use_rule = (TextView) convertView.findViewById(R.id.tv_use_rule);
            convertView.setTag(holder);
        } else {
            // Recycled rows were built by this method, so their tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        int end_price = 0;
        // Converts cents to yuan keeping the fraction: "250" shows ￥2.5. Any parse failure,
        // including a null price, leaves the value at zero.
        try {
            end_price = Integer.parseInt(redPacketResponse.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: "35000" is 350.00, which is stripped to 3.5E+2 and printed by toPlainString as
        // 350, giving ￥350.
        holder.tv_red_money.setText("￥" + BigDecimal.valueOf(end_price, 2).stripTrailingZeros().toPlainString());

        holder.tv_use_rule.setText(redPacketResponse.getCondition());
        try {
            // Each timestamp is read as seconds and multiplied by 1000 before it goes to
            // DateTimeUtils.getChinaTime3. If either field is null or not numeric, the fixed error
            // text replaces the whole line.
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
