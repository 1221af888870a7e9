package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Push messages (FCM and legacy GCM) as the system hands them in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    static RemoteMessage.Builder push(String type, String ntype, String message) {
        return new RemoteMessage.Builder("app").addData("message", message).addData("title", "Unit+3%3A+Ratios")
                .addData("date", "05/03/2024").addData("time", "14:30").addData("type", type)
                .addData("bm", "Ratios+tip").addData("ntype", ntype).addData("url", "no").addData("pac", "no");
    }

    static List<String> rows(String sql) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("myDB", 0, null);
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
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

    static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void storedTypesAreKeptAndNotifiedOnceAndOpenTheViewer() {
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (String type : new String[]{"s", "w", "st", "ns"}) {
            fcm.onMessageReceived(push(type, "bt", "<p>" + type + "</p>").build());
        }
        fcm.onMessageReceived(push("ns", "bt", "<p>ns</p>").build());
        Map<String, String> noKey = push("s", "bt", "<p>other</p>").build().getData();
        noKey.remove("pac");
        fcm.onMessageReceived(new RemoteMessage.Builder("app").setData(noKey).build());

        assertEquals(List.of("1|s|Unit 3: Ratios|Ratios tip|0", "2|w|Unit 3: Ratios|Ratios tip|0",
                "3|s|Unit 3: Ratios|Ratios tip|0", "4|ns|Unit 3: Ratios|Ratios+tip|0"),
                rows("select id, type, title, bm, isclose from noti_cal order by id"));
        assertEquals(3, notifications().size());
        for (int id = 1; id <= 3; id++) {
            Intent open = tap(notifications().getNotification(id));
            assertEquals(ST_Activity.class.getName(), open.getComponent().getClassName());
            assertEquals("Ratios tip", open.getStringExtra("title"));
            assertEquals(id, open.getIntExtra("idd", 0));
            assertEquals(1, open.getIntExtra("Noti_add", 0));
        }
        assertEquals("<p>st</p>", tap(notifications().getNotification(3)).getStringExtra("message"));
    }
}
