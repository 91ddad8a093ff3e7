/*
 * Checks that HttpUtil.call turns the in-process ApiServer's answers into the callback's generic
 * type, whether that type is an object or a list, and that an error envelope reaches onFail
 * instead. Each test makes an anonymous Answer subclass and starts a call. It then polls waitFor
 * until onSuccess or onFail has recorded something, and asserts on the recorded fields.
 */
package com.valvavio.itaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.user.request.LaunchRequest;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.CountSign;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpUtilTest extends ServerTest {

    /**
     * Keeps whichever callback fired, so a test can read the outcome after waitFor returns.
     */
    static class Answer<T> extends CirclesHttpCallBack<T> {
        T data;
        String text;
        String failCode;
        String failMsg;

        @Override
        public void onSuccess(T data, String string) {
            this.data = data;
            this.text = string;
        }

        @Override
        public void onFail(String code, String message) {
            failCode = code;
            failMsg = message;
        }

        /**
         * True once onSuccess stored a non-null string or onFail stored a non-null code. A success
         * delivered with a null string never counts as done, so waitFor would time out after 30
         * seconds.
         */
        boolean done() {
            return text != null || failCode != null;
        }
    }

    @Test
    public void launchAnswerIsParsedIntoItsTypeFromTheServerData() throws Exception {
        final Answer<LaunchResponse> answer = new Answer<LaunchResponse>() {
        };
        HttpUtil.call(new LaunchRequest(), answer, false);
        waitFor(answer::done);

        assertNull(answer.failCode);
        LaunchResponse launch = answer.data;
        // The expected pid is read from the server's own launch data rather than written out, so
        // the check follows whatever that data holds.
        assertEquals(server.data.getJSONObject("launch").getString("pid"), launch.getPid());
        assertEquals(5, launch.getBottom_icon().size());
        assertEquals("个人中心", launch.getBottom_icon().get(4).getName());
        // The expected link is built on server.host(), so it matches whichever port the server was
        // started on.
        assertEquals(server.host() + "/apk/itaoke.apk", launch.getAz_url());
        assertEquals("一起来省钱", launch.getInvite_share().getTitle());
    }

    @Test
    public void listDataIsParsedIntoTheListTypeOfTheCallback() throws Exception {
        final List<String> names = new ArrayList<>();
        final Answer<ArrayList<GoodsTypeBean>> answer = new Answer<ArrayList<GoodsTypeBean>>() {
        };
        // An anonymous BaseRequest whose getOther yields the URL CountSign.getTempUrl builds for
        // GOODS_TYPE with no extra parameters.
        HttpUtil.call(new BaseRequest() {
            @Override
            public String getOther() {
                return CountSign.getTempUrl(GOODS_TYPE, Collections.<String, String>emptyMap(), App.getApp());
            }
        }, answer);
        waitFor(answer::done);

        for (GoodsTypeBean c : answer.data) {
            names.add(c.getName());
        }
        assertEquals("女装", names.get(0));
        assertEquals(3, names.size());
    }

    @Test
    public void refusalEnvelopeReachesOnFailWithItsCodeAndMessage() throws Exception {
        // Makes the launch method throw an ApiError. Its code and message must reach onFail
        // unchanged, and data must stay null.
        server.on("itaoke.app.launch", r -> {
            throw new stubserver.ApiServer.ApiError("1023", "积分不足");
        });
        final Answer<LaunchResponse> answer = new Answer<LaunchResponse>() {
        };
        HttpUtil.call(new LaunchRequest(), answer, false);
        waitFor(answer::done);

        assertEquals("1023", answer.failCode);
        assertEquals("积分不足", answer.failMsg);
        assertNull(answer.data);
    }
}
