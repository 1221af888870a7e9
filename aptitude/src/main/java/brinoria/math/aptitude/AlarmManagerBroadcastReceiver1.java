/*
 * Keeps one daily reminder running as a chain of one-shot alarms. SetAlarm1 schedules a wakeup
 * broadcast to this receiver at the hour and minute stored in shared preferences, and the intent
 * carries the target day as a dd/MM/yyyy string. When the alarm fires, onReceive looks for that
 * date with notid '2' in the daily_test table and posts a notification if no row is found. It then
 * cancels the pending alarm and arms the next one, using armTodayOrTomo1 to decide whether the
 * stored time is still ahead today.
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

public class AlarmManagerBroadcastReceiver1 extends BroadcastReceiver {
    public static final String ONE_TIME = "onetime";

    /**
     * Static preferences handle that SetAlarm1 and onReceive each reopen before reading the stored
     * time and the daily_test1 flag.
     */
    public static SharedPreferences mPreferences;

    /**
     * Returns "tomo" when the current clock time is at or past the selected time, and "today"
     * otherwise. Only hours and minutes are compared. For example, at 20:00 with 20:00 selected
     * the times are equal, so the result is "tomo" and an alarm that has just fired is not armed
     * again for the same minute.
     */
    public static String armTodayOrTomo1(String selectedHour, String selectedMinute) throws ParseException {
        Time today = new Time();
        today.setToNow();

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm");
        Date curTime = dateFormat1.parse(today.hour + ":" + today.minute);
        Date newTime = dateFormat1.parse(selectedHour + ":" + selectedMinute);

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
     * Rebuilds the intent with request code 1, as SetAlarm1 does, so that getBroadcast matches the
     * armed PendingIntent; extras play no part in that match. Cancelling the PendingIntent itself
     * lets the next getBroadcast create a fresh one that carries the new date extra.
     */
    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver1.class);

        PendingIntent sender;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        sender.cancel();

    }

    /**
     * Any whichDay other than "tomo" is treated as today. The date extra and the trigger time both
     * move forward by one day for "tomo", so the receiver later queries the day the alarm actually
     * fires on.
     */
    public void SetAlarm1(Context context, String whichDay) {
        // Set the alarm here.
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver1.class);
        intent.putExtra(ONE_TIME, Boolean.FALSE);

        Calendar today = Calendar.getInstance();

        String str1;
        if (whichDay.equals("tomo")) {
            String res_date;
            String res_month;
            String res_yr;
            today.add(Calendar.DAY_OF_MONTH, 1);
            res_date = today.get(Calendar.DAY_OF_MONTH) + "";
            // Calendar.MONTH is zero-based, so one is added before padding. For example, day 5
            // with month index 2 becomes "05/03/" followed by the year.
            res_month = today.get(Calendar.MONTH) + 1 + "";
            res_yr = today.get(Calendar.YEAR) + "";
            if (res_date.length() == 1) {
                res_date = "0" + res_date;
            }

            if (res_month.length() == 1) {
                res_month = "0" + res_month;
            }
            str1 = res_date + "/" + res_month + "/" + res_yr;
            System.out.println("STR--2--" + str1);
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
            System.out.println("STR--2--" + str1);
            intent.putExtra("res_date1", str1);
        }

        PendingIntent sender;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Trigger time is today at selectedHour1:selectedMinute1, defaulting to 20:00, with
        // seconds cleared. A non-numeric stored value makes parseInt throw.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mPreferences.getString("selectedHour1", "20")));
        calendar.set(Calendar.MINUTE, Integer.parseInt(mPreferences.getString("selectedMinute1", "00")));
        calendar.set(Calendar.SECOND, 00);

        if (whichDay.equals("tomo")) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }


        // set fires only once, so the reminder stays daily only because onReceive arms it again.
        mgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper_offline notificationHelper = new NotificationHelper_offline(context);
        System.out.println("-------On Resume");
        String date = intent.getStringExtra("res_date1");
        System.out.println("R--2---" + date);
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String action = intent.getAction();
        Boolean isBootCompleted = action != null && action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED);
        // No notification when daily_test1 contains "no" or on the boot-completed broadcast, which
        // is not one of the intents SetAlarm1 builds. The alarm is still armed again below in both
        // cases.
        if (!mPreferences.getString("daily_test1", "").contains("no") && !isBootCompleted) {
            try {
                DataBaseHelper1 h = new DataBaseHelper1(context);
                // The date is escaped before it is placed in the SQL. The notification is created
                // only when no row matches.
                Cursor c = h.getQry("select * from daily_test where date=" + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " and notid='2';");
                if (c.getCount() == 0) {
                    System.out.println("Aleram-----nooooooooo");
                    notificationHelper.createNotification(date);
                }
                c.close();
                h.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cancel the existing alarm first, then schedule the next one
        CancelAlarm(context);
        try {
            // Reads the same keys and defaults as SetAlarm1, so the today-or-tomorrow choice
            // agrees with the trigger time.
            SetAlarm1(context, armTodayOrTomo1(mPreferences.getString("selectedHour1", "20"), mPreferences.getString("selectedMinute1", "00")));
            System.out.println("Aleram-----2");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
