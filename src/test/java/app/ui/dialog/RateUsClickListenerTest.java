/*
 * Checks that RateUsClickListener starts the store page for the app's package from a set-up
 * activity and starts nothing once that activity has finished.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sysazo.downloader.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rate-us button acts only while its activity is live (b92.a(Context)). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateUsClickListenerTest {

    @Test
    public void opensTheStorePageOnlyFromALiveActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A fresh listener for each click, both given the same activity.
        new RateUsClickListener(activity).onClick(new CustomDialog());
        // getNextStartedActivity consumes the recorded intent, so the null check after finish sees
        // only starts made by the second click.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getData().toString());

        activity.finish();
        new RateUsClickListener(activity).onClick(new CustomDialog());
        // A call to finish() is enough for the click to start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
