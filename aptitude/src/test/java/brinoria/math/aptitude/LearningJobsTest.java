/*
 * Walks each learning feature from a started home screen through the real activities, using App to
 * click, follow started screens and read page HTML and the two databases. The tests rely on the
 * bundled data: practice row 0 is Percentage with six questions, beginning "What is 25% of 80?",
 * and practice row 1 opens on quesid 7. Each test checks both what a page shows and what was
 * written to aptitudedb or aptitudedbscore.
 */
package brinoria.math.aptitude;

import static brinoria.math.aptitude.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The learning jobs, each driven from the started HomeScreen through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest {

    /** Review (3) or Retry (4) of the newest row of the daily-test report. */
    private static View reportButton(DailyTestReport_new r, int child) {
        // Child 1 of the lists container is taken as the newest row, and its buttons are children
        // of that row's first child, so a layout change shifts indexes 3 and 4.
        ViewGroup tableRow = (ViewGroup) ((ViewGroup) r.findViewById(R.id.lists)).getChildAt(1);
        return ((ViewGroup) tableRow.getChildAt(0)).getChildAt(child);
    }

    @Test
    public void practiceAnswersExplainsResumesAndStoresTheTopicResult() throws Exception {
        HomeScreen home = home();
        click(home.findViewById(R.id.txtpractice));
        TopicListPractice topics = next(home, TopicListPractice.class);
        click(row(topics, 0).findViewById(R.id.card_view_practice));
        Questions q = questions(topics);
        assertEquals("PRACTICE", text(q, R.id.text_action));
        assertEquals("1/6", position(q));
        assertEquals("What is 25% of 80?", question(q));

        // In practice a right answer stays on the page and shows the explanation stored for quesid
        // 1.
        answer(q, true);
        assertTrue(page(q).contains("Correct Answer"));
        assertTrue(page(q).contains(query("aptitudedb", "select explanation from ques where quesid=?", "1")));
        click(q.findViewById(R.id.next));
        answer(q, false);
        assertTrue(page(q).contains("Wrong Answer"));
        click(q.findViewById(R.id.next));
        // Question 3 is now shown but not answered.
        assertEquals("3/6", position(q));

        back(q);
        clickIn(R.id.btnYes);
        // Right on 1, wrong on 2, question 3 shown without an answer counts as skipped, and 4 to 6
        // as not attempted: 1+1+1+3 = 6.
        assertEquals("1,1,1,3,1", query("aptitudedbscore",
                "select correctans, wrong, skipped, notattempt, attended from topics where name=?", "Percentage"));
        // The first back only saves after Yes; the screen finishes on this second back.
        back(q);
        assertTrue(q.isFinishing());

        click(row(topics, 0).findViewById(R.id.card_view_practice));
        Questions again = questions(topics);
        // Reopening the topic offers to resume at the question left on, and eulaok accepts.
        assertEquals("Go back to ques 3", ((TextView) dialog(R.id.eulaok).findViewById(R.id.eulaok)).getText().toString());
        clickIn(R.id.eulaok);
        assertEquals("3/6", position(again));
    }

    @Test
    public void testCountsResultsThenReviewKeepsAndRetryClearsAnswers() throws Exception {
        HomeScreen home = home();
        click(home.findViewById(R.id.test_dialog));
        clickIn(R.id.lin_test);
        TopicListTest_new setup = next(home, TopicListTest_new.class);
        click(row(setup, 1).findViewById(R.id.click));
        SeekBar count = setup.findViewById(R.id.seekBar1);
        assertEquals(6, count.getMax());
        // Progress 3 gives a three-question test, seen as "1/3" below.
        count.setProgress(3);
        click(setup.findViewById(R.id.txtStart));
        clickIn(R.id.challenge);
        Questions q = questions(setup);
        assertEquals("CHALLENGE TEST", text(q, R.id.text_action));
        assertEquals(View.VISIBLE, q.findViewById(R.id.CountDownTimerView).getVisibility());
        assertEquals("1/3", position(q));

        answer(q, true);
        // Unlike practice, a test answer moves straight to the next question.
        assertEquals("2/3", position(q));
        answer(q, false);
        answer(q, false);
        // After the last answer the result panel shows the counts: one right, two wrong, three in
        // all.
        assertEquals(View.VISIBLE, q.findViewById(R.id.bottomMenu2).getVisibility());
        assertEquals("Right-1", text(q, R.id.txtCorAns));
        assertEquals("Wrong-2", text(q, R.id.txtWrongAns));
        assertEquals("Total-3", text(q, R.id.txtTotQues));

        click(q.findViewById(R.id.txtReviewAllTheQues));
        assertEquals("1/3", position(q));
        click(q.findViewById(R.id.next));
        // Review keeps the stored answers, so question 2 still carries its wrong-answer mark.
        assertTrue(page(q).contains("class=\"myButtonRed\""));

        click(q.findViewById(R.id.txtRetryAllTheQues));
        assertEquals("1/3", position(q));
        // Retry clears the stored answers, so neither mark appears.
        assertFalse(page(q).contains("class=\"myButtonGreen\""));
        assertFalse(page(q).contains("class=\"myButtonRed\""));
    }

    @Test
    public void dailyTestStoresTodaysRowAndItsReportReopensTheSameQuestions() throws Exception {
        HomeScreen home = home();
        daily(home, R.id.btn_daily1);
        Questions q = questions(home);
        assertEquals("DAILY TEST 1", text(q, R.id.text_action));
        assertEquals("1/10", position(q));
        String first = question(q);
        answer(q, false);
        back(q);
        clickIn(R.id.btnYes);
        // Question 1 wrong, question 2 skipped and 8 never reached, out of 10, under notid 1 for
        // btn_daily1: 0+1+1+8 = 10.
        assertEquals("0,1,1,8,10,1", query("aptitudedbscore", "select correctans, wrong, skipped, notattempt, totques, notid"
                + " from daily_test where date=?", today()));
        assertEquals("1", query("aptitudedb", "select count(*) from ques where user_ans!=?", ""));

        // Once today's row exists, the same button opens the report instead of the questions.
        daily(home, R.id.btn_daily1);
        DailyTestReport_new report = next(home, DailyTestReport_new.class);
        assertEquals("DAILY TEST 1", text(report, R.id.text_action));
        assertEquals("0/10", text(report, R.id.score));
        click(reportButton(report, 3));
        Questions review = questions(report);
        assertEquals(first, question(review));
        assertTrue(page(review).contains("class=\"myButtonRed\""));

        daily(home, R.id.btn_daily1);
        report = next(home, DailyTestReport_new.class);
        // Retry empties every user_ans before its questions open, which the count is checked
        // against.
        click(reportButton(report, 4));
        assertEquals("0", query("aptitudedb", "select count(*) from ques where user_ans!=?", ""));
        Questions retry = questions(report);
        assertEquals(first, question(retry));
        assertFalse(page(retry).contains("class=\"myButtonRed\""));
    }

    @Test
    public void bookmarkedQuestionsOpenFromTheDrawer() throws Exception {
        HomeScreen home = home();
        Questions q = practice(home, 1);
        String bookmarked = question(q);
        click(q.findViewById(R.id.bookmark));
        // The bookmark button sets field to 1 on the shown question.
        assertEquals("7", query("aptitudedb", "select quesid from ques where field=?", "1"));

        drawer(home, 0);
        Questions b = questions(home);
        // Drawer group 0 opens Questions in bookmark mode with only the flagged question.
        assertEquals("BOOKMARKS", text(b, R.id.text_action));
        assertEquals("1/1", position(b));
        assertEquals(bookmarked, question(b));
    }

    @Test
    public void formulaPageAndPracticeFormulaPopupShowTheTopicsFormula() throws Exception {
        HomeScreen home = home();
        String formula = query("aptitudedbscore", "select formula from topics where name=?", "Percentage");
        click(home.findViewById(R.id.txtformula));
        TopicListFormula list = next(home, TopicListFormula.class);
        click(row(list, 0).findViewById(R.id.card_view_formula));
        formula1 page = next(list, formula1.class);
        // formula1 loads its page through post(), so waitFor with 0 ms idles the main looper once
        // to run that load.
        waitFor(0, () -> true);
        // formula1 appends "'S Formula" to the heading and places the stored formula HTML
        // unchanged.
        assertTrue(page(page).contains("Percentage'S Formula"));
        assertTrue(page(page).contains(formula));

        Questions q = practice(home, 0);
        click(q.findViewById(R.id.formula));
        // The practice formula button shows the same formula in a dialog's webViewQues.
        assertTrue(page((WebView) dialog(R.id.webViewQues).findViewById(R.id.webViewQues)).contains(formula));
    }

    @Test
    public void solvedProblemPageShowsItsStoredHtml() throws Exception {
        HomeScreen home = home();
        click(home.findViewById(R.id.txtsolvedproblems));
        TopicSolved_Problems list = next(home, TopicSolved_Problems.class);
        click(row(list, 1).findViewById(R.id.card_view_solved));
        TopicSolved_Problems_view view = next(list, TopicSolved_Problems_view.class);
        // The page must equal the stored HTML exactly, with nothing wrapped around it.
        assertEquals(query("aptitudedbscore", "select solved_problem from solved where name=?", "Ratio and Proportion"), page(view));
    }

    @Test
    public void tipPageShowsItsStoredHtml() throws Exception {
        HomeScreen home = home();
        click(home.findViewById(R.id.txttips));
        Tips_and_Tricks list = next(home, Tips_and_Tricks.class);
        click(row(list, 2).findViewById(R.id.card_view_solved));
        Tips_and_Tricks_view view = next(list, Tips_and_Tricks_view.class);
        // As with the formula page, the load runs only after the looper is idled.
        waitFor(0, () -> true);
        assertEquals(query("aptitudedbscore", "select tat_data from tips where name=?", "Time and Work"), page(view));
    }

    @Test
    public void savedFontSizeIsUsedByQuestionAndFormulaPagesAndUnsavedIsDropped() throws Exception {
        HomeScreen home = home();
        drawer(home, 3);
        Settings settings = next(home, Settings.class);
        ((SeekBar) settings.findViewById(R.id.seekBarFontSize)).setProgress(8);
        // This button saves and finishes Settings; the dialog then answers with eulacancel.
        click(settings.findViewById(R.id.btnStartTodayDailyTestQues));
        clickIn(R.id.eulacancel);
        // Progress 8 is stored as "21".
        assertEquals("21", HomeScreenTest.prefs().getString("fontSize", ""));
        assertTrue(settings.isFinishing());

        HomeScreen home2 = next(settings, HomeScreen.class);
        Questions q = practice(home2, 0);
        // Question pages and formula1 both read the "fontSize" key, so "21" becomes
        // font-size:21px.
        assertTrue(page(q).contains("font-size:21px"));
        click(home2.findViewById(R.id.txtformula));
        TopicListFormula list = next(home2, TopicListFormula.class);
        click(row(list, 0).findViewById(R.id.card_view_formula));
        formula1 formula = next(list, formula1.class);
        waitFor(0, () -> true);
        assertTrue(page(formula).contains("font-size:21px"));

        click(q.findViewById(R.id.txtresult));
        Settings again = next(q, Settings.class);
        ((SeekBar) again.findViewById(R.id.seekBarFontSize)).setProgress(2);
        // Leaving by back with eulaok finishes Settings without storing progress 2, so "21"
        // remains.
        again.onBackPressed();
        clickIn(R.id.eulaok);
        assertTrue(again.isFinishing());
        assertEquals("21", HomeScreenTest.prefs().getString("fontSize", ""));
    }
}
