/*
 * Walks the notification screens end to end. Two FCM messages fill noti_cal, then the list opened
 * from the home screen marks read rows and deletes checked rows. The viewer saves and shares a
 * message, the saved list shows it, and the search screen filters by title. The helpers are shared
 * with other classes: chatApp registers a share target, open starts a screen from a recorded
 * intent after checking the manifest resolves it, and row and text read list rows through their
 * adapters.
 */
package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** The notification list, viewer, saved list and search. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {

    /** An installed app that takes ACTION_SEND text/plain. */
    static ComponentName chatApp() throws Exception {
        // Registering an ACTION_SEND text/plain filter for this component makes it resolvable for
        // plain-text shares, so share lists have an app to offer at position 0.
        ComponentName chat = new ComponentName("org.chat", "org.chat.Send");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(chat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(chat, send);
        return chat;
    }

    /** Opens the screen an intent starts, after checking that the manifest registers it. */
    static <T extends Activity> T open(Class<T> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // If the manifest lacks the activity, resolveActivity returns null and this line fails, so
        // it also checks that the screen is registered.
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static View row(ListView list, int position) {
        // Builds each row afresh from the adapter with no recycled view, so it shows the adapter's
        // current data and state.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void listViewerSavedListAndSearch() throws Exception {
        ComponentName chat = chatApp();
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        fcm.onMessageReceived(MessagesTest.push("s", "bt", "<p>Ratios</p>").build());
        fcm.onMessageReceived(MessagesTest.push("w", "bt", "<p>Speed</p>").addData("bm", "Speed+tip").build());
        HomeScreen home = HomeScreenTest.start();
        home.getWindow().getDecorView().findViewById(R.id.noti).performClick();
        Noti_Fragment list = open(Noti_Fragment.class, shadowOf(home).getNextStartedActivity());
        ((ExpandableListView) home.findViewById(R.id.lvExp)).expandGroup(1);
        // Expanding drawer group 1 opens the same list screen as the noti button.
        assertEquals(Noti_Fragment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ListView rows = list.findViewById(R.id.listView1);
        // Newest first: the Speed message arrived second and heads the list.
        assertEquals("Speed tip", text(row(rows, 0)));
        View ratios = row(rows, 1);
        assertEquals("Ratios tip", text(ratios));
        // An unread row carries a tinted background, and it turns white once the viewer has set
        // isclose to 1.
        assertEquals(0xFFB2DFDB, ((ColorDrawable) ratios.getBackground()).getColor());
        ratios.performClick();
        ST_Activity viewer = open(ST_Activity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Ratios tip", ((TextView) viewer.findViewById(R.id.sticky)).getText().toString());
        assertEquals(List.of("1"), MessagesTest.rows("select isclose from noti_cal where id=?", "1"));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row(rows, 1).getBackground()).getColor());
        row(rows, 0).performLongClick();
        row(rows, 1).performClick();
        row(rows, 1).performLongClick(); // only the Ratios row stays checked
        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.action_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        // Only id 2 is left, so confirming the delete dialog removed the checked Ratios row, id 1.
        assertEquals(List.of("2"), MessagesTest.rows("select id from noti_cal"));

        // The open viewer still holds the deleted message, so saving it stores the title and the
        // raw HTML in notify_saved.
        viewer.findViewById(R.id.fab).performClick();
        assertEquals(List.of("1|Ratios tip|<p>Ratios</p>"), MessagesTest.rows("select id, title, message from notify_saved"));
        viewer.findViewById(R.id.fab_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ListView apps = share.findViewById(R.id.share_list);
        shadowOf(apps).performItemClick(0);
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(chat, sent.getComponent());
        // The shared text puts the message, stripped of its tags, between blank lines.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("\n\nRatios\n\n"));

        ((ExpandableListView) home.findViewById(R.id.lvExp)).expandGroup(2);
        Noti_Mark saved = open(Noti_Mark.class, shadowOf(home).getNextStartedActivity());
        assertEquals("Ratios tip", text(row(saved.findViewById(R.id.listView1), 0)));

        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.action_search));
        // Search opens from the list's menu, and typing Speed narrows the results to the one row
        // with a matching title.
        Noti_Search search = open(Noti_Search.class, shadowOf(list).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.clearable_edit)).setText("Speed");
        ListView found = search.findViewById(R.id.list);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Speed tip", text(row(found, 0)));
    }
}
