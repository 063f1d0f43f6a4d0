/*
 * A FrameLayout base for stickers. The subclass's getMainView is placed inset by half the delete
 * control's width. The delete control is pinned to the top right, so it sits over the main view's
 * corner. A tap on delete takes the sticker out of its parent, then calls onDeletePress.
 * setControlItemsHidden hides the delete control and tells the subclass, through removeBorder, to
 * drop its border, as when the sticker is no longer being edited.
 */
package com.torrolin.butterflyframes.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrolin.butterflyframes.R;
import com.torrolin.butterflyframes.utils.Util;

/**
 * A sticker: the subclass's main view with a delete control in its corner and a border. The
 * controls show while the sticker is being edited.
 */
public abstract class StickerView extends FrameLayout {

    private TextView iv_delete;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, before any subclass field initialiser, so getMainView is called
     * on a subclass that is not yet fully built.
     */
    private void init(Context context) {
        // Made before getMainView, which may already hide it.
        iv_delete = new TextView(context);
        iv_delete.setBackgroundResource(R.drawable.ic_delete);
        iv_delete.setText(R.string.delete);
        iv_delete.setTextColor(Color.WHITE);
        iv_delete.setGravity(Gravity.CENTER);
        iv_delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = Util.dpToPx(context, 6);
        iv_delete.setPadding(padding, 0, padding, 0);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup parent = (ViewGroup) getParent();
                // A sticker with no parent skips removal, but onDeletePress still runs.
                if (parent != null)
                    parent.removeView(StickerView.this);
                onDeletePress();
            }
        });

        // Half the icon width on each side lets the delete control, anchored to the frame's top
        // right, centre on the main view's corner.
        int margin = iv_delete.getBackground().getIntrinsicWidth() / 2;
        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(margin, margin, margin, margin);
        // The main view is added first, so the delete control, added later, is drawn over it.
        addView(getMainView(), mainParams);
        addView(iv_delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract View getMainView();

    protected abstract void removeBorder(boolean border);

    protected abstract void onDeletePress();

    protected abstract void editAlreadyWrittenText();

    public void setControlItemsHidden(boolean isHidden) {
        // INVISIBLE keeps the control's space, so hiding the controls does not change the
        // sticker's size or move its content.
        iv_delete.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
        // Hiding the controls also removes the border, and showing them restores it.
        removeBorder(isHidden);
    }
}
