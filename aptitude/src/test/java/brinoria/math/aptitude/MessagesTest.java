/*
 * Feeds push payloads into the messaging code the way the system would, both straight into the FCM
 * service and through the legacy GCM broadcast receiver. It then checks what lands in the noti_cal
 * table, which notifications are posted, and where a tap on each one leads. The shared helpers
 * build a standard payload, dump query rows, read the notification manager's shadow and recover a
 * notification's tap intent. The other test classes reuse push, rows, notifications and tap.
 */
package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.ReplacementServer;

/** Push messages (FCM and legacy GCM) as the system hands them in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Builds the baseline payload: title and bm are form-encoded with plus for space, and url and
     * pac are "no". A caller changes any key by calling addData again on the returned builder,
     * since the later value replaces the earlier one.
     */
    static RemoteMessage.Builder push(String type, String ntype, String message) {
        return new RemoteMessage.Builder("app").addData("message", message).addData("title", "Unit+3%3A+Ratios")
                .addData("date", "05/03/2024").addData("time", "14:30").addData("type", type)
                .addData("bm", "Ratios+tip").addData("ntype", ntype).addData("url", "no").addData("pac", "no");
    }

    /**
     * Returns each result row as its columns joined by "|", with a null column appended as the
     * text "null". The database is opened and closed on every call, so rows can be read between
     * messages.
     */
    static List<String> rows(String sql, String... values) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("myDB", 0, null);
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, values)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
                out.add(row.toString());
            }
        } finally {
            db.close();
        }
        return out;
    }

    static ShadowNotificationManager notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    /**
     * This is the intent the notification's content PendingIntent was built from, which is what a
     * tap would start.
     */
    static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void storedTypesAreKeptAndNotifiedOnceAndOpenTheViewer() {
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (String type : new String[]{"s", "w", "st", "ns"}) {
            fcm.onMessageReceived(push(type, "bt", "<p>" + type + "</p>").build());
        }
        // A second ns payload is sent after the first of each type.
        fcm.onMessageReceived(push("ns", "bt", "<p>ns</p>").build());
        RemoteMessage noKey = push("s", "bt", "<p>other</p>").build();
        // The same payload with its pac key dropped.
        noKey.getData().remove("pac");
        fcm.onMessageReceived(noKey);

        // Neither the repeated ns nor the message without pac adds a row. Ids follow arrival order
        // and the title is decoded in every row, but bm is decoded only for the three notified
        // types, while the ns row keeps the raw plus sign.
        assertEquals(List.of("1|s|Unit 3: Ratios|Ratios tip|0", "2|w|Unit 3: Ratios|Ratios tip|0",
                "3|s|Unit 3: Ratios|Ratios tip|0", "4|ns|Unit 3: Ratios|Ratios+tip|0"),
                rows("select id, type, title, bm, isclose from noti_cal order by id"));
        // Three notifications for the four stored rows: the ns type is stored but not notified.
        assertEquals(3, notifications().size());
        // Notification ids equal the row ids, so each tap carries its own row id as idd.
        for (int id = 1; id <= 3; id++) {
            Intent open = tap(notifications().getNotification(id));
            assertEquals(ST_Activity.class.getName(), open.getComponent().getClassName());
            assertEquals("Ratios tip", open.getStringExtra("title"));
            assertEquals(id, open.getIntExtra("idd", 0));
            assertEquals(1, open.getIntExtra("Noti_add", 0));
        }
        assertEquals("<p>st</p>", tap(notifications().getNotification(3)).getStringExtra("message"));
    }

    @Test
    public void notifyOnlyTypesAndTheUpdateTypeFollowTheirBranch() {
        ReplacementServer.start();
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Type ins with ntype bi loads the url image from the replacement server as a big picture,
        // and the tap opens the decoded bm as a web link.
        fcm.onMessageReceived(push("ins", "bi", "i").addData("bm", "https%3A%2F%2Fquiz.example%2Fq")
                .addData("url", "https://www.bookstore.example/pdf_store/admin/images/101.png").build());
        Notification picture = notifications().getAllNotifications().get(0);
        Bitmap cover = picture.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
        // The picture keeps the served image's size, 120 by 160.
        assertEquals(List.of(120, 160), List.of(cover.getWidth(), cover.getHeight()));
        Intent view = tap(picture);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://quiz.example/q", view.getDataString());

        // Both h and rao are read back from notification id 0, so the rao notification replaces
        // the h one.
        fcm.onMessageReceived(push("h", "bt", "h").build());
        assertEquals(ST_Activity.class.getName(), tap(notifications().getNotification(0)).getComponent().getClassName());
        fcm.onMessageReceived(push("rao", "bt", "r").build());
        Intent home = tap(notifications().getNotification(0));
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals("rao", home.getStringExtra("type"));

        // An ap message naming this app's own package and one naming a package that is not
        // installed each add one notification.
        fcm.onMessageReceived(push("ap", "bt", "a").addData("pac", fcm.getPackageName()).build());
        assertEquals(2, notifications().size());
        fcm.onMessageReceived(push("ap", "bt", "b").addData("pac", "com.not.installed").build());
        assertEquals(3, notifications().size());

        // Type u carries a version code in message: it is stored in preferences with the update
        // flag set, and noti_cal stays empty.
        fcm.onMessageReceived(push("u", "bt", "42").build());
        assertEquals(42, HomeScreenTest.prefs().getInt("gcmvcode", 0));
        assertEquals(1, HomeScreenTest.prefs().getInt("isvupdate", 0));
        assertEquals(List.of("0"), rows("select count(*) from noti_cal"));
    }

    /** Hands a GCM broadcast to the manifest's receiver and runs the service it starts. */
    static void gcm(Intent broadcast) {
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast.addCategory("brinoria.math.aptitude"));
        // Idling the main looper delivers the broadcast, so the receiver has started its service
        // before that service is read back.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and run here by hand
        // with the recorded intent.
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void legacyGcmMessageOpensTheMessageScreenAndRegistrationReachesTheServer() throws Exception {
        OnlineTest.freshServer();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Each payload entry becomes a string extra, which is the shape the legacy receiver reads.
        push("s", "n", "Hello <b>all</b>").build().getData().forEach(push::putExtra);
        gcm(push);
        // The test waits up to 15 seconds for the notification instead of assuming it is posted by
        // the time startCommand returns.
        assertTrue(App.waitFor(15000, () -> notifications().size() == 1));
        assertEquals(List.of("1|s|Unit 3: Ratios|Ratios tip|0"), rows("select id, type, title, bm, isclose from noti_cal"));
        Intent open = tap(notifications().getAllNotifications().get(0));
        Shown_msg shown = NotificationScreensTest.open(Shown_msg.class, open);
        assertEquals("Unit 3: Ratios", ((TextView) shown.findViewById(R.id.version2)).getText().toString());
        // The viewer shows the message with its HTML tags removed, and opening it sets isclose to
        // 1.
        assertEquals("Hello all", ((TextView) shown.findViewById(R.id.textView2)).getText().toString());
        assertEquals(List.of("1"), rows("select isclose from noti_cal"));
        shown.findViewById(R.id.button1).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        Intent promo = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push("ap", "bt", "<p>Try Speed Maths</p>").addData("pac", "com.not.installed").build().getData().forEach(promo::putExtra);
        gcm(promo);
        assertTrue(App.waitFor(15000, () -> notifications().size() == 2));
        // The promo tap is found by its target class, so the test does not depend on the order in
        // which notifications were posted.
        Intent promoTap = notifications().getAllNotifications().stream().map(MessagesTest::tap)
                .filter(i -> i.getComponent().getClassName().endsWith("ST_Activity1")).findFirst().get();
        ST_Activity1 app = NotificationScreensTest.open(ST_Activity1.class, promoTap);
        assertEquals("Unit 3: Ratios", ((TextView) app.findViewById(R.id.sticky)).getText().toString());
        assertTrue(shadowOf((WebView) app.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("<p>Try Speed Maths</p>"));

        // A registration broadcast makes the service send its id to the server, and the test reads
        // the last request on that path.
        gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-reg-1"));
        Map<String, String> sent = OnlineTest.received("/apps/gcm/register.php");
        assertEquals("gcm-reg-1", sent.get("regId"));
        assertEquals("demo", sent.get("name"));
    }
}
