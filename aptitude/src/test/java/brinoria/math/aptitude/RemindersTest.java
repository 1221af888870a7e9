/*
 * Checks the two daily-test reminder receivers. A boot broadcast arms receiver 2 for 7 o'clock and
 * receiver 1 for 20 o'clock. Each alarm posts its reminder when fired and re-arms itself, and a
 * tap on the reminder starts that day's daily test. The helpers find a receiver's alarm among the
 * scheduled alarms, fire it by sending its PendingIntent, and check when it will trigger;
 * wallClock must run before any receiver does.
 */
package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** Daily-test reminders: armed at boot, posted by the alarm, opening the daily test. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** The receivers read both the device clock (Robolectric's, paused) and the JVM's: set them to agree first. */
    static void wallClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    static ShadowAlarmManager.ScheduledAlarm alarmOf(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // Alarms are matched by the receiver class in their saved intent. The first match
            // wins, and null means that receiver has nothing armed.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return a;
        }
        return null;
    }

    /** Fires the receiver's armed alarm and returns the day it was armed for. */
    static String fire(Class<?> receiver) throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(receiver);
        wallClock();
        // Sending the PendingIntent delivers the saved broadcast, and idling the looper runs the
        // receiver before anything is checked.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        // res_date1 is the day the reminder stands for, and a test compares it with the tap's
        // noti_date.
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("res_date1");
    }

    static void assertArmedAt(Class<?> receiver, int hour) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(receiver);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The hour is read in local time. The bound below keeps the trigger within the next 24
        // hours, so an alarm armed for an hour that has already passed today would fail.
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 24 * 3600 * 1000L);
    }

    @Test
    public void bootArmsBothAndTheMorningReminderOpensDailyTestOne() throws Exception {
        HomeScreenTest.start();
        Application app = RuntimeEnvironment.getApplication();
        wallClock();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Boot only arms the alarms, and nothing is posted until they fire.
        assertEquals(0, MessagesTest.notifications().size());
        assertArmedAt(AlarmManagerBroadcastReceiver2.class, 7);
        assertArmedAt(AlarmManagerBroadcastReceiver1.class, 20);

        String day = fire(AlarmManagerBroadcastReceiver2.class);
        // The morning reminder is posted under notification id 2.
        Notification reminder = MessagesTest.notifications().getNotification(2);
        assertEquals("Aptitude Daily test - 1\n10  Questions of the day",
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Firing re-arms the same receiver for the next 7 o'clock.
        assertArmedAt(AlarmManagerBroadcastReceiver2.class, 7);

        Intent tap = MessagesTest.tap(reminder);
        assertEquals(day, tap.getStringExtra("noti_date"));
        // The tap starts the home screen, which goes on to the question screen in daily-test mode
        // with notid 1.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, tap).setup().get();
        assertEquals(Questions.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, HomeScreenTest.prefs().getInt("notid", 0));
        assertEquals("dailytest", HomeScreenTest.prefs().getString("questionmode", ""));
    }

    @Test
    public void aReminderIsLeftOutWhenThatDaysTestIsDone() throws Exception {
        HomeScreenTest.start();
        wallClock();
        // Calling onReceive directly with a boot intent arms both alarms without sending a
        // broadcast.
        new AlarmManagerBroadcastReceiver1().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        new AlarmManagerBroadcastReceiver2().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        SQLiteDatabase score = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("aptitudedbscore").getPath(), null, 0);
        // Marks each reminder's day as done: receiver 1's day with notid 2 and receiver 2's day
        // with notid 1, matching the daily test each receiver reminds about.
        score.execSQL("insert into daily_test(date, notid) values(?, 2), (?, 1)", new Object[]{
                shadowOf(alarmOf(AlarmManagerBroadcastReceiver1.class).operation).getSavedIntent().getStringExtra("res_date1"),
                shadowOf(alarmOf(AlarmManagerBroadcastReceiver2.class).operation).getSavedIntent().getStringExtra("res_date1")});
        score.close();
        fire(AlarmManagerBroadcastReceiver1.class);
        fire(AlarmManagerBroadcastReceiver2.class);
        // With both days done neither notification id is posted, yet receiver 1 is still re-armed
        // for 20 o'clock.
        assertNull(MessagesTest.notifications().getNotification(1));
        assertNull(MessagesTest.notifications().getNotification(2));
        assertArmedAt(AlarmManagerBroadcastReceiver1.class, 20);
    }
}
