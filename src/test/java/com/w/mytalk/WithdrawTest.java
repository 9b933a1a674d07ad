/*
 * Tests the withdraw page TxActivity against the backend. It covers the balance in 元 at 10000
 * coins to 1元, refusals before Alipay is bound or with no money, binding Alipay through its
 * dialog, withdrawals by Alipay and WeChat after a newcomer packet, and the paged records. Each
 * test first logs in a fresh user and keeps the home page, from which the newcomer packet is
 * claimed. recordsComePageByPageEachOnce posts to the backend directly to create 41 records, one
 * more than a page.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.w.mytalk.View.Activity.Main;
import com.w.mytalk.ty.TxActivity;
import com.w.mytalk.ty.TxjlActivity;
import com.w.mytalk.ty.dialog.ShowZfbTextDialog;
import com.w.mytalk.ty.dialog.TxSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The balance in 元, Alipay binding, withdrawals and their refusals, the paged records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private Main home;

    @Before
    public void logIn() {
        Device.boot();
        home = Device.logIn().get();
    }

    /**
     * Checks the pay-way radio button, lets time pass and taps iv_tx. Callers follow with
     * Device.watchAd() where the withdrawal runs through an ad.
     */
    private void withdraw(TxActivity tx, int way) {
        ((RadioButton) tx.findViewById(way)).setChecked(true);
        Device.pass(2);
        tx.findViewById(R.id.iv_tx).performClick();
    }

    @Test
    public void alipayIsBoundThenWithdrawalsAreRefusedOrPaidFromTheBalance() {
        TxActivity tx = Robolectric.buildActivity(TxActivity.class).setup().get();
        TextView balance = tx.findViewById(R.id.tv_jb);
        Device.waitFor("the balance", () -> balance.getText().toString().equals("0.0元"));
        // Alipay with no account bound is refused by a toast before any ad. WeChat goes through
        // the ad and must be refused with 余额不足, the backend's answer when the amount is 0 or above
        // the balance.
        withdraw(tx, R.id.rb_alipay);
        assertEquals("请点击右上角完善支付宝信息", ShadowToast.getTextOfLatestToast());
        withdraw(tx, R.id.rb_webchart);
        Device.watchAd();
        Device.waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        TextView alipay = tx.findViewById(R.id.tv_zfb);
        alipay.performClick();
        // The bind dialog is found by its second field. Saving with only et_name filled must toast
        // 请完善支付宝信息, the message updateZfb also gives for an empty field.
        Dialog bind = Device.dialogWith(R.id.et_name2);
        ((EditText) bind.findViewById(R.id.et_name)).setText("13800000000");
        bind.findViewById(R.id.tv_no).performClick();
        assertEquals("请完善支付宝信息", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_name2)).setText("张三");
        bind.findViewById(R.id.tv_no).performClick();
        // Both the tv_zfb label and the app's stored user must show the binding.
        Device.waitFor("the binding", () -> alipay.getText().toString().equals("我的支付宝")
                && "13800000000".equals(Device.user().getZfb_number()));
        // Once bound, tv_zfb opens a ShowZfbTextDialog holding the name and the account.
        alipay.performClick();
        ShowZfbTextDialog shown = (ShowZfbTextDialog) ShadowDialog.getLatestDialog();
        assertEquals("张三", ((TextView) shown.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13800000000", ((TextView) shown.findViewById(R.id.et_name2)).getText().toString());
        shown.dismiss();

        // 37760 coins from the newcomer packet, then 0.3元 by Alipay and the rest by WeChat
        Device.pass(2);
        home.findViewById(R.id.iv_xinrenhongbao).performClick();
        Device.pass(2);
        Device.dialogWith(R.id.lingqu).findViewById(R.id.lingqu).performClick();
        Device.waitFor("the packet", () -> Device.dialogWith(R.id.tv_price) != null);
        tx = Robolectric.buildActivity(TxActivity.class).setup().get();
        TextView money = tx.findViewById(R.id.tv_jb);
        // 37760 coins / 10000 = 3.776, shown as 3.78元.
        Device.waitFor("the balance", () -> money.getText().toString().equals("3.78元"));
        withdraw(tx, R.id.rb_alipay);
        Device.watchAd();
        // The Alipay withdrawal takes 3000 coins and leaves 34760, shown as 3.48元.
        Device.waitFor("the withdrawal", () -> ShadowDialog.getLatestDialog() instanceof TxSuccessDialog
                && money.getText().toString().equals("3.48元"));
        GridView amounts = tx.findViewById(R.id.gridview);
        // Selects the second tile of the amount grid; the WeChat withdrawal after it must bring
        // the balance to 0.0元.
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        withdraw(tx, R.id.rb_webchart);
        Device.watchAd();
        Device.waitFor("all withdrawn", () -> money.getText().toString().equals("0.0元"));

        tx.findViewById(R.id.tv_txjl).performClick();
        TxjlActivity records = Device.follow(TxjlActivity.class);
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // The two withdrawals must give two rows in TxjlActivity.
        Device.waitFor("the two records", () -> rows.getAdapter().getItemCount() == 2);
    }

    /**
     * params are key-value pairs in order, so their count must be even. The form is posted
     * synchronously and the response closed unread.
     */
    private static void post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.BASE_URL + path).post(form.build()).build())
                .execute().close();
    }

    @Test
    public void recordsComePageByPageEachOnce() throws Exception {
        String id = Device.user().getUnionId();
        // 200000 is neither packet amount, so the backend books it as an ad reward. The 41
        // withdrawals of 3000 coins (123000 in all) fit within it.
        post("api/tj/orderAdd", "unionId", id, "coin", "200000");
        for (int i = 0; i < 41; i++) {
            post("api/tj/withdrawal", "unionId", id, "coin", "3000", "type", "2");
        }
        TxjlActivity records = Robolectric.buildActivity(TxjlActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // The backend's default page size is 40, so the first page holds 40 of the 41 records.
        Device.waitFor("the first page", () -> rows.getAdapter().getItemCount() == 40);

        // Scrolling to the bottom loads page 2 with the last record. Waiting until 加载中 is gone
        // ensures the load is finished, so a page loaded twice would show as more than 41.
        rows.scrollBy(0, 100000);
        Device.waitFor("the second page", () -> rows.getAdapter().getItemCount() == 41
                && !Device.text(records).contains("加载中"));
        assertEquals("each page once", 41, rows.getAdapter().getItemCount());
        // A further scroll reaches an empty page 3, which must add nothing.
        rows.scrollBy(0, 100000);
        Device.waitFor("the end of the records", () -> !Device.text(records).contains("加载中"));
        assertEquals(41, rows.getAdapter().getItemCount());

        rows.scrollBy(0, -100000);
        SmartRefreshLayout refresh = records.findViewById(R.id.refreshView);
        float x = refresh.getWidth() / 2f;
        // A drag from y 10 down to 200 at the top pulls the refresh layout. The refresh must
        // reload only page 1, 40 rows, and the records must show 正在审核.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 200, 0));
        Device.waitFor("the first page again", () -> rows.getAdapter().getItemCount() == 40);
        assertTrue(Device.text(records).contains("正在审核"));
    }
}
