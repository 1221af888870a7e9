/*
 * Covers the screens outside the learning flow. These are the start-up dialog and the privacy
 * page, the back-press exit path with its rating prompt, the drawer share, a question page's
 * JavaScript bridge and a share deep link. The rest are started here directly from explicit
 * intents: the rating, the old daily-test report, more apps and the share screens. views collects
 * every descendant with an id. start builds a screen with one extra after checking that the
 * manifest resolves it.
 */
package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Exit, rating and privacy; sharing; the screens nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A depth-first walk that returns every view with the id, the root included, in child order; a
     * view that is not a group ends the recursion.
     */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Callers pass an empty extra name and value where the screen reads no extra.
     */
    static <T extends android.app.Activity> T start(Class<T> screen, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void backTwiceAsksForARatingThenExitsAndPrivacyEntriesOpenThePolicy() throws Exception {
        HomeScreen home = HomeScreenTest.start();
        // The start-up dialog's btnSet opens the privacy policy, and drawer group 9 must open the
        // same screen.
        App.dialog(R.id.btnSet).findViewById(R.id.btnSet).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        ((ExpandableListView) home.findViewById(R.id.lvExp)).expandGroup(9);
        assertEquals(policy.getComponent(), shadowOf(home).getNextStartedActivity().getComponent());
        Privacy_policy page = NotificationScreensTest.open(Privacy_policy.class, policy);
        // The page loads the address held in the privacy string resource.
        assertEquals(home.getString(R.string.privacy), shadowOf((WebView) page.findViewById(R.id.privacy)).getLastLoadedUrl());

        home.getOnBackPressedDispatcher().onBackPressed();
        // The first back press only warns.
        assertEquals("Press one more time to exit", ShadowToast.getTextOfLatestToast());
        home.getOnBackPressedDispatcher().onBackPressed();
        // The second press shows the rating dialog, and its rate button opens the store page.
        App.dialog(R.id.btnrates).findViewById(R.id.btnrates).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.math.aptitude",
                shadowOf(home).getNextStartedActivity().getDataString());
        // A third press opens the exit screen and finishes the home screen.
        home.getOnBackPressedDispatcher().onBackPressed();
        exit_screen bye = NotificationScreensTest.open(exit_screen.class, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
        // The exit screen finishes itself after a delay, so the main looper is advanced by two
        // seconds.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(bye.isFinishing());
    }

    @Test
    public void drawerQuestionAndDeepLinkSharesReachTheChosenApp() throws Exception {
        ComponentName chat = NotificationScreensTest.chatApp();
        HomeScreen home = HomeScreenTest.start();
        ((ExpandableListView) home.findViewById(R.id.lvExp)).expandGroup(4);
        // Drawer group 4 starts a chooser whose wrapped send intent carries the app's share text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("Aptitude Test"));

        // Practice mode on the Percentage topic gives the question page its content.
        HomeScreen.sharedPrefAdd("questionmode", "practice", HomeScreenTest.prefs());
        HomeScreen.sharedPrefAdd("topic", "Percentage", HomeScreenTest.prefs());
        Questions questions = Robolectric.buildActivity(Questions.class).setup().get();
        ShadowWebView page = shadowOf((WebView) questions.findViewById(R.id.webView1));
        // The page HTML is loaded after set-up, so the test waits for it before it looks up the
        // bridge object.
        App.waitFor(10000, () -> page.getLastLoadDataWithBaseURL() != null);
        Object watsapp = page.getJavascriptInterface("watsapp");
        Thread bridge = new Thread(() -> { // a page calls its bridge on a thread of its own
            try {
                // The bridge is only known as an Object here, so performClick is found and called
                // by reflection.
                watsapp.getClass().getMethod("performClick").invoke(watsapp);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        bridge.join();
        // Idling runs whatever the bridge posted to the main thread before the dialog is looked
        // up.
        ShadowLooper.idleMainLooper();
        // The ask dialog opens pre-filled with a non-empty question, and the chooser's text must
        // contain that question.
        Dialog ask = App.dialog(R.id.button1a);
        String question = ((EditText) ask.findViewById(R.id.editText1a)).getText().toString();
        assertTrue(question.length() > 0);
        ask.findViewById(R.id.button1a).performClick();
        chooser = shadowOf(questions).getNextStartedActivity();
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(question));

        // The text after share: is form-encoded; ShareIndex decodes it and hands it to the share
        // picker.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aptitude://aptitude_pdf/share:Solve+x%2B1%3D2"));
        link.setComponent(home.getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        ShareIndex index = NotificationScreensTest.open(ShareIndex.class, link);
        Share_Activity pick = NotificationScreensTest.open(Share_Activity.class, shadowOf(index).getNextStartedActivity());
        shadowOf((ListView) pick.findViewById(R.id.share_list)).performItemClick(0);
        Intent sent = shadowOf(pick).getNextStartedActivity();
        assertEquals(chat, sent.getComponent());
        // The sent text holds the decoded question and a trailing space between blank lines, and
        // the picker finishes after sending.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("\n\nSolve x+1=2 \n\n"));
        assertTrue(pick.isFinishing());
        // A path without share:, and a share: payload ending in a bare percent sign, both make
        // ShareIndex finish at once.
        for (String other : new String[]{"aptitude://aptitude_pdf/abc", "aptitude://aptitude_pdf/share:50%"}) {
            link.setData(Uri.parse(other));
            assertTrue(Robolectric.buildActivity(ShareIndex.class, link).setup().get().isFinishing());
        }
    }

    @Test
    public void rateUsOpensTheStoreAndRecordsTheRating() throws Exception {
        HomeScreenTest.start();
        // Topic 5 is set back to status 0, so the later count shows that rating leaves no topic
        // with a status other than 1.
        App.query("aptitudedbscore", "update topics set status=? where id=?", "0", "5");
        RateUs rate = start(RateUs.class, "", "");
        assertEquals("market://details?id=brinoria.math.aptitude", shadowOf(rate).getNextStartedActivity().getDataString());
        // ratedOrNot is written after a delay, so the test polls for up to 6 seconds before
        // asserting it.
        App.waitFor(6000, () -> "1".equals(HomeScreenTest.prefs().getString("ratedOrNot", "")));
        assertEquals("1", HomeScreenTest.prefs().getString("ratedOrNot", ""));
        assertEquals("0", App.query("aptitudedbscore", "select count(*) from topics where status<>?", "1"));
        // With activity checking on and no store app to handle the market link, starting RateUs
        // again must not throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app store installed
        start(RateUs.class, "", "");
    }

    @Test
    public void oldDailyTestReportShowsTheResultsAndOpensAReview() throws Exception {
        HomeScreenTest.start();
        App.query("aptitudedbscore", "insert into daily_test(date, correctans, totques, random_array_value, notid) values(?, ?, ?, ?, ?)",
                "05/03/2024", "7", "10", " quesid='1'", "1");
        // The stored notid matches the inserted row, which the report then lists.
        HomeScreen.sharedPrefAddInt("notid", 1, HomeScreenTest.prefs());
        DailyTestReport report = start(DailyTestReport.class, "", "");
        ShadowWebView page = shadowOf((WebView) report.findViewById(R.id.webViewDailyTest));
        // Each result is rendered as an HTML table row holding the date and the correct/total
        // score.
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<td> 05/03/2024 </td> <td> 7/10</td>"));
        // Each row's review button is a bridge named by its row index, so the first row's is
        // btnReview0.
        Object review = page.getJavascriptInterface("btnReview0");
        review.getClass().getMethod("performClick").invoke(review);
        assertEquals(Questions.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        // Review mode passes the row's date and question selection to the question screen through
        // preferences.
        assertEquals("testReview", HomeScreenTest.prefs().getString("testtype", ""));
        assertEquals("05/03/2024", HomeScreenTest.prefs().getString("dates", ""));
        assertEquals(" quesid='1'", HomeScreenTest.prefs().getString("random_array_value1", ""));
    }

    @Test
    public void moreAppsListsTheAppsAndOpensTheStorePage() throws Exception {
        HomeScreenTest.start();
        More_apps more = start(More_apps.class, "", "");
        View list = more.findViewById(R.id.recylerview_list);
        List<View> names = views(list, R.id.app_name_txt);
        // All fifteen app names are found, and an install link's address carries a referrer naming
        // this screen.
        assertEquals(15, names.size());
        assertEquals("LOGICAL REASONING", ((TextView) names.get(0)).getText().toString());
        views(list, R.id.app_install_txt).get(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.math.logicalreasoning&referrer=utm_source%3DAPT_MOREAPP",
                shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareScreensSendTheAppOrTheQuestionAndLikeInvites() throws Exception {
        HomeScreenTest.start();
        ShareApp app = start(ShareApp.class, "from1", "shareapp");
        app.findViewById(R.id.btn_more_share).performClick();
        assertEquals(HomeScreen.share_body, shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        app.findViewById(R.id.btn_watsapp).performClick();
        // With no WhatsApp package installed, its button only shows a toast.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        ShareApp1 app1 = start(ShareApp1.class, "", "");
        // ShareApp1 is started with a package of that name installed, and its share button sends
        // the app name and link as plain text.
        app1.findViewById(R.id.btn_share).performClick();
        assertEquals("Aptitude Test and Preparation, Tricks & Practice: https://apps.example/aptitude",
                shadowOf(app1).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        HomeScreen.sharedPrefAdd("question", "What is 10% of 50?", HomeScreenTest.prefs());
        ShareQuestions question = start(ShareQuestions.class, "", "");
        // Started with no extras, ShareQuestions hides the invite layout and shares the stored
        // question text unchanged.
        assertEquals(View.GONE, question.findViewById(R.id.lay_invite).getVisibility());
        question.findViewById(R.id.btn_more_share).performClick();
        assertEquals("What is 10% of 50?", shadowOf(question).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        Like like = start(Like.class, "", "");
        // The Like screen's text invites the user to like the Facebook page.
        assertTrue(((TextView) like.findViewById(R.id.txtContent)).getText().toString().contains("Like our facebook page"));
    }
}
