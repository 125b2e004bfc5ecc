/*
 * Wraps View.postOnAnimation so the runnable runs on the view's next animation frame.
 */
package com.view.photoview;

import android.view.View;

public class SDK16 {

    // 使用了API 16
    // View.postOnAnimation
    public static void postOnAnimation(View view, Runnable r) {
        
        view.postOnAnimation(r);
        
    }
}
