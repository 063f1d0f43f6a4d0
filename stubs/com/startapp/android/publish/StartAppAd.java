// Stand-in for the ad service's SDK, which is not part of this build: showAd shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
