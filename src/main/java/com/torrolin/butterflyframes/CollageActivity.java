/*
 * Shows a photo collage in a square frame with a frame overlay image and lets the user add
 * effects, stickers and text captions, then save the result as a PNG. At the bottom a horizontal
 * RecyclerView switches between collage layouts, effects and stickers. onCreate binds the views
 * (inilialize, then initUI), and then initUIData loads the first layout fragment. That fragment is
 * kept in the static collageInterface, which is how effect taps reach it. On save, onClick draws
 * mainFrame into bitmapViewed on the UI thread, and a worker thread writes the file through
 * saveAndShareImage and saveBitmap, which set myPath and boolErr; the progress dialog's dismiss
 * listener then reads those two fields to report the result and open the share screen. openedView
 * records the open tab, so checkOpenedScroll can restore the tab highlight and the adapter after
 * the caption dialog closes and on resume.
 */
package com.torrolin.butterflyframes;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrolin.butterflyframes.adapter.CollageResAdapter;
import com.torrolin.butterflyframes.adapter.GridsData;
import com.torrolin.butterflyframes.fragment.CollageInterface;
import com.torrolin.butterflyframes.fragment.FragmentManager;
import com.torrolin.butterflyframes.listeners.MultiTouchListenerForEditOption;
import com.torrolin.butterflyframes.view.CustomImageView;
import com.torrolin.butterflyframes.view.StickerView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener, so onClick handles the back, save and four tab buttons
 * by view id.
 */
public class CollageActivity extends Activity implements OnClickListener {

    /**
     * Request codes that onActivityResult tells apart: a sticker result adds an image to the
     * sticker layer, and an OK from the share screen closes this activity as well.
     */
    private static final int GET_STICKER_INTENT = 955;
    private static final int GET_TEXT_INTENT = 966;
    private static final int OPEN_SHARE_IMAGE_ACTIVITY = 977;
    private Context mContext;
    private RecyclerView resRecyclerView;
    private ImageView frameImage;
    /**
     * Layer that holds the stickers added from the sticker adapter or from a sticker result.
     * removeImageViewControll walks its children to hide their controls before a save draws the
     * frame.
     */
    public static FrameLayout stickterContainer;

    private FrameLayout mainFrame;
    private CollageResAdapter collResAdapter;
    private CollageResAdapter bgResAdapter;
    private CollageResAdapter effectAdapter;
    private CollageResAdapter stickerResAdapter;

    /**
     * Resource of the last effect chosen. It is static, so its value outlives the activity;
     * onCreate resets it to the transparent drawable for each new screen.
     */
    public static int curResId = R.drawable.trans;
    public static Boolean boolDeleteText = false;
    public static Boolean boolEditText = false;
    public static Boolean boolIsAlreadyWrittenText = false;

    /**
     * Set to the current layout fragment whenever a layout is loaded. The effect adapter calls
     * applyEffect on it, so it must be set before any effect tap.
     */
    public static CollageInterface collageInterface = null;
    public static RelativeLayout rel;
    public static Button remove_text;
    Dialog dialog, cpdialog;
    Button dismiss, showtext, colorPicker;
    Typeface tf;
    TextView heading, font1, showcaption, font2, font3, font4, font5, font6, font7, font8, font9, font10, font11, font12;
    public static RelativeLayout relToAddMultipleTexts;
    static TextView newTextImageview;
    static EditText writecaption;
    TextView caption;

    /**
     * Frame resource now shown. A tap on the layout already shown is compared against it and
     * ignored.
     */
    private int currentFrameId;
    /**
     * The three tab layouts (collage, effect, sticker) that setSelected recolors. The text tab is
     * not among them.
     */
    private View[] viewArr;

    float centerX, centerY;
    RelativeLayout lay_text, lay_collage, lay_smiley, lay_effect, rel_to_add_txt;
    Bitmap bt;

    /**
     * Display size in pixels from getScreenDimens. The caption and color dialogs size themselves
     * from it.
     */
    float screenWidth, screenHeight;

    ImageButton btn_back;


    int width;
    int height;
    Intent intent1;
    public Paint mPaint;

    /**
     * Set by the effect adapter. Position 0 clears overlayApplied; any other position records that
     * position and sets overlayApplied.
     */
    int overlayPosition = 0;
    Boolean overlayApplied = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because a window feature requested after
        // the content is set makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage);

        mContext = this;


        curResId = R.drawable.trans;
        // Must run before initUI, which sets a listener on remove_text, a view that is found here.
        inilialize();


        // The caption and color dialogs later need the screen size filled in here.
        getScreenDimens();

        // Sized before initUI, which fills all three slots.
        viewArr = new View[3];
        initUI();
        // Needs resRecyclerView and frameImage, which initUI has just bound.
        initUIData();
    }

    /**
     * Filled by viewToBitmap on the UI thread before the save thread starts, and read by that
     * thread.
     */
    Bitmap bitmapViewed = null;
    /**
     * Holds "collage", "effect" or "smiley". The text tab leaves it unchanged, so closing the
     * caption dialog returns to the tab that was open before.
     */
    String openedView = "collage";

    private void inilialize() {
        lay_text = (RelativeLayout) findViewById(R.id.lay_text);
        lay_collage = (RelativeLayout) findViewById(R.id.lay_collage);
        lay_smiley = (RelativeLayout) findViewById(R.id.lay_smiley);
        lay_effect = (RelativeLayout) findViewById(R.id.lay_effect);

        rel = (RelativeLayout) findViewById(R.id.rel);
        btn_back = (ImageButton) findViewById(R.id.btn_back);


        btn_back.setOnClickListener(this);

        tf = Typeface.createFromAsset(getAssets(), "caslon.ttf");
        heading = (TextView) findViewById(R.id.heading);
        heading.setTypeface(tf);
        relToAddMultipleTexts = (RelativeLayout) findViewById(R.id.rel_to_add_multiple_texts);

        caption = (TextView) findViewById(R.id.caption);

        // openDialog replaces this with a new Dialog that has the caption layout each time the
        // dialog opens.
        dialog = new Dialog(this, R.style.CustomDialog);
        remove_text = (Button) findViewById(R.id.remove_text);
        colorPicker = (Button) dialog.findViewById(R.id.color_picker);

    }


    public void initUI() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_collage).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);
        findViewById(R.id.btn_smiley).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        frameImage = (ImageView) findViewById(R.id.frame_image);

        // Any touch on the frame image hides the sticker controls. Returning false leaves the
        // event unconsumed, so the view's own touch handling still runs.
        frameImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeImageViewControll();
                return false;
            }
        });

        stickterContainer = (FrameLayout) findViewById(R.id.sticker_container);
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        // make the frame square once its width is known
        mainFrame.post(new Runnable() {

            @Override
            public void run() {
                width = mainFrame.getWidth();
                height = width;

                // Only the height is changed. For example, a frame 1080 px wide gets a height of
                // 1080 px.
                LayoutParams lp = mainFrame.getLayoutParams();
                lp.height = height;
                mainFrame.setLayoutParams(lp);

            }
        });

        resRecyclerView = (RecyclerView) findViewById(R.id.res_recyclerview);
        resRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        resRecyclerView.setLayoutManager(llm);

        // Effect thumbnails. The listener receives the tapped position and that item's effect
        // resource.
        effectAdapter = new CollageResAdapter(this, GridsData.effImg, GridsData.effRes);
        effectAdapter.setListner(new CollageResAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int pos, int resId) {
                // Position 0 turns the overlay flag off but still passes its resource to
                // applyEffect below.
                if (pos == 0) {
                    overlayApplied = false;

                } else {
                    overlayPosition = pos;
                    overlayApplied = true;
                }
                // Relies on collageInterface, which initUIData sets before the user can open this
                // tab.
                collageInterface.applyEffect(resId);
                curResId = resId;
            }
        });

        // The same array serves as both images and resources, so the resId passed to the listener
        // is the thumbnail drawable itself.
        stickerResAdapter = new CollageResAdapter(this, GridsData.stickerOneImg, GridsData.stickerOneImg);
        stickerResAdapter.setListner(new CollageResAdapter.OnItemClickListener() {

            @Override
            public void onImageClick(int pos, int resId) {
                CustomImageView ci = new CustomImageView(mContext);
                ci.setImageResource(resId);
                // The view's existing params are edited in place, and addView keeps a child's
                // existing params, so the wrap size takes effect when the view is added.
                LayoutParams lp = ci.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                stickterContainer.addView(ci);

            }
        });

        viewArr[0] = findViewById(R.id.lay_collage);
        viewArr[1] = findViewById(R.id.lay_effect);
        viewArr[2] = findViewById(R.id.lay_smiley);

        // The collage tab starts highlighted, which matches the initial value of openedView.
        viewArr[0].setBackgroundColor(Color.parseColor("#cc3367"));

        remove_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the caption view last stored in MultiTouchListenerForEditOption.v, then
                // hides the button again.
                relToAddMultipleTexts.removeView(MultiTouchListenerForEditOption.v);
                remove_text.setVisibility(View.GONE);
            }
        });

    }

    public void initUIData() {
        // One picked image selects the single-image layouts and two picked images select the
        // two-image layouts.
        int collType = ImagePickerActivity.mSelectedImages.size();
        if (collType == 1) {
            collResAdapter = new CollageResAdapter(this, GridsData.gridOneImg, GridsData.gridOneRes);
        } else if (collType == 2) {
            collResAdapter = new CollageResAdapter(this, GridsData.gridTwoImg, GridsData.gridTwoRes);
        }
        collResAdapter.setListner(new CollageResAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int pos, int frameId) {
                // Tapping the layout that is already shown does nothing, so the loaded fragment is
                // not replaced.
                if (currentFrameId != frameId) {
                    setFrameAndFragment2(frameId);
                }
            }
        });

        resRecyclerView.setAdapter(collResAdapter);

        // A frame passed in the intent takes priority. Otherwise the id the adapter reports for
        // position 0 is used, cast from long to int as a resource id.
        int frameId = getIntent().getIntExtra("selectedFrame", (int) collResAdapter.getItemId(0));
        setFrameAndFragment(frameId);
    }

    /**
     * Looks up the fragment for the frame resource and makes it the effect target. It then swaps
     * the fragment into fragment_container and sets the frame resource as the frame image's
     * background.
     */
    public void setFrameAndFragment(int frameId) {
        Fragment fragment = FragmentManager.getFragment(frameId, this);
        // The cast requires the returned fragment to implement CollageInterface; otherwise it
        // throws ClassCastException.
        collageInterface = (CollageInterface) fragment;
        // commit only schedules the swap, which runs on a later pass of the main thread.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

        frameImage.setBackgroundResource(frameId);
        currentFrameId = frameId;

    }
    /**
     * Called for layout taps; it performs the same steps as setFrameAndFragment.
     */
    public void setFrameAndFragment2(int frameId) {
        Fragment fragment = FragmentManager.getFragment(frameId, this);
        collageInterface = (CollageInterface) fragment;
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

        frameImage.setBackgroundResource(frameId);
        currentFrameId = frameId;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                // Hides the sticker handles first, so they are not drawn into the saved image.
                removeImageViewControll();
                // Drawn here, on the UI thread. The worker thread only writes the file.
                viewToBitmap(mainFrame);

                // Not cancelable. The user can't leave the screen while the worker thread is
                // writing the file.
                final ProgressDialog ringProgressDialog = ProgressDialog.show(CollageActivity.this, "", getString(R.string.plzwait), true);
                ringProgressDialog.setCancelable(false);
                // The worker writes the file and then sleeps. Because dismiss comes after the
                // catch, the dialog is dismissed whether saving succeeded or threw.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("00saveAndShareImage", "saveAndShareImage" + myPath);
                            saveAndShareImage();
                            Log.e("saveAndShareImage", "saveAndShareImage" + myPath);
                            // Keeps the wait dialog up for three seconds after the write.
                            Thread.sleep(3000);
                        } catch (Exception e) {
                            Log.e("Exception", "Exception" + e);
                        }
                        // Dismissing the dialog fires the listener below, which reports the
                        // result.
                        ringProgressDialog.dismiss();
                    }
                }).start();

                ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // Reads boolErr and myPath, which saveBitmap set on the worker thread.
                        // boolErr starts true, so an error is also reported when no save has
                        // reached the write.
                        if (boolErr) {
                            Log.e("boolErr", "boolErr" + boolErr);
                            Toast.makeText(CollageActivity.this, getResources().getString(R.string.error_on_save), Toast.LENGTH_LONG).show();
                        } else {
                            Log.e("myPath", "myPath" + myPath);
                            Toast.makeText(CollageActivity.this, getResources().getString(R.string.image_saved_to) + " " + myPath, Toast.LENGTH_LONG).show();

                            // Opens the share screen with the file path. Its OK result closes this
                            // activity as well (see onActivityResult).
                            Intent intent1 = new Intent(CollageActivity.this, ShareImageActivity.class);
                            intent1.putExtra("uri", myPath);
                            startActivityForResult(intent1, OPEN_SHARE_IMAGE_ACTIVITY);
                            StartAppAd.showAd(getApplicationContext());
                        }
                    }
                });

                break;

            // #C82F63 marks the open tab and #FB4381 the others. setSelected then repaints the
            // three views in viewArr with #cc3367 or transparent.
            case R.id.btn_collage:
                openedView = "collage";
                lay_collage.setBackgroundColor(Color.parseColor("#C82F63"));
                lay_smiley.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_effect.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_text.setBackgroundColor(Color.parseColor("#FB4381"));
                setSelected(R.id.lay_collage);
                resRecyclerView.setAdapter(collResAdapter);
                break;
            case R.id.btn_effect:
                openedView = "effect";
                lay_collage.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_smiley.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_effect.setBackgroundColor(Color.parseColor("#C82F63"));
                lay_text.setBackgroundColor(Color.parseColor("#FB4381"));
                setSelected(R.id.lay_effect);
                resRecyclerView.setAdapter(effectAdapter);
                break;
            case R.id.btn_smiley:
                openedView = "smiley";
                lay_collage.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_smiley.setBackgroundColor(Color.parseColor("#C82F63"));
                lay_effect.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_text.setBackgroundColor(Color.parseColor("#FB4381"));
                setSelected(R.id.lay_smiley);
                resRecyclerView.setAdapter(stickerResAdapter);
                break;
            // Leaves openedView and the adapter as they are and only opens the caption dialog.
            case R.id.btn_text:
                lay_text.setBackgroundColor(Color.parseColor("#C82F63"));
                lay_collage.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_smiley.setBackgroundColor(Color.parseColor("#FB4381"));
                lay_effect.setBackgroundColor(Color.parseColor("#FB4381"));
                openDialog();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here; the super call runs for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_STICKER_INTENT) {
                CustomImageView ci = new CustomImageView(this);
                // Falls back to 0 if the result carries no resId.
                ci.setImageResource(data.getIntExtra("resId", 0));
                LayoutParams lp = ci.getLayoutParams();
                // Stickers from this result get a fixed 500 by 500 px size, while stickers from
                // the adapter wrap their content.
                lp.width = 500;
                lp.height = 500;
                stickterContainer.addView(ci);
            }

            if (requestCode == OPEN_SHARE_IMAGE_ACTIVITY) {
                // Passes OK up to the caller and closes, so the caller sees the collage as
                // finished after sharing.
                setResult(RESULT_OK);
                finish();
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Highlights the tab whose id matches. The others turn transparent.
     */
    public void setSelected(int id) {
        // Matching is by view id, so an id that belongs to none of the three leaves all of them
        // transparent.
        for (int i = 0; i < viewArr.length; i++) {
            if (viewArr[i].getId() == id) {
                viewArr[i].setBackgroundColor(Color.parseColor("#cc3367"));
            } else {
                viewArr[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }


    /**
     * Hides the controls on each child of the sticker layer. A child that is not a StickerView
     * fails the cast; the catch logs it and the loop goes on, so one such child does not stop the
     * others.
     */
    public void removeImageViewControll() {
        Log.e("stickterContainer", "childCount=");
        // The count is read once. The loop neither adds nor removes children, so it stays valid.
        int childCount = stickterContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {

            Log.e(" i stickterContainer, childCount=" + childCount, "i stickterContainer,i=" + i);
            try {

                ((StickerView) stickterContainer.getChildAt(i)).setControlItemsHidden(true);
            } catch (
                    Exception e
                    ) {
                Log.e("hihi exp= after setControlItemsHidden" + e, "setControlItemsHidden =" + e);
            }
        }
        Log.e("after stickterContainer", "stickterContainer");
    }

    /**
     * Absolute path of the last save attempt. It is set before the write, so it also holds the
     * path when writing fails.
     */
    String myPath = "";

    /**
     * Runs on the save worker thread. Writes out bitmapViewed, which onClick drew.
     */
    private void saveAndShareImage() {
        Log.e("22 saveAndShareImage", "saveAndShareImage" + myPath);
        // bitmapViewed was filled by viewToBitmap before this thread started.
        saveBitmap(bitmapViewed);
    }

    /**
     * Renders v and its child views into a new ARGB bitmap of v's current size.
     */
    private void viewToBitmap(FrameLayout v) {
        Log.e("677676767 viewToBitmap", "viewToBitmap");
        try {
            // Memory is width × height × 4 bytes. A 1080 px square frame needs about 4.7 MB. A
            // zero width or height makes createBitmap throw.
            bitmapViewed = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapViewed);
            v.draw(canvas);

        } finally {
            // Runs even when createBitmap throws. The exception still leaves this method, since
            // there is no catch here, and the save thread is then never started.
            v.destroyDrawingCache();
        }
    }


    File file;
    /**
     * Starts true. saveBitmap sets it false when it enters the write, and back to true if the
     * write throws.
     */
    Boolean boolErr = true;

    private void saveBitmap(Bitmap bmp) {

        // The file goes in a folder named after the app, under the external storage root.
        String root = Environment.getExternalStorageDirectory().toString();
        file = null;
        File myDir = new File(root, "/" + getResources().getString(R.string.app_name));
        // If the folder cannot be made, opening the stream below throws and the catch marks the
        // error.
        myDir.mkdirs();

        // The pattern gives a 14-digit stamp with one-second resolution, so two saves in the same
        // second get the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = formatter.format(new Date());

        String fname = "Image-" + timeStamp + ".png";
        file = new File(myDir, fname);


        Log.e("33saveAndShareImage", "saveAndShareImage" + myPath);


        // Deletes an existing file of the same name, so the new image takes its place.
        if (file.exists())
            file.delete();


        try {
            Log.e("44saveAndShareImage", "saveAndShareImage" + myPath);
            boolErr = false;
            myPath = file.getAbsolutePath();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so compress ignores the quality value of 100.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.flush();
            } finally {
                // The stream is closed in finally, so a failed compress or flush still releases
                // the file.
                out.close();
            }

            Log.i("MAINACTIVITY", "myPath " + myPath);

            // Asks the media scanner to index the new file, so the image shows up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));


        } catch (Exception e) {
            boolErr = true;
            Log.e("55saveAndShareImage", "saveAndShareImage" + myPath);
            e.printStackTrace();
            Log.i("MAINACTIVITY", "Exception " + myPath + e.getMessage());
        }

    }


    /**
     * Builds a new caption dialog on each call, sized from the screen. It loads twelve typefaces
     * for the font choices, mirrors the typed text into a live preview, and on confirm adds a new
     * movable TextView with the preview's typeface and the picked color.
     */
    public void openDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_for_caption);
        dialog.setTitle(getResources().getString(R.string.addcaption));
        dialog.show();
        Window window = dialog.getWindow();
        // For example, a 1080 by 1920 px screen gives an 810 by 1280 px dialog window.
        window.setLayout((int) ((screenWidth * 3) / 4), (int) ((screenHeight * 2) / 3));

        colorPicker = (Button) dialog.findViewById(R.id.color_picker);
        font1 = (TextView) dialog.findViewById(R.id.font1);
        font2 = (TextView) dialog.findViewById(R.id.font2);
        font3 = (TextView) dialog.findViewById(R.id.font3);
        font4 = (TextView) dialog.findViewById(R.id.font4);
        font5 = (TextView) dialog.findViewById(R.id.font5);
        font6 = (TextView) dialog.findViewById(R.id.font6);
        font7 = (TextView) dialog.findViewById(R.id.font7);
        font8 = (TextView) dialog.findViewById(R.id.font8);
        font9 = (TextView) dialog.findViewById(R.id.font9);
        font10 = (TextView) dialog.findViewById(R.id.font10);
        font11 = (TextView) dialog.findViewById(R.id.font11);
        font12 = (TextView) dialog.findViewById(R.id.font12);
        writecaption = (EditText) dialog.findViewById(R.id.writecaption);
        showtext = (Button) dialog.findViewById(R.id.showtext);
        dismiss = (Button) dialog.findViewById(R.id.dismiss);

        showcaption = (TextView) dialog.findViewById(R.id.showcaption);

        //font style
        face5 = Typeface.createFromAsset(getAssets(), "fonts/cola.otf");
        face1 = Typeface.createFromAsset(getAssets(), "fonts/windsong/windsong.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/opensans/bold.ttf");
        face6 = Typeface.createFromAsset(getAssets(), "fonts/tusj.ttf");
        face3 = Typeface.createFromAsset(getAssets(), "fonts/blackjack.otf");
        face4 = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
        face7 = Typeface.createFromAsset(getAssets(), "fonts/Walkway_Bold.ttf");
        face8 = Typeface.createFromAsset(getAssets(), "fonts/Capture_it.ttf");
        face9 = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
        face10 = Typeface.createFromAsset(getAssets(), "fonts/journal.ttf");
        face11 = Typeface.createFromAsset(getAssets(), "fonts/Sail-Regular.otf");
        face12 = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");

        //font styles
        font1.setTypeface(face1);
        font6.setTypeface(face6);
        font2.setTypeface(face2);
        font3.setTypeface(face3);
        font5.setTypeface(face5);
        font4.setTypeface(face4);
        font7.setTypeface(face7);
        font8.setTypeface(face8);
        font9.setTypeface(face9);
        font10.setTypeface(face10);
        font11.setTypeface(face11);
        font12.setTypeface(face12);

        //sets previous caption

        showcaption.setText(caption.getText().toString());
        showcaption.setTypeface(caption.getTypeface());
        showcaption.setTextColor(caption.getCurrentTextColor());
        writecaption.setText(caption.getText().toString());

        // Text View click listeners
        font1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // face keeps the chosen typeface and userText a copy of the preview text. The
                // caption added on confirm takes its typeface from showcaption itself.
                face = face1;
                showcaption.setTypeface(face1);
                userText = showcaption.getText().toString();

            }
        });
        font6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face6;
                showcaption.setTypeface(face6);
                userText = showcaption.getText().toString();

            }
        });
        font2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face2;
                showcaption.setTypeface(face2);
                userText = showcaption.getText().toString();

            }
        });
        font3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face3;
                showcaption.setTypeface(face3);
                userText = showcaption.getText().toString();

            }
        });

        font4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face4;
                showcaption.setTypeface(face4);
                userText = showcaption.getText().toString();

            }
        });

        font5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face5;
                showcaption.setTypeface(face5);
                userText = showcaption.getText().toString();

            }
        });


        // Closes without adding a caption and restores the highlight of the tab that was open
        // before.
        dismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                checkOpenedScroll();
                dialog.cancel();

            }
        });

        showtext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty preview closes the dialog without adding anything; equalsIgnoreCase
                // with "" matches only empty text.
                if (showcaption.getText().toString().equalsIgnoreCase("")) {
                    checkOpenedScroll();
                    dialog.dismiss();
                } else {
                    // A local variable that hides the static field of the same name. Each confirm
                    // creates a new view, so captions build up in the container.
                    TextView newTextImageview = new TextView(CollageActivity.this);
                    newTextImageview.setText(showcaption.getText().toString());
                    // myColor is black until the picker changes it, and it carries over to later
                    // captions.
                    newTextImageview.setTextColor(myColor);
                    newTextImageview.setTextSize(25);
                    newTextImageview.setTypeface(showcaption.getTypeface());

                    newTextImageview.setGravity(Gravity.CENTER);
                    // Centers the caption container in its parent, and then, through
                    // caption_param, the new caption inside the container.
                    RelativeLayout.LayoutParams newTextImageviewParam = (RelativeLayout.LayoutParams) relToAddMultipleTexts.getLayoutParams();
                    newTextImageviewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relToAddMultipleTexts.setLayoutParams(newTextImageviewParam);
                    RelativeLayout.LayoutParams caption_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    caption_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    newTextImageview.setLayoutParams(caption_param);
                    relToAddMultipleTexts.setGravity(Gravity.CENTER);
                    relToAddMultipleTexts.addView(newTextImageview);
                    // Brings rel to the front, so the captions are drawn above the collage.
                    rel.bringToFront();
                    // Touch handling comes from MultiTouchListenerForEditOption, and the remove
                    // button uses its static v to know which caption to remove.
                    newTextImageview.setOnTouchListener(new MultiTouchListenerForEditOption());

                    newTextImageview.bringToFront();
                    checkOpenedScroll();
                    dialog.dismiss();
                }
            }
        });


        // Opens the color dialog on top of the caption dialog; a color picked there recolors the
        // preview at once.
        colorPicker.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                colorpicker();

            }
        });

        font7.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face7;
                showcaption.setTypeface(face7);
                userText = showcaption.getText().toString();

            }
        });
        font8.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face8;
                showcaption.setTypeface(face8);
                userText = showcaption.getText().toString();

            }
        });

        font9.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face9;
                showcaption.setTypeface(face9);
                userText = showcaption.getText().toString();

            }
        });

        font10.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face10;
                showcaption.setTypeface(face10);
                userText = showcaption.getText().toString();

            }
        });


        font11.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face11;
                showcaption.setTypeface(face11);
                userText = showcaption.getText().toString();

            }
        });


        font12.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                face = face12;
                showcaption.setTypeface(face12);
                userText = showcaption.getText().toString();

            }
        });

        // Each edit copies the whole text into the preview, so showcaption always matches the
        // input field.
        writecaption.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                showcaption.setText(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void getScreenDimens() {
        DisplayMetrics dimension = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dimension);
        // Raw pixel size of the default display, which both dialogs use for their window size.
        screenWidth = dimension.widthPixels;
        screenHeight = dimension.heightPixels;
        Point size = new Point();
        float y = size.y;
        float x = size.x;
        centerY = y / 2;
        centerX = x / 2;

    }

    /**
     * Converts using the system display density; for example, 16 dp at density 3.0 gives 48 px,
     * and the cast drops any fraction.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    // Edit text
    int colorNew = Color.BLACK;
    String userText = null;
    String finalText = null;
    Typeface face, face1, face2, face3, face4, face5, face6, face7, face8, face9, face10, face11, face12;
    Typeface finalFace = face1;
    Boolean b = true;
    /**
     * Color given to new captions. It is changed only by the color picker.
     */
    int myColor = Color.BLACK;

    /**
     * Opens the color dialog and starts the picker at the preview's current color. Each change
     * recolors the preview and myColor at once; OK keeps the change, and cancel restores the color
     * from when the dialog opened.
     */
    public void colorpicker() {

        final int[] mColors = new int[]{
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFF0000
        };
        cpdialog = new Dialog(CollageActivity.this, R.style.CustomDialog);
        cpdialog.setContentView(R.layout.cutomviewxml);
        cpdialog.setTitle(getResources().getString(R.string.Pickcolor));
        cpdialog.show();
        Window window = cpdialog.getWindow();
        window.setLayout((int) ((screenWidth * 3) / 4), (int) ((screenHeight * 2) / 3));


        // Saved so that cancel can put the preview and myColor back to this color.
        colorNew = showcaption.getCurrentTextColor();
        Button btn_ok = (Button) cpdialog.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) cpdialog.findViewById(R.id.btn_cancel);

        Shader s = new SweepGradient(0, 0, mColors, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(s);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(32);
        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(Color.BLACK);
        mCenterPaint.setStrokeWidth(5);
        myPaint = new Paint();
        myPaint.setColor(Color.GRAY);
        myPaint.setStrokeWidth(10);
        myPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        final ColorPicker picker = (ColorPicker) cpdialog.findViewById(R.id.picker);


        picker.setColor(colorNew);
        // Changes apply as soon as they happen, so the OK button only needs to close the dialog.
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                myColor = color;
                showcaption.setTextColor(color);
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dismisses first, then puts back the color saved when the dialog opened.
                cpdialog.dismiss();
                myColor = colorNew;
                showcaption.setTextColor(colorNew);
                picker.setOldCenterColor(picker.getColor());
                myColor = colorNew;
                showcaption.setTextColor(colorNew);


            }
        });

        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                cpdialog.dismiss();

            }
        });

    }

    private Paint mCenterPaint;
    Paint myPaint;

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start right after onCreate, when openedView is still "collage".
        checkOpenedScroll();
    }

    /**
     * Repaints the tab colors and reattaches the adapter that matches openedView. Any other value
     * leaves the screen as it is.
     */
    public void checkOpenedScroll() {

        if (openedView.equalsIgnoreCase("collage")) {
            lay_collage.setBackgroundColor(Color.parseColor("#C82F63"));
            lay_smiley.setBackgroundColor(Color.parseColor("#FB4381"));
            lay_effect.setBackgroundColor(Color.parseColor("#FB4381"));
            lay_text.setBackgroundColor(Color.parseColor("#FB4381"));
            setSelected(R.id.lay_collage);
            resRecyclerView.setAdapter(collResAdapter);
        } else if (openedView.equalsIgnoreCase("effect")) {
            lay_collage.setBackgroundColor(Color.parseColor("#FB4381"));
            lay_smiley.setBackgroundColor(Color.parseColor("#FB4381"));
            lay_effect.setBackgroundColor(Color.parseColor("#C82F63"));
            lay_text.setBackgroundColor(Color.parseColor("#FB4381"));
            setSelected(R.id.lay_effect);
            resRecyclerView.setAdapter(effectAdapter);
        } else if (openedView.equalsIgnoreCase("smiley")) {
            lay_collage.setBackgroundColor(Color.parseColor("#FB4381"));
            lay_smiley.setBackgroundColor(Color.parseColor("#C82F63"));
            lay_effect.setBackgroundColor(Color.parseColor("#FB4381"));
            lay_text.setBackgroundColor(Color.parseColor("#FB4381"));
            setSelected(R.id.lay_smiley);
            resRecyclerView.setAdapter(stickerResAdapter);
        }
    }


}
