/*
 * Drives the app through its screens the way a user would. The constructor registers a media store
 * provider serving files under root, and image writes real files there. collage runs the whole
 * path: the launcher's frame grid, the picker's folder and images, Done, the result handed back to
 * the launcher, the collage activity it starts, and a wait until loading ends. The launcher and
 * intents are kept as fields between these steps, because the launcher must receive the picker's
 * result.
 */
package com.torrolin.butterflyframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import mediastore.FolderMediaStore;

/**
 * Drives the app as a person does: pictures under a folder served by the media-store stand-in,
 * taps on the launcher's grids, the picker's folders and images, and Done.
 */
class Flow {

    final File root;
    SelectGridActivity launcher;
    Intent pickIntent, collageIntent;

    Flow(File root) {
        this.root = root;
        ContentProviderController<FolderMediaStore> store = Robolectric.buildContentProvider(FolderMediaStore.class);
        // The root is set before create, so the provider is ready when it is registered under
        // MediaStore.AUTHORITY.
        store.get().root = root;
        store.create(MediaStore.AUTHORITY);
    }

    File image(String folder, String name, int width, int height) throws Exception {
        File file = new File(root, folder + "/" + name);
        file.getParentFile().mkdirs();
        // The extension is the ImageIO format name: "jpg" for a.jpg and "png" for b.png. The image
        // is written as black pixels at the given size.
        String format = name.substring(name.lastIndexOf('.') + 1);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    ImagePickerActivity pickFrame(int gridId, int position) {
        launcher = Robolectric.setupActivity(SelectGridActivity.class);
        click((AbsListView) launcher.findViewById(gridId), position);
        // Clicking a frame starts the picker; its intent is captured here and used both to build
        // the picker and later to return its result.
        pickIntent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(ImagePickerActivity.class, pickIntent).setup().get();
    }

    void openFolder(ImagePickerActivity picker, String name) {
        List<String> rows = folderRows(picker);
        for (int i = 0; i < rows.size(); i++) {
            // The trailing space stops "Camera" from matching a folder such as "Camera2". Every
            // matching row is clicked.
            if (rows.get(i).startsWith(name + " "))
                click((AbsListView) picker.findViewById(R.id.folder_grid), i);
        }
    }

    /** The folder list's rows as they show: name and count. */
    static List<String> folderRows(ImagePickerActivity picker) {
        AbsListView folders = (AbsListView) picker.findViewById(R.id.folder_grid);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < folders.getCount(); i++) {
            // Each row is built fresh with no recycled view, so the text can be read without the
            // list laying out.
            View row = folders.getAdapter().getView(i, null, folders);
            rows.add(((TextView) row.findViewById(R.id.grid_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.grid_text_count)).getText());
        }
        return rows;
    }

    static void click(AbsListView list, int position) {
        // Idling first lets the list lay out, so getChildAt finds the child for a visible
        // position.
        ShadowLooper.idleMainLooper();
        // The adapter's id is passed with the click; for SelectionGridAdapter that id is the frame
        // drawable.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getAdapter().getItemId(position));
        // Idling again runs work the click posted, such as starting an activity or updating the
        // grid.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the first count images of the folder after choosing the frame, then taps Done. */
    CollageActivity collage(int gridId, int position, String folder, int count) {
        ImagePickerActivity picker = pickFrame(gridId, position);
        openFolder(picker, folder);
        for (int i = 0; i < count; i++)
            click((AbsListView) picker.findViewById(R.id.gallery_grid), i);
        picker.findViewById(R.id.layout_done).performClick();
        // The picker's result code is handed to the launcher, which starts the collage activity;
        // that start is read on the next line.
        shadowOf(launcher).receiveResult(pickIntent, shadowOf(picker).getResultCode(), null);
        collageIntent = shadowOf(launcher).getNextStartedActivity();
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, collageIntent).setup().get();
        // The collage loads its photos behind a dialog, so the test waits for that dialog to close
        // before returning.
        settle();
        return collage;
    }

    /** Lets the main looper run until the latest dialog has closed. */
    static void settle() {
        // Gives up after 10 seconds and returns with the dialog still open; a test then fails at
        // its own checks.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling more than once is needed because the photo loads on another thread and can
            // finish between idles.
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing())
                return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without waiting for the dialog.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
