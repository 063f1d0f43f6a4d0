/*
 * Shows two grids of frame layouts backed by GridsData and, on a tap, opens ImagePickerActivity
 * asking for 1 photo for the first grid or 2 for the second. When the picker returns RESULT_OK,
 * the tapped frame's id is passed to CollageActivity. When that returns RESULT_OK, this screen
 * finishes as well. The frame id is held in a field between the two activity calls.
 */
package com.torrolin.butterflyframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torrolin.butterflyframes.adapter.GridsData;
import com.torrolin.butterflyframes.adapter.SelectionGridAdapter;
import com.torrolin.butterflyframes.view.CustomGridView;

public class SelectGridActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * The request codes let onActivityResult tell the collage result from the picker result; they
	 * only need to differ from each other.
	 */
	private static final int COLLAGE_ACTIVITY_INTENT = 944;
	/**
	 * Image picker intent.
	 */
	private static final int PICK_IMAGE_INTENT = 933;

	private GridView gridOne, gridTwo;
	private SelectionGridAdapter gridAdapterOne, gridAdapterTwo, sgAdapter;

	Typeface ttf;
	TextView heading;
	/**
	 * Written in onItemClick and read in onActivityResult once the picker succeeds.
	 */
	private int selectedFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_grid);

		ttf = Typeface.createFromAsset(getAssets(), "caslon.ttf");
		heading = (TextView) findViewById(R.id.heading);
		heading.setTypeface(ttf);

		initUI();
		initUIdata();
	}

	public void initUI() {

		gridOne = (GridView) findViewById(R.id.grid_one);
		gridTwo = (GridView) findViewById(R.id.grid_two);

		gridOne.setOnItemClickListener(this);
		gridTwo.setOnItemClickListener(this);

		findViewById(R.id.icon_toolbar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});

	}

	public void initUIdata() {
		gridAdapterOne = new SelectionGridAdapter(this, GridsData.gridOneImg,
				GridsData.gridOneRes);
		gridAdapterTwo = new SelectionGridAdapter(this, GridsData.gridTwoImg,
				GridsData.gridTwoRes);

		gridOne.setAdapter(gridAdapterOne);
		gridTwo.setAdapter(gridAdapterTwo);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The clicked cell's parent is the grid that holds it, so its id tells which grid was
		// tapped. The cast requires both grids to be CustomGridView instances.
		int pid = ((CustomGridView) view.getParent()).getId();

		sgAdapter = (SelectionGridAdapter) adapterView.getAdapter();
		// The adapter's item id, narrowed to int, identifies the frame that CollageActivity
		// receives.
		selectedFrame = (int) sgAdapter.getItemId(position);

		Intent galleryIntent = new Intent(this, ImagePickerActivity.class);
		if (pid == R.id.grid_one)
			galleryIntent.putExtra("max", 1);
		else if (pid == R.id.grid_two)
			galleryIntent.putExtra("max", 2);
		startActivityForResult(galleryIntent, PICK_IMAGE_INTENT);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, leave this screen open.
		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_IMAGE_INTENT) {
				Intent collageIntent = new Intent(this, CollageActivity.class);
				collageIntent.putExtra("selectedFrame", selectedFrame);
				startActivityForResult(collageIntent, COLLAGE_ACTIVITY_INTENT);
			}

			if (requestCode == COLLAGE_ACTIVITY_INTENT) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
