/*
 * Shows a brief animated notice that closes itself: it starts the frame animation set on the image
 * and finishes after 3000 ms or on the first touch of the layout, whichever comes first.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Toast_diaplay_Activity extends AppCompatActivity {
AnimationDrawable frameAnimation;
 TextView heading_toast;
 TextView sub_heading_toast;
 RelativeLayout main_lay;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toast_diaplay);
        ImageView toast_anim=(ImageView) findViewById(R.id.toast_anim_image);
        heading_toast=(TextView) findViewById(R.id.toast_heading);
        sub_heading_toast=(TextView) findViewById(R.id.toast_sub_heading);
        main_lay=(RelativeLayout) findViewById(R.id.custom_toast_layout);
        toast_anim.setBackgroundResource(R.drawable.toastanim);
        // The cast holds only if the toastanim drawable is a frame animation, and it is read back
        // from the background that setBackgroundResource just created.
        frameAnimation = (AnimationDrawable) toast_anim.getBackground();
        frameAnimation.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
        main_lay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                // Returning false leaves the touch unconsumed; finish has already been requested,
                // so the activity closes either way.
                return false;
            }
        });
    }
}
