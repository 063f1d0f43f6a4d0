/*
 * A touch listener that moves a view with one finger, and moves, scales and rotates it with two.
 * Each event is reduced to a point, plus a span and angle when two fingers are down. Deltas from
 * the previous event are applied only on ACTION_MOVE when the finger count matches the previous
 * event. DOWN, POINTER_DOWN and POINTER_UP therefore only reset the baseline and never make the
 * view jump.
 */
package com.torrolin.butterflyframes.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and turns it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private int prevCount;
    private float prevX, prevY, prevSpan, prevAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Taken in the parent's coordinates, which the view's own moves leave as they are.
        MotionEvent e = MotionEvent.obtain(event);
        // The copy is transformed, not the caller's event, which other code may still read.
        e.transform(view.getMatrix());
        int action = e.getActionMasked();
        // A finger that is lifting no longer counts.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        // first is pointer 0 unless 0 is lifting, in which case pointer 1 takes its place.
        int first = lifted == 0 ? 1 : 0;
        int second = -1;
        for (int i = 0; i < e.getPointerCount() && second < 0; i++) {
            if (i != first && i != lifted)
                second = i;
        }

        int count = 1;
        float x = e.getX(first), y = e.getY(first), span = 0, angle = 0;
        if (second >= 0) {
            count = 2;
            float dx = e.getX(second) - x, dy = e.getY(second) - y;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            // With two fingers, the point tracked is their midpoint, so a symmetric pinch does not
            // move the view.
            x += dx / 2;
            y += dy / 2;
        }

        if (action == MotionEvent.ACTION_MOVE && count == prevCount) {
            view.setTranslationX(view.getTranslationX() + x - prevX);
            view.setTranslationY(view.getTranslationY() + y - prevY);
            // A zero span would divide by zero. A pinch from 100 px to 200 px apart doubles the
            // scale, and turning the pair from horizontal to vertical adds 90 degrees.
            if (count == 2 && prevSpan > 0) {
                view.setScaleX(view.getScaleX() * span / prevSpan);
                view.setScaleY(view.getScaleY() * span / prevSpan);
                view.setRotation(view.getRotation() + angle - prevAngle);
            }
        }
        // UP and CANCEL clear the count, so a later MOVE with no DOWN before it is never measured
        // against the last gesture.
        prevCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
        prevX = x;
        prevY = y;
        prevSpan = span;
        prevAngle = angle;
        e.recycle();
        return true;
    }
}
