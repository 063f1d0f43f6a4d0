/*
 * Shows the first two picked images in one of ten two-picture layouts and gives each image a
 * MultiTouchListener. setLayoutType must run before the view is created. onViewCreated then
 * decodes both images on a worker thread while a blocking progress dialog is shown. The dialog's
 * dismiss listener puts the bitmaps into img1 and img2 and applies CollageActivity's current
 * effect. applyEffect passes a cached snapshot of each view, along with the effect bitmap, to
 * Util.applyEffect. The context and both image views are static, so every instance shares them.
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

public class CollageTwo extends Fragment implements CollageInterface {

    Bitmap    bitmap2  = null;
    private Bitmap bitmapOne=null,bitmapTwo=null;

    Bitmap bitmap = null;
    /**
     * Each constructor overwrites this. newInstance reads it, so it uses the context from the last
     * constructor call, or null if none has run yet.
     */
    static   Context context = null;

    /**
     * Stays null until setLayoutType is called, and a null value makes onCreateView inflate the
     * P10 layout.
     */
    private LayoutType layoutType;

    public CollageTwo(Context c) {
        context = c;
    }


    public static CollageTwo newInstance() {
        CollageTwo fragment = new CollageTwo(context);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLayoutType(LayoutType layoutType){
        this.layoutType = layoutType;
        Log.i("fffggg","FrameType "+ layoutType.toString());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("oncreate"," =");
        // Any value other than P1 to P9, including an unset layoutType, inflates the P10 layout.
        return layoutType == LayoutType.P1 ? inflater.inflate(R.layout.fragment_collage_two_pic1, container, false)
                :layoutType == LayoutType.P2 ? inflater.inflate(R.layout.fragment_collage_two_pic2, container, false)
                :layoutType == LayoutType.P3 ? inflater.inflate(R.layout.fragment_collage_two_pic3, container, false)
                :layoutType == LayoutType.P4 ? inflater.inflate(R.layout.fragment_collage_two_pic4, container, false)
                :layoutType == LayoutType.P5 ? inflater.inflate(R.layout.fragment_collage_two_pic5, container, false)
                :layoutType == LayoutType.P6 ? inflater.inflate(R.layout.fragment_collage_two_pic6, container, false)
                :layoutType == LayoutType.P7 ? inflater.inflate(R.layout.fragment_collage_two_pic7, container, false)
                :layoutType == LayoutType.P8 ? inflater.inflate(R.layout.fragment_collage_two_pic8, container, false)
                :layoutType == LayoutType.P9 ? inflater.inflate(R.layout.fragment_collage_two_pic9, container, false)
                :layoutType == LayoutType.P10 ? inflater.inflate(R.layout.fragment_collage_two_pic10, container, false)
                : inflater.inflate(R.layout.fragment_collage_two_pic10, container, false);
    }

    /**
     * Static, so each onViewCreated replaces them, and the dismiss listener and applyEffect act on
     * whichever views were set last.
     */
    public  static  ImageView img1,img2 ;


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {

        img1 = (ImageView) v.findViewById(R.id.img1);
        img2 = (ImageView) v.findViewById(R.id.img2);




        // The dialog cannot be cancelled. Its dismissal from the worker thread is what fires the
        // listener that fills the views.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(context, "", getString(R.string.plzwait), true);
        ringProgressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("view created","frameId="     );

                    try {
                        // Indexes 0 and 1 must exist. An IOException leaves that bitmap null, and
                        // an index error falls to the outer catch, which also leaves the bitmap
                        // null.
                        bitmap =  ImageUtils.getResampleImageBitmap(ImagePickerActivity. mSelectedImages.get(0),context);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    try {
                          bitmap2 =  ImageUtils.getResampleImageBitmap(ImagePickerActivity. mSelectedImages.get(1),context);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // Keeps the dialog up for two more seconds after decoding finishes.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    Log.e("Exception"+e, " Exception="+e);
                }
                // Runs even when decoding failed, so the listener may set null bitmaps.
                ringProgressDialog.dismiss();
            }
        }).start();

        ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                img1.setImageBitmap(bitmap);
                img1.setOnTouchListener( new MultiTouchListener());
                img2.setImageBitmap(bitmap2);
                img2.setOnTouchListener( new MultiTouchListener());
                // Applies the effect currently chosen in CollageActivity as soon as the images are
                // shown.
                applyEffect(CollageActivity.curResId);

            }
        });


        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * The first call turns on the drawing cache and keeps that bitmap, and later calls return the
     * same one. For example, applying effect A and then effect B gives applyEffect(first snapshot,
     * B) rather than B layered on A.
     */
    private Bitmap getImageOneBitmap(){
            if (bitmapOne == null){
                img1.setDrawingCacheEnabled(true);
                bitmapOne =img1.getDrawingCache();
            }
        return bitmapOne;
    }
    /**
     * Same caching as getImageOneBitmap, for img2.
     */
    private Bitmap getImageTwoBitmap(){
        if (bitmapTwo == null){
            img2.setDrawingCacheEnabled(true);
            bitmapTwo =img2.getDrawingCache();
        }
        return bitmapTwo;
    }
    @Override
    public void applyEffect(int eResId) {

        Log.e("applyEffect created","eResId="+eResId);
        // decodeResource returns null for a resource it cannot decode. eb is recycled once both
        // views are set, so it is used only by these two calls.
        Bitmap eb = BitmapFactory.decodeResource(getResources(), eResId);
        img1.setImageBitmap(Util.applyEffect(getImageOneBitmap(),eb));
        img2.setImageBitmap(Util.applyEffect(getImageTwoBitmap(),eb));

        if (eb != null)
            eb.recycle();
    }



}
