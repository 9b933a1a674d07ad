/*
 * Drives the invite flows end to end under Robolectric, with Device.boot starting the backend
 * server before each test. The first test logs in and checks YqmActivity. Its label carries the
 * stored recommend code, and its QR image decodes with ZXing back to the recommend link. Its copy,
 * save and share buttons put the code on the clipboard, write one picture file, and start an
 * intent wrapping an ACTION_SEND of a PNG. The second test plays two users on one device through
 * Device.usePhone. An invitee binds the inviter's code in TuanDuiActivity, and the inviter then
 * sees that invitee in the team list and in both record screens.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.w.mytalk.View.Activity.Main;
import com.w.mytalk.ty.TjjlActivity;
import com.w.mytalk.ty.TuanDuiActivity;
import com.w.mytalk.ty.YqjlActivity;
import com.w.mytalk.ty.YqmActivity;
import com.wd.topon.models.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The invite code card, and the team: binding an inviter, invitees, records. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Robolectric gives each test a fresh application, but static fields of app classes survive
     * between tests. boot resets those and starts the backend, so one test's login cannot leak
     * into the next.
     */
    @Before
    public void boot() {
        Device.boot();
    }

    @Test
    public void inviteCardCarriesTheLinkAndIsSavedSharedAndCopied() throws Exception {
        Device.logIn();
        UserBean user = Device.user();
        // logIn has already stored a user with a token, so the screen can read the recommend code
        // from storage during setup.
        YqmActivity card = Robolectric.buildActivity(YqmActivity.class).setup().get();
        assertEquals("邀请码：" + user.getRecommend_code(), ((TextView) card.findViewById(R.id.tv_yqm)).getText().toString());

        // The QR is read back from the ImageView's own bitmap. getPixels fills one ARGB int per
        // pixel, row by row, so the array is width times height long: a 300 by 300 image gives
        // 90000 ints.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_yqm)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes. If no
        // code is found, decode throws, and the test fails through its throws clause.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(user.getRecommend_code_link(), link);

        card.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.getRecommend_code(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Saving writes into the app's external pictures directory. Exactly one file must be
        // there, so a second save or a leftover file would break the count.
        card.findViewById(R.id.iv_save).performClick();
        File[] saved = card.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("我的邀请码") && saved[0].length() > 0);

        card.findViewById(R.id.iv_share).performClick();
        Intent[] share = new Intent[1];
        // The share need not start on the click itself. waitFor keeps idling the main looper until
        // started() hands back the intent.
        Device.waitFor("the share", () -> (share[0] = Device.started()) != null);
        // The started intent only wraps the real send in EXTRA_INTENT. The image must go out
        // through the app's fileprovider authority, which is the package name plus that suffix.
        Intent send = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(card.getPackageName() + ".fileprovider", image.getAuthority());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void anInviteeBindsTheCodeAndTheInviterSeesTeamAndRecords() {
        Device.logIn();
        String inviterCode = Device.user().getRecommend_code();
        // usePhone(null) makes the next login come from a WeChat that never logged in, so a new
        // user is created. It returns the inviter's WeChat so the test can switch back later.
        String inviterPhone = Device.usePhone(null);

        // the invitee: binds a wrong code, then the inviter's, and takes the newcomer packet
        Main home = Device.logIn().get();
        String invitee = Device.user().getUnionId();
        TuanDuiActivity team = Robolectric.buildActivity(TuanDuiActivity.class).setup().get();
        TextView inviter = team.findViewById(R.id.tv_sstd);
        assertEquals("未绑定", inviter.getText().toString());
        // A click on the unbound label opens the input dialog. A code that does not exist is
        // refused with a toast, so the label must be clicked again to reopen the dialog.
        inviter.performClick();
        ((EditText) Device.dialogWith(R.id.et_name).findViewById(R.id.et_name)).setText("ZZZZZZ");
        Device.dialogWith(R.id.tv_no).findViewById(R.id.tv_no).performClick();
        Device.waitFor("the refusal", () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        inviter.performClick();
        ((EditText) Device.dialogWith(R.id.et_name).findViewById(R.id.et_name)).setText(inviterCode);
        Device.dialogWith(R.id.tv_no).findViewById(R.id.tv_no).performClick();
        // The binding counts as done once the label's text turns into the inviter's code.
        Device.waitFor("the binding", () -> inviter.getText().toString().equals(inviterCode));
        // pass advances the main looper clock two seconds, so tasks posted with delays up to then
        // run before the next click.
        Device.pass(2);
        home.findViewById(R.id.iv_xinrenhongbao).performClick();
        Device.pass(2);
        Device.dialogWith(R.id.lingqu).findViewById(R.id.lingqu).performClick();
        // The claim counts as answered once a dialog holding tv_price is showing.
        Device.waitFor("the packet", () -> Device.dialogWith(R.id.tv_price) != null);

        // the inviter's team
        Device.usePhone(inviterPhone);
        Device.logIn();
        TuanDuiActivity mine = Robolectric.buildActivity(TuanDuiActivity.class).setup().get();
        // tv_tdrs shows the team size as text. Exactly one invitee was bound, so it reads 1.
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_tdrs)).getText().toString());
        LinearLayout members = mine.findViewById(R.id.ll_yqlb);
        // Member rows are added to the LinearLayout only after a request answers, hence the wait
        // for one child. Its text must carry the invitee's union id.
        Device.waitFor("the invitee", () -> members.getChildCount() == 1);
        assertTrue(Device.text(members).contains("ID:" + invitee));
        members.getChildAt(0).performClick();
        // follow fails if a screen other than TjjlActivity, or none, was started. It also consumes
        // the started intent, so the later follow sees only its own screen.
        TjjlActivity records = Device.follow(TjjlActivity.class);
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        Device.waitFor("the invitee's record", () -> rows.getAdapter().getItemCount() == 1);

        mine.findViewById(R.id.tv_yqjl).performClick();
        YqjlActivity all = Device.follow(YqjlActivity.class);
        // The total is matched as shown text, so both its wording and its number matter. The
        // number comes from what the backend credits for this flow.
        Device.waitFor("the total", () -> Device.text(all).contains("累计获得奖励 :37760金币"));
        RecyclerView list = all.findViewById(R.id.recyclerView);
        EditText search = all.findViewById(R.id.search);
        search.setText("1");
        // The search runs on the Enter key's up event. An id that matches no invitee must empty
        // the list and show a zero total.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Device.waitFor("no record of another id", () -> list.getAdapter().getItemCount() == 0 && Device.text(all).contains(":0金币"));
        search.setText(invitee);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Device.waitFor("the invitee's record", () -> list.getAdapter().getItemCount() == 1);
    }
}
