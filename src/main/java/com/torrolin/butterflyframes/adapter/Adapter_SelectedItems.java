/*
 * A horizontal strip showing the picked photos, each with a remove control. updateItems replaces
 * the whole list and redraws every row. onBindViewHolder shows a row's Uri and wires its remove
 * control. A tap on that control passes the row's Uri to the AdapterListener, which decides what
 * removal means; the adapter does not change its own list.
 */
package com.torrolin.butterflyframes.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrolin.butterflyframes.R;

import java.util.ArrayList;

/**
 * The strip of picked photos. Each one's remove control hands it to the listener.
 */
public class Adapter_SelectedItems extends RecyclerView.Adapter<Adapter_SelectedItems.ViewHolder> {
    private Context mContext;
    /**
     * A private copy of the last list given to updateItems. Changes the caller makes to its own
     * list later show only after the next updateItems call.
     */
    private ArrayList<Uri> items = new ArrayList<Uri>();
    private AdapterListener adapterListener;

    public Adapter_SelectedItems(Context c) {
        mContext = c;
    }

    public void setAdapterListener(AdapterListener listener) {
        adapterListener = listener;
    }

    public void updateItems(ArrayList<Uri> uris) {
        items = new ArrayList<Uri>(uris);
        // Rebinds every row, because the new list may differ anywhere from the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The Uri is captured rather than the position, so the callback names the photo this row
        // showed when it was bound.
        final Uri uri = items.get(position);
        holder.image.setImageURI(uri);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if (adapterListener != null)
                    adapterListener.removeImage(uri);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View remove;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, and each bind reuses them.
            image = (ImageView) itemView.findViewById(R.id.image);
            remove = itemView.findViewById(R.id.remove);
        }
    }

    public interface AdapterListener {
        public void removeImage(Uri item);
    }
}
