package com.w.mytalk.View.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.w.mytalk.R;
import com.w.mytalk.View.Fragment.RoadFragment;

/**
 * 游戏页: hosts RoadFragment; RandomRoadFragment comes on top of it through the back stack, so BACK
 * there returns to the game.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.game_container, new RoadFragment()).commit();
        }
    }
}
