package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the ad service's SDK, which is not part of this build: showAd shows nothing.
 */
public class StartAppAd {

    public static void showAd(Context context) {
    }
}
