package com.torrilio.demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Page built in code with no layout resource. It shows one black 30sp label at the frame's
 * top-left.
 */
public class NativePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(30);
        textView.setText("我是原生页面");
        frameLayout.addView(textView);
        setContentView(frameLayout);
    }
}
