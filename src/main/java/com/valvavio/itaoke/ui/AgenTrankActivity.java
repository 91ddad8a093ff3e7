/*
 * Shows a ranking list titled 英雄榜, fetched from the server for the current user, with a back
 * button that acts like the system back key. The request goes out once in onCreate, and the
 * ListView gets its adapter only when the response arrives.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.AgenTrankAdapter;
import com.valvavio.itaoke.ui.request.AgenTrankRequest;
import com.valvavio.itaoke.ui.response.AgenTrankResponse;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;

import java.util.List;

public class AgenTrankActivity extends Activity {

    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agen_trank);
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.list);
        ((TextView) findViewById(R.id.center_text)).setText("英雄榜");

        UserInfoBean currentUser = UserManager.getManager().getCurrentUser();
        // Without a logged-in user or token, empty strings are sent as uid and token; the request
        // is not skipped.
        String uid="";
        String token="";
        if(currentUser!=null&&currentUser.getUser_token()!=null){
            uid=currentUser.getUser_token().getUid();
            token=currentUser.getUser_token().getToken();
        }
        HttpUtil.call(new AgenTrankRequest(uid,token), new CirclesHttpCallBack<List<AgenTrankResponse>>() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(List<AgenTrankResponse> o, String string) {

               // The returned list goes straight to the adapter with no filtering or sorting.
               listView.setAdapter(new AgenTrankAdapter(AgenTrankActivity.this,o));
            }
        });
    }
}
