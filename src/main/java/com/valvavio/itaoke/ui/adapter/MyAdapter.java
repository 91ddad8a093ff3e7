/*
 * ListView adapter for a feed of shared-order posts. Each row shows nickname, avatar, like and
 * comment counts, expandable text and up to nine images taken from a comma-separated URL string.
 * Tapping the row or the comment count opens ShareDetailActivity with the post id and whether the
 * user has liked it. Tapping the like count flips the bean's like flag and count at once, then
 * sends a praise request through ShareManager with uid and token read from SpUtils. A toast then
 * shows the server's msg or the failure message.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.ShareDetailActivity;
import com.valvavio.itaoke.ui.ShareManager;
import com.valvavio.itaoke.ui.bean.ShareOrderBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.widgets.ExpandTextView;
import com.valvavio.itaoke.utils.widgets.RoundImageView;

import java.util.List;

public class MyAdapter extends BaseAdapter {

    private List<ShareOrderBean> shareOrderBeanList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The nine image view ids in grid order: index i here fills ViewHolder.images[i] and shows the
     * i-th URL of the post.
     */
    int[] imagesResID = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5, R.id.image_6, R.id.image_7, R.id.image_8, R.id.image_9};

    public MyAdapter() {

    }

    public MyAdapter(List<ShareOrderBean> shareOrderBeanList, Context context) {
        this.shareOrderBeanList = shareOrderBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<ShareOrderBean> getShareOrderBeanList() {
        return shareOrderBeanList;
    }

    public void setShareOrderBeanList(List<ShareOrderBean> shareOrderBeanList) {
        this.shareOrderBeanList = shareOrderBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the no-argument constructor gives an empty list
        // view.
        return shareOrderBeanList == null ? 0 : shareOrderBeanList.size();
    }

    @Override
    public ShareOrderBean getItem(int position) {
        return shareOrderBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ShareOrderBean shareOrderBean = getItem(position);

        ViewHolder viewHolder;

        // Views are found once per inflated row and kept in a ViewHolder in the tag; recycled rows
        // reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.atapter_share_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHolder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            for (int i = 0; i < imagesResID.length; i++) {
                viewHolder.images[i] = (ImageView) convertView.findViewById(imagesResID[i]);
            }
            viewHolder.layout_image = (LinearLayout) convertView.findViewById(R.id.layout_image);
            viewHolder.image_layout1 = convertView.findViewById(R.id.layout_image0);
            viewHolder.image_layout2 = convertView.findViewById(R.id.layout_image1);
            viewHolder.image_layout3 = convertView.findViewById(R.id.layout_image2);
            viewHolder.layout_all = convertView.findViewById(R.id.layout_all);
            viewHolder.riv_head = convertView.findViewById(R.id.riv_head);
            viewHolder.etv_content = convertView.findViewById(R.id.etv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //赋值
        viewHolder.tv_nick_name.setText(shareOrderBean.getNickname());

        viewHolder.tv_like.setText("喜欢" + shareOrderBean.getPraise());

        viewHolder.tv_comment.setText("评论" + shareOrderBean.getPnum());

        // Example: "a.jpg,b.jpg,c.jpg,d.jpg" splits into 4 URLs, so slots 0–3 load images and
        // slots 4–8 become invisible.
        String[] images = shareOrderBean.getImg().trim().split(",");

        // All three image rows start hidden. The loop shows again the grandparent of each slot
        // that gets a URL, so only rows holding at least one image stay visible.
        viewHolder.image_layout1.setVisibility(View.GONE);
        viewHolder.image_layout2.setVisibility(View.GONE);
        viewHolder.image_layout3.setVisibility(View.GONE);

        for (int i = 0; i < viewHolder.images.length; i++) {
            if (i >= images.length) {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells in
                // a partly used row stay in their columns.
                viewHolder.images[i].setVisibility(View.INVISIBLE);
                ((View) viewHolder.images[i].getParent()).setVisibility(View.INVISIBLE);
            } else {
                viewHolder.images[i].setVisibility(View.VISIBLE);
                ((View) viewHolder.images[i].getParent()).setVisibility(View.VISIBLE);
                Glide.with(App.getApp()).load(images[i]).error(R.drawable.img_error).into(viewHolder.images[i]);

                ((View) viewHolder.images[i].getParent().getParent()).setVisibility(View.VISIBLE);
            }

        }
        viewHolder.etv_content.setText(shareOrderBean.getContent());

        Glide.with(App.getApp()).load(shareOrderBean.getAvatar()).asBitmap().fitCenter().error(R.drawable.img_head_default).into(viewHolder.riv_head);

        // Listeners are set again on every bind so a recycled row acts on the bean it shows now,
        // not on the one it was first built for.
        viewHolder.layout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already_ding value of 1 is passed as hasLive true, meaning the current user
                // has liked the post.
                goShareDetailActivity(shareOrderBean.getId(),1 == shareOrderBean.getAlready_ding());
            }
        });

        viewHolder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShareDetailActivity(shareOrderBean.getId(),1 == shareOrderBean.getAlready_ding());
            }
        });

        // Drawables are fetched on each bind. setCompoundDrawables draws nothing without bounds,
        // hence the setBounds calls below.
        final Drawable left_like_clike = context.getResources().getDrawable(R.drawable.icon_like_red); //点赞后

        final Drawable left_like_unclike = context.getResources().getDrawable(R.drawable.icon_like); //点赞前

        //设置左部图标大小

        left_like_clike.setBounds(0, 0, left_like_clike.getMinimumWidth(), left_like_clike.getMinimumHeight());

        // The unliked icon is sized with the liked icon's dimensions so both states take the same
        // space beside the text.
        left_like_unclike.setBounds(0, 0, left_like_clike.getMinimumWidth(), left_like_clike.getMinimumHeight());

        final ViewHolder holder = viewHolder;
        final int like = shareOrderBean.getAlready_ding();
        // 0 means not liked; any other value shows the red liked state.
        if (like == 0) {
            holder.tv_like.setCompoundDrawables(left_like_unclike, null, null, null);
            holder.tv_like.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.tv_like.setCompoundDrawables(left_like_clike, null, null, null);
            holder.tv_like.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read from the bean at click time, not from the captured like value, so
                // repeated taps keep toggling.
                int myLike = shareOrderBean.getAlready_ding();
                // Praise is stored as a String, so a non-numeric value makes parseInt throw here.
                int praise = Integer.parseInt(shareOrderBean.getPraise());

                if (myLike == 0) {
                    holder.tv_like.setCompoundDrawables(left_like_clike, null, null, null);
                    holder.tv_like.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.tv_like.setCompoundDrawables(left_like_unclike, null, null, null);
                    holder.tv_like.setTextColor(context.getResources().getColor(R.color.gray));
                }

                // Example: praise "5" and already_ding 0 become 1 and "6" with label 喜欢6; a second
                // tap gives 0 and "5" again.
                if (myLike == 0) {
                    myLike = 1;
                    praise += 1;
                    // The writes go through the list at the captured position, the same bean as
                    // shareOrderBean while the list is unchanged.
                    getShareOrderBeanList().get(position).setAlready_ding(myLike);
                    getShareOrderBeanList().get(position).setPraise("" + praise);

                    holder.tv_like.setText("喜欢" + praise);
                } else {
                    myLike = 0;
                    praise -= 1;
                    getShareOrderBeanList().get(position).setAlready_ding(myLike);
                    getShareOrderBeanList().get(position).setPraise("" + praise);

                    holder.tv_like.setText("喜欢" + praise);
                }
                // The request is sent after the local update. On failure only a toast appears, and
                // the bean keeps its toggled values.
                ShareManager.getManager().praise(SpUtils.getString(context,"uid"), SpUtils.getString(context,"token"),  "share", shareOrderBean.getId(), "", new CirclesHttpCallBack() {
                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showLong(App.getApp(), message);
                    }

                    @Override
                    public void onSuccess(Object o, String string) {
                        // The success body is parsed as JSON and only its msg field is shown.
                        JSONObject json = JSON.parseObject(string);
                        String str = json.getString("msg");

                        ToastUtils.showLong(App.getApp(), str);
                    }
                });
            }
        });


        return convertView;
    }

    public void goShareDetailActivity(final String share_id, boolean hasLive) {
        Intent intent = new Intent(context, ShareDetailActivity.class);
        intent.putExtra("share_id", share_id);
        intent.putExtra("hasLive", hasLive); //当前用户是否点赞
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static class ViewHolder {
        public TextView tv_nick_name;
        public TextView tv_like;
        public TextView tv_comment;
        /**
         * Nine slots, matching the nine ids in imagesResID.
         */
        public ImageView images[] = new ImageView[9];
        public LinearLayout layout_image;
        public View image_layout1, image_layout2, image_layout3;
        public LinearLayout layout_all;
        public RoundImageView riv_head;
        public ExpandTextView etv_content;
    }

}
