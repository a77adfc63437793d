package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: one button for each screen of the app. It starts Myservice, which speaks the
 * caller's name and holds the speech engine that SMSReceiver uses.
 */
public class NewHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        startService(new Intent(this, Myservice.class));
        opens(R.id.themes, HomeActivity.class);
        opens(R.id.flashtest, FlashTest.class);
        opens(R.id.strobe, NineFlashTest.class);
        opens(R.id.settings, UserSettingActivity.class);
    }

    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, screen));
            }
        });
    }
}
