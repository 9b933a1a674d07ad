/*
 * Drives MineActivityNew after a login. It must show the user's name, union id and recommend code,
 * load a balance, open the intro dialog, and copy the QQ group number from the backend settings.
 * It must also start four other screens from its entries. Logging out finishes the screen and
 * drops the stored openId. After a fresh login, a new MineActivityNew must stay open once a second
 * has passed.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.w.mytalk.ty.MineActivityNew;
import com.w.mytalk.ty.MoreActivity;
import com.w.mytalk.ty.TuanDuiActivity;
import com.w.mytalk.ty.TxActivity;
import com.w.mytalk.ty.YqmActivity;
import com.w.mytalk.ty.dialog.ShowWanfaDialog;
import com.wd.topon.models.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The profile screen, its entries, log out, and Mine again after a new login. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void mineShowsTheUserOpensItsEntriesAndLogsOut() {
        // With a single test, boot is called inline rather than in a @Before method. It must still
        // come before logIn, which needs the backend running.
        Device.boot();
        Device.logIn();
        UserBean user = Device.user();
        MineActivityNew mine = Robolectric.buildActivity(MineActivityNew.class).setup().get();
        String shown = Device.text(mine);
        assertTrue(shown, shown.contains(user.getName()) && shown.contains("ID：" + user.getUnionId())
                && shown.contains(user.getRecommend_code()));
        // The balance arrives from a request after setup, so it is polled for rather than read
        // from the first text.
        Device.waitFor("the balance", () -> Device.text(mine).contains("0.0元"));

        mine.findViewById(R.id.tv_wanfajieshao).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowWanfaDialog);
        mine.findViewById(R.id.tv_qq).performClick();
        Device.waitFor("the QQ number", () -> ShadowToast.getTextOfLatestToast().startsWith("QQ群号:"));
        ClipboardManager clipboard = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the QQ value that the backend server holds in its settings.
        assertEquals(BackendServer.settings.qq, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Each entry only has to start the right screen. follow throws on any other screen and
        // consumes the started intent, so each entry is checked on its own.
        mine.findViewById(R.id.tv_yqm).performClick();
        Device.follow(YqmActivity.class);
        mine.findViewById(R.id.tv_tuandui).performClick();
        Device.follow(TuanDuiActivity.class);
        mine.findViewById(R.id.tv_jine).performClick();
        Device.follow(TxActivity.class);
        mine.findViewById(R.id.tv_more).performClick();
        Device.follow(MoreActivity.class);

        mine.findViewById(R.id.tv_tuichu).performClick();
        assertTrue(mine.isFinishing());
        // After logout the stored user has no openId.
        assertFalse(Device.user().getOpenId() != null);

        Device.logIn();
        MineActivityNew again = Robolectric.buildActivity(MineActivityNew.class).setup().get();
        // One second of looper time lets any delayed finish run, and the screen must survive it.
        Device.pass(1);
        assertFalse("Mine stays open after a new login", again.isFinishing());
    }
}
