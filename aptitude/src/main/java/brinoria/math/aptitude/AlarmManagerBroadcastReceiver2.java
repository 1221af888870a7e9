/*
 * Keeps a second daily reminder running in the same way, with its own settings. SetAlarm2 arms a
 * one-shot wakeup broadcast under request code 2 at selectedHour:selectedMinute, defaulting to
 * 07:00, and passes the target day as a dd/MM/yyyy extra. onReceive checks daily_test for that
 * date with notid '1' and calls createNotification1 when no row exists. It skips that step if the
 * daily_test preference contains "no" or the broadcast is boot-completed. Afterwards it cancels
 * the alarm and re-arms it for the next occurrence of the stored time.
 */
package brinoria.math.aptitude;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmManagerBroadcastReceiver2 extends BroadcastReceiver {
    public static final String ONE_TIME = "onetime";
    /**
     * Static preferences handle that SetAlarm2 and onReceive each reopen before reading the stored
     * time and the daily_test flag.
     */
    public static SharedPreferences mPreferences;

    /**
     * Returns "tomo" if the current hour and minute are at or past the selected ones, otherwise
     * "today". For example, at 06:30 with 07:00 selected it returns "today", and at 07:00 it
     * returns "tomo".
     */
    public static String armTodayOrTomo2(String selectedHour, String selectedMinute) throws ParseException {
        Time today = new Time();
        today.setToNow();

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date curTime = dateFormat.parse(today.hour + ":" + today.minute);
        Date newTime = dateFormat.parse(selectedHour + ":" + selectedMinute);

        System.out.println("curTime 2 : " + today.hour + ":" + today.minute);
        System.out.println("newTime 2 : "+selectedHour+":"+selectedMinute);

        String whichDay;
        if (curTime.compareTo(newTime) >= 0) {
            whichDay = "tomo";
        } else {
            whichDay = "today";
        }
        System.out.println("A2----------" + whichDay);
        return whichDay;
    }

    /**
     * Request code 2 and the target component must match SetAlarm2 for getBroadcast to find the
     * armed PendingIntent. Cancelling it makes the next SetAlarm2 build a new one with a fresh
     * date extra.
     */
    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver2.class);
        PendingIntent sender;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            sender = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            sender = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        sender.cancel();

    }

    /**
     * Any whichDay value other than "tomo" means today. The same one-day shift is applied to both
     * the date extra and the trigger time.
     */
    public void SetAlarm2(Context context, String whichDay) {
        // Set the alarm here.
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver2.class);
        intent.putExtra(ONE_TIME, Boolean.FALSE);

        String str1;
        Calendar today = Calendar.getInstance();

        if (whichDay.equals("tomo")) {
            String res_date;
            String res_month;
            String res_yr;
            today.add(Calendar.DAY_OF_MONTH, 1);
            res_date = today.get(Calendar.DAY_OF_MONTH) + "";
            // Month is zero-based and gets one added, then day and month are padded to two digits.
            // For example, day 9 with month index 10 gives "09/11/" and the year.
            res_month = today.get(Calendar.MONTH) + 1 + "";
            res_yr = today.get(Calendar.YEAR) + "";
            if (res_date.length() == 1) {
                res_date = "0" + res_date;
            }

            if (res_month.length() == 1) {
                res_month = "0" + res_month;
            }
            str1 = res_date + "/" + res_month + "/" + res_yr;
            System.out.println("STR--3--" + str1);
            intent.putExtra("res_date1", str1);
        } else {
            String res_date;
            String res_month;
            String res_yr;
            res_date = today.get(Calendar.DAY_OF_MONTH) + "";
            res_month = today.get(Calendar.MONTH) + 1 + "";
            res_yr = today.get(Calendar.YEAR) + "";
            if (res_date.length() == 1) {
                res_date = "0" + res_date;
            }

            if (res_month.length() == 1) {
                res_month = "0" + res_month;
            }
            str1 = res_date + "/" + res_month + "/" + res_yr;
            System.out.println("STR--3--" + str1);
            intent.putExtra("res_date1", str1);
        }

        PendingIntent sender;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            sender = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            sender = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Trigger is today at the stored hour and minute, defaulting to 7 and 00, with seconds
        // zeroed. A non-numeric stored value throws from parseInt.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mPreferences.getString("selectedHour", "7")));
        calendar.set(Calendar.MINUTE, Integer.parseInt(mPreferences.getString("selectedMinute", "00")));
        calendar.set(Calendar.SECOND, 00);
        if (whichDay.equals("tomo")) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Fires only once; the next day's alarm comes from onReceive calling SetAlarm2 again.
        mgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("-------On Resume");
        String date = intent.getStringExtra("res_date1");
        NotificationHelper_offline notificationHelper = new NotificationHelper_offline(context);
        System.out.println("R--3---" + date);
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String action = intent.getAction();
        Boolean isBootCompleted = action != null && action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED);
        // Skips the notification when the daily_test preference contains "no" or when this is the
        // boot-completed broadcast rather than an alarm intent.
        if (!mPreferences.getString("daily_test", "").contains("no") && !isBootCompleted) {
            try {

                DataBaseHelper1 h = new DataBaseHelper1(context);
                Cursor c = h.getQry("select * from daily_test where date=" + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " and notid='1'");
                if (c.getCount() == 0) {
                    notificationHelper.createNotification1(date);
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cancel the existing alarm first, then schedule the next one
        CancelAlarm(context);
        try {
            // Uses the same preference keys and defaults as SetAlarm2, so the day choice agrees
            // with the trigger time.
            SetAlarm2(context, armTodayOrTomo2(mPreferences.getString("selectedHour", "7"), mPreferences.getString("selectedMinute", "00")));
            System.out.println("Aleram-----3");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
