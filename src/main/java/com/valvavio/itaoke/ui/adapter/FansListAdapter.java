/*
 * Lists fans in a ListView, showing each one's nickname, group name in parentheses, formatted
 * registration time and avatar. The data comes only through setListData, which swaps in the list
 * and redraws. Until then the list is empty, and rows are inflated once and reused.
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
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.response.AgenFansResponse;
import com.valvavio.itaoke.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends BaseAdapter {
    Context mContext = null;

    List<AgenFansResponse.FanInfo> fanInfos = new ArrayList<>();

    public FansListAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setListData(List<AgenFansResponse.FanInfo> fanInfos) {
        // The given list is kept by reference and may be null; getCount treats null as empty.
        this.fanInfos = fanInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getView and getItem are never asked for a row.
        return (fanInfos == null ? 0 : fanInfos.size());
    }

    @Override
    public Object getItem(int position) {
        return fanInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflated without a parent only when there is no view to reuse.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_fans_list, null);
        }

        AgenFansResponse.FanInfo item = fanInfos.get(position);

        TextView txtName = (TextView) view.findViewById(R.id.txt_user_name);
        TextView txtLevel = (TextView) view.findViewById(R.id.txt_user_level);
        TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
        ImageView imgHeader = (ImageView) view.findViewById(R.id.img_header);

        txtName.setText(item.getNickname());
        txtLevel.setText("(" + item.getGroupname() + ")");
        // reg_time is parsed as whole seconds and multiplied by 1000 to give milliseconds, so
        // "120" becomes 120000. A non-numeric value throws NumberFormatException.
        txtTime.setText(DateTimeUtils.getChinaTime3(Long.parseLong(item.getReg_time()) * 1000));

        Glide.with(mContext).load(item.getAvatar()).asBitmap().into(imgHeader);

        return view;
    }
}
