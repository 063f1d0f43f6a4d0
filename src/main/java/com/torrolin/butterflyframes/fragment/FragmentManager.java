/*
 * Chooses the collage fragment from how many images are selected in ImagePickerActivity. One image
 * gives CollageOne, two give CollageTwo with a layout picked from the frame drawable id, and any
 * other count gives an empty Fragment. getFragment stores the context in a static field that both
 * generators read, so it has to be set before they run.
 */
package com.torrolin.butterflyframes.fragment;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import com.torrolin.butterflyframes.ImagePickerActivity;
import com.torrolin.butterflyframes.R;


public class FragmentManager {
    static Context context;

    public static Fragment getFragment(int frameId, Context c) {
         context  = c;
        int collType = ImagePickerActivity.mSelectedImages.size() ;

        Log.e("collType","collType="+collType);
        // Example: with two selected images and frameId R.drawable.f_2_3, this returns a
        // CollageTwo whose layout is P3.
        return  collType==1 ?  generateFragmentOne(frameId) : collType==2  ?  generateFragmentTwo(frameId) :new Fragment();

    }

    /**
     * frameId is not used for the one-image collage.
     */
    private static Fragment generateFragmentOne(int frameId) {
        return new CollageOne(context);
    }

    private static  Fragment generateFragmentTwo(int frameId) {

        CollageTwo collageTwo = new CollageTwo(context);

        Log.e("generateFragmentTwo","frameId="+frameId);
        switch (frameId) {
            case R.drawable.f_2_1:
                collageTwo.setLayoutType(LayoutType.P1);
                break;

            case R.drawable.f_2_10:
                collageTwo.setLayoutType(LayoutType.P10);
                break;
            case R.drawable.f_2_2:
                collageTwo.setLayoutType(LayoutType.P2);
                break;
            case R.drawable.f_2_3:
                collageTwo.setLayoutType(LayoutType.P3);
                break;



            case R.drawable.f_2_4:
                collageTwo.setLayoutType(LayoutType.P4);
                break;

            case R.drawable.f_2_5:
                collageTwo.setLayoutType(LayoutType.P5);
                break;
            case R.drawable.f_2_6:
                collageTwo.setLayoutType(LayoutType.P6);
                break;
            case R.drawable.f_2_7:
                collageTwo.setLayoutType(LayoutType.P7);
                break;
            case R.drawable.f_2_8:
                collageTwo.setLayoutType(LayoutType.P8);
                break;
            case R.drawable.f_2_9:
                collageTwo.setLayoutType(LayoutType.P9);
                break;
            // An unknown id leaves the layout unset, and CollageTwo then inflates the P10 layout.
            default:
                Log.e("default","frameId="+frameId);
                break;


        }
        return collageTwo;
    }

}
