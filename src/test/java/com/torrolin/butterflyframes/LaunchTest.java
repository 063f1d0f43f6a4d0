/*
 * Checks that the launcher intent resolves to SelectGridActivity, and that once that screen is set
 * up its heading uses the caslon.ttf typeface and each of its two grids holds ten child views.
 */
package com.torrolin.butterflyframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsBothGridsWithTenFramesEach() {
        // Limiting the query to the app's own package means the first resolved entry is one of
        // this app's activities, so get(0) is the launcher entry under test.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SelectGridActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        SelectGridActivity activity = Robolectric.setupActivity(SelectGridActivity.class);
        // Robolectric's shadow typeface keeps the font description it was built from, so the
        // family name read here is the name the typeface was created with.
        assertEquals("caslon.ttf", shadowOf(((TextView) activity.findViewById(R.id.heading))
                .getTypeface()).getFontDescription().getFamilyName());
        // The children are counted after setupActivity has run the screen through its lifecycle,
        // so these are the frame views the grid holds at that point.
        assertEquals(10, ((GridView) activity.findViewById(R.id.grid_one)).getChildCount());
        assertEquals(10, ((GridView) activity.findViewById(R.id.grid_two)).getChildCount());
    }
}
