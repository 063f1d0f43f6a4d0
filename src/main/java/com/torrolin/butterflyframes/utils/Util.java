package com.torrolin.butterflyframes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Util {

    /**
     * Converts dp to pixels with the context's display density, truncating.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a new bitmap: the photo with the effect stretched over it. A null effect returns the
     * photo itself.
     */
    public static Bitmap applyEffect(Bitmap photo, Bitmap effect) {
        if (effect == null)
            return photo;
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.drawBitmap(effect, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        return result;
    }
}
