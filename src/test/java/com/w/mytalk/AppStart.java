package com.w.mytalk;

import android.app.Activity;
import android.app.Dialog;

import com.w.mytalk.View.Activity.MainActivity;
import com.w.mytalk.View.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the backend stand-in, launches SplashActivity under
 * Robolectric as a phone would at a first start, and prints what each screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Device.boot();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("SplashActivity, privacy notice", splash);
        Device.dialogWith(R.id.tv_next).findViewById(R.id.tv_next).performClick();
        Device.waitFor("the splash ad", () -> Device.text(splash).contains("广告"));
        show("SplashActivity, splash ad", splash);
        Device.pass(3);
        Activity game = Device.follow(MainActivity.class);
        Device.waitFor("the game screen's header", () -> Device.text(game).contains("未登录"));
        show("MainActivity, game screen", game);
    }

    private static void show(String title, Activity activity) {
        System.out.println("== " + title);
        System.out.println("   " + Device.text(activity));
        Dialog dialog = Device.dialog();
        if (dialog != null) {
            System.out.println("   dialog: " + Device.text(dialog.getWindow().getDecorView()));
        }
    }
}
