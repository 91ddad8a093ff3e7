/*
 * Covers the share-for-rebate screen opened by the main web view's onShareMoney call. It checks
 * that the poster pictures load, the short link leads to the item page with the user's pid, the
 * share text goes to the clipboard, and a selected picture is shared as a poster whose scanned
 * code is the short link. Native graphics mode makes Robolectric draw real pixels, so the poster
 * can be decoded. The second test makes one picture missing on the server and expects the share to
 * fail without starting anything.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareMoneyActivityTest extends GoodsServerTest {

    @Test
    public void thePosterCarriesTheShortLinkAndTheTextCopiesIt() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = main();
        js(main.findViewById(R.id.web_view), "onShareMoney", item("6001001", "101"));
        ShareMoneyActivity share = next(main, ShareMoneyActivity.class);
        GridView pictures = share.findViewById(R.id.gridview);
        // The grid is filled asynchronously, so the test waits until all 3 pictures are in the
        // adapter.
        waitFor(() -> pictures.getAdapter().getCount() == 3);
        String shortUrl = share.shareMoneyResponse.getShort_url();
        // whereLeads follows the short URL, which must end at the item page with the signed-in
        // user's pid.
        assertEquals(server.host() + "/item/6001001.html?pid=mm_100_200_101", whereLeads(shortUrl));

        share.findViewById(R.id.txt_share_txt).performClick();
        String copied = ((ClipboardManager) App.getApp().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("[下单链接] " + shortUrl + "\n"));
        assertTrue(copied, copied.contains("复制这条信息，" + share.shareMoneyResponse.getTaotoken() + ",打开[手机淘宝]"));

        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.bt_weixin).performClick();
        // With no picture selected, the share button only asks for one through a toast.
        assertEquals("请选择图片分享", ShadowToast.getTextOfLatestToast());
        // Clicking the view of adapter position 1 selects that picture, and the counter then reads
        // one selected.
        pictures.getAdapter().getView(1, null, pictures).performClick();
        assertEquals("已选1张", firstText(share.findViewById(R.id.txt_selct_count)));
        share.findViewById(R.id.bt_weixin).performClick();
        Intent send = shared(share);
        Uri poster = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(shortUrl, SpreadTest.scan(SpreadTest.picture(poster)));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureTheServerNoLongerHasIsNotSharedAndSaysSo() throws Exception {
        // The first small image is pointed at a path the server does not serve.
        server.data.getJSONArray("goods").getJSONObject(0).getJSONArray("small_images").set(0, "{host}/gone/6001001_1.png");
        signIn("13800000001", "123456");
        MainActivity main = main();
        js(main.findViewById(R.id.web_view), "onShareMoney", item("6001001", "101"));
        ShareMoneyActivity share = next(main, ShareMoneyActivity.class);
        GridView pictures = share.findViewById(R.id.gridview);
        // Here the grid count is not awaited, only the short link, since one picture cannot load.
        waitFor(() -> share.shareMoneyResponse.getShort_url() != null);

        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pictures.getAdapter().getView(1, null, pictures).performClick();
        share.findViewById(R.id.bt_weixin).performClick();
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, nothing has been started.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
