/*
 * A row of square thumbnails built in code for a RecyclerView, backed by two arrays kept in step.
 * img holds the thumbnail drawables and sets the item count. res holds, at the same index, the
 * resource each thumbnail stands for. That resource is both the item id and the second value given
 * to OnItemClickListener.onImageClick.
 */
package com.torrolin.butterflyframes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrolin.butterflyframes.utils.Util;

/**
 * A row of thumbnails. A tap reports the position and the resource that the thumbnail stands
 * for.
 */
public class CollageResAdapter extends RecyclerView.Adapter<CollageResAdapter.ViewHolder> {
    private Context mContext;
    /**
     * img and res are read with the same index, so res must be at least as long as img.
     */
    private int[] img, res;
    private OnItemClickListener listener;

    public CollageResAdapter(Context c, int[] img, int[] res) {
        mContext = c;
        this.img = img;
        this.res = res;
    }

    public void setListner(OnItemClickListener l) {
        listener = l;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the resource the thumbnail stands for, not the position.
        return res[position];
    }

    @Override
    public int getItemCount() {
        return img.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // 56 dp on each side, truncated to whole pixels; at density 2.0 that is 112 px.
        int size = Util.dpToPx(mContext, 56);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(img[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows any shift in the adapter after binding.
                int pos = holder.getAdapterPosition();
                if (listener != null)
                    listener.onImageClick(pos, res[pos]);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        public void onImageClick(int pos, int resId);
    }
}
