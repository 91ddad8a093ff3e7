/*
 * Lists brands, each row showing a banner image above a three-column grid of that brand's goods,
 * which a nested BrandAdapter drives. Banner taps go to ItemListener.toBrandList with the brand's
 * title and activity id. Taps on a goods card pass through brandListener to
 * ItemListener.toGoodsDetails. The screen width and a derived item width are computed when a
 * holder is created and later used at bind time to size the grid spacing.
 */
package com.valvavio.itaoke.ui.brand.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.brand.GridSpaceItemDecoration;
import com.valvavio.itaoke.ui.brand.bean.BrandBean;
import com.valvavio.itaoke.utils.DisplayUtil;

import java.util.List;

@SuppressWarnings("ALL")
public class SelectBrandAdapter extends RecyclerView.Adapter<SelectBrandAdapter.ViewHolder> {

    private Context mContext;
    private List<BrandBean.ListBean> data;
    private ItemListener listener;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder; a RecyclerView always creates a
     * holder before binding it, so bind never sees the initial zero.
     */
    private int screenWidth;
    private final int SPAN_COUNT = 3;
    private int itemWidth;

    public SelectBrandAdapter(Context c, List<BrandBean.ListBean> data, ItemListener listener) {
        this.mContext = c;
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<BrandBean.ListBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_select_brand, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // Recomputed for each new holder; the value changes only if the reported screen width
        // does.
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        // Multiplication runs first, so the fraction is only truncated at the end: a 1080-pixel
        // screen gives 1080 * 115 = 124200, then 124200 / 360 = 345.
        itemWidth = screenWidth * 115 / 360;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BrandBean.ListBean listBean = data.get(position);
        Glide.with(mContext).load(listBean.getNewpic()).into(holder.ivBanner);
        // A new inner adapter and layout manager are built on every bind, so a recycled row's grid
        // is fully reset to the new brand's item list.
        BrandAdapter brandAdapter = new BrandAdapter(mContext, listBean.getItem_list(), brandListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        holder.rvHot.setLayoutManager(gridLayoutManager);
        // Added only once per holder, because recycled holders keep their decorations and adding
        // one per bind would stack the spacing. On a 1080-pixel screen, itemWidth is 345, so the
        // spacing is (1080 - 1035) / 6 = 7 after integer division. The first spacing a holder gets
        // is kept for its lifetime.
        if(holder.rvHot.getItemDecorationCount() == 0) {
            holder.rvHot.addItemDecoration(new GridSpaceItemDecoration((screenWidth - itemWidth*SPAN_COUNT) / (SPAN_COUNT*2)));
        }
        holder.rvHot.setAdapter(brandAdapter);
        holder.ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the brand's title and activity id, not its position in the
                    // list.
                    listener.toBrandList(listBean.getTitle(), listBean.getActivityId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relBanner;
        ImageView ivBanner;
        RecyclerView rvHot;

        public ViewHolder(View itemView) {
            super(itemView);
            relBanner = (RelativeLayout) itemView.findViewById(R.id.rel_banner);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
            rvHot = (RecyclerView) itemView.findViewById(R.id.rv_hot);
        }
    }
    public interface ItemListener{
        void toBrandList(String name, String branId);
        void toGoodsDetails(BrandBean.ListBean.ItemListBean data);
    }

    /**
     * Bridges each nested BrandAdapter to this adapter's listener. It reads listener when the tap
     * happens, so a null listener simply ignores the tap.
     */
    private BrandAdapter.ItemListener brandListener = new BrandAdapter.ItemListener() {
        @Override
        public void toGoodsDetails(BrandBean.ListBean.ItemListBean data) {
            if (listener != null) {
                listener.toGoodsDetails(data);
            }
        }
    };
}
