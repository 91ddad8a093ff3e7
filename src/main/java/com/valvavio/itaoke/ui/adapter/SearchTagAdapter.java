/*
 * Shows strings as tag buttons in a RecyclerView and reports the text of the tapped tag to an
 * OnItemClickLintener. Each TagViewHolder registers the adapter itself as the click listener of
 * its button. onClick reads the label from the clicked TextView instead of looking up a position.
 * setList replaces the list and redraws.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavio.itaoke.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<String> list = new ArrayList<>();
    Context context;

    public SearchTagAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // getItemCount calls size on this list directly, so a null argument makes it throw.
        this.list = list;
        notifyDataSetChanged();
    }

    OnItemClickLintener onItemClickLintener;

    public void setOnItemClickLintener(OnItemClickLintener onItemClickLintener) {
        this.onItemClickLintener = onItemClickLintener;
    }

    public interface OnItemClickLintener {
        void onClick(String name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the XML root are not applied.
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_tag_button, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder) viewHolder;
        tagViewHolder.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public String getItemString(int postion) {
        return list.get(postion);
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TagViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.bt_tag);
            textView.setOnClickListener(SearchTagAdapter.this);
        }

        public void setText(String text) {
            textView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickLintener != null) {
            // A tag is identified by its displayed text, so two equal strings produce the same
            // callback.
            onItemClickLintener.onClick(((TextView) v).getText().toString());
        }
    }

}
