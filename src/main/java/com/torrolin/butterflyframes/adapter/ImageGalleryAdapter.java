/*
 * A grid adapter for one folder's image Uris. Each cell shows its image, and a mark when the Uri
 * is in the static ImagePickerActivity.mSelectedImages list. That list is read only when a cell is
 * bound. A pick therefore shows its mark only once the grid rebinds that cell.
 */
package com.torrolin.butterflyframes.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torrolin.butterflyframes.ImagePickerActivity;
import com.torrolin.butterflyframes.R;

import java.util.List;

/**
 * One folder's images. An image that is already picked shows a mark.
 */
public class ImageGalleryAdapter extends BaseAdapter {
    private Context mContext;
    private List<Uri> images;

    public ImageGalleryAdapter(Context c, List<Uri> images) {
        mContext = c;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Uri getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; images carry no id of their own.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their inflated layout; only the image and mark are reset below.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, parent, false);
        Uri uri = images.get(position);
        ((ImageView) convertView.findViewById(R.id.image)).setImageURI(uri);
        // Visibility is set both ways, so a recycled cell never keeps the mark of the image it
        // showed before.
        convertView.findViewById(R.id.mark).setVisibility(
                ImagePickerActivity.mSelectedImages.contains(uri) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
