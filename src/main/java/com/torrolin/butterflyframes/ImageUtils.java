package com.torrolin.butterflyframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;

public class ImageUtils {

    /**
     * Decodes the photo at the Uri's path, halving its size until it fits the screen. A path that
     * does not decode throws IOException.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context) throws IOException {
        String path = uri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sampleSize = 1;
        while (options.outWidth / sampleSize > metrics.widthPixels
                || options.outHeight / sampleSize > metrics.heightPixels) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            throw new IOException("Cannot decode " + path);
        return bitmap;
    }
}
