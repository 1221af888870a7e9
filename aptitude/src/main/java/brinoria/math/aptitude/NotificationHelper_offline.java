/*
 * Posts the two daily-test reminder notifications, each of which opens HomeScreen when tapped. The
 * constructor registers a default-importance channel on Android 8.0 and later. Both posting
 * methods build against that channel id, so an instance must be constructed before either method
 * is called. Each posting method refreshes the static mPreferences and passes the same four
 * daily-test key/value pairs to HomeScreen.sharedPrefAdd. It then builds a HomeScreen back stack
 * carrying the given date and posts under a fixed id. The two methods differ only in the test
 * number shown, the preference key for the question count, the notis extra and the notification
 * id.
 */
package brinoria.math.aptitude;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

/**
 * Extends ContextWrapper, so the unqualified getSystemService in getManager resolves through the
 * Context passed to the constructor.
 */
class NotificationHelper_offline extends ContextWrapper {
    /**
     * Filled on first use by getManager and reused after that.
     */
    private NotificationManager manager;
    /**
     * Channel id used when creating the channel and in both builders; NotificationCompat ignores
     * the channel id on releases before Android 8.0.
     */
    public static final String PRIMARY_CHANNEL = "default";
    NotificationChannel chan1 = null;
    final Context context;
    /**
     * Static, so every construction and every posting call reassigns it for all instances and any
     * other class reading it.
     */
    public static SharedPreferences mPreferences;

    public NotificationHelper_offline(Context base) {
        super(base);
        this.context = base;
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Later constructions re-create a channel with the same id; Android keeps any
            // importance or settings the user has since changed for it.
            chan1 = new NotificationChannel(PRIMARY_CHANNEL,
                    "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);

            chan1.setLightColor(Color.GREEN);
            chan1.setShowBadge(true);
            // On a secure lock screen only the notification's existence is shown, not its text.
            chan1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(chan1);

        }
    }


    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Posts "Daily test - 2" with notis 2 under id 1; the question count comes from the
     * daily_test_question11 preference.
     */
    public void createNotification(String date) {
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        System.out.println("Aleram-----nsssssssssssssss");
        NotificationManager mNotificationManager1 =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder b;
        PendingIntent contentIntent;
        Intent resultIntent = new Intent(context, HomeScreen.class);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("from", "otherscreen");
        // These pairs are handed over when the notification is posted, not when it is tapped, so
        // they are set even if the user never opens it.
        HomeScreen.sharedPrefAdd("dailytest", "yes", mPreferences);
        HomeScreen.sharedPrefAdd("questionmode", "dailytest", mPreferences);
        HomeScreen.sharedPrefAdd("testtype", "test", mPreferences);
        HomeScreen.sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
        resultIntent.putExtra("noti_date", date);
        resultIntent.putExtra("notis", 2);
        resultIntent.putExtra("notificationClicked", "yes");
        // This ensures that navigating backward from the Activity leads out of the app to Home page
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HomeScreen.class);
        stackBuilder.addNextIntent(resultIntent);
        // Android 12 and later require every PendingIntent to state its mutability explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is the low 32 bits of the clock and may be negative. Calls made at
            // different milliseconds get different codes, so each post gets its own PendingIntent
            // with its own extras.
            contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b = new NotificationCompat.Builder(context, NotificationHelper_offline.PRIMARY_CHANNEL);
            System.out.println("Aleram-----nmmmmmmmmmmmmmmm");
        } else {
            b = new NotificationCompat.Builder(context, NotificationHelper_offline.PRIMARY_CHANNEL);
        }
        // With no stored count the text reads "Aptitude Daily test - 2\n10  Questions of the day".
        b.setContentText("Aptitude Daily test - 2\n" + mPreferences.getString("daily_test_question11", "10") + "  Questions of the day");
        b.setLargeIcon(largeIcon);
        // Tapping removes the notification as well as firing contentIntent.
        b.setAutoCancel(true);
        b.setContentIntent(contentIntent);
        b.setSmallIcon(R.drawable.noti_icon);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means posting again replaces the earlier id-1 notification, while
        // createNotification1 uses id 2, so both can be shown at once.
        int id = 1;
        notificationManager.notify(id, b.build());
    }

    /**
     * Posts "Daily test - 1" with notis 1 under id 2; the question count comes from the
     * daily_test_question preference, defaulting to "10".
     */
    public void createNotification1(String date) {
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        System.out.println("Aleram-----nsssssssssssssss");
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder b;
        PendingIntent contentIntent;
        Intent resultIntent = new Intent(context, HomeScreen.class);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("from", "otherscreen");
        HomeScreen.sharedPrefAdd("dailytest", "yes", mPreferences);
        HomeScreen.sharedPrefAdd("questionmode", "dailytest", mPreferences);
        HomeScreen.sharedPrefAdd("testtype", "test", mPreferences);
        HomeScreen.sharedPrefAdd("fromAlarmManger", "yes", mPreferences);
        resultIntent.putExtra("noti_date", date);
        resultIntent.putExtra("notis", 1);
        resultIntent.putExtra("notificationClicked", "yes");
        // This ensures that navigating backward from the Activity leads out of the app to Home page
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HomeScreen.class);
        stackBuilder.addNextIntent(resultIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b = new NotificationCompat.Builder(context, NotificationHelper_offline.PRIMARY_CHANNEL);
            System.out.println("Aleram-----nmmmmmmmmmmmmmmm");
        } else {
            b = new NotificationCompat.Builder(context, NotificationHelper_offline.PRIMARY_CHANNEL);
        }
        // The count key here differs from the one in createNotification, so the two notifications
        // can show different counts.
        b.setContentText("Aptitude Daily test - 1\n" + mPreferences.getString("daily_test_question", "10") + "  Questions of the day");
        b.setLargeIcon(largeIcon);
        b.setAutoCancel(true);
        b.setContentIntent(contentIntent);
        b.setSmallIcon(R.drawable.noti_icon);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reposting replaces only the earlier id-2 notification, leaving the one from
        // createNotification in place.
        int id = 2;
        notificationManager.notify(id, b.build());
    }

}
