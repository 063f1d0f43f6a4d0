package com.torrolin.butterflyframes.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.torrolin.butterflyframes.CollageActivity;

/**
 * MultiTouchListener for an added text. A touch records the text in v and shows the remove
 * button, which removes v.
 */
public class MultiTouchListenerForEditOption extends MultiTouchListener {

    public static View v;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v = view;
            CollageActivity.remove_text.setVisibility(View.VISIBLE);
        }
        return super.onTouch(view, event);
    }
}
