/*
 * Checks applying to become an agent, both from the personal page entry and from a bottom tab of
 * type 10 that hosts the same web page. Each test checks the app's message and the user's is_agent
 * flag on the stub server, so a success or refusal is confirmed on both sides.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.PartnerBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AgentApplyTest extends PartnerBase {

    private String isAgent(String uid) {
        // The mobile is built from the uid's third character, e.g. "102" gives "13800000002", so
        // this fits only uids of that shape.
        return server.users.byMobile("1380000000" + uid.charAt(2)).getString("is_agent");
    }

    @Test
    public void aShopperAppliesFromTheirPageAndBecomesAnAgent() throws Exception {
        MainActivity main = mainAt("13800000002", "abcdef", 4);
        main.findViewById(R.id.layout_lm_hhrzx).performClick();
        AgentApplyActivity apply = next(main, AgentApplyActivity.class);
        WebView page = apply.findViewById(R.id.web_view);
        assertEquals(server.host() + "/page/agent.html", shadowOf(page).getLastLoadedUrl());

        apply.findViewById(R.id.tv_agent_apply).performClick();
        // The apply answer is asynchronous, so the test waits for a toast before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("申请成功，您已成为代言人", ShadowToast.getTextOfLatestToast());
        assertEquals("1", isAgent("102"));
    }

    @Test
    public void theApplyTabRefusesAShopperWithNoOrdersWithTheServersReason() throws Exception {
        // Removing user 102's orders makes the server refuse the application.
        server.data.getJSONArray("orders").removeIf(o -> "102".equals(((JSONObject) o).getString("uid")));
        tabType(2, "10", "合伙人");
        MainActivity main = mainAt("13800000002", "abcdef", 2);
        View tab = main.getSupportFragmentManager().findFragmentByTag("agent").getView();
        assertEquals(server.host() + "/page/agent.html", shadowOf((WebView) tab.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("申请代言人", ((TextView) tab.findViewById(R.id.center_text)).getText().toString());

        tab.findViewById(R.id.tv_agent_apply).performClick();
        // The refusal comes as an AlertDialog with the server's reason, and the flag stays "0".
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您还没有购物订单，完成一笔购物（或找回订单）后即可申请成为代言人", message.getText().toString());
        assertEquals("0", isAgent("102"));
    }
}
