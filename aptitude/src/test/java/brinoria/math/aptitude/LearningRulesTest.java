/*
 * Drives the app's learning screens under Robolectric to pin down the rules they rely on: which
 * daily-test rows count, how a bookmark is removed, how the test setup builds its topic query, and
 * the range of the font-size slider. Each test starts from the home screen through the helpers
 * imported from App. It then reads back views, the score and question databases, and the shared
 * preferences the screens write.
 */
package brinoria.math.aptitude;

import static brinoria.math.aptitude.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The rules the learning jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LearningRulesTest {

    @Test
    public void dailyTestResultsCountOnlyForTheirOwnDateAndNotid() throws Exception {
        HomeScreen home = home();
        // Two results with different notids: a row dated today for notid 1, and a row on an old
        // date for notid 2. Daily test 2 therefore has no result for today and starts afresh,
        // while daily test 1 already has one and opens its report.
        query("aptitudedbscore", "insert into daily_test(date, correctans, totques, random_array_value, notid)"
                + " values(?, ?, ?, ?, ?), (?, ?, ?, ?, ?)", today(), "3", "10", " quesid='1'", "1", "01/01/2000", "5", "10",
                " quesid='2'", "2");
        daily(home, R.id.btn_daily2);
        Questions q = questions(home);
        assertEquals("DAILY TEST 2", text(q, R.id.text_action));
        assertEquals("1/10", position(q));

        daily(home, R.id.btn_daily1);
        DailyTestReport_new report = next(home, DailyTestReport_new.class);
        assertEquals(2, ((ViewGroup) report.findViewById(R.id.lists)).getChildCount());
        // The score comes from today's notid-1 row, 3 of 10, not from the old notid-2 row's 5 of
        // 10.
        assertEquals("3/10", text(report, R.id.score));
    }

    @Test
    public void removingTheOnlyBookmarkLeavesNoneToOpen() throws Exception {
        HomeScreen home = home();
        Questions q = practice(home, 0);
        click(q.findViewById(R.id.bookmark));
        // A second tap on the bookmark undoes the first, so the ques count and the stored bookmark
        // count must both drop back to zero.
        click(q.findViewById(R.id.bookmark));
        assertEquals("0", query("aptitudedb", "select count(*) from ques where field=?", "1"));
        assertEquals("0", HomeScreenTest.prefs().getString("boookmarkcount", ""));

        drawer(home, 0);
        // With nothing bookmarked, drawer entry 0 starts no activity and only shows a toast.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals("No bookmarked questions yet", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void testQueryHoldsTheTickedTopicsOnly() throws Exception {
        HomeScreen home = home();
        click(home.findViewById(R.id.txttest));
        TopicListTest_new setup = next(home, TopicListTest_new.class);
        // Row 0 has no checkbox. Rows 1 and 2 are ticked, then row 1 is unticked again, so only
        // row 2's topic is left, and its six questions set the slider maximum.
        assertNull(row(setup, 0).findViewById(R.id.checkBox1));
        click(row(setup, 1).findViewById(R.id.click));
        click(row(setup, 2).findViewById(R.id.click));
        click(row(setup, 1).findViewById(R.id.click));
        assertEquals(6, ((SeekBar) setup.findViewById(R.id.seekBar1)).getMax());
        click(setup.findViewById(R.id.txtStart));
        clickIn(R.id.normal);
        assertEquals("topic='Ratio and Proportion'", HomeScreenTest.prefs().getString("query", ""));

        Questions q = questions(setup);
        assertEquals("NORMAL TEST", text(q, R.id.text_action));
        assertEquals("1/6", position(q));
        assertEquals("Ratio and Proportion", HomeScreenTest.prefs().getString("topic", ""));
    }

    @Test
    public void fontSizeSliderSpansFiveBelowToFiveAboveTheBodyFont() throws Exception {
        HomeScreen home = home();
        // With a stored size of 23 the labels read 13 and 23 and the slider sits at 10, so
        // progress p shows 13 + p, and progress 0 shows 13.
        HomeScreenTest.prefs().edit().putString("fontSize", "23").commit();
        drawer(home, 3);
        Settings settings = next(home, Settings.class);
        SeekBar slider = settings.findViewById(R.id.seekBarFontSize);
        assertEquals("13", text(settings, R.id.txtMinFont));
        assertEquals("23", text(settings, R.id.txtMaxFont));
        assertEquals(10, slider.getProgress());
        slider.setProgress(0);
        assertEquals("13", text(settings, R.id.btnFontSize));
    }
}
