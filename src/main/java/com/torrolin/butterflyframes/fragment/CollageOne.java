/*
 * A single-photo collage fragment. onViewCreated shows a non-cancelable wait dialog while a
 * background thread decodes the first Uri in ImagePickerActivity.mSelectedImages to screen size.
 * The thread dismisses the dialog, and the dismiss listener then shows the photo, makes it movable
 * with MultiTouchListener and applies CollageActivity.curResId. The fields bitmap and bitmapOne
 * pass the decoded photo to the listener and keep a snapshot of it as first drawn. applyEffect
 * always composes onto that snapshot.
 */
package com.torrolin.butterflyframes.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrolin.butterflyframes.CollageActivity;
import com.torrolin.butterflyframes.ImagePickerActivity;
import com.torrolin.butterflyframes.ImageUtils;
import com.torrolin.butterflyframes.R;
import com.torrolin.butterflyframes.listeners.MultiTouchListener;
import com.torrolin.butterflyframes.utils.Util;

import java.io.IOException;

/**
 * The one-photo collage: the first picked image, loaded behind a wait dialog, moved by a finger
 * and overlaid with the chosen effect.
 */
public class CollageOne extends Fragment implements CollageInterface {

    private Context context;
    /**
     * bitmap is written by the loading thread and read by the dismiss listener. bitmapOne is the
     * snapshot taken on the first applyEffect.
     */
    private Bitmap bitmap = null, bitmapOne = null;
    private ImageView img1;

    public CollageOne(Context c) {
        context = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collage_one, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        img1 = (ImageView) v.findViewById(R.id.img1);

        final ProgressDialog ringProgressDialog = ProgressDialog.show(context, "", getString(R.string.plzwait), true);
        // Back cannot close the dialog, so its dismissal always comes from the loading thread.
        ringProgressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap = ImageUtils.getResampleImageBitmap(ImagePickerActivity.mSelectedImages.get(0), context);
                } catch (IOException e) {
                    // On a decode failure bitmap stays null, and the dismiss listener shows an
                    // empty image.
                    Log.e("Exception" + e, " Exception=" + e);
                }
                // Dismissing here is what triggers the listener below, so the photo appears only
                // after the load has finished.
                ringProgressDialog.dismiss();
            }
        }).start();

        ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                img1.setImageBitmap(bitmap);
                img1.setOnTouchListener(new MultiTouchListener());
                // This call takes the first snapshot for getImageOneBitmap, so the snapshot holds
                // the plain photo before any effect.
                applyEffect(CollageActivity.curResId);
            }
        });

        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * The photo as first drawn, so each effect starts from the plain photo.
     */
    private Bitmap getImageOneBitmap() {
        // Only the first call snapshots img1; later calls return the same bitmap, so effects
        // replace one another instead of stacking.
        if (bitmapOne == null) {
            img1.setDrawingCacheEnabled(true);
            bitmapOne = img1.getDrawingCache();
        }
        return bitmapOne;
    }

    @Override
    public void applyEffect(int eResId) {
        // A resource that does not decode to a bitmap gives null, and Util.applyEffect then
        // returns the snapshot unchanged, clearing any earlier effect.
        Bitmap eb = BitmapFactory.decodeResource(getResources(), eResId);
        img1.setImageBitmap(Util.applyEffect(getImageOneBitmap(), eb));
        // Util.applyEffect draws eb into a new bitmap, so eb is no longer needed once that
        // returns.
        if (eb != null)
            eb.recycle();
    }
}
