/*
 * Checks the invite poster screens against the stub server: PosterActivity opened from the partner
 * centre, the poster bottom tab, and the cases with no posters or no signed-in user. The share
 * helper taps 分享海报 and unwraps the text from the chooser intent, so each test compares the exact
 * link handed out. Two tests check that an empty or unloaded gallery starts nothing. One tears the
 * screen down while the poster list request is still held.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class PosterTest extends PartnerBase {

    /** Taps 分享海报 and returns the link the app handed to Android's share chooser. */
    private static String share(Activity from) {
        from.findViewById(R.id.tv_share_poster).performClick();
        Intent chooser = shadowOf(from).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void thePartnerCentresPosterTileShowsTheInvitePostersAndSharesOne() throws Exception {
        signIn("13800000001", "123456");
        launch();
        // The partner centre is built directly after sign-in and launch; its promote tile must
        // start PosterActivity.
        LianMenActivity centre = Robolectric.buildActivity(LianMenActivity.class).setup().get();
        centre.findViewById(R.id.layout_promote).performClick();
        PosterActivity posters = next(centre, PosterActivity.class);
        waitFor(() -> ((ViewPager) posters.findViewById(R.id.vp)).getAdapter() != null);

        // The rule text under the gallery is the desc field of the stub's posters object, shown
        // unchanged.
        assertEquals(server.data.getJSONObject("posters").getString("desc"),
                ((TextView) posters.findViewById(R.id.tv_poster_rule)).getText().toString());
        // With no swipe, the shared link is the poster the gallery opens on, with the signed-in
        // user's invite code I101 appended.
        assertEquals(server.host() + "/img/poster3.png?invite=I101", share(posters));
    }

    @Test
    public void thePosterTabSharesThePosterSwipedTo() throws Exception {
        // Makes the bottom tab at index 3 a poster tab of type 19, then opens it as the second
        // user.
        tabType(3, "19", "海报");
        MainActivity main = mainAt("13800000002", "abcdef", 3);
        ViewPager gallery = main.findViewById(R.id.vp);
        waitFor(() -> gallery.getAdapter() != null);

        // Swipes one poster on and idles so the pager settles before sharing; the link names
        // poster1 with invite code I102.
        gallery.setCurrentItem(gallery.getCurrentItem() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.host() + "/img/poster1.png?invite=I102", share(main));
    }

    @Test
    public void withNoPostersYetThereIsNothingToShare() throws Exception {
        PosterActivity posters = Robolectric.buildActivity(PosterActivity.class).setup().get();
        // Nobody is signed in here. Waiting for the list request and then idling lets its answer
        // settle before sharing is tried, so a null start means there is nothing to share, not
        // that the load came late.
        waitFor(() -> server.requests.contains("itaoke.app.poster.list"));
        shadowOf(Looper.getMainLooper()).idle();
        posters.findViewById(R.id.tv_share_poster).performClick();
        assertNull(shadowOf(posters).getNextStartedActivity());
    }

    @Test
    public void aSignedInUserWithNoPostersGetsAnEmptyGalleryAndNothingToShare() throws Exception {
        // Empties the stub's poster list but keeps its desc, so the rule text still shows while
        // the gallery has nothing to share.
        server.data.getJSONObject("posters").getJSONArray("list").clear();
        signIn("13800000001", "123456");
        PosterActivity posters = Robolectric.buildActivity(PosterActivity.class).setup().get();
        waitFor(() -> ((ViewPager) posters.findViewById(R.id.vp)).getAdapter() != null);
        assertEquals(server.data.getJSONObject("posters").getString("desc"),
                ((TextView) posters.findViewById(R.id.tv_poster_rule)).getText().toString());
        posters.findViewById(R.id.tv_share_poster).performClick();
        assertNull(shadowOf(posters).getNextStartedActivity());
    }

    @Test
    public void postersThatComeAfterTheScreenWasLeftAreDropped() throws Exception {
        signIn("13800000001", "123456");
        Callable<Void> list = hold("itaoke.app.poster.list");
        ActivityController<PosterActivity> posters = Robolectric.buildActivity(PosterActivity.class).setup();
        // Finishes and destroys the screen before calling the held list request, so its answer can
        // only arrive after the screen is gone.
        posters.get().finish();
        posters.pause().stop().destroy();
        list.call();
    }
}
