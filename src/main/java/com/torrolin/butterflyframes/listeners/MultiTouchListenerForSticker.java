/*
 * A MultiTouchListener that calls a TouchCallbackListener with the touched view on ACTION_DOWN. It
 * then leaves the move, scale and turn handling to the parent class.
 */
package com.torrolin.butterflyframes.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * MultiTouchListener that also tells the sticker when a touch starts on it.
 */
public class MultiTouchListenerForSticker extends MultiTouchListener {

    private TouchCallbackListener callbackListener;

    public void setOnTouchCallbackListener(TouchCallbackListener listener) {
        callbackListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The callback runs before the parent class sees the event, and only on the first finger
        // down, not on each move.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && callbackListener != null)
            callbackListener.onTouchCallback(view);
        return super.onTouch(view, event);
    }

    public interface TouchCallbackListener {
        public void onTouchCallback(View view);
    }
}
