/*
 * Fills a ListView with ranked goods using the holder pattern. The first inflation stores a
 * ViewHolder in the row's tag, and later calls read it back. Each row shows the after price, a
 * price with a label that depends on shop type, monthly sales, commission, coupon amount, title
 * and image. It also shows a rank of position + 1, with a separate badge background for the top
 * three. setMyOrderBeanList only swaps the list reference.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;

import java.util.List;

/**
 * 用于商品排行榜适配器
 */
public class GoodsRankAdapter extends BaseAdapter {
    /**
     * May be null; getCount treats null as an empty list.
     */
    private List<GoodsInfo> myOrderBeanList;
    private LayoutInflater inflater;
    private Context context;

    public List<GoodsInfo> getMyOrderBeanList() {
        return myOrderBeanList;
    }

    public void setMyOrderBeanList(List<GoodsInfo> myOrderBeanList) {
        // Only the reference changes; the caller must call notifyDataSetChanged for the list to
        // redraw.
        this.myOrderBeanList = myOrderBeanList;
    }

    public GoodsRankAdapter(Context context, List<GoodsInfo> myOrderBeanList) {
        this.myOrderBeanList = myOrderBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return null == myOrderBeanList ? 0 : myOrderBeanList.size();
    }

    @Override
    public GoodsInfo getItem(int position) {
        return myOrderBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final GoodsInfo myOrderBean = getItem(position);
        // Views are looked up only when a row is first inflated; reused rows take their cached
        // views from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_goods_rank, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_item_rank_pic = (ImageView) convertView.findViewById(R.id.iv_item_rank_pic);
            viewHolder.ll_item_ranking = (LinearLayout) convertView.findViewById(R.id.ll_item_ranking);
            viewHolder.tv_item_rank_after_price = (TextView) convertView.findViewById(R.id.tv_item_rank_after_price);
            viewHolder.tv_item_rank_price = (TextView) convertView.findViewById(R.id.tv_item_rank_price);
            viewHolder.tv_item_rank_volume = (TextView) convertView.findViewById(R.id.tv_item_rank_volume);
            viewHolder.tv_item_rank_share_money = (TextView) convertView.findViewById(R.id.tv_item_rank_share_money);
            viewHolder.tv_item_rank_quan_price = (TextView) convertView.findViewById(R.id.tv_item_rank_quan_price);
            viewHolder.tv_item_rank_title = (TextView) convertView.findViewById(R.id.tv_item_rank_title);
            viewHolder.tv_item_ranking = (TextView) convertView.findViewById(R.id.tv_item_ranking);
            // Storing the holder in the tag avoids repeating findViewById each time the row is
            // reused.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_item_rank_after_price.setText(myOrderBean.getAfter_price());
        // shop_type "0" selects the first price label and any other value the second; shop_type
        // must be non-null.
        viewHolder.tv_item_rank_price.setText((myOrderBean.getShop_type().equals("0") ? "淘宝价：￥" : "天猫价：￥") + myOrderBean.getZk_final_price());
        viewHolder.tv_item_rank_volume.setText("月销" + myOrderBean.getVolume());
        // Only the exact string "0" hides the commission; "0.00" does not equal "0", so it stays
        // visible. Visibility is set in both branches because a reused row may have been hidden
        // before.
        if (myOrderBean.getShare_money().equals("0")) {
            viewHolder.tv_item_rank_share_money.setVisibility(View.GONE);
            viewHolder.tv_item_rank_share_money.setText("佣金：￥" + myOrderBean.getShare_money());
        } else {
            viewHolder.tv_item_rank_share_money.setVisibility(View.VISIBLE);
            viewHolder.tv_item_rank_share_money.setText("佣金：￥" + myOrderBean.getShare_money());
        }
        viewHolder.tv_item_rank_quan_price.setText(myOrderBean.getQuan_price()+"元券");
        // The rank is one-based, so position 0 shows "1".
        viewHolder.tv_item_ranking.setText("" + (position + 1));
        viewHolder.tv_item_rank_title.setText(myOrderBean.getTitle());
        // The bitmap is loaded at its original size through a target bound to the ImageView, so a
        // recycled row's earlier request is replaced and the placeholder is shown while loading.
        Glide.with(context)
                .load(myOrderBean.getPic_url())
                .asBitmap()
                .placeholder(R.drawable.img_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL)
                .into(new BitmapImageViewTarget(viewHolder.iv_item_rank_pic));
        // Positions 0 to 2 get the ic_rank_fis background and later rows get ic_rank_fourth. Both
        // branches set it, so a reused row does not keep the wrong badge.
        if (position <3){
            viewHolder.ll_item_ranking.setBackgroundResource(R.drawable.ic_rank_fis);
        }else {
            viewHolder.ll_item_ranking.setBackgroundResource(R.drawable.ic_rank_fourth);
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are filled once for each
     * inflated row.
     */
    public static class ViewHolder {
        private TextView tv_item_rank_share_money;
        private TextView tv_item_ranking;
        private LinearLayout ll_item_ranking;
        private ImageView iv_item_rank_pic;
        private TextView tv_item_rank_title;
        private TextView tv_item_rank_volume;

        private TextView tv_item_rank_quan_price;
        private TextView tv_item_rank_after_price;
        private TextView tv_item_rank_price;

    }

}
