/*
 * Drives the photo picker that a frame tap opens. setUp spreads six image files over three folders
 * under a fresh temporary root, and pickFrame opens the picker from a grid and position. The tests
 * then check the folder list, the selection limit, the count label, the strip of selected photos,
 * Done and back navigation. Picked photos are read back from the static
 * ImagePickerActivity.mSelectedImages. Before reading item views that a click changes, the tests
 * idle the main looper.
 */
package com.torrolin.butterflyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torrolin.butterflyframes.adapter.GridsData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * TemporaryFolder gives each test a new empty root, so files made in one test never show up in
     * another test's folder list.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();
    private Flow flow;
    private ImagePickerActivity picker;

    @Before
    public void setUp() throws Exception {
        flow = new Flow(pictures.getRoot());
        // b.png is made before a.jpg, yet a later test expects a.jpg at gallery position 0, so the
        // gallery order does not follow creation order.
        flow.image("Holidays", "b.png", 40, 30);
        flow.image("Holidays", "a.jpg", 30, 40);
        flow.image("Holidays", "c.png", 20, 20);
        // Pets holds a PNG and a GIF, but the folder list expects "Pets 1" and no Notes row, so
        // only PNG and JPEG files are counted: the GIF and the BMP are left out.
        flow.image("Pets", "d.png", 20, 20);
        flow.image("Pets", "e.gif", 20, 20);
        flow.image("Notes", "f.bmp", 20, 20);
    }

    private void openTwoPhotoPicker() {
        // Position 3 of the second grid; a frame in that grid takes two photos, which gives the
        // "x/2" counts below.
        picker = flow.pickFrame(R.id.grid_two, 3);
        flow.openFolder(picker, "Holidays");
    }

    private void tapImage(int position) {
        Flow.click(gallery(), position);
    }

    private AbsListView gallery() {
        return (AbsListView) picker.findViewById(R.id.gallery_grid);
    }

    private String count() {
        return ((TextView) picker.findViewById(R.id.txt_count)).getText().toString();
    }

    private boolean marked(int position) {
        // Idling first lets pending view updates from the last tap apply before the mark's
        // visibility is read.
        ShadowLooper.idleMainLooper();
        return gallery().getChildAt(position).findViewById(R.id.mark).getVisibility() == View.VISIBLE;
    }

    @Test
    public void framesOpenThePickerWithTheirPhotoCount() {
        // The "max" extra depends on the grid and not the position: 1 for grid one, 2 for grid
        // two, here both at position 0.
        assertEquals(1, flow.pickFrame(R.id.grid_one, 0).getIntent().getIntExtra("max", 0));
        assertEquals(2, flow.pickFrame(R.id.grid_two, 0).getIntent().getIntExtra("max", 0));

        // The launcher's toolbar icon finishes the launcher itself.
        flow.launcher.findViewById(R.id.icon_toolbar).performClick();
        assertTrue(flow.launcher.isFinishing());
    }

    @Test
    public void pickedPhotosOpenTheCollageWithTheTappedFrame() {
        openTwoPhotoPicker();
        tapImage(0);
        tapImage(1);
        assertEquals("2/2", count());
        // Taps at positions 0 then 1 give a.jpg then b.png, kept in tap order.
        assertEquals(Arrays.asList(Uri.parse(pictures.getRoot() + "/Holidays/a.jpg"),
                Uri.parse(pictures.getRoot() + "/Holidays/b.png")), ImagePickerActivity.mSelectedImages);

        picker.findViewById(R.id.layout_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The test hands RESULT_OK for pickIntent back to the launcher itself; that result is what
        // makes the launcher start the collage.
        shadowOf(flow.launcher).receiveResult(flow.pickIntent, Activity.RESULT_OK, null);
        Intent collage = shadowOf(flow.launcher).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        // selectedFrame carries the tapped frame's drawable resource, gridTwoRes[3] for position 3
        // of grid two.
        assertEquals(GridsData.gridTwoRes[3], collage.getIntExtra("selectedFrame", 0));
    }

    @Test
    public void folderListHoldsPngAndJpegFoldersWithTheirCounts() {
        picker = flow.pickFrame(R.id.grid_one, 0);
        // Each row reads "folder count". The rows are sorted so that only their contents are
        // checked, not their order.
        assertEquals(Arrays.asList("Holidays 3", "Pets 1"),
                Flow.folderRows(picker).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void aPhotoIsPickedOnceAndNoMoreThanMax() {
        openTwoPhotoPicker();
        tapImage(0);
        // A second tap on position 0 adds nothing: it shows the already_selcted toast, the count
        // stays 1/2, and only position 0 is marked.
        tapImage(0);
        assertEquals(picker.getString(R.string.already_selcted), ShadowToast.getTextOfLatestToast());
        assertEquals("1/2", count());
        assertTrue(marked(0));
        assertFalse(marked(1));

        tapImage(1);
        // With two of two picked, the tap at position 2 is refused: the count stays 2/2 and
        // position 2 gets no mark.
        tapImage(2);
        assertEquals("2/2", count());
        assertFalse(marked(2));
    }

    @Test
    public void doneNeedsExactlyMaxPhotos() {
        openTwoPhotoPicker();
        tapImage(0);
        picker.findViewById(R.id.layout_done).performClick();
        // min_count_msg is a format string filled with max, here 2, and the picker stays open.
        assertEquals(String.format(picker.getString(R.string.min_count_msg), 2), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void theRemoveControlTakesAPhotoOutOfTheStrip() {
        openTwoPhotoPicker();
        tapImage(0);
        tapImage(1);
        ShadowLooper.idleMainLooper();
        RecyclerView strip = (RecyclerView) picker.findViewById(R.id.rc_selected_photos);
        // The strip's first item is a.jpg. Removing it drops the count to 1/2 and unmarks gallery
        // position 0, while b.png at position 1 stays marked.
        strip.getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals("1/2", count());
        assertFalse(marked(0));
        assertTrue(marked(1));
        // Idling again lets the strip rebind, so b.png is its first child before the second
        // remove.
        ShadowLooper.idleMainLooper();
        strip.getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals("0/2", count());
        // Once the strip is empty, its placeholder view is shown.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
    }

    @Test
    public void backFromAnOpenFolderReturnsToTheFolderList() {
        openTwoPhotoPicker();
        // The first back from an open folder shows the folder grid without finishing; only a
        // second back finishes the picker.
        picker.onBackPressed();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.folder_grid).getVisibility());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());

        openTwoPhotoPicker();
        // The toolbar icon acts like back: the first click hides the gallery, the second finishes
        // the picker.
        picker.findViewById(R.id.icon_toolbar).performClick();
        assertEquals(View.GONE, gallery().getVisibility());
        picker.findViewById(R.id.icon_toolbar).performClick();
        assertTrue(picker.isFinishing());
    }
}
