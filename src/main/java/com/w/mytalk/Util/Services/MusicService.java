/*
 * Plays, pauses or stops a looping background track, driven by the int extra "key_toPlayMusic" on
 * each start intent. onStartCommand keeps one MediaPlayer and the isStop flag between calls, and
 * onDestroy stops and releases that player.
 */
package com.w.mytalk.Util.Services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.w.mytalk.R;

public class MusicService extends Service {
    /**
     * True until the first play and after a stop command; while true, a play command builds a new
     * player instead of resuming.
     */
    private boolean isStop = true;
    private MediaPlayer mediaPlayer;
    
    
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 0: play, 1: pause, other: stop
        int action;
        if (intent != null) {
            action = intent.getIntExtra("key_toPlayMusic", 2);
        } else {
            action = 2;
        }
        if (action == 0) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                // A stopped MediaPlayer cannot start again without being prepared, so it is
                // released and rebuilt. A paused one (isStop false) resumes where it was.
                if (isStop) {
                    player.release();
                    player = null;
                }
            }
            if (player == null) {
                player = MediaPlayer.create(this, R.raw.music);
                player.setLooping(true);
                this.mediaPlayer = player;
            }
            player.start();
            isStop = false;
        } else if (action != 1) {
            // Codes other than 0 and 1 stop playback, including the default 2 used for a null
            // intent or a missing extra.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                this.isStop = true;
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.pause();
            isStop = false;
        }
        return Service.START_STICKY;
        
    }
    
    
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
