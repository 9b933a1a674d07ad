/*
 * Robolectric tests that drive the ad test screen and the more-games screen, waiting on their
 * asynchronous results through Device.waitFor and checking toasts, started intents and ad views.
 * Every test boots through Device first, and two of them sign in. The middle one checks that ads
 * stay away with no stored user and with a stored user the server rejects.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.w.mytalk.ty.MoreActivity;
import com.w.mytalk.ty.TextActivity;
import com.wd.topon.models.UserBean;
import com.wd.topon.utils.ListDataSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The ad test screen, the ad gates, and more games with its ads. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Before
    public void boot() {
        Device.boot();
    }

    @Test
    public void adTestScreenShowsEachAdAndTheRewardedRevenue() {
        Device.logIn();
        TextActivity screen = Robolectric.buildActivity(TextActivity.class).setup().get();
        screen.findViewById(R.id.tv_3).performClick();
        Device.watchAd();
        assertEquals("广告关闭,金币5000.0", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_2).performClick();
        FrameLayout banner = screen.findViewById(R.id.bannerContainer);
        Device.waitFor("the banner", () -> banner.getChildCount() == 1 && Device.text(banner).contains("广告"));
        screen.findViewById(R.id.tv_1).performClick();
        Device.waitFor("the interstitial", () -> Device.adDialog() != null);
    }

    @Test
    public void adsNeedAStoredUserTheServerKnows() {
        TextActivity screen = Robolectric.buildActivity(TextActivity.class).setup().get();
        screen.findViewById(R.id.tv_3).performClick();
        Device.pass(1);
        assertNull("no user, no ad", Device.adDialog());

        // This user passes Utils.isZc, which needs only non-empty openId and unionId, so the
        // refusal and the missing ad must come from the server's answer.
        UserBean stranger = new UserBean();
        stranger.setOpenId("o-unknown");
        stranger.setUnionId("1");
        new ListDataSave(RuntimeEnvironment.getApplication()).setDataList(stranger);
        screen.findViewById(R.id.tv_3).performClick();
        Device.waitFor("the server's answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Device.adDialog());
    }

    @Test
    public void moreGamesListsTheServersGamesAndOpensTheirLinks() {
        Device.logIn();
        // The third game's link is blanked before the screen loads and restored in finally, so
        // other tests see it again even when the wait times out.
        String link = BackendServer.settings.games.get(2).href;
        BackendServer.settings.games.get(2).href = "";
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        LinearLayout games = more.findViewById(R.id.ll_yxlb);
        try {
            Device.waitFor("the games", () -> games.getChildCount() == BackendServer.settings.games.size());
        } finally {
            BackendServer.settings.games.get(2).href = link;
        }
        assertTrue(Device.text(games).contains(BackendServer.settings.games.get(1).appname));
        // Row 1 is checked against game 1, so the rows must keep the server's order.
        games.getChildAt(1).findViewById(R.id.tv_xz).performClick();
        Intent open = Device.started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(BackendServer.settings.games.get(1).href, open.getDataString());
        // a game without a link: nothing on the phone opens it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The row still holds the blank link it was built with, though the settings already have
        // the real one back.
        games.getChildAt(2).findViewById(R.id.tv_xz).performClick();
        assertEquals("无法打开该链接", ShadowToast.getTextOfLatestToast());
        // Back to Robolectric's default, which records started activities without resolving them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        FrameLayout banner = more.findViewById(R.id.bannerContainer);
        Device.waitFor("the banner and the interstitial", () -> banner.getChildCount() == 1 && Device.adDialog() != null);
        Device.click(Device.adDialog().getWindow().getDecorView(), "关闭");
        // Closing the interstitial is expected to hide the banner too; isShown turns false once
        // the banner or any parent is hidden or detached.
        Device.waitFor("the banner gone with the interstitial", () -> !banner.isShown());
    }
}
