/*
 * Fills a ListView with a ranking: each row shows an avatar, a nickname, an amount followed by
 * "元", and its place. Positions 0, 1 and 2 show crown1, crown2 and crown3 instead of a number.
 * From the fourth row on, the crown is hidden and the text shows position + 1. Rows are reused
 * through the convertView, so the visibility of both rank views is set on every call.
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
import com.valvavio.itaoke.ui.response.AgenTrankResponse;
import com.valvavio.itaoke.utils.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AgenTrankAdapter extends BaseAdapter {


    Context mContext = null;

    List<AgenTrankResponse> list = new ArrayList<AgenTrankResponse>();

    public AgenTrankAdapter(Context context, List<AgenTrankResponse> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = (list == null ? new ArrayList<AgenTrankResponse>() : list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids follow the list order and not the items.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // The row is inflated once, without a parent, and then reused on later calls.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_agen_trank, null);
        }

        ImageView img_level = (ImageView) view.findViewById(R.id.img_level);
        RoundImageView img_header = (RoundImageView) view.findViewById(R.id.img_header);
        TextView txt_money = (TextView) view.findViewById(R.id.txt_money);
        TextView txt_nick = (TextView) view.findViewById(R.id.txt_nick);
        TextView txt_level = (TextView) view.findViewById(R.id.txt_level);

        AgenTrankResponse item = null;
        // Every branch sets the visibility of both img_level and txt_level, because a reused row
        // may have shown a different rank; for example, position 5 hides the crown and shows "6".
        switch (position) {
            case 0:
                img_level.setImageResource(R.drawable.crown1);
                img_level.setVisibility(View.VISIBLE);
                txt_level.setVisibility(View.GONE);
                break;
            case 1:
                img_level.setImageResource(R.drawable.crown2);
                img_level.setVisibility(View.VISIBLE);
                txt_level.setVisibility(View.GONE);
                break;
            case 2:
                img_level.setImageResource(R.drawable.crown3);
                img_level.setVisibility(View.VISIBLE);
                txt_level.setVisibility(View.GONE);
                break;
            default:
                img_level.setVisibility(View.GONE);
                txt_level.setText(String.valueOf(position + 1));
                txt_level.setVisibility(View.VISIBLE);
                break;
        }
        // The item is taken only after the rank views are set; an out-of-range position throws
        // here.
        item = list.get(position);

        // The avatar URL is loaded as a bitmap into the round header view.
        Glide.with(mContext).load(item.getAvatar()).asBitmap().into(img_header);
        txt_money.setText(item.getMoney() + "元");
        txt_nick.setText(item.getNickname());

        return view;
    }
}
