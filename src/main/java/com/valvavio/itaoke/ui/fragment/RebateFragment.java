/*
 * Shows the fragment_rebate layout with a title, a search button that opens SearchActvity, and a
 * back button that is visible only when isOnlyActivity is true.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.SearchActvity;

/**
 * Non-default constructors take the title or the back-button flag; the system recreates this
 * fragment through the no-argument one, without its state.
 */
@SuppressLint("ValidFragment")
public class RebateFragment extends Fragment{
    /**
     * Null when the fragment is made without a title, in which case the title view shows no text.
     */
    private String title;

    /**
     * Controls whether the back button is shown. The title constructor and the no-argument
     * constructor both pass false.
     */
    boolean isOnlyActivity;

	private ImageView iv_search_btn;

	public RebateFragment(String title) {
		this(false);
        this.title=title;
	}

    public RebateFragment() {
        this(false);
    }

    public RebateFragment(boolean isOnlyActivity) {
        this.isOnlyActivity =isOnlyActivity;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent. The listeners below are set on the new view each time the
		// view is created.
		View view = inflater.inflate(R.layout.fragment_rebate, null);
		iv_search_btn = (ImageView) view.findViewById(R.id.iv_search_btn);
		iv_search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActvity.class);
				startActivity(intent);
			}
		});
        ((TextView)view.findViewById(R.id.center_text)).setText(title);
        View backImg = view.findViewById(R.id.left_img);
        // GONE rather than INVISIBLE, so the button takes no room when isOnlyActivity is false.
        backImg.setVisibility(isOnlyActivity?View.VISIBLE:View.GONE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hands over to the host activity, as if the system back key were pressed.
                getActivity().onBackPressed();
            }
        });
		return view;
	}
}
