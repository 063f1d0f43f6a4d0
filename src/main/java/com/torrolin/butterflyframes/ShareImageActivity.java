/*
 * Displays a saved image whose URI string arrives in the "uri" extra and offers buttons to share
 * it. Four buttons each target one fixed app package: verifyPackage checks that it is installed,
 * then shareImage sends an ACTION_SEND through a chooser limited to that package. A general share
 * button offers any app. Home ends with RESULT_OK and back finishes without setting a result, and
 * every share also asks the StartApp library to show an ad.
 */
package com.torrolin.butterflyframes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.io.File;

public class ShareImageActivity extends Activity implements View.OnClickListener {

	TextView heading, txt_share;
	/**
	 * Set once in initUI from the intent and read by shareImage for every share.
	 */
	private Uri phototUri = null;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image);

		Typeface ttf = Typeface.createFromAsset(getAssets(), "caslon.ttf");
		heading = (TextView) findViewById(R.id.heading);
		heading.setTypeface(ttf);

		txt_share = (TextView) findViewById(R.id.txt_share);
		txt_share.setTypeface(ttf);

		initUI();
	}

	public void initUI() {
		imageView = (ImageView) findViewById(R.id.image);
		// The launching intent must include the "uri" string extra.
		phototUri = Uri.parse(getIntent().getStringExtra("uri"));

		imageView.setImageURI(phototUri);

		final FrameLayout target = (FrameLayout) findViewById(R.id.image_frame);
		// make the image frame square once its width is known
		target.post(new Runnable() {
			@Override
			public void run() {
				// Because this runs through post, it executes after the pending layout pass, when
				// getWidth returns the laid-out width.
				int iSize = target.getWidth();
				ViewGroup.LayoutParams params = target.getLayoutParams();
				params.height = iSize;
				target.setLayoutParams(params);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_home).setOnClickListener(this);
		findViewById(R.id.btn_fb).setOnClickListener(this);
		findViewById(R.id.btn_insta).setOnClickListener(this);
		findViewById(R.id.btn_whatsapp).setOnClickListener(this);
		findViewById(R.id.btn_twitter).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	/**
	 * An empty package name leaves the Intent untargeted, so every matching app is offered.
	 */
	private void shareImage(String packageName) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// The stream extra is always a file-scheme Uri, rebuilt from the path part of phototUri.
		File imgPath = new File(phototUri.getPath());
		shareIntent.setType("image/png");

		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(imgPath));
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		if (!"".equals(packageName))
			shareIntent.setPackage(packageName);

		// A chooser is shown even when the user has a default app; with a package set, only that
		// app's matching activities appear.
		startActivity(Intent.createChooser(shareIntent,
				getResources().getString(R.string.share_via)));
		
		// The ad is requested as soon as the chooser starts, not after the share completes.
		StartAppAd.showAd(getApplicationContext());
		
	}

	
	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, so the
	 * catch branch is the "not installed" result.
	 */
	private boolean verifyPackage(String packageName) {
		boolean app_installed = false;
		try {
			PackageManager pm = getPackageManager();
			pm.getApplicationInfo(packageName, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_home:
			// RESULT_OK lets the caller tell home apart from back, which finishes with the default
			// cancelled result.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.btn_fb:
			// Each app button follows the same pattern: check that the package is installed, then
			// share to it, or else show app_not_found.
			String fbPackName = "com.facebook.katana";
			if(verifyPackage(fbPackName)){
				shareImage(fbPackName);				
			}else{ 
				Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_insta:
			String instaPackName = "com.instagram.android";
			if(verifyPackage(instaPackName)){
				shareImage(instaPackName);				
			}else{ 
				Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_whatsapp:
			String whatsappPackName = "com.whatsapp";
			if(verifyPackage(whatsappPackName)){
				shareImage(whatsappPackName);				
			}else{ 
				Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_twitter:
			String twitPackName = "com.twitter.android";
			if(verifyPackage(twitPackName)){
				shareImage(twitPackName);				
			}else{ 
				Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_share:
			shareImage("");
			break;
		default:
			break;
		}
	}

	

}
