package com.torrilio.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Page built in code. Its label is 24sp inside a 300×300 pixel box at the frame's top-left.
 */
public class TestPageActivity extends Activity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        FrameLayout frameLayout = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setText("textPage");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(300, 300);
        frameLayout.addView(textView, layoutParams);
        setContentView(frameLayout);

    }
}
