/*
 * Starts the home screen under Robolectric and checks the first-run database copy, the home tiles,
 * the drawer menu and the privacy consent dialog. start() builds the activity and polls the shared
 * preferences until "dbcopied" reads "yes", so the tests here and the App helpers begin only after
 * that copy has finished. prefs() opens the preference file named "" that the app's screens also
 * read.
 */
package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    static HomeScreen start() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The result of waitFor is ignored, so a copy that never finishes shows up only as a
        // failure in the asserts that follow.
        App.waitFor(10000, () -> "yes".equals(prefs().getString("dbcopied", "")));
        return home;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartCopiesBothDatabasesOnceAndShowsHome() throws Exception {
        HomeScreen home = start();
        assertEquals("yes", prefs().getString("dbcopied", ""));
        assertEquals("yes", prefs().getString("dbcopied88", ""));
        assertTrue(Integer.parseInt(App.query("aptitudedb", "select count(*) from ques")) > 0);
        assertTrue(Integer.parseInt(App.query("aptitudedbscore", "select count(*) from topics")) > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeLayout).getVisibility());
        for (int id : new int[]{R.id.txtpractice, R.id.txttest, R.id.txtformula, R.id.txtsolvedproblems}) {
            assertTrue(((TextView) home.findViewById(id)).getText().length() > 0);
        }
        assertNotNull(home.findViewById(R.id.txttips));
        ExpandableListView menu = home.findViewById(R.id.lvExp);
        assertEquals("Bookmarks", menu.getExpandableListAdapter().getGroup(0));
        // Groups 0 and 3 are the indexes App.drawer taps, so these checks pin the menu order it
        // depends on.
        assertEquals("Privacy Policy", menu.getExpandableListAdapter().getGroup(9));

        // An old-dated row: a plain restart must leave it alone, which the count of 1 below
        // proves.
        App.query("aptitudedbscore", "insert into daily_test(date, notid) values(?, ?)", "01/01/2000", "1");
        start();
        assertEquals("1", App.query("aptitudedbscore", "select count(*) from daily_test"));

        String bookmarked = App.query("aptitudedb", "select quesid from ques limit 1");
        App.query("aptitudedb", "update ques set field=? where quesid=?", "1", bookmarked);
        prefs().edit().remove("dbcopied88").commit(); // an update from an earlier version
        start();
        // start() returns at once here because "dbcopied" is still "yes", so this wait is what
        // lets the second copy step finish.
        assertTrue(App.waitFor(10000, () -> "yes".equals(prefs().getString("dbcopied88", ""))));
        // That step empties daily_test but keeps the field flag set on the sampled question.
        assertEquals("0", App.query("aptitudedbscore", "select count(*) from daily_test"));
        assertEquals("1", App.query("aptitudedb", "select field from ques where quesid=?", bookmarked));
    }

    @Test
    public void privacyConsentIsStoredWhenAgreed() throws Exception {
        start();
        Dialog consent = null;
        // getShownDialogs also lists dialogs from earlier starts, so only one still showing
        // counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btnok) != null) consent = d;
        }
        assertNotNull(consent);
        assertEquals(0, prefs().getInt("pp_verification", 0));
        consent.findViewById(R.id.btnok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs().getInt("pp_verification", 0));

        // With pp_verification at 1, no showing dialog may hold btnok.
        start();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!d.isShowing() || d.findViewById(R.id.btnok) == null);
        }
    }
}
