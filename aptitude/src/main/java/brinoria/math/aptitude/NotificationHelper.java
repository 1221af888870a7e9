/*
 * Builds and posts notifications on a single channel, "default", which the constructor creates on
 * Android O and later. Four builders (Notification_rao_new, Notification_bm, Notification1 and
 * Notification_custom) differ in layout and tap action. Each builds a text variant when ntype or
 * ntype1 is "bt" and an image variant otherwise, and the image variants fetch their bitmap through
 * LargeIcon. Tap actions come from resultPendingIntent or resultPendingIntent2, which open an
 * activity class over its parent stack, or from resultPendingIntent1, which views a URL. Every
 * post goes through the lazily fetched NotificationManager, keyed by the id passed in, so reusing
 * an id replaces the earlier notification.
 */
package brinoria.math.aptitude;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class NotificationHelper extends ContextWrapper {
    /**
     * Channel id used by every builder in this class.
     */
    public static final String PRIMARY_CHANNEL = "default";

    private NotificationManager manager;
    final Context context;
    /**
     * Stays null below Android O, where no channel is created.
     */
    NotificationChannel chan1 = null;

    public NotificationHelper(Context base) {
        super(base);
        context = base;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chan1 = new NotificationChannel(PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
            chan1.setLightColor(Color.GREEN);
            chan1.setShowBadge(true);
            chan1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(chan1);
        }
    }

    @SuppressLint("LaunchActivityFromNotification")
    public void Notification_rao_new(String msgType, int idd, String groupKey, String message, String image_url, String ntype, String title, int idn, Class<?> cls) {

        try {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
            contentView.setImageViewResource(R.id.image, getlogo());
            contentView.setTextViewText(R.id.title, title);
            Notification.Builder nb;
            if (ntype.equals("bt")) {
                nb = new Notification.Builder(context, PRIMARY_CHANNEL)
                        .setSmallIcon(getSmallIcon())
                        .setColor(Color.parseColor("#6460AA"))
                        .setGroup("" + groupKey)
                        .setCustomContentView(contentView);
            } else {
                RemoteViews bigcontentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
                bigcontentView.setImageViewResource(R.id.image, getlogo());
                bigcontentView.setTextViewText(R.id.title, title);
                bigcontentView.setImageViewBitmap(R.id.imgg, LargeIcon(image_url));
                nb = new Notification.Builder(context, PRIMARY_CHANNEL)
                        .setSmallIcon(getSmallIcon())
                        .setGroup("" + groupKey)
                        .setColor(Color.parseColor("#6460AA"))
                        .setCustomContentView(contentView)
                        .setCustomBigContentView(bigcontentView);
            }
            // The decorated frame around the custom views is only set from Android S on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                nb.setStyle(new Notification.DecoratedCustomViewStyle());
            }
            Notification notification = nb.build();
            // These values are ORed onto the built object after build(). priority starts at
            // PRIORITY_DEFAULT (0), so ORing in PRIORITY_MAX (2) gives 2. FLAG_AUTO_CANCEL removes
            // the notification when it is tapped.
            notification.priority |= Notification.PRIORITY_MAX;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            // Traced through resultPendingIntent2 and set_intent1, title ends up in the title
            // extra and message in the message extra, with msgType as type and idd as idd.
            notification.contentIntent = resultPendingIntent2(msgType, title, message, idd, cls);
            getManager().notify(idd, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetTextI18n", "LaunchActivityFromNotification"})
    public void Notification_bm(int idd, String heading, String msgType, String image_url, String ntype, String title, Class<?> cls) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        @SuppressLint("UnspecifiedImmutableFlag") Notification Bookmark;
        if (ntype.equals("bt")) {

            Bookmark = new NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#F2B12F"))
                    .setLargeIcon(getlogo1())
                    .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(resultPendingIntent(title, msgType, idd, cls))
                    .setContentTitle(heading)
                    .setContentText("").setGroup(heading)
                    .setStyle(bigtext(title, "Aptitude Test and Preparation", ""))
                    .build();

            notify(idd, Bookmark);

        } else {

            Bookmark = new NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#F2B12F"))
                    .setLargeIcon(getlogo1())
                    .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(resultPendingIntent(title, msgType, idd, cls))
                    .setContentTitle(heading)
                    .setContentText("").setGroup(heading)
                    .setStyle(bigimg(title, "Aptitude Test and Preparation", image_url))
                    .build();

            notify(idd, Bookmark);

        }

    }

    @SuppressLint("LaunchActivityFromNotification")
    public void Notification1(int idn, String title, String search, String img, String ntype, String url, Class<?> cls) {

        @SuppressLint("UnspecifiedImmutableFlag") Notification Bookmark;
        if (ntype.equals("bt")) {

            Bookmark = new NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                    .setContentTitle(title)
                    .setContentText("")
                    .setContentIntent(resultPendingIntent1(url))
                    .setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#F2B12F"))
                    .setLargeIcon(LargeIcon(img))
                    .setGroup("" + title)
                    .setStyle(bigtext(title, "Aptitude Test and Preparation", ""))
                    .setAutoCancel(true)
                    .build();

            notify(idn, Bookmark);
        } else {

            Bookmark = new NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                    .setContentTitle(title)
                    .setContentText("")
                    .setContentIntent(resultPendingIntent1(url))
                    .setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#F2B12F"))
                    .setLargeIcon(LargeIcon(img))
                    .setGroup("" + title)
                    .setStyle(bigimg(title, "Aptitude Test and Preparation", img))
                    .setAutoCancel(true)
                    .build();

            notify(idn, Bookmark);

        }

    }

    @SuppressLint("LaunchActivityFromNotification")
    public void Notification_custom(int idn, String title, String search, String img, String ntype1, String title1, Class<?> cls) {

        Notification Bookmark;
        System.out.println("=======noti Notification_custom:");
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
        contentView.setImageViewResource(R.id.image, getlogo());
        contentView.setTextViewText(R.id.title, title1);

        if (ntype1.equals("bt")) {
            Bookmark = new NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                    .setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#F2B12F"))
                    .setGroup(title1)
                    .setSound(defaultSoundUri)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(contentView)
                    .build();

        } else {
            RemoteViews bigcontentView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);
            bigcontentView.setImageViewResource(R.id.image, getlogo());
            bigcontentView.setTextViewText(R.id.title, title1);
            bigcontentView.setImageViewBitmap(R.id.imgg, LargeIcon(img));

            Bookmark = new NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                    .setSmallIcon(getSmallIcon())
                    .setColor(Color.parseColor("#F2B12F"))
                    .setCustomContentView(contentView)
                    .setGroup(title1)
                    .setSound(defaultSoundUri)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(bigcontentView)
                    .build();
        }

        Bookmark.contentIntent = resultPendingIntent(title1, search, idn, cls);
        getManager().notify(idn, Bookmark);


    }

    /**
     * Public so callers can post a notification they built themselves; an id already in use
     * replaces that earlier notification.
     */
    public void notify(int id, Notification notification) {
        getManager().notify(id, notification);
    }

    private int getSmallIcon() {
        return R.drawable.noti_icon;
    }

    private Bitmap getlogo1() {

        return BitmapFactory.decodeResource(getResources(), getlogo());
    }

    private int getlogo() {
        return R.drawable.logo;
    }


    /**
     * Returns the logo unless gcm_image_url is longer than 5 characters; "null", for example, has
     * 4 and gives the logo. A longer URL is downloaded on the calling thread through
     * URL.getContent and decoded. Any IOException, including a malformed URL, falls back to the
     * logo. decodeStream returns null for data it cannot decode, and that null is returned as is.
     * A null argument throws NullPointerException at length().
     */
    private Bitmap LargeIcon(String gcm_image_url) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), getlogo());
        if (gcm_image_url.length() > 5) {
            Bitmap bmp;
            URL url;
            try {
                url = new URL(gcm_image_url);
                try (InputStream in = (InputStream) url.getContent()) {
                    bmp = BitmapFactory.decodeStream(in);
                }
                bm = bmp;
            } catch (IOException e) {
                e.printStackTrace();
                bm = BitmapFactory.decodeResource(getResources(), getlogo());
            }
        } else {
            bm = BitmapFactory.decodeResource(getResources(), getlogo());
        }
        return bm;
    }

    /**
     * Fetches the system service once and reuses it on later calls.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * With an empty message, as every caller here passes, the expanded view shows only the title
     * and the summary line.
     */
    public NotificationCompat.BigTextStyle bigtext(String title, String summary, String message) {

        return new NotificationCompat.BigTextStyle().setBigContentTitle(title).setSummaryText(summary).bigText(message);

    }

    /**
     * The picture is fetched through LargeIcon on each call, so short or failing URLs show the
     * logo.
     */
    public NotificationCompat.BigPictureStyle bigimg(String head, String sub, String img_um) {

        return new NotificationCompat.BigPictureStyle().setBigContentTitle(head).bigPicture(LargeIcon(img_um));

    }


    /**
     * The back stack holds cls's declared parents followed by the set_intent intent, so Back from
     * the opened screen leads to a parent. The request code is the current millisecond time cut to
     * int, so posts made in different milliseconds get separate PendingIntents. In the same
     * millisecond, FLAG_IMMUTABLE (from S on) reuses the earlier one with its old extras, while
     * FLAG_UPDATE_CURRENT (before S) replaces its extras.
     */
    public PendingIntent resultPendingIntent(String title, String message, int idd, Class<?> cls) {
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent resultPendingIntent;
        // Creates an Intent for the Activity
        Intent notifyIntent = set_intent(context, idd, title, message, cls);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the activity's parents to the back stack, followed by the activity itself
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(notifyIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    (int) System.currentTimeMillis(),
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    (int) System.currentTimeMillis(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return resultPendingIntent;
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    public PendingIntent resultPendingIntent1(String url) {
        PendingIntent resultPendingIntent;
        // Creates an Intent that opens the URL
        Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(notifyIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    (int) System.currentTimeMillis(),
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    (int) System.currentTimeMillis(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return resultPendingIntent;
    }


    @SuppressLint("InlinedApi")
    public Intent set_intent(Context ctx, int idd, String title, String message, Class<?> cls1) {
        Intent intent = new Intent(ctx, cls1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("idd", idd);
        intent.putExtra("Noti_add", 1);
        intent.putExtra("screen", "home");
        return intent;
    }

    /**
     * Its arguments reach set_intent1 in a shifted order: ntype becomes the title extra and title
     * becomes the message extra. The back stack, request code and flags work as in
     * resultPendingIntent.
     */
    public PendingIntent resultPendingIntent2(String msgType, String ntype, String title, int idd, Class<?> cls) {
        PendingIntent resultPendingIntent;
        // Creates an Intent for the Activity
        Intent notifyIntent = set_intent1(context, msgType, idd, ntype, title, cls);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the activity's parents to the back stack, followed by the activity itself
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(notifyIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    (int) System.currentTimeMillis(),
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    (int) System.currentTimeMillis(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return resultPendingIntent;
    }

    /**
     * Unlike set_intent, only FLAG_ACTIVITY_CLEAR_TOP is set, msgType is added as a type extra,
     * and no screen extra is added.
     */
    public Intent set_intent1(Context ctx, String msgType, int idd, String title, String message, Class<?> cls1) {

        Intent intent = new Intent(ctx, cls1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("idd", idd);
        intent.putExtra("type", msgType);
        intent.putExtra("Noti_add", 1);

        return intent;

    }

}
