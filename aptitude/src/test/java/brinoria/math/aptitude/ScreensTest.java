package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** Exit, rating and privacy; sharing; the screens nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static Dialog shownWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        throw new AssertionError("no dialog with view " + viewId);
    }

    @Test
    public void backTwiceAsksForARatingThenExitsAndPrivacyEntriesOpenThePolicy() throws Exception {
        HomeScreen home = HomeScreenTest.start();
        shownWith(R.id.btnSet).findViewById(R.id.btnSet).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        ((ExpandableListView) home.findViewById(R.id.lvExp)).expandGroup(9);
        assertEquals(policy.getComponent(), shadowOf(home).getNextStartedActivity().getComponent());
        Privacy_policy page = NotificationScreensTest.open(Privacy_policy.class, policy);
        assertEquals(home.getString(R.string.privacy), shadowOf((WebView) page.findViewById(R.id.privacy)).getLastLoadedUrl());

        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Press one more time to exit", ShadowToast.getTextOfLatestToast());
        home.getOnBackPressedDispatcher().onBackPressed();
        shownWith(R.id.btnrates).findViewById(R.id.btnrates).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.math.aptitude",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.getOnBackPressedDispatcher().onBackPressed();
        exit_screen bye = NotificationScreensTest.open(exit_screen.class, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(bye.isFinishing());
    }
}
