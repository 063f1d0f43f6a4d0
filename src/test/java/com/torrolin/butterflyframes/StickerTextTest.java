/*
 * Exercises stickers and text captions on a one-photo collage from grid one, built in setUp.
 * Stickers are added from the smiley list and checked for their drawable, dragging, two-finger
 * scaling and a delete control that a touch shows. openCaption opens the caption dialog through
 * btn_text and keeps it in caption, and pickColour opens the nested colour dialog from it. Both
 * helpers rely on the dialog that ShadowDialog recorded last. Captions are checked for font,
 * colour, centring, empty input, tab colours after dismiss, dragging and removal.
 */
package com.torrolin.butterflyframes;

import static com.torrolin.butterflyframes.CollageTest.tapListItem;
import static com.torrolin.butterflyframes.CollageTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.torrolin.butterflyframes.adapter.GridsData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();
    private CollageActivity collage;
    /**
     * caption holds the dialog from the last openCaption; preview and pickColour read from it, so
     * they work only after openCaption.
     */
    private Dialog caption;

    @Before
    public void setUp() throws Exception {
        Flow flow = new Flow(pictures.getRoot());
        flow.image("Camera", "a.png", 60, 40);
        collage = flow.collage(R.id.grid_one, 0, "Camera", 1);
    }

    private ViewGroup container(int id) {
        return (ViewGroup) collage.findViewById(id);
    }

    private TextView preview() {
        return (TextView) caption.findViewById(R.id.showcaption);
    }

    private void openCaption(String text) {
        collage.findViewById(R.id.btn_text).performClick();
        // getLatestDialog returns the most recently shown dialog, so it is read right after the
        // click that opens the caption dialog.
        caption = ShadowDialog.getLatestDialog();
        ((EditText) caption.findViewById(R.id.writecaption)).setText(text);
    }

    private void pickColour(int colour, int button) {
        caption.findViewById(R.id.color_picker).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        ((ColorPicker) colours.findViewById(R.id.picker)).setNewCenterColor(colour);
        // Setting the picker's centre colour already recolours the preview, before either OK or
        // Cancel is pressed.
        assertEquals(colour, preview().getCurrentTextColor());
        colours.findViewById(button).performClick();
        // Both OK and Cancel close the colour dialog.
        assertFalse(colours.isShowing());
    }

    private static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void stickersAreAddedMovedAndResized() {
        tapListItem(collage, R.id.btn_smiley, 0);
        tapListItem(collage, R.id.btn_smiley, 1);
        ViewGroup stickers = container(R.id.sticker_container);
        assertEquals(2, stickers.getChildCount());
        View first = stickers.getChildAt(0), second = stickers.getChildAt(1);
        // The second sticker's image comes from stickerOneImg[1], matching the tapped list
        // position 1.
        assertEquals(GridsData.stickerOneImg[1],
                shadowOf(((ImageView) ((ViewGroup) second).getChildAt(0)).getDrawable()).getCreatedFromResId());

        // A drag from (10,10) to (40,50) moves the sticker by the pointer's travel: 30 across and
        // 40 down.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 40, 50);
        assertEquals(30, first.getTranslationX(), 0.01);
        assertEquals(40, first.getTranslationY(), 0.01);

        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        // A second finger goes down at (50,10), 40 px from the first; ACTION_POINTER_INDEX_SHIFT
        // puts pointer index 1 into the action. Moving it to (90,10) widens the span to 80, so the
        // scale becomes 80/40 = 2.
        touch(second, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 10);
        touch(second, MotionEvent.ACTION_MOVE, 10, 10, 90, 10);
        assertEquals(2, second.getScaleX(), 0.01);
    }

    @Test
    public void stickerControlsShowOnTouchHideOnTheFrameAndDeleteTheSticker() {
        tapListItem(collage, R.id.btn_smiley, 4);
        ViewGroup sticker = (ViewGroup) container(R.id.sticker_container).getChildAt(0);
        // Child 1 of a sticker is its delete control; it starts hidden and appears when the
        // sticker is touched.
        View delete = sticker.getChildAt(1);
        assertNotEquals(View.VISIBLE, delete.getVisibility());
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A touch on the frame image hides the sticker's controls again.
        touch(collage.findViewById(R.id.frame_image), MotionEvent.ACTION_DOWN, 5, 5);
        assertNotEquals(View.VISIBLE, delete.getVisibility());

        // The sticker is touched again to show delete before clicking it, and the click removes
        // the sticker from its container.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        delete.performClick();
        assertEquals(0, container(R.id.sticker_container).getChildCount());
    }

    @Test
    public void aCaptionTakesItsFontAndColourOntoTheCollage() {
        openCaption("Hello");
        assertEquals("Hello", preview().getText().toString());
        String[] fonts = {"windsong/windsong.ttf", "opensans/bold.ttf", "blackjack.otf", "cac_champagne.ttf",
                "cola.otf", "tusj.ttf", "Walkway_Bold.ttf", "Capture_it.ttf", "GrandHotel-Regular.otf",
                "journal.ttf", "Sail-Regular.otf", "Sofia-Regular.otf"};
        // The ids font1 to font12 are looked up by name; each tap sets the preview typeface to the
        // matching file under fonts/.
        for (int i = 0; i < 12; i++) {
            caption.findViewById(collage.getResources().getIdentifier("font" + (i + 1), "id", collage.getPackageName())).performClick();
            assertEquals("fonts/" + fonts[i], font(preview()));
        }
        // font3 is picked last, so the added text is expected in fonts/blackjack.otf.
        caption.findViewById(R.id.font3).performClick();
        pickColour(Color.GREEN, R.id.btn_ok);

        caption.findViewById(R.id.showtext).performClick();
        assertFalse(caption.isShowing());
        TextView added = (TextView) container(R.id.rel_to_add_multiple_texts).getChildAt(0);
        assertEquals("Hello", added.getText().toString());
        assertEquals("fonts/blackjack.otf", font(added));
        assertEquals(Color.GREEN, added.getCurrentTextColor());
        // The added text carries a CENTER_IN_PARENT rule, so it starts centred in its container.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) added.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void colourCancelRestoresTheColourThatOkKept() {
        openCaption("Hi");
        pickColour(Color.GREEN, R.id.btn_ok);
        // Cancel brings back green, the colour that the earlier OK kept, rather than blue.
        pickColour(Color.BLUE, R.id.btn_cancel);
        assertEquals(Color.GREEN, preview().getCurrentTextColor());
    }

    @Test
    public void anEmptyCaptionAddsNothingAndDismissRestoresTheTab() {
        openCaption("");
        // Adding an empty caption closes the dialog without adding a text view.
        caption.findViewById(R.id.showtext).performClick();
        assertFalse(caption.isShowing());
        assertEquals(0, container(R.id.rel_to_add_multiple_texts).getChildCount());

        // The effect tab is selected before the caption opens. Opening the caption sets lay_text
        // to #C82F63, and dismissing sets lay_text to #FB4381 and lay_effect to #cc3367.
        collage.findViewById(R.id.btn_effect).performClick();
        openCaption("Hi");
        assertEquals(Color.parseColor("#C82F63"), ((ColorDrawable) collage.findViewById(R.id.lay_text).getBackground()).getColor());
        caption.findViewById(R.id.dismiss).performClick();
        assertFalse(caption.isShowing());
        assertEquals(Color.parseColor("#FB4381"), ((ColorDrawable) collage.findViewById(R.id.lay_text).getBackground()).getColor());
        assertEquals(Color.parseColor("#cc3367"), ((ColorDrawable) collage.findViewById(R.id.lay_effect).getBackground()).getColor());
    }

    @Test
    public void anAddedTextIsDraggedAndRemoved() {
        openCaption("Hello");
        caption.findViewById(R.id.showtext).performClick();
        View text = container(R.id.rel_to_add_multiple_texts).getChildAt(0);
        View remove = collage.findViewById(R.id.remove_text);
        // The remove control stays gone until the text is touched.
        assertEquals(View.GONE, remove.getVisibility());

        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_MOVE, 25, 5);
        // A drag from x 5 to x 25 moves the text by 20 and shows remove. Clicking remove deletes
        // the text and hides the control again.
        assertEquals(20, text.getTranslationX(), 0.01);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertEquals(0, container(R.id.rel_to_add_multiple_texts).getChildCount());
        assertEquals(View.GONE, remove.getVisibility());
    }
}
