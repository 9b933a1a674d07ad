/*
 * Starts SplashActivity in the situations a device meets: the first start with its privacy dialog,
 * later starts that fetch the config from the backend, a later start with no server reachable, and
 * a start where the backend offers a newer APK. boot() starts each test afresh, and the
 * later-start tests call startedBefore() first. The update test edits the backend's static
 * settings and puts them back in a finally block, so the tests after it still see the installed
 * version.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cretin.www.cretinautoupdatelibrary.utils.UpdateDialogActivity;
import com.w.mytalk.View.Activity.MainActivity;
import com.w.mytalk.View.Activity.SplashActivity;
import com.w.mytalk.ty.XApplication;
import com.wd.topon.Key;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** First and later starts, and the app update. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void boot() {
        Device.boot();
    }

    /**
     * Writes FIRST_START = false under NB_FIRST_START, the same state the first test shows a
     * finished first start leaves (the second splash asks nothing). commit() writes it before the
     * activity is built.
     */
    private static void startedBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", 0)
                .edit().putBoolean("FIRST_START", false).commit();
    }

    @Test
    public void firstStartAsksForPrivacyThenTheSplashAdLeadsToTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView notice = Device.dialogWith(R.id.tv_text).findViewById(R.id.tv_text);
        Spanned text = (Spanned) notice.getText();
        // Exactly one clickable span must lie within characters 39 to 46 of the privacy notice.
        assertEquals(1, text.getSpans(39, 46, ClickableSpan.class).length);

        // After tv_next accepts the notice, the splash ad container must get a child. After some
        // time MainActivity must follow, with the splash finishing.
        Device.dialogWith(R.id.tv_next).findViewById(R.id.tv_next).performClick();
        FrameLayout ad = splash.findViewById(R.id.splash_ad_container);
        Device.waitFor("the splash ad", () -> ad.getChildCount() > 0);
        Device.pass(3);
        Device.follow(MainActivity.class);
        assertTrue(splash.isFinishing());

        // the next start does not ask again
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Device.dialog() == null);
    }

    @Test
    public void laterStartsTakeTheServersConfig() {
        startedBefore();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for QQ_NUMBER to match the served qq, then checks that qq_key2, home_game_notice
        // and gw_website were copied into XApplication's statics too.
        Device.waitFor("the config", () -> BackendServer.settings.qq.equals(XApplication.QQ_NUMBER));
        assertEquals(BackendServer.settings.qq_key2, XApplication.QQ_KEY2);
        assertEquals(BackendServer.settings.home_game_notice, XApplication.GG_NOTICE);
        assertEquals(BackendServer.settings.gw_website, XApplication.GUANWANG);
        Device.pass(3);
        Device.follow(MainActivity.class);
    }

    @Test
    public void aLaterStartWithoutNetworkStillLeadsToTheGame() {
        startedBefore();
        // Nothing answers on port 1 of localhost, so every request fails. The splash ad and the
        // move to MainActivity must still happen.
        Key.HttpUrl = "http://localhost:1/"; // nothing answers there
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FrameLayout ad = splash.findViewById(R.id.splash_ad_container);
        Device.waitFor("the splash ad", () -> ad.getChildCount() > 0);
        Device.pass(3);
        Device.follow(MainActivity.class);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloaded() {
        startedBefore();
        // Keeps the installed APK record for restoring. The offered one has a code one higher and
        // reuses its file, so its download URL still leads to the backend's placeholder zip.
        BackendServer.Apk installed = BackendServer.settings.apk;
        BackendServer.settings.apk = new BackendServer.Apk();
        BackendServer.settings.apk.code = installed.code + 1;
        BackendServer.settings.apk.version = "1.1";
        BackendServer.settings.apk.version_text = "新关卡";
        BackendServer.settings.apk.file = installed.file;
        // A one-element array lets the lambda store the started Intent, since a lambda may only
        // capture effectively final locals.
        Intent[] offer = new Intent[1];
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Device.waitFor("the update", () -> (offer[0] = Device.started()) != null);
        } finally {
            // settings is static and shared by every test in the JVM, so it is restored even when
            // the wait fails.
            BackendServer.settings.apk = installed;
        }
        Robolectric.buildActivity(UpdateDialogActivity.class, offer[0]).setup();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        String shown = Device.text(update.getWindow().getDecorView());
        // The dialog text must begin with the new version and its text and, as a forced update,
        // offer no 以后再说 button.
        assertTrue(shown, shown.startsWith("发现新版本 1.1 | 新关卡"));
        assertFalse("a forced update", shown.contains("以后再说"));

        // The first positive click starts the download. Once the button reads 安装, the second click
        // must start an Intent for the APK MIME type through a content URI.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor("the download", () -> "安装".contentEquals(update.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = Device.started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }
}
