/*
 * Feeds a ListView with comment rows, newest first, each showing nickname, formatted time, avatar,
 * floor number and expandable content. The constructor sorts the caller's list in place by
 * create_time in descending order, so the caller's own list is reordered as well. getView reuses
 * recycled row views through the inner ViewHolder stored in the view's tag. setCommentList swaps
 * in a list without sorting it and without notifying the ListView.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.OrderDetailBean;
import com.valvavio.itaoke.utils.DateTimeUtils;
import com.valvavio.itaoke.utils.widgets.ExpandTextView;
import com.valvavio.itaoke.utils.widgets.RoundImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScrollListViewAdapter extends BaseAdapter {

    private Context context;

    private List<OrderDetailBean.Comment> commentList;

    public ScrollListViewAdapter(Context context, List<OrderDetailBean.Comment> commentList) {
        this.context = context;
        this.commentList = commentList;
        Collections.sort(commentList, new Comparator<OrderDetailBean.Comment>() {
            @Override
            public int compare(OrderDetailBean.Comment o1, OrderDetailBean.Comment o2) {
                // Negating compareTo turns the order descending. create_time is compared as a
                // string, so the result matches numeric order only when every timestamp has the
                // same number of digits.
                return -o1.getCreate_time().compareTo(o2.getCreate_time());
            }
        });
    }

    public List<OrderDetailBean.Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<OrderDetailBean.Comment> commentList) {
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        // The list is used directly here, and the constructor already sorts it, so it must not be
        // null.
        return commentList.size();
    }

    @Override
    public OrderDetailBean.Comment getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderDetailBean.Comment comment = commentList.get(i);
        ViewHolder holder;
        // 检查是否可复用
        if (view == null) {
            //不可复用调用 LayoutInflater创建视图
            view = LayoutInflater.from(App.getApp()).inflate(R.layout.item_comment, null);
            //调用内部类ViewHolder创建布局
            holder = new ViewHolder();
            //把布局中的元素对象全部保存到ViewHolder中
            holder.tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
            holder.tv_comment_position = (TextView) view.findViewById(R.id.tv_comment_position);
            holder.etv_content = (ExpandTextView) view.findViewById(R.id.etv_content);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_zan_num = (TextView) view.findViewById(R.id.tv_zan_num);
            holder.riv_head = (RoundImageView) view.findViewById(R.id.riv_head);
            view.setTag(holder);
        } else {
            //可复用则使用原先的视图创建,获取持有对象
            holder = (ViewHolder) view.getTag();
        }
        // 在对应的控件中设置数据
        holder.tv_nick_name.setText(comment.getNickname());
        // create_time is parsed as seconds and multiplied by 1000 to get milliseconds; a
        // non-numeric value throws NumberFormatException.
        holder.tv_time.setText(DateTimeUtils.getChinaTime2(Long.parseLong(comment.getCreate_time()) * 1000));
        Glide.with(context).load(comment.getAvatar()).asBitmap().fitCenter().error(R.drawable.img_head_default).into(holder.riv_head);
        // Floor numbers count down from the list size. With 5 comments, row 0 (newest) shows 5楼
        // and row 4 shows 1楼.
        holder.tv_comment_position.setText(commentList.size() - i + "楼");
        holder.etv_content.setText(comment.getContent());

        return view;
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public RoundImageView riv_head;
        public TextView tv_nick_name;
        public TextView tv_time;
        public ExpandTextView etv_content;
        public TextView tv_comment_position;
        public TextView tv_zan_num;
    }
}
