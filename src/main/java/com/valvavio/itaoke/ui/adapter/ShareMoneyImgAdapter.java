/*
 * Shows image URLs in an AdapterView with single selection: tapping an image selects it and
 * tapping it again clears the selection. selectIndex holds the chosen position, and getSelectUrl
 * turns it into a list of zero or one URL. After every tap, and whenever a new list is set,
 * OnSelectLininter receives 1 if something is selected and 0 otherwise.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;

import java.util.ArrayList;
import java.util.List;

public class ShareMoneyImgAdapter extends BaseAdapter {

    List<String> urlList;
    Context context;
    /**
     * -1 means nothing is selected; any other value is a position in urlList.
     */
    int selectIndex=-1;

    public ShareMoneyImgAdapter(Context context, List<String> urlList) {
        this.urlList = urlList;
        this.context = context;
    }

    /**
     * Setting a new list clears the selection.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
        selectIndex = -1;
        notifyDataSetChanged();
        if (lininter!=null){
            // Reports 0, matching the selection just cleared.
            lininter.onSelect(0);
        }
    }

    @Override
    public int getCount() {
        return urlList == null ? 0 : urlList.size();
    }

    @Override
    public Object getItem(int position) {
        return urlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    OnSelectLininter lininter;

    public void setLininter(OnSelectLininter lininter) {
        this.lininter = lininter;
    }

    public interface OnSelectLininter {
        void onSelect(int sign);
    }

    public List<String> getSelectUrl(){
        List<String> list=new ArrayList<>();
        // With no selection the result is an empty list, not null.
        if (selectIndex>=0){
            list.add(urlList.get(selectIndex));
        }
        return list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_share_money_img, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        Glide.with(App.getApp()).load(urlList.get(position)).error(R.mipmap.pic_startpage)
                .into(imageView);
        // The icon is reset on every getView, so a recycled view never keeps another row's
        // selection mark.
        if (selectIndex == position) {
            ((ImageView)view.findViewById(R.id.img_selected)).setImageResource(R.drawable.choosed_like_icon);
        } else {
            ((ImageView)view.findViewById(R.id.img_selected)).setImageResource(R.drawable.unchoose_like_icon);
        }
        // A new listener on each bind captures this row's final position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 2 selected, tapping 2 sets -1 and reports 0, while tapping 3 sets 3 and
                // reports 1.
                if (position == selectIndex) {
                    selectIndex = -1;
                } else {
                    selectIndex = position;
                }
                // Redraws every row so the icon of the previous selection is cleared.
                notifyDataSetChanged();
                if (lininter!=null){
                    lininter.onSelect(selectIndex>=0?1:0);
                }
            }
        });
        return view;
    }
}
