/*
 * Shows the agent-application screen: a header image and a web page taken from the launch data
 * held by UserManager, plus a button that submits an application for the stored user. Views are
 * bound in onCreateView and released in onDestroyView. onActivityCreated runs after the view
 * exists; it reads the saved uid and token, sets up the title bar and wires the button. The
 * button's server reply is checked first on allow_status and then on apply_status, and the result
 * is shown as either a dialog or a toast.
 */
package com.valvavio.itaoke.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.AgentApplyResponse;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.WebViewUtil;

/**
 * @description: 代言人申请页面
 * ***************************************************
 */
public class AgentApplyFragment extends Fragment {

    /**
     * AgentApplyFragment_ViewBinding fills these package-visible fields by id, and
     * onActivityCreated assigns tv_agent_apply and web_view again by a second lookup.
     */
    @BindView(R.id.tv_agent_apply)
    TextView tv_agent_apply;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.iv_agent_top)
    ImageView iv_agent_top;
    /**
     * These two title-bar views are not bound; onActivityCreated looks them up in this fragment's
     * own view.
     */
    ImageView left_img;
    TextView center_text;
    private Unbinder unbinder;
    /**
     * uid and token are set only in onActivityCreated, and the click listener reads these fields
     * when it is tapped.
     */
    private String uid;
    private String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the layout root's layout_ attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.activity_agent_apply, null);
        ButterKnife.bind(this, view);
        // The Unbinder from this call is the one kept, and onDestroyView uses it to null the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws IllegalStateException on a second call, so it must run only
        // once per created view.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");

        // Title bar views belong to this fragment's own view (MainActivity's other tabs have the
        // same ids, and the activity's lookup would find theirs first).
        left_img = getView().findViewById(R.id.left_img);
        left_img.setVisibility(View.INVISIBLE);

        center_text = getView().findViewById(R.id.center_text);
        center_text.setVisibility(View.VISIBLE);
        center_text.setText("申请代言人");

        tv_agent_apply = getActivity().findViewById(R.id.tv_agent_apply);
        tv_agent_apply.setText("申请成为"+getString(R.string.app_name)+"代言人");

        web_view = getView().findViewById(R.id.web_view);
        // When no launch data is held, the header keeps its layout image and the web view is never
        // initialised.
        LaunchResponse launchResponse = UserManager.getManager().getLaunchResponse();
        if (launchResponse != null) {
            // agent_applypic is loaded into the header, with R.drawable.apply shown if loading
            // fails; the application context ties the request to the app's lifetime rather than
            // the fragment's.
            Glide.with(App.getApp()).load(launchResponse.getAgent_applypic()).error(R.drawable.apply).into(iv_agent_top);
            WebViewUtil.initWebView(web_view, getActivity(), launchResponse.getAgent_applyurl());
            // This is set after WebViewUtil's setup, so the page opens zoomed out to fit its
            // width.
            web_view.getSettings().setLoadWithOverviewMode( true );
        }
        tv_agent_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends one agent_apply request with the uid and token read in
                // onActivityCreated.
                UserManager.getManager().agent_apply(uid, token, new CirclesHttpCallBack<AgentApplyResponse>() {
                    @Override
                    public void onSuccess(AgentApplyResponse agentApplyResponse, String msg) {
                        // allow_status "0" shows allow_msg in a dialog, "1" falls through to the
                        // apply_status checks, and any other value shows apply_msg as a toast.
                        if (agentApplyResponse.getAllow_status().equals("0")) {
                            // The reply can arrive after the fragment has left its activity;
                            // getActivity() is then null, and the dialog is skipped because the
                            // builder needs an activity context.
                            if (getActivity() == null) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                            // Both buttons only dismiss the dialog, and neither one navigates
                            // anywhere.
                            builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("去逛逛", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                            builder.setMessage(agentApplyResponse.getAllow_msg());
                            builder.create().show();
                        } else if (agentApplyResponse.getAllow_status().equals("1")) {
                            // Each of the three apply_status branches shows apply_msg, so the text
                            // comes entirely from the server. For example, allow "1" with apply
                            // "0" shows a toast of apply_msg.
                            if (agentApplyResponse.getApply_status().equals("0")) {
                                ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());
                            } else if (agentApplyResponse.getApply_status().equals("1")) {
                                ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());

                            } else {
                                ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());
                            }
                        } else {
                            // This fallback shows apply_msg, not allow_msg.
                            ToastUtils.showLong(App.getApp(), agentApplyResponse.getApply_msg());
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // code is ignored; only the message reaches the user.
                        ToastUtils.showLong(App.getApp(), message);
                    }
                });
            }
        });
    }

}
