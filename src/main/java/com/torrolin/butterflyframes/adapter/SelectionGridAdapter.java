/*
 * A grid adapter over two parallel arrays. img holds the thumbnails that are drawn and returned by
 * getItem. res holds, at the same index, the frame drawable returned as the item id. A grid item
 * click therefore reports the frame resource as its id (Flow.click passes getItemId into
 * performItemClick).
 */
package com.torrolin.butterflyframes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torrolin.butterflyframes.utils.Util;

/**
 * Frame thumbnails for a grid. Each item's id is the frame drawable that the thumbnail stands
 * for.
 */
public class SelectionGridAdapter extends BaseAdapter {
    private Context mContext;
    private int[] img, res;

    public SelectionGridAdapter(Context c, int[] img, int[] res) {
        mContext = c;
        this.img = img;
        this.res = res;
    }

    @Override
    public int getCount() {
        return img.length;
    }

    @Override
    public Object getItem(int i) {
        return img[i];
    }

    @Override
    public long getItemId(int i) {
        // Reads res at the same index as img, so res must be at least as long as img.
        return res[i];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Layout params are set only on a new cell; a recycled cell keeps its full-width, 56 dp
        // tall shape and gets only a new image.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(mContext, 56)));
        }
        imageView.setImageResource(img[position]);
        return imageView;
    }
}
