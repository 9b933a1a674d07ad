/*
 * Drives a logged-in user's home page through the three red packets in a row and checks the coins
 * each success dialog shows, then the header totals. claim() holds the shared click sequence. The
 * order is newcomer, daily, video, because the final header checks add all three together.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.w.mytalk.View.Activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The newcomer, daily and video red packets on the home page. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private Main home;

    /** Opens the red packet, takes it, and returns the coins the success dialog shows. */
    private String claim(int packet, boolean withAd) {
        Device.pass(2);
        home.findViewById(packet).performClick();
        Device.pass(2);
        Device.dialogWith(R.id.lingqu).findViewById(R.id.lingqu).performClick();
        if (withAd) {
            Device.watchAd();
        }
        // The success dialog appears only once the claim is answered, so claim() waits for it
        // before reading tv_price and then closes it with tv_no.
        Device.waitFor("the reward", () -> Device.dialogWith(R.id.tv_price) != null);
        Dialog success = Device.dialogWith(R.id.tv_price);
        String coins = ((TextView) success.findViewById(R.id.tv_price)).getText().toString();
        success.findViewById(R.id.tv_no).performClick();
        return coins;
    }

    @Test
    public void eachRedPacketPaysAndTheHeaderAddsThemUp() {
        Device.boot();
        home = Device.logIn().get();

        // The newcomer packet is taken without an ad and must then be hidden; the daily and video
        // packets both go through an ad.
        assertEquals("37760", claim(R.id.iv_xinrenhongbao, false));
        assertFalse(home.findViewById(R.id.iv_xinrenhongbao).isShown());
        assertEquals("57760", claim(R.id.iv_meirihongbao, true));
        Device.waitFor("today's packet gone", () -> !home.findViewById(R.id.iv_meirihongbao).isShown());

        assertEquals("5000", claim(R.id.iv_shipinhongbao, true));
        TextView countdown = home.findViewById(R.id.tv_time);
        Device.waitFor("the countdown", () -> countdown.getText().toString().endsWith("后可开"));
        TextView coins = home.findViewById(R.id.tv_jb);
        // 37760 + 57760 + 5000 = 100520 coins, shown as 10.05万. Only the 5000 is neither of the
        // backend's fixed packet amounts, so only it counts as an ad reward and adds 10 to the ad
        // progress.
        Device.waitFor("the coins", () -> coins.getText().toString().equals("10.05万"));
        Device.waitFor("the ad progress", () -> Device.text(home).contains("广告进度:10%"));
    }
}
