/*
 * Plays MainActivity as a logged-in user through real touch events. It covers passing a level by
 * drawing the level's own solution, the reward dialog and the coin header, each navigation button,
 * and the random-puzzle fragment with its passed count and skip option. Every test starts from
 * logInAndOpenTheGame(), which boots, logs in, builds MainActivity and waits for the grid.
 * drawTheStroke() reads the grid's walk field, so it solves any level without knowing its layout.
 */
package com.w.mytalk.View.UtilView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.w.mytalk.Device;
import com.w.mytalk.R;
import com.w.mytalk.View.Activity.Main;
import com.w.mytalk.View.Activity.MainActivity;
import com.w.mytalk.View.Fragment.RandomRoadFragment;
import com.w.mytalk.ty.MineActivityNew;
import com.w.mytalk.ty.MoreActivity;
import com.w.mytalk.ty.TxActivity;
import com.w.mytalk.ty.XApplication;
import com.w.mytalk.ty.dialog.ShowWanfaDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The game screen and the random puzzles, as a logged-in user plays them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private MainActivity game;

    @Before
    public void logInAndOpenTheGame() {
        Device.boot();
        Device.logIn();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The touch coordinates need the grid's laid-out width and height, so the test waits until
        // it is shown.
        Device.waitFor("the level", () -> grid(game).isShown());
    }

    private static Grid_Yibi grid(Activity activity) {
        return activity.findViewById(R.id.grid_yibi);
    }

    /** The user's finger down on the start and through every cell of the level's solution. */
    private static void drawTheStroke(Grid_Yibi grid) {
        // Cells are squares of side min(width, height) / size, centred in the view. Example: a
        // 420x600 grid of size 4 gives side 105, left 0 and top 90, so cell 6 (row 1, column 2) is
        // touched at x 262.5, y 247.5.
        float side = (float) Math.min(grid.getWidth(), grid.getHeight()) / grid.size;
        float left = (grid.getWidth() - side * grid.size) / 2, top = (grid.getHeight() - side * grid.size) / 2;
        // A DOWN on the walk's first cell, then one MOVE per later cell; no UP is sent.
        for (int i = 0; i < grid.walk.size(); i++) {
            int cell = grid.walk.get(i);
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    left + (cell % grid.size + 0.5f) * side, top + (cell / grid.size + 0.5f) * side, 0);
            grid.dispatchTouchEvent(event);
        }
    }

    @Test
    public void passingALevelPaysTheAdRewardIntoTheHeaderAndGoesOn() {
        Grid_Yibi grid = grid(game);
        game.findViewById(R.id.nextButton).performClick();
        // Pressing next before the level is passed must only toast 请先完成本关.
        assertEquals("请先完成本关", ShadowToast.getTextOfLatestToast());

        drawTheStroke(grid);
        assertTrue(grid.isPassed());
        // Passing opens a dialog whose tv_guanggao starts an ad. After the ad, the reward dialog
        // must show 5000, and since this fresh user had no coins, the header tv_jb must reach
        // exactly 5000.
        Device.dialogWith(R.id.tv_guanggao).findViewById(R.id.tv_guanggao).performClick();
        Device.watchAd();
        Device.waitFor("the reward", () -> Device.dialogWith(R.id.tv_price) != null);
        assertEquals("5000", ((TextView) Device.dialogWith(R.id.tv_price).findViewById(R.id.tv_price)).getText().toString());
        Device.dialogWith(R.id.tv_no).findViewById(R.id.tv_no).performClick();
        TextView coins = game.findViewById(R.id.tv_jb);
        Device.waitFor("the coins in the header", () -> coins.getText().toString().equals("5000"));

        // The grid moves to level 2 and stores it as "level" in the "game" preferences. A
        // MainActivity built afterwards must load the same walk, so the reached level outlasts the
        // activity.
        assertFalse("the next level", grid.isPassed());
        assertEquals(2, game.getSharedPreferences("game", 0).getInt("level", 1));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("the level reached is kept", grid.walk, grid(again).walk);
    }

    @Test
    public void theButtonsOpenWhatTheySay() {
        Grid_Yibi grid = grid(game);
        drawTheStroke(grid);
        // Each pass opens the tv_guanggao dialog, which is dismissed here without claiming.
        // refreshButton must then restart the level with only the start cell in path.
        Device.dialogWith(R.id.tv_guanggao).dismiss();
        game.findViewById(R.id.refreshButton).performClick();
        assertFalse(grid.isPassed());
        assertEquals(1, grid.path.size());
        drawTheStroke(grid);
        Device.dialogWith(R.id.tv_guanggao).dismiss();
        // After a pass, nextButton must bring an unpassed level.
        game.findViewById(R.id.nextButton).performClick();
        assertFalse(grid.isPassed());

        game.findViewById(R.id.helpButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowWanfaDialog);
        // iv_qq1 must start an Intent whose data ends with QQ_KEY1. The other header and footer
        // buttons must each open their activity, checked one by one with Device.follow.
        game.findViewById(R.id.iv_qq1).performClick();
        Intent join = Device.started();
        assertTrue(join.getDataString().endsWith(XApplication.QQ_KEY1));
        game.findViewById(R.id.iv_shouye).performClick();
        Device.follow(Main.class);
        game.findViewById(R.id.iv_qiandao).performClick();
        Device.follow(MoreActivity.class);
        game.findViewById(R.id.iv_wode).performClick();
        Device.follow(MineActivityNew.class);
        game.findViewById(R.id.tv_tixian).performClick();
        Device.follow(TxActivity.class);

        // homeButton must add RandomRoadFragment and returnButton remove it again.
        game.findViewById(R.id.homeButton).performClick();
        Device.waitFor("the random puzzles", () -> fragment() != null);
        game.findViewById(R.id.returnButton).performClick();
        Device.waitFor("the game again", () -> fragment() == null);
    }

    /**
     * The RandomRoadFragment attached to the game, or null when there is none.
     */
    private RandomRoadFragment fragment() {
        return (RandomRoadFragment) game.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RandomRoadFragment).findFirst().orElse(null);
    }

    @Test
    public void randomPuzzlesCountPassedLevelsAndCanSkipThem() {
        // Marks every level from 1 to 999 except 500 as passed in the "passed" string set, so the
        // fragment's counter must read 998.
        Set<String> passed = new HashSet<>();
        for (int level = 1; level <= 999; level++) {
            if (level != 500) {
                passed.add(String.valueOf(level));
            }
        }
        game.getSharedPreferences("game", 0).edit().putStringSet("passed", passed).apply();
        game.findViewById(R.id.homeButton).performClick();
        Device.waitFor("the random puzzles", () -> fragment() != null);
        View random = fragment().getView();
        TextView sum = random.findViewById(R.id.sum);
        assertEquals("已通过998关", sum.getText().toString());

        ((CheckBox) random.findViewById(R.id.passPassed)).setChecked(true);
        random.findViewById(R.id.nextButton).performClick();
        Grid_Yibi grid = random.findViewById(R.id.grid_yibi);
        // A fresh grid set to 500 gives the expected walk; this relies on a level number producing
        // the same level each time.
        Grid_Yibi level500 = new Grid_Yibi(RuntimeEnvironment.getApplication());
        level500.setLevel(500);
        // With passPassed checked, next must skip every passed level and land on 500, the only one
        // left.
        assertEquals("the only level not passed", level500.walk, grid.walk);
        assertFalse(random.findViewById(R.id.passedHint).isShown());

        // Solving 500 makes 999 passed. With the box unchecked, next must then show passedHint.
        drawTheStroke(grid);
        assertEquals("已通过999关", sum.getText().toString());
        ((CheckBox) random.findViewById(R.id.passPassed)).setChecked(false);
        random.findViewById(R.id.nextButton).performClick();
        assertTrue("every level now passed", random.findViewById(R.id.passedHint).isShown());
    }
}
