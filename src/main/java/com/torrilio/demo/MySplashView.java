package com.torrilio.demo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/**
 * Splash for a mini program: a blue screen with the appid in white 20sp text, in a full-width band
 * 100 px tall, centred.
 */
public class MySplashView implements IDCUniMPAppSplashView {
    FrameLayout splashView;

    @Override
    public View getSplashView(Context context, String appid, String meta, String desc) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.BLUE);
        TextView apTv = new TextView(context);
        apTv.setText(appid);
        apTv.setTextColor(Color.WHITE);
        apTv.setTextSize(20);
        apTv.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100);
        layoutParams.gravity = Gravity.CENTER;
        splashView.addView(apTv, layoutParams);
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup insertView) {
        // Only the view from the most recent getSplashView call is removed, since each call
        // overwrites the field.
        if (insertView != null) {
            insertView.removeView(splashView);
        }
    }
}
