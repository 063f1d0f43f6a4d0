/*
 * Shows a map of folder names to image URIs as list rows, each with a folder icon, the folder name
 * and how many images it holds. The constructor copies the map's keys into a list, and that list
 * fixes which folder sits at each position for getCount, getItem and getView. getItem returns the
 * folder's URI list, and getView reuses recycled rows through a holder kept in the view's tag.
 */
package com.torrolin.butterflyframes.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolin.butterflyframes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryFolderAdapter extends BaseAdapter {
    private Context mContext;

    HashMap<String,List<Uri>> hashMap = null;
    List<String> foldersName = null;

    public GalleryFolderAdapter(Context c, HashMap<String,List<Uri>> hm) {
        mContext = c;
        hashMap = hm;
        // Row order is the HashMap's iteration order, and keys added to the map afterwards never
        // appear because this list is built only once.
        foldersName = new ArrayList<String>(hm.keySet());
    }

    @Override
    public int getCount() {
        return foldersName.size();
    }

    @Override
    public Object getItem(int i) {
        return hashMap.get(foldersName.get(i));

    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }



    /**
     * The ViewHolder design pattern prescribes that you should not do more work
     * than necessary inside of getView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.folder_grid_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.txtView =(TextView) convertView.findViewById(R.id.grid_text);
            holder.txtCount =(TextView) convertView.findViewById(R.id.grid_text_count);

            // The tag keeps the holder, so a recycled row skips the three findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String folName = foldersName.get(position);
        holder.imageView.setImageResource(R.drawable.ic_folder);
        holder.txtView.setText(folName);
        // The count is read from the map at bind time, so if a folder's list grows, the row shows
        // the new size once it is redrawn.
        holder.txtCount.setText(String.valueOf(hashMap.get(folName).size()));

        return convertView;
    }

    public class ViewHolder {

        ImageView imageView;
        TextView txtView;
        TextView txtCount;
    }

}
