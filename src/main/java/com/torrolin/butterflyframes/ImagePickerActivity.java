/*
 * Lets the user pick a fixed number of images, read from the "max" extra, while a GalleryFragment
 * fills the main frame and a horizontal strip shows the picks so far. The picks live in the public
 * static mSelectedImages list, which onCreate replaces with an empty one. addImage, removeUri and
 * containsImage are the public entry points for that list, and each change is pushed to the strip
 * adapter and the "n/max" counter. The done button accepts only an exact count, and back and the
 * toolbar icon ask the fragment whether it needs refreshing before they close.
 */
package com.torrolin.butterflyframes;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrolin.butterflyframes.adapter.Adapter_SelectedItems;
import com.torrolin.butterflyframes.adapter.SpacesItemDecoration;
import com.torrolin.butterflyframes.fragment.GalleryFragment;
import com.torrolin.butterflyframes.utils.Util;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

	/**
	 * Static, so one list is shared by every instance and reachable from other classes; onCreate
	 * swaps in a new empty list, so each picker session starts with nothing selected.
	 */
	public static ArrayList<Uri> mSelectedImages;
	TextView heading;
	/**
	 * max caps how many images can be added and is also the exact count the done button requires;
	 * onCreate overwrites the default of 1.
	 */
	private int max = 1, min = 1;
	private TextView txtCount;
	private RecyclerView rc_selected_photos;
	private GalleryFragment galleryFragment;

	private Adapter_SelectedItems adapter_selectedPhoto;

	private TextView mSelectedImageEmptyMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_picker);

		Typeface ttf = Typeface.createFromAsset(getAssets(), "caslon.ttf");
		heading = (TextView) findViewById(R.id.heading);
		heading.setTypeface(ttf);

		// The launching intent must carry extras; SelectGridActivity sends 1 or 2 here.
		max = getIntent().getExtras().getInt("max");

		// The list must exist before updateCount and setSelectedPhotoRecyclerView run, because
		// both read it.
		mSelectedImages = new ArrayList<Uri>();
		mSelectedImageEmptyMessage = (TextView) findViewById(R.id.selected_photos_empty);

		txtCount = (TextView) findViewById(R.id.txt_count);
		// With max 2 the counter starts at "0/2".
		updateCount();

		rc_selected_photos = (RecyclerView) findViewById(R.id.rc_selected_photos);
		setSelectedPhotoRecyclerView();

		galleryFragment = new GalleryFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.frame_container, galleryFragment);
		fragmentTransaction.commit();

		findViewById(R.id.layout_done).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Anything other than exactly max blocks finishing: with max 2 and one
						// pick, min_count_msg is shown with 2 and the screen stays open. On
						// success no Intent is attached, so the picks remain only in
						// mSelectedImages.
						if (mSelectedImages.size() != max) {
							String text = String.format(
									getResources()
											.getString(R.string.min_count_msg),
									max);
							Toast toast = Toast
									.makeText(ImagePickerActivity.this, text,
											Toast.LENGTH_SHORT);
							toast.show();
						} else {
							setResult(Activity.RESULT_OK);
							finish();
						}
					}
				});

		findViewById(R.id.icon_toolbar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// If the fragment reports it needs refreshing, the tap refreshes the
						// gallery instead of closing the activity; onBackPressed follows the same
						// rule.
						if (galleryFragment.needRefreshing()) {
							galleryFragment.refreshGallery();
						} else {
							finish();
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		if (galleryFragment.needRefreshing())
			galleryFragment.refreshGallery();
		else
			super.onBackPressed();
	}

	/**
	 * Sets up the strip as a horizontal list with 5dp spacing, and routes the adapter's remove
	 * callback to removeUri.
	 */
	private void setSelectedPhotoRecyclerView() {
		LinearLayoutManager mLayoutManager_Linear = new LinearLayoutManager(
				this);
		mLayoutManager_Linear.setOrientation(LinearLayoutManager.HORIZONTAL);

		rc_selected_photos.setLayoutManager(mLayoutManager_Linear);
		rc_selected_photos.addItemDecoration(new SpacesItemDecoration(Util
				.dpToPx(this, 5), 0));

		rc_selected_photos.setHasFixedSize(true);

		adapter_selectedPhoto = new Adapter_SelectedItems(this);
		adapter_selectedPhoto
				.setAdapterListener(new Adapter_SelectedItems.AdapterListener() {
					@Override
					public void removeImage(Uri item) {
						removeUri(item);
					}
				});
		adapter_selectedPhoto.updateItems(mSelectedImages);
		rc_selected_photos.setAdapter(adapter_selectedPhoto);

		if (mSelectedImages.size() >= 1)
			mSelectedImageEmptyMessage.setVisibility(View.GONE);
	}

	public void addImage(Uri item) {
		// Once the list holds max items, further picks are ignored with a message.
		if (mSelectedImages.size() == max) {
			String text = String.format(
					getResources().getString(R.string.max_count_msg), max);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} else {
			mSelectedImages.add(item);
			// Runs only after the add, so get(0) always has an element.
			Log.e("index= " + mSelectedImages.indexOf(item) + ", size= "
					+ mSelectedImages.size(),
					" , item= " + mSelectedImages.get(0));
			adapter_selectedPhoto.updateItems(mSelectedImages);
			if (mSelectedImages.size() >= 1)
				mSelectedImageEmptyMessage.setVisibility(View.GONE);
			// Scrolls to the newest pick: with 3 items it scrolls to position 2.
			rc_selected_photos.smoothScrollToPosition(adapter_selectedPhoto
					.getItemCount() - 1);
			updateCount();
		}
	}

	/**
	 * List.remove(Object) drops the first equal Uri and does nothing if it is absent. The
	 * gallery's static adapter is then told to redraw so its grid matches the list.
	 */
	public void removeUri(Uri item) {
		mSelectedImages.remove(item);
		adapter_selectedPhoto.updateItems(mSelectedImages);
		if (mSelectedImages.size() == 0)
			mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
		GalleryFragment.mGalleryAdapter.notifyDataSetChanged();
		updateCount();
	}

	/**
	 * Only checks and warns: it returns true and shows already_selcted when the Uri is present,
	 * and never adds it. addImage itself does not reject duplicates.
	 */
	public boolean containsImage(Uri item) {
		boolean alreadyAdded = mSelectedImages.contains(item);
		if (alreadyAdded)
			Toast.makeText(this,
					getResources().getString(R.string.already_selcted),
					Toast.LENGTH_SHORT).show();
		return alreadyAdded;
	}

	private void updateCount() {
		txtCount.setText(mSelectedImages.size() + "/" + max);
	}

}
