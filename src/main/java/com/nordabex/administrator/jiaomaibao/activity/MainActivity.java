package com.nordabex.administrator.jiaomaibao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.nordabex.administrator.jiaomaibao.R;

/**
 * Splash screen: shows a SplashAD and moves on to HomeActivity once the ad is dismissed or none is
 * available.
 */
public class MainActivity extends AppCompatActivity implements SplashADListener {
    private SplashAD ad;
    private FrameLayout fl_ad;
    private TextView tv_jump;
    /**
     * Set by onResume, and by next() when the ad ends before it may navigate; cleared by onPause.
     * next() navigates only while it is true.
     */
    private boolean jump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        fl_ad = findViewById(R.id.activity_ad2);
        tv_jump = findViewById(R.id.skip_view);
        ad = new SplashAD(this, fl_ad, tv_jump, "YOUR_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);

    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(int i) {
        next();
    }

    @Override
    public void onADTick(long millisLeft) {
        // Converts the tick value from milliseconds to rounded whole seconds, e.g. 2600 -> 3.
        tv_jump.setText(String.format("点击跳过 %d", Math.round(millisLeft / 1000f)));
    }

    private void next() {
        if (jump) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            jump = true;
        }
    }

    /**
     * Navigates only if the ad ended since the last onPause. The first resume finds jump false
     * unless the ad has already ended, so it does not leave early.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (jump) {
            next();
        }
        jump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        jump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes BACK and HOME so the splash cannot be left by these keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
