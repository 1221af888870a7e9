/*
 * Exercises the screens that talk to remote hosts, against a replacement server whose request log
 * and state the tests read and change. freshServer must run first so that received only sees
 * requests made by the current test. received waits for a request on a path and returns the last
 * one. The online test list is opened through the home screen's test dialog, and the feedback form
 * through drawer group 8.
 */
package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.ReplacementServer;

/** The jobs that talk to the servers: online tests and feedback. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /** The replacement server, its log of earlier requests cleared. */
    static void freshServer() {
        ReplacementServer.start();
        // Clearing the log keeps requests left over from earlier tests from satisfying received.
        ReplacementServer.requests().clear();
    }

    static Map<String, String> received(String path) throws InterruptedException {
        // Polls for up to 15 seconds, because a request may reach the server after the click
        // returns. The reduce step keeps the last element, so the most recent request on the path
        // wins.
        assertTrue(App.waitFor(15000, () -> ReplacementServer.requests().stream().anyMatch(r -> r.get("path").equals(path))));
        return ReplacementServer.requests().stream().filter(r -> r.get("path").equals(path)).reduce((a, b) -> b).get();
    }

    static onlinetest_firstpage openOnlineTests(HomeScreen home) throws InterruptedException {
        home.findViewById(R.id.test_dialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtonlinetest).performClick();
        onlinetest_firstpage list = NotificationScreensTest.open(onlinetest_firstpage.class, shadowOf(home).getNextStartedActivity());
        assertTrue(App.waitFor(15000, () -> !ShadowDialog.getLatestDialog().isShowing()));
        return list;
    }

    @Test
    public void onlineTestsListWhatTheQuizServerOffersAndOpenTheChosenPage() throws Exception {
        OnlineTest.freshServer();
        HomeScreen home = HomeScreenTest.start();
        onlinetest_firstpage tests = openOnlineTests(home);
        assertEquals("apt", received("/quizapt/getquiz.php").get("type"));
        ListView list = tests.findViewById(R.id.listView1);
        // The server's default state offers three quizzes, with Percentages first.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Percentages", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        first.findViewById(R.id.textView).performClick();
        online_test_Activity page = NotificationScreensTest.open(online_test_Activity.class, shadowOf(tests).getNextStartedActivity());
        // The chosen test name is appended to the show-quiz address as the tname parameter.
        assertEquals("https://www.aptitude-quiz.example/quizapt/showquiz.php?tname=Percentages",
                shadowOf((WebView) page.findViewById(R.id.common_web)).getLastLoadedUrl());

        @SuppressWarnings("unchecked")
        List<String> quizzes = (List<String>) ReplacementServer.state().get("quizzes");
        // The quiz list is shared server state, so a copy is kept and the finally block restores
        // it for later tests.
        List<String> offered = new ArrayList<>(quizzes);
        quizzes.add("{\"type\": \"apt\", \"testname\": \"Profit & Loss\", \"questions\": []}");
        try {
            onlinetest_firstpage more = openOnlineTests(home);
            ListView all = more.findViewById(R.id.listView1);
            all.getAdapter().getView(3, null, all).findViewById(R.id.textView).performClick();
            page = NotificationScreensTest.open(online_test_Activity.class, shadowOf(more).getNextStartedActivity());
            // The name is percent-encoded, with the spaces as %20 and the ampersand as %26, so it
            // stays a single parameter.
            assertEquals("https://www.aptitude-quiz.example/quizapt/showquiz.php?tname=Profit%20%26%20Loss",
                    shadowOf((WebView) page.findViewById(R.id.common_web)).getLastLoadedUrl());
            quizzes.clear(); // the quiz host withdraws its tests
            // With no quizzes on offer, the list screen shows its empty-state text.
            TextView empty = openOnlineTests(home).findViewById(R.id.txtNoNotification);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals("Data not available...", empty.getText().toString());
        } finally {
            quizzes.clear();
            quizzes.addAll(offered);
        }
    }

    @Test
    public void feedbackIsPostedWithTheEmailAndAnEmptyOneIsRefused() throws Exception {
        OnlineTest.freshServer();
        HomeScreen home = HomeScreenTest.start();
        ((ExpandableListView) home.findViewById(R.id.lvExp)).expandGroup(8);
        Dialog form = App.dialog(R.id.btnSend);
        // An empty feedback field is refused with a toast, and the form stays open.
        form.findViewById(R.id.btnSend).performClick();
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.editText1)).setText("More puzzles & series");
        ((EditText) form.findViewById(R.id.input_email)).setText("me@mail.example");
        form.findViewById(R.id.btnSend).performClick();
        Map<String, String> sent = received("/apps/appfeedback.php");
        assertEquals("www.apps.example", sent.get("host"));
        // The feedback text arrives form-encoded, with spaces as plus and the ampersand as %26,
        // followed by a blank line and more text. The type is fixed to APT.
        assertTrue(sent.get("feedback").startsWith("More+puzzles+%26+series\n\n"));
        assertEquals("me@mail.example", sent.get("email"));
        assertEquals("APT", sent.get("type"));
    }
}
