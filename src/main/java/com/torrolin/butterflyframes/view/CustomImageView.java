/*
 * A sticker whose main content is a bordered image view, created on first request, with touch,
 * delete and edit events passed on to two optional listeners. getMainView builds the image view
 * once, hides the control items and installs a multi-touch listener that shows them again on touch
 * before notifying the first listener. getImageBitmap keeps a snapshot in a field and reloads it
 * from the tag's path once recycled. The image setters use the inner view, which exists only after
 * getMainView has run.
 */
package com.torrolin.butterflyframes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torrolin.butterflyframes.listeners.MultiTouchListenerForSticker;

import java.io.IOException;

public class CustomImageView extends StickerView {

    /**
     * The Main View
     */
    private BorderedImageView tv_main;

    //Delete and touch callback
    private CallbackListener listener = null;
    private CallbackListener2 listener2 = null;
    /**
     * Snapshot cached by getImageBitmap; later calls reuse it unless it has been recycled.
     */
    private Bitmap bitmap = null;


    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setCallbackListener(CallbackListener l) {
        listener = l;
    }

    public void setCallbackListener2(CallbackListener2 l) {
        listener2 = l;
    }


    @Override
    protected View getMainView() {
        // Returning the existing view keeps repeated calls from adding new views and touch
        // listeners.
        if (tv_main != null) {
            return tv_main;
        }

        tv_main = new BorderedImageView(getContext());

        setFocusable(true);
        final MultiTouchListenerForSticker mop = new MultiTouchListenerForSticker();
        mop.setOnTouchCallbackListener(new MultiTouchListenerForSticker.TouchCallbackListener() {
            @Override
            public void onTouchCallback(View view) {
                // Any touch reveals the controls before the listener hears of it.
                setControlItemsHidden(false);
                if (listener != null) {
                    listener.onTouchCallback(view);
                }
            }
        });
        setOnTouchListener(mop);
        setControlItemsHidden(true);



        return tv_main;
    }

    @Override
    protected void removeBorder(boolean border) {
        // Both branches pass the flag on unchanged.
        if (border) {
            tv_main.removeBorder(border);
        } else {

            tv_main.removeBorder(border);
        }
    }

    @Override
    public void onDeletePress() {
        // Only reports the press; the view stays attached here.
        if (listener != null) {
            listener.onDeleteCallback(this);
        }
    }


    /**
     * Set the Image resource
     */
    public void setImageResource(int resId) {
        tv_main.setImageResource(resId);
    }

    public void setImageUri(Uri uri) {
        tv_main.setImageURI(uri);
    }
    public void setBackgroundImageResource(int resId) {
        tv_main.setBackgroundResource(resId);
    }

    /**
     * Get the Bitmap version of the ImageView
     */
    public Bitmap getImageBitmap() {
        if (bitmap == null) {
            // The drawing cache must be enabled before getDrawingCache returns a snapshot of the
            // image view.
            setControlItemsHidden(true);
            tv_main.setDrawingCacheEnabled(true);
            bitmap = tv_main.getDrawingCache();
        }
        // A recycled snapshot is reloaded from the file path held in the tag. If loading fails,
        // the view is snapshotted again.
        if (bitmap.isRecycled()) {
            try {
                bitmap =
                        MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse("file://" + getTag()));
            } catch (IOException e) {
                e.printStackTrace();
                // Destroying the old cache makes getDrawingCache build a fresh snapshot.
                tv_main.destroyDrawingCache();
                bitmap = tv_main.getDrawingCache();
            }
        }

        return bitmap;
    }

    /**
     * Returns its argument as given and reads no state of the view.
     */
    public Boolean getEditAlreadyWrittenText(boolean boolAlraedyEditWrittenText) {
        return boolAlraedyEditWrittenText;
    }

    /**
     * Set the Bitmap
     */
    public void setImageBitmap(Bitmap bitmap) {
        tv_main.setImageBitmap(bitmap);
    }
// set the boolean value as your requirement like whether you want to edit/add text on the imageView
    public void setEditAlreadyWrittenText(boolean boolAlraedyEditWrittenText) {

        tv_main.editAlreadyWrittenText(boolAlraedyEditWrittenText);
    }

    // notifies the edit listener, if one is set
    @Override
    protected void editAlreadyWrittenText() {
        Log.e("editAlreadyWrittenText CLICKED", "editAlreadyWrittenText CLICKED");


        // Edit taps go only to the second listener; with none set, nothing happens beyond the log.
        if (listener2 != null) {
            Log.e("editAlreadyWrittenText CLICKED", "listener2 nt null");
            listener2.onEditCallback(this);
        } else {
            Log.e("editAlreadyWrittenText CLICKED", "listener2 null");
        }
    }

    public  interface CallbackListener2 {

        public void onEditCallback(View view);
    }


    /**
     * Receives both delete presses and touches, each with the view concerned.
     */
    public interface CallbackListener {
        public void onDeleteCallback(View view);

        public void onTouchCallback(View view);
    }


}
