/*
 * Logs in once and waits for the real-name dialog that follows the first login. The dialog must
 * refuse to submit while the second field is empty, keeping itself open with a toast. Once both
 * fields are filled it closes, and a success toast shows after the answer.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.w.mytalk.ty.dialog.ShowShiMingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The real-name check after the first login, empty fields refused. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void realNameIsAskedAfterTheFirstLoginAndEmptyFieldsAreRefused() {
        Device.boot();
        Device.logIn();
        // The dialog shows only after the login's own requests answer, so it is polled for as the
        // latest dialog.
        Device.waitFor("the real-name check", () -> ShadowDialog.getLatestDialog() instanceof ShowShiMingDialog);
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_name)).setText("张三");
        check.findViewById(R.id.tv_no).performClick();
        assertEquals("请完善实名信息", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isShowing());

        ((EditText) check.findViewById(R.id.et_name2)).setText("110101199003070000");
        check.findViewById(R.id.tv_no).performClick();
        // With both fields filled, the dialog closes on the click itself. The success toast comes
        // only once the request answers, hence the wait.
        assertFalse(check.isShowing());
        Device.waitFor("the answer", () -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));

    }
}
