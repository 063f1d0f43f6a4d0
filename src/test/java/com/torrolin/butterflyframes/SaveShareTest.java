/*
 * Covers saving a collage and the share screen that follows it. save() builds a one-photo collage
 * from grid one, clicks save and settles. After that the collage has either started
 * ShareImageActivity with the PNG path in the "uri" extra or toasted an error. share() opens the
 * share screen for a path, and install() registers a package with the shadow package manager so
 * the per-app buttons can find it. Results are passed back by hand with receiveResult to check how
 * back and home unwind the screens.
 */
package com.torrolin.butterflyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();
    private Flow flow;
    /**
     * photo is the 60 by 40 PNG in the Camera folder; the share tests pass its path straight to
     * the share screen without saving first.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        flow = new Flow(pictures.getRoot());
        photo = flow.image("Camera", "a.png", 60, 40);
    }

    private CollageActivity save() {
        CollageActivity collage = flow.collage(R.id.grid_one, 0, "Camera", 1);
        collage.findViewById(R.id.btn_save).performClick();
        // Settling lets the work queued by the save click run before callers read the toast, the
        // saved file or the started intent.
        Flow.settle();
        return collage;
    }

    private ShareImageActivity share(String path) {
        Intent intent = new Intent().putExtra("uri", path);
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        // Idling lets work queued after setup run, such as the sizing of image_frame that a test
        // later reads.
        ShadowLooper.idleMainLooper();
        return share;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Robolectric's package manager starts with none of the four apps, so each share button
        // reports app_not_found until its package is installed here.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The chooser that a share button started: its target intent, checked for the shared PNG. */
    private Intent sharedIntent(Activity share, String path) {
        // getNextStartedActivity removes the intent it returns, so each click's chooser can be
        // read only once.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // EXTRA_STREAM must be the file Uri of the given path.
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    @Test
    public void saveWritesThePngWithControlsHiddenAndOpensTheShareScreen() {
        CollageActivity collage = flow.collage(R.id.grid_one, 0, "Camera", 1);
        // Adds smiley 0, then touches the sticker so that its child 1 becomes visible. The save
        // click must hide that control before the image is written.
        CollageTest.tapListItem(collage, R.id.btn_smiley, 0);
        ViewGroup sticker = (ViewGroup) ((ViewGroup) collage.findViewById(R.id.sticker_container)).getChildAt(0);
        CollageTest.touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        collage.findViewById(R.id.btn_save).performClick();
        assertNotEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());
        Flow.settle();

        Intent intent = shadowOf(collage).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), intent.getComponent().getClassName());
        File saved = new File(intent.getStringExtra("uri"));
        // The PNG lands in a folder named after app_name in external storage. Its name is "Image-"
        // plus fourteen digits and ".png", and the toast ends with the full path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), collage.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d{14}\\.png"));
        assertTrue(saved.length() > 0);
        assertEquals(collage.getString(R.string.image_saved_to) + " " + saved, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatCannotWriteToastsTheError() throws Exception {
        // A plain file is created where the app_name folder would go, so the save cannot write. It
        // toasts error_on_save and starts no share screen.
        new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name)).createNewFile();
        CollageActivity collage = save();
        assertEquals(collage.getString(R.string.error_on_save), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(collage).getNextStartedActivity());
    }

    @Test
    public void homeClosesEveryScreenAndBackOnlyTheShareScreen() {
        CollageActivity collage = save();
        Intent shareIntent = shadowOf(collage).getNextStartedActivity();
        ShareImageActivity share = share(shareIntent.getStringExtra("uri"));
        View frame = share.findViewById(R.id.image_frame);
        // Once laid out, the image frame is square with a positive side.
        assertEquals(frame.getWidth(), frame.getHeight());
        assertTrue(frame.getWidth() > 0);

        // Back finishes the share screen with RESULT_CANCELED, and handing that result to the
        // collage leaves the collage open.
        share.findViewById(R.id.btn_back).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(share).getResultCode());
        shadowOf(collage).receiveResult(shareIntent, shadowOf(share).getResultCode(), null);
        assertFalse(collage.isFinishing());

        share = share(shareIntent.getStringExtra("uri"));
        // Home's result makes the collage finish, and the collage's own result then finishes the
        // launcher, so home closes all three screens.
        share.findViewById(R.id.btn_home).performClick();
        shadowOf(collage).receiveResult(shareIntent, shadowOf(share).getResultCode(), null);
        assertTrue(collage.isFinishing());
        shadowOf(flow.launcher).receiveResult(flow.collageIntent, shadowOf(collage).getResultCode(), null);
        assertTrue(flow.launcher.isFinishing());
    }

    @Test
    public void appButtonsShareOnlyToInstalledApps() {
        ShareImageActivity share = share(photo.getPath());
        int[] buttons = {R.id.btn_fb, R.id.btn_insta, R.id.btn_whatsapp, R.id.btn_twitter};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.twitter.android"};
        // For each app, a click before install toasts app_not_found and starts nothing. After
        // install, the click starts a chooser whose SEND intent is limited to that package.
        for (int i = 0; i < 4; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(share.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            install(apps[i]);
            share.findViewById(buttons[i]).performClick();
            assertEquals(apps[i], sharedIntent(share, photo.getPath()).getPackage());
        }
    }

    @Test
    public void shareOffersEveryApp() {
        ShareImageActivity share = share(photo.getPath());
        share.findViewById(R.id.btn_share).performClick();
        // The general share button leaves the package unset, so the chooser can offer any app that
        // takes image/png.
        assertNull(sharedIntent(share, photo.getPath()).getPackage());
    }
}
