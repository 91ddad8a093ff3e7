/*
 * ListView adapter over a fixed list of two message categories, system notifications and personal
 * messages. The constructor builds the list, and each entry carries an icon resource, a title and
 * a summary line. getView inflates the row layout only when no recycled view is given. It then
 * looks up the icon and both text views on every call and fills them from the bean at that
 * position.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.message.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdpter extends BaseAdapter {
    List<MessageBean> list = new ArrayList<>();
Context context;
    public MessageAdpter(Context context) {
        this.context = context;
        // Insertion order is row order: row 0 is system notifications and row 1 is personal
        // messages.
        list.add(new MessageBean(R.drawable.icon_init_setting,"系统通知","这里是系统通知"));
        list.add(new MessageBean(R.drawable.icon_message,"我的消息","专属权益，积分提醒等在这里查看哦～"));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the list never changes after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has the right layout, so only its contents are rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_adpter, null);

        }
        MessageBean bean = list.get(position);
        ImageView img_message_icon = convertView.findViewById(R.id.img_message_icon);
        img_message_icon.setImageResource(bean.getIcon());
        TextView txt_message_title = convertView.findViewById(R.id.txt_message_title);
        txt_message_title.setText(bean.getTitle());
        TextView txt_message_value = convertView.findViewById(R.id.txt_message_value);
        txt_message_value.setText(bean.getMessage());
        return convertView;
    }
}
