/*
 * Lets the user browse device images folder by folder and pick some. onCreateView queries
 * MediaStore into a map from folder to URIs and lists the folders. Tapping a folder swaps that
 * list for a grid of the folder's images, and tapping an image adds it to the host
 * ImagePickerActivity unless it is already there. refreshGallery switches back to the folder list,
 * and needRefreshing reports whether the image grid is showing. The activity and both adapters are
 * static fields shared by every instance.
 */
package com.torrolin.butterflyframes.fragment;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.torrolin.butterflyframes.ImagePickerActivity;
import com.torrolin.butterflyframes.R;
import com.torrolin.butterflyframes.adapter.GalleryFolderAdapter;
import com.torrolin.butterflyframes.adapter.ImageGalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryFragment extends Fragment {

    public static ImagePickerActivity  mActivity;
    public static GalleryFolderAdapter mFolderAdapter;
    public static ImageGalleryAdapter mGalleryAdapter;

    ListView folderGridView;
    GridView galleryGridView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picker_fragment_gallery, container, false);
        galleryGridView = (GridView) rootView.findViewById(R.id.gallery_grid);
        folderGridView = (ListView) rootView.findViewById(R.id.folder_grid);
        mFolderAdapter = new GalleryFolderAdapter(getActivity(), getImagesData(getActivity()));


        folderGridView.setAdapter(mFolderAdapter);
        // The host activity must be an ImagePickerActivity, or this cast throws. It is set before
        // any click can reach the listeners that use it.
        mActivity = (ImagePickerActivity) getActivity();

        folderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is that folder's List<Uri> from the map, so this cast is unchecked.
                List<Uri> images = (List<Uri>) mFolderAdapter.getItem(i);
                mGalleryAdapter = new ImageGalleryAdapter(getActivity(), images);
                galleryGridView.setAdapter(mGalleryAdapter);
                galleryGridView.setVisibility(View.VISIBLE);

                folderGridView.setVisibility(View.GONE);
            }
        });

        galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Uri mUri = mGalleryAdapter.getItem(i);
                // Tapping an image that is already picked only logs it.
                if (!mActivity.containsImage(mUri)) {
                    mActivity.addImage(mUri);
                    Log.e("mUri=","mUri"+mUri);
                } else
                    Log.e("no mUri else","mUri"+mUri);

                // Redraws the grid after the selection changes.
                mGalleryAdapter.notifyDataSetChanged();


            }
        });

        return rootView;
    }

    /**
     * Needs onCreateView to have run first, since both views are assigned there.
     */
    public void refreshGallery(){
        galleryGridView.setVisibility(View.GONE);
        folderGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Groups image URIs by bucket display name, keeping title order inside each folder. For
     * example, rows a and b in Camera and row c in Screenshots give {Camera: [a, b], Screenshots:
     * [c]}.
     */
    public HashMap<String, List<Uri>> getImagesData(Context context) {
        HashMap<String, List<Uri>> hashMap = new HashMap<>();
        // which image properties are we querying
        String[] projection = new String[]{MediaStore.Images.Media.DATA,MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME  };

        // content:// style URI for the "primary" external storage volume
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        String sortOrder = MediaStore.Images.ImageColumns.TITLE + " ASC";


        // The two placeholders take the png and jpeg MIME types, so other image types are left
        // out.
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN(?,?)";
        String[] selectionArgs = {  MimeTypeMap.getSingleton().getMimeTypeFromExtension("png") , MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg") };


        // Make the query.
        Cursor cur = cr.query( images,projection,selection,selectionArgs, sortOrder );

        // A null or empty cursor leaves the map empty, so no folders are listed.
        if (cur != null && cur.getCount()>0) {
            while (cur.moveToNext()) {
                // Each URI is parsed from the file path in DATA, so it has no scheme.
                String path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                int bucketColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                String key =cur.getString(bucketColumn);

                if(hashMap.containsKey(key)){
                    hashMap.get(key).add(Uri.parse(path));
                }else{
                    ArrayList<Uri> temp = new ArrayList<>();
                    temp.add(Uri.parse(path));
                    hashMap.put(key,temp);
                }
            }
        }
        // Closed whether or not any rows were read.
        if (cur != null) {
            cur.close();
        }
        return hashMap;
    }



    public boolean needRefreshing(){
        // The folder list is GONE only while a folder's image grid is showing.
        return View.GONE==folderGridView.getVisibility();
    }


}
