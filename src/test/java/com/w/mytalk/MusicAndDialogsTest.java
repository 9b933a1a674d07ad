/*
 * Checks MusicService against the commands Main sends it, and tests three dialogs on their own.
 * Main's setup only asks for the service. The test takes that intent, builds the service by hand,
 * and replays variants with a key_toPlayMusic extra. Every MediaPlayer created is tracked through
 * the shadow's create listener. The dialog test shows each dialog directly on a Main and collects
 * their callback answers in one list, so later answers are read by index.
 */
package com.w.mytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.TextView;

import com.w.mytalk.Util.Services.MusicService;
import com.w.mytalk.View.Activity.Main;
import com.w.mytalk.ty.dialog.LingQuGameDialog;
import com.w.mytalk.ty.dialog.QQEditDialog;
import com.w.mytalk.ty.dialog.WxTelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Background music as Main asks, and the dialogs no screen opens yet. */
@RunWith(RobolectricTestRunner.class)
public class MusicAndDialogsTest {

    @Before
    public void boot() {
        Device.boot();
    }

    @Test
    public void musicPlaysPausesResumesAndStopsAsMainAsks() {
        // Recording every created player tells the two cases apart: a resume that reuses the
        // player and a restart that makes a new one.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildActivity(Main.class).setup();
        // Robolectric records a started service instead of running it, so the intent Main sent is
        // taken here and used to build the service.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Boot's media info provider gives every source a 2000 ms duration and no preparation
        // delay, so playback can start at once.
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1);
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());

        // An extra of 1 pauses the player. The plain intent that follows must resume that same
        // player, which assertSame checks against the latest one created.
        music.withIntent(new Intent(play).putExtra("key_toPlayMusic", 1)).startCommand(0, 2);
        assertFalse(player.isPlaying());
        music.withIntent(play).startCommand(0, 3);
        assertSame("resumed", player, players.get(players.size() - 1));
        assertTrue(player.isPlaying());

        // An extra of 2 stops the player. A plain intent then plays again, on whichever player was
        // created last.
        music.withIntent(new Intent(play).putExtra("key_toPlayMusic", 2)).startCommand(0, 4);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        music.withIntent(play).startCommand(0, 5);
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void dialogsAnswerTheirButtons() {
        Main home = Robolectric.buildActivity(Main.class).setup().get();
        List<Object> answers = new ArrayList<>();

        QQEditDialog qq = new QQEditDialog(home);
        qq.setItemOnClickInterface(answers::add);
        qq.show();
        // The go button hands the untouched field's text to the callback and closes the dialog.
        qq.findViewById(R.id.iv_go).performClick();
        assertEquals("", answers.get(0));
        assertFalse(qq.isShowing());

        LingQuGameDialog reward = new LingQuGameDialog(home);
        reward.setItemOnClickInterface(answers::add);
        reward.show();
        reward.findViewById(R.id.lingqu2).performClick();
        // Before its countdown ends the dialog ignores its button, so the list still holds only
        // the first dialog's answer.
        assertTrue("not before the countdown", reward.isShowing() && answers.size() == 1);
        // Three seconds of looper time end the countdown and change the label. After that, a click
        // answers 0 and closes the dialog.
        Device.pass(3);
        assertEquals("去观看", ((TextView) reward.findViewById(R.id.tv_qgk)).getText().toString());
        reward.findViewById(R.id.lingqu2).performClick();
        assertEquals(0, answers.get(1));
        assertFalse(reward.isShowing());

        WxTelDialog tel = new WxTelDialog(home);
        // setData supplies the open id, avatar and name, which the callback hands back together
        // with the typed phone.
        tel.setData("o1", "", "微信用户");
        tel.setItemOnClickInterface((phone, openId, avatar, name) -> answers.add(phone + "/" + openId + "/" + name));
        tel.show();
        tel.findViewById(R.id.tv_no).performClick();
        // With no phone typed, the dialog refuses with a toast and stays open. With a number
        // typed, the third answer is phone/openId/name.
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(tel.isShowing());
        ((EditText) tel.findViewById(R.id.et_name)).setText("13800000000");
        tel.findViewById(R.id.tv_no).performClick();
        assertEquals("13800000000/o1/微信用户", answers.get(2));
    }
}
