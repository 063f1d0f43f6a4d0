/*
 * Robolectric tests that run the app end to end through Flow. Before each test, two images are
 * written into a Camera folder under a fresh temporary root. Most tests build a collage from a
 * frame grid, a frame position and a photo count, then inspect the fragment in
 * R.id.fragment_container. description, touch and arrangement turn bitmaps, gestures and layouts
 * into values the tests can compare. The last two tests call ImageUtils and Util directly.
 */
package com.torrolin.butterflyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrolin.butterflyframes.adapter.GridsData;
import com.torrolin.butterflyframes.fragment.CollageInterface;
import com.torrolin.butterflyframes.fragment.CollageOne;
import com.torrolin.butterflyframes.fragment.CollageTwo;
import com.torrolin.butterflyframes.fragment.FragmentManager;
import com.torrolin.butterflyframes.utils.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();
    private Flow flow;
    private CollageActivity collage;

    @Before
    public void setUp() throws Exception {
        // Flow registers the media store provider for this root, so the picker lists the folders
        // written here.
        flow = new Flow(pictures.getRoot());
        flow.image("Camera", "a.jpg", 1600, 1200);
        // At 60 by 40 this image is smaller than any screen, so the downsampling test expects it
        // back at full size.
        flow.image("Camera", "b.png", 60, 40);
    }

    private Fragment fragment() {
        return collage.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private ImageView photo(int id) {
        return (ImageView) fragment().getView().findViewById(id);
    }

    /**
     * Robolectric records in a shadow bitmap's description what was drawn into it, for example
     * "drawable/eff_5 at (0,0) with height=20 and width=30". The tests search that text for an
     * effect's name. The cast assumes the view holds a BitmapDrawable.
     */
    static String description(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }

    static void tapListItem(CollageActivity collage, int tab, int position) {
        collage.findViewById(tab).performClick();
        // Idling lets the RecyclerView lay out its children; findViewHolderForAdapterPosition
        // returns null for an item that is not laid out.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) collage.findViewById(R.id.res_recyclerview))
                .findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits for any wait dialog that the new frame or effect opens to close before the test
        // checks the result.
        Flow.settle();
    }

    /** A touch at points given in the parent's coordinates, handed to the view in its own. */
    static void touch(View view, int action, float... xy) {
        Matrix toView = new Matrix();
        // The view's matrix maps its own coordinates to its parent's, so the inverse turns parent
        // points into the view-local points a real touch would carry. The xy array is rewritten in
        // place.
        view.getMatrix().invert(toView);
        toView.mapPoints(xy);
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids run 0, 1, and so on in the order the points were given; both times are 0 and
        // the precisions are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Orientation and weights: what tells the ten two-photo layouts apart. */
    private static String arrangement(View view) {
        // Builds a string from the orientation (0 for horizontal, 1 for vertical) and the weights
        // of the first two children. This needs a LinearLayout root with at least two children
        // that use LinearLayout params.
        LinearLayout layout = (LinearLayout) view;
        return layout.getOrientation() + " " + ((LinearLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).weight
                + " " + ((LinearLayout.LayoutParams) layout.getChildAt(1).getLayoutParams()).weight;
    }

    @Test
    public void onePhotoShowsInTheChosenFrame() {
        collage = flow.collage(R.id.grid_one, 2, "Camera", 1);
        assertTrue(fragment() instanceof CollageOne);
        // The frame shown behind the collage must be the drawable the launcher grid lists at
        // position 2.
        assertEquals(GridsData.gridOneRes[2],
                shadowOf(collage.findViewById(R.id.frame_image).getBackground()).getCreatedFromResId());
        assertNotNull(photo(R.id.img1).getDrawable());
    }

    @Test
    public void twoPhotosShowInTheLayoutThatTheFrameChooses() {
        collage = flow.collage(R.id.grid_two, 3, "Camera", 2);
        assertTrue(fragment() instanceof CollageTwo);
        // Position 3 in the two-photo grid is the fourth frame, so its layout must match the
        // fourth two-photo layout.
        assertEquals(arrangement(LayoutInflater.from(collage).inflate(R.layout.fragment_collage_two_pic4, null)),
                arrangement(fragment().getView()));
        assertNotNull(photo(R.id.img1).getDrawable());
        assertNotNull(photo(R.id.img2).getDrawable());
        // settle returned because the loading dialog closed, not because its time ran out.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photosFollowDragPinchAndTurn() {
        collage = flow.collage(R.id.grid_two, 0, "Camera", 2);
        ImageView one = photo(R.id.img1), two = photo(R.id.img2);
        touch(one, MotionEvent.ACTION_DOWN, 10, 10);
        touch(one, MotionEvent.ACTION_MOVE, 50, 30);
        touch(one, MotionEvent.ACTION_UP, 50, 30);
        // One-finger drag from (10,10) to (50,30) in the parent's coordinates, so the view moves
        // by (40,20).
        assertEquals(40, one.getTranslationX(), 0.01);
        assertEquals(20, one.getTranslationY(), 0.01);

        // ACTION_POINTER_DOWN with pointer index 1 in the index bits, so the second finger goes
        // down and the first stays.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(two, MotionEvent.ACTION_DOWN, 100, 100);
        touch(two, secondDown, 100, 100, 200, 100);
        // The fingers go from 100 px apart to 200 px apart, still horizontal: scale 1 becomes 2
        // and the angle stays 0 degrees.
        touch(two, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(2, two.getScaleX(), 0.01);
        assertEquals(0, two.getRotation(), 0.01);
        // The span stays 200 px but the pair turns from horizontal to vertical: atan2(200, 0) is
        // 90 degrees, and scale is multiplied by 1. Because touch maps through the current matrix
        // and the listener maps back, these parent points hold even after the earlier scaling.
        touch(two, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        assertEquals(90, two.getRotation(), 0.01);
        assertEquals(2, two.getScaleX(), 0.01);
    }

    @Test
    public void anotherFrameSwapsFrameAndFragmentAndTheSameFrameChangesNothing() {
        collage = flow.collage(R.id.grid_two, 0, "Camera", 2);
        Fragment first = fragment();
        // Position 0 is the frame already in use, so tapping it keeps the same fragment instance.
        tapListItem(collage, R.id.btn_collage, 0);
        assertSame(first, fragment());

        tapListItem(collage, R.id.btn_collage, 1);
        assertNotSame(first, fragment());
        assertEquals(GridsData.gridTwoRes[1],
                shadowOf(collage.findViewById(R.id.frame_image).getBackground()).getCreatedFromResId());
        assertEquals(arrangement(LayoutInflater.from(collage).inflate(R.layout.fragment_collage_two_pic2, null)),
                arrangement(fragment().getView()));
        // The new fragment still shows the second picked photo after the swap.
        assertNotNull(photo(R.id.img2).getDrawable());
    }

    @Test
    public void anEffectIsLaidOverThePhotosUntilPositionZero() {
        collage = flow.collage(R.id.grid_two, 0, "Camera", 2);
        tapListItem(collage, R.id.btn_effect, 3);
        // The trailing space keeps a longer name beginning with eff_3 from matching.
        assertTrue(description(photo(R.id.img1)).contains("drawable/eff_3 "));
        assertTrue(description(photo(R.id.img2)).contains("drawable/eff_3 "));

        tapListItem(collage, R.id.btn_collage, 2);
        // A frame change builds a new fragment, which still shows the current effect.
        assertTrue(description(photo(R.id.img1)).contains("drawable/eff_3 "));

        tapListItem(collage, R.id.btn_effect, 0);
        // Effect position 0 leaves no effect drawable in the photo's bitmap.
        assertFalse(description(photo(R.id.img1)).contains("drawable/eff_"));
    }

    @Test
    public void fragmentManagerChoosesByPhotoCountAndFrame() throws Exception {
        ImagePickerActivity.mSelectedImages = new ArrayList<>(Arrays.asList(Uri.parse("/a.png")));
        // One picked photo with a one-photo frame gives CollageOne.
        assertTrue(FragmentManager.getFragment(GridsData.gridOneRes[0], RuntimeEnvironment.getApplication()) instanceof CollageOne);

        ImagePickerActivity.mSelectedImages.add(Uri.parse("/b.png"));
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        Set<String> arrangements = new HashSet<>();
        for (int i = 1; i <= 10; i++) {
            // The ids are read by name through reflection, so the loop covers frames f_2_1 to
            // f_2_10 and their matching layouts.
            int frame = R.drawable.class.getField("f_2_" + i).getInt(null);
            int layout = R.layout.class.getField("fragment_collage_two_pic" + i).getInt(null);
            Fragment fragment = FragmentManager.getFragment(frame, RuntimeEnvironment.getApplication());
            String arrangement = arrangement(fragment.onCreateView(inflater, null, null));
            assertEquals(arrangement(inflater.inflate(layout, null)), arrangement);
            arrangements.add(arrangement);
        }
        // Ten distinct strings show that the ten layouts are each told apart by orientation and
        // weights, so a mapping to the wrong layout would fail.
        assertEquals(10, arrangements.size());
        // The trans drawable, which is not one of the ten numbered frames, gets the tenth layout.
        assertEquals(arrangement(inflater.inflate(R.layout.fragment_collage_two_pic10, null)), arrangement(
                FragmentManager.getFragment(R.drawable.trans, RuntimeEnvironment.getApplication()).onCreateView(inflater, null, null)));

        ImagePickerActivity.mSelectedImages.clear();
        // With no photos picked, the fragment returned is not a collage fragment.
        assertFalse(FragmentManager.getFragment(GridsData.gridOneRes[0], RuntimeEnvironment.getApplication()) instanceof CollageInterface);
    }

    @Test
    public void photosAreDownsampledToTheScreenAndSmallOnesKeptWhole() throws Exception {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Bitmap large = ImageUtils.getResampleImageBitmap(Uri.parse(pictures.getRoot() + "/Camera/a.jpg"), RuntimeEnvironment.getApplication());
        assertTrue(large.getWidth() <= width && large.getHeight() <= height);
        // A power-of-two sample divides both sides alike, so the ratios match. With a sample of 4,
        // 1600 by 1200 becomes 400 by 300, and both ratios are 4.
        assertEquals(1600 / large.getWidth(), 1200 / large.getHeight());
        Bitmap small = ImageUtils.getResampleImageBitmap(Uri.parse(pictures.getRoot() + "/Camera/b.png"), RuntimeEnvironment.getApplication());
        // A 60 by 40 image already fits, so the sampling loop never runs and the sample stays 1.
        assertEquals(60, small.getWidth());
        assertEquals(40, small.getHeight());
    }

    @Test
    public void applyEffectLaysTheEffectOverACopyOrReturnsThePhoto() {
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Bitmap effect = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.eff_5);
        Bitmap result = Util.applyEffect(photo, effect);
        assertNotSame(photo, result);
        assertEquals(30, result.getWidth());
        // The effect is stretched over the whole 30 by 20 photo, not drawn at its own size.
        assertTrue(shadowOf(result).getDescription().contains("drawable/eff_5 at (0,0) with height=20 and width=30"));
        // A null effect gives back the same photo object, not a copy.
        assertSame(photo, Util.applyEffect(photo, null));
    }
}
