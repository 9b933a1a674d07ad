package com.w.mytalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.w.mytalk.View.Activity.Main;
import com.w.mytalk.ty.XApplication;
import com.w.mytalk.wxapi.WXEntryActivity;
import com.wd.topon.models.UserBean;
import com.wd.topon.utils.ListDataSave;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part, for the tests and the start command: what a phone gives the app (its package
 * signature, sound playback, a fresh process), the backend stand-in, and a user's hands (run the
 * main looper until something shows, follow a started screen, read what a screen shows).
 */
public final class Device {

    private Device() {
    }

    /** A fresh start of the app's process on a phone, with the backend stand-in running. */
    public static void boot() {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("308201a53082010ea003020102")};
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // process-wide fields start over with each process
        XApplication.isFirst = true;
        XApplication.mRdidType = 0;
        XApplication.WxCode = "";
        try {
            java.lang.reflect.Field lastClick = com.wd.topon.utils.Utils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user logs in with WeChat from the home page, as a new user of this phone would. */
    public static ActivityController<Main> logIn() {
        ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
        home.get().findViewById(R.id.wode).performClick();
        signIn(home);
        waitFor("the login", () -> user() != null && user().getToken() != null);
        return home;
    }

    /**
     * The app on another phone: that phone's WeChat (null for one that never logged in) and no
     * stored user. Returns the WeChat of the phone put down.
     */
    public static String usePhone(String weChat) {
        // the phone put down has had its answers (its login's real-name check, say)
        okhttp3.Dispatcher network = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor("the requests in flight", () -> network.runningCallsCount() == 0 && network.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        Application app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences wx = app.getSharedPreferences("wechat_standin", 0);
        String left = wx.getString("install_id", null);
        wx.edit().putString("install_id", weChat).commit();
        app.getSharedPreferences("user_data", 0).edit().clear().commit();
        return left;
    }

    /** The user the app keeps. */
    public static UserBean user() {
        return new ListDataSave(RuntimeEnvironment.getApplication()).getDataList();
    }

    /**
     * Completes a WeChat login begun on the screen (its LoginDialog showing): ticks the agreement,
     * allows the permissions, lets WeChat answer and returns to the screen.
     */
    public static void signIn(ActivityController<? extends Activity> screen) {
        Dialog login = dialogWith(R.id.cb_xy);
        ((CheckBox) login.findViewById(R.id.cb_xy)).setChecked(true);
        login.findViewById(R.id.tv_next).performClick();
        answerPermissions(screen.get(), true);
        screen.pause();
        follow(WXEntryActivity.class);
        screen.resume();
    }

    /** The user's answer to the permission request the screen made last. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return; // granted before: nothing was asked
        }
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and waits for the network) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the given time pass on the main looper. */
    public static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Watches the rewarded ad on screen to its end and closes it. */
    public static void watchAd() {
        // the rewarded one holds back its close button while it plays
        Dialog[] ad = new Dialog[1];
        waitFor("the rewarded ad", () -> (ad[0] = adDialog()) != null && !text(ad[0].getWindow().getDecorView()).contains("关闭"));
        pass(3);
        click(ad[0].getWindow().getDecorView(), "关闭");
    }

    /** The ad stand-ins' placeholder dialog on screen (a plain Dialog), or null. */
    public static Dialog adDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getClass() == Dialog.class && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The next screen the app asked to start (the system's permission prompts left out), or null. */
    public static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && String.valueOf(intent.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }

    /** Starts the screen the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = started();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The showing dialog that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Clicks the first visible view showing the given text. */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\" in " + text(root));
    }

    /** The texts a user sees in a view tree, in order, joined by " | ". */
    public static String text(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join(" | ", texts);
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
