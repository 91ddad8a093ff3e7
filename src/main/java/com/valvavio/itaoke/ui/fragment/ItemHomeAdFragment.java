/*
 * Shows one banner ad: the image is loaded with Glide, and a click hands the ad to
 * ActivityGoto.openMenu. The ad comes from the arguments under slideBean, so the fragment must be
 * created with that bundle, as the banner adapter in JdFragment does.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.utils.ActivityGoto;

@SuppressLint("ValidFragment")
public class ItemHomeAdFragment extends Fragment {
    PddGoodsBean.AdBean slideBean;
    ImageView iv;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        //生成的View
        View view = inflater.inflate(R.layout.widget_gallery_view, null);
        iv = view.findViewById(R.id.headRIV);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be set before this runs; the image view already exists because
        // onCreateView has run.
        slideBean = (PddGoodsBean.AdBean) getArguments().getSerializable("slideBean");
        Glide.with(getActivity()).load(slideBean.getImg_url()).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole ad bean goes to openMenu, which decides where the click leads.
                ActivityGoto.getInstance().openMenu(getActivity(), slideBean);
            }
        });
    }
}
