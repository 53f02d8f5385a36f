/*
 * Home screen whose two buttons share the activity itself as click listener. onClick tells them
 * apart by view id and starts SpeakActivity or TransActivity with an explicit intent, without
 * finishing, so back returns here.
 */
package com.nordabex.administrator.jiaomaibao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.nordabex.administrator.jiaomaibao.R;

/**
 * Home screen: leads to the text-to-speech screen and the voice-to-text screen.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btn_speak;
    private Button btn_trans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        btn_speak = findViewById(R.id.btn_speak);
        btn_trans = findViewById(R.id.btn_trans);
        // setContentView must come first: before it, findViewById returns null and these calls
        // would throw.
        btn_speak.setOnClickListener(this);
        btn_trans.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the two buttons falls through with no action.
        switch (view.getId()) {
            case R.id.btn_speak:
                startActivity(new Intent(this, SpeakActivity.class));
                break;
            case R.id.btn_trans:
                startActivity(new Intent(this, TransActivity.class));
                break;
        }
    }
}
