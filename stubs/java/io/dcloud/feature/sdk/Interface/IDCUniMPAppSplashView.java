/*
 * Stand-in for the mini-program engine's splash-view hook (DCloud's uni mini-program SDK,
 * io.dcloud.feature.sdk, not served): the engine asks it for a view while a mini program loads,
 * then lets it remove that view.
 */
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid, String meta, String desc);

    void onCloseSplash(ViewGroup insertView);
}
