/*
 * An ImageView that draws a pink 4 px rectangle just inside its edges after its image.
 * removeBorder switches the rectangle off or back on.
 */
package com.torrolin.butterflyframes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * ImageView that draws a border round itself unless the border is removed.
 */
public class BorderedImageView extends ImageView {

    private final Paint borderPaint = new Paint();
    private boolean borderRemoved = false;
    private boolean editAlreadyWrittenText = false;

    public BorderedImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(0xFFFB4381);
    }

    public void removeBorder(boolean remove) {
        borderRemoved = remove;
        // Redraws at once, so the change shows without waiting for another reason to draw.
        invalidate();
    }

    public void editAlreadyWrittenText(boolean edit) {
        editAlreadyWrittenText = edit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by 2, half the 4 px width, keeps the whole
        // border inside the view.
        if (!borderRemoved)
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, borderPaint);
    }
}
