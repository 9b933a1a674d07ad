/*
 * Tests WeChat login as a user meets it, with Device driving the dialogs, the permission answers
 * and the WeChat return screen. One test logs in from Main, checks the header and the stored user,
 * and restarts Main to find that user again. It then clears the stored user and logs in once more,
 * which must yield the same union id. Another test walks the refusals: an unticked agreement, a
 * denied permission, and a cancelled WeChat answer. The third points the HTTP base address at a
 * dead port, and the last starts login from MainActivity and expects Main next.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.w.mytalk.View.Activity.Main;
import com.w.mytalk.View.Activity.MainActivity;
import com.w.mytalk.ty.XApplication;
import com.w.mytalk.wxapi.WXEntryActivity;
import com.wd.topon.Key;
import com.wd.topon.models.UserBean;
import com.wd.topon.utils.ListDataSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WeChat login, and the home page logged out and in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void boot() {
        Device.boot();
    }

    @Test
    public void loginFromHomeStoresTheUserAndTheSameWeChatComesBackAsTheSameUser() {
        ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
        // Before any login, the header shows the logged-out label.
        assertTrue(Device.text(home.get()).contains("未登录"));

        home.get().findViewById(R.id.wode).performClick();
        Device.signIn(home);
        // The header switches to the ad progress line only once a user is loaded, so that line
        // appearing marks a finished login.
        Device.waitFor("the logged-in header", () -> Device.text(home.get()).contains("广告进度:0%"));
        UserBean user = new ListDataSave(home.get()).getDataList();
        assertTrue(Device.text(home.get()).contains(user.getName()));
        // A new WeChat user gets a default name with this prefix.
        assertTrue(user.getName().startsWith("微信用户"));
        String id = user.getUnionId();

        // a restart finds the stored user
        ActivityController<Main> again = Robolectric.buildActivity(Main.class).setup();
        // No login step runs for this second Main, so its header can only come from the stored
        // user.
        Device.waitFor("the stored user's header", () -> Device.text(again.get()).contains(user.getName()));

        // logged out, the same WeChat logs in as the same user
        new ListDataSave(home.get()).setDataList(new UserBean());
        // Storing an empty UserBean logs the user out. qiandao must then open the same login
        // dialog, and the same WeChat must map back to the same union id.
        again.get().findViewById(R.id.qiandao).performClick();
        Device.signIn(again);
        Device.waitFor("the user again", () -> new ListDataSave(again.get()).getDataList().getToken() != null);
        assertEquals(id, new ListDataSave(again.get()).getDataList().getUnionId());
    }

    @Test
    public void loginIsRefusedWithoutAgreementOrPermissionAndWhenWeChatCancels() {
        ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
        home.get().findViewById(R.id.wode).performClick();
        // The consent dialog holds the privacy page in a WebView. tv_ysxy shows the page loaded
        // with the policy text, and tv_back hides it again.
        Dialog consent = Device.dialogWith(R.id.tv_yhxy);
        WebView page = consent.findViewById(R.id.webview);
        consent.findViewById(R.id.tv_ysxy).performClick();
        assertTrue(page.isShown());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("隐私政策"));
        consent.findViewById(R.id.tv_back).performClick();
        assertFalse(page.isShown());
        // Next without the agreement ticked still asks for permissions, and the refusal toast
        // comes only after they are answered.
        consent.findViewById(R.id.tv_next).performClick();
        Device.answerPermissions(home.get(), true);
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());

        home.get().findViewById(R.id.wode).performClick();
        // Denying location at the shadow makes the next request ask again. Answering false returns
        // PERMISSION_DENIED for every asked permission, which the app answers with a refusal
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ((CheckBox) Device.dialogWith(R.id.cb_xy).findViewById(R.id.cb_xy)).setChecked(true);
        Device.dialogWith(R.id.tv_next).findViewById(R.id.tv_next).performClick();
        Device.answerPermissions(home.get(), false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您拒绝了权限"));

        // WXEntryActivity gets a response intent built the way the WeChat SDK reads it. With this
        // error code it finishes at once, toasts the cancel notice, and leaves XApplication.WxCode
        // as boot set it.
        Intent cancelled = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_TYPE, 1).putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup().get().isFinishing());
        assertEquals("取消了微信登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", XApplication.WxCode);
    }

    @Test
    public void aStartWithoutNetworkKeepsTheStoredLogin() {
        Device.logIn();
        String token = Device.user().getToken();
        // Key.HttpUrl is static, so changing it after login makes every later request fail, while
        // the token stored by the login must survive both failed starts.
        Key.HttpUrl = "http://localhost:1/"; // nothing answers there
        Robolectric.buildActivity(Main.class).setup();
        Device.waitFor("the home page's notice", () -> ShadowToast.showedToast("网络异常,请检查网络后重试"));
        // reset clears the recorded toasts, so the next wait can only be met by the game screen's
        // own notice.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Device.waitFor("the game screen's notice", () -> ShadowToast.showedToast("网络异常,请检查网络后重试"));
        assertEquals(token, Device.user().getToken());
    }

    @Test
    public void loginBegunOnTheGameScreenCompletes() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        game.get().findViewById(R.id.iv_wode).performClick();
        Device.signIn(game);
        // Login begun on MainActivity ends by starting Main. The stored user can arrive only after
        // later requests answer, hence the wait.
        Main home = Device.follow(Main.class);
        Device.waitFor("the stored user", () -> new ListDataSave(home).getDataList() != null
                && new ListDataSave(home).getDataList().getToken() != null);
        assertFalse(new ListDataSave(home).getDataList().getUnionId().isEmpty());
    }
}
