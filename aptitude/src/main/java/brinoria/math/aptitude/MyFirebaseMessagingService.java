/*
 * Receives Firebase Cloud Messaging traffic: new tokens and data messages. A new token is stored,
 * sent to the app's server with the device id and app version, and the version code is recorded
 * under fcm_update. Each data message opens the myDB database, makes sure the noti_cal table
 * exists, turns the payload into JSON, and has handleDataMessage act on its type field. A message
 * whose message and title equal the previous ones is ignored. Some types store a row in noti_cal
 * and use the new row id for the notification, some only show a notification, and u records an
 * update version. Sqldb and sp are set in onMessageReceived before handleDataMessage uses them.
 */
package brinoria.math.aptitude;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class
            .getSimpleName();
    /**
     * Opened anew for every message. Some branches close it themselves, which is why
     * onMessageReceived checks isOpen before closing it.
     */
    SQLiteDatabase Sqldb;
    SharedPreference sp;
    /**
     * Id of the row just inserted into noti_cal, passed to NotificationHelper as the notification
     * id for the stored types.
     */
    int lastid;
    /**
     * Written into every inserted row's isclose column and used as the filter value in the count
     * queries.
     */
    final int isclose = 0;
    private NotificationHelper notificationHelper;

    /**
     * Store the InstanceID token for a device to Server, to be used for server-based application data sends to the device.
     **/
    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer");
        System.out.println("sendRegistrationToServer");
        // The token is saved locally before it is posted, so the stored token is there even if the
        // post does not complete.
        SharedPreference sp = new SharedPreference();
        sp.putString(MyFirebaseMessagingService.this, "token", token);
        ServerUtilities.gcmpost(token, Utils.android_id1(MyFirebaseMessagingService.this), Utils.versionname_get(MyFirebaseMessagingService.this), Utils.versioncode_get(MyFirebaseMessagingService.this), MyFirebaseMessagingService.this);
        SharedPreference sp1 = new SharedPreference();
        // Records which version code last registered its token.
        sp1.putInt(this, "fcm_update", Utils.versioncode_get(MyFirebaseMessagingService.this));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // called when message is received.
        // remoteMessage data contains message data as dictionary.
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // Opened per message because handleDataMessage inserts into and queries this database.
        Sqldb = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        notificationHelper = new NotificationHelper(this);
        // Creating the table if it is absent lets the inserts below work on the first message
        // received; isshow is not set by the inserts and defaults to 0.
        Sqldb.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

        sp = new SharedPreference();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            try {

                Log.e("Data Payload: ", remoteMessage.getData().toString());
                Map<String, String> params = remoteMessage.getData();
                // Each entry of the data map becomes a string-valued JSON field, which
                // handleDataMessage then reads by key.
                JSONObject object = new JSONObject(params);
                Log.e("JSON_OBJECT", object.toString());

                handleDataMessage(object);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception: ", e.getMessage());
            }

        }
        // Covers types that never close the database, such as the notification-only branches, and
        // messages that fail before any close.
        if (Sqldb.isOpen()) {
            Sqldb.close();
        }

    }

    /**
     * All nine keys are read with getString, so if any key is missing a JSONException is thrown
     * and caught at the end; in that case nothing is stored or shown, and old_msg and old_tit are
     * not updated.
     */
    private void handleDataMessage(JSONObject json) {
        try {
            String message = json.getString("message");
            String title = json.getString("title");
            String date = json.getString("date");
            String time = json.getString("time");
            String type = json.getString("type");
            String bm = json.getString("bm");
            String ntype = json.getString("ntype");
            String url = json.getString("url");
            String pac = json.getString("pac");
            // The current time in milliseconds, cut to an int (so it can be negative), used as the
            // notification id for types that store no row.
            int Random = (int) System.currentTimeMillis();
            Log.e("NotiTime", time);

            // Skip a message identical to the last one received
            if (sp.getString(getApplicationContext(), "old_msg").equals(message) && sp.getString(getApplicationContext(), "old_tit").equals(title)) {

            } else {

                // The pair is saved before dispatch, so a repeat of the same message and title is
                // skipped even if the handling below fails.
                sp.putString(getApplicationContext(), "old_msg", message);
                sp.putString(getApplicationContext(), "old_tit", title);

                // Each of these blocks changes the value only if calling equals throws, which
                // happens only when the value is null; a non-null value passes through unchanged.
                try {
                    if (type.equals("s")) {
                    }
                } catch (Exception e) {
                    type = "s";
                }

                try {
                    if (pac.equals("s")) {
                    }
                } catch (Exception e) {
                    pac = "no";
                }

                try {
                    if (bm.equals("s")) {
                    }
                } catch (Exception e) {
                    bm = "no";
                }

                try {
                    if (ntype.equals("s")) {
                    }
                } catch (Exception e) {
                    ntype = "no";
                }

                try {
                    // URL-decodes the title; for example Daily%20Quiz becomes Daily Quiz, and a
                    // plus sign becomes a space. The message text is stored and shown without
                    // decoding.
                    title = URLDecoder.decode(title, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                System.out.println("=======noti type:" + type);
                System.out.println("=======noti ntype:" + ntype);

                // A type with no matching case does nothing beyond the old_msg and old_tit update
                // above.
                switch (type) {
                    case "s":
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Parameters are bound, so the payload text is stored as given; the type
                        // column is fixed to s.
                        Sqldb.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'s',?,?,?);", new Object[]{title, message, date, time, isclose, bm, ntype, url});
                        sp.putInt(this, "typee", 0);
                        // lastid is taken from the last row returned by an unfiltered select of
                        // all ids.
                        Cursor mCursor = Sqldb.rawQuery("select id from noti_cal", null);
                        mCursor.moveToLast();
                        lastid = mCursor.getInt(0);
                        mCursor.close();
                        // The database is closed here, before the notification is built, so the
                        // final isOpen check in onMessageReceived finds it closed.
                        Sqldb.close();
                        // When notiS_onoff is true the notification is not shown, but the row is
                        // still stored.
                        if (!sp.getBoolean(this, "notiS_onoff")) {
                            // ntype bt or bi selects the custom layout with that style; any other
                            // ntype falls back to Notification_bm with the bt style.
                            if (ntype.equals("bt")) {
                                notificationHelper.Notification_custom(lastid, title, message, url, "bt", bm, ST_Activity.class);
                            } else if (ntype.equals("bi")) {
                                notificationHelper.Notification_custom(lastid, title, message, url, "bi", bm, ST_Activity.class);
                            } else {
                                notificationHelper.Notification_bm(lastid, title, message, url, "bt", bm, ST_Activity.class);
                            }
                        }
                        break;
                    // Stores the row and computes a count of rows with the same isclose value, but
                    // shows no notification.
                    case "ns":
                        Sqldb.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'ns',?,?,?);", new Object[]{title, message, date, time, isclose, bm, ntype, url});
                        Cursor mCursor_ns = Sqldb.rawQuery("select id from noti_cal", null);
                        mCursor_ns.moveToLast();
                        lastid = mCursor_ns.getInt(0);
                        // Here bm is decoded after the insert, so the stored bm is the raw encoded
                        // text, unlike the s, w and st cases.
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Cursor cursor = Sqldb.rawQuery("select id from noti_cal where isclose = '" + isclose + "'", null);
                        int arcount = cursor.getCount();
                        cursor.close();
                        mCursor_ns.close();
                        Sqldb.close();
                        break;
                    // Same storing and display rules as s, except that the row's type column is w.
                    case "w":
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Sqldb.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'w',?,?,?);", new Object[]{title, message, date, time, isclose, bm, ntype, url});
                        sp.putInt(this, "typee", 0);
                        Cursor mCursor_w = Sqldb.rawQuery("select id from noti_cal", null);
                        mCursor_w.moveToLast();
                        lastid = mCursor_w.getInt(0);
                        Cursor cursor_bb = Sqldb.rawQuery("select id from noti_cal where isclose = '" + isclose + "'", null);
                        int arcount_bb = cursor_bb.getCount();
                        cursor_bb.close();
                        mCursor_w.close();
                        Sqldb.close();
                        if (!sp.getBoolean(this, "notiS_onoff")) {
                            if (ntype.equals("bt")) {
                                notificationHelper.Notification_custom(lastid, title, message, url, "bt", bm, ST_Activity.class);
                            } else if (ntype.equals("bi")) {
                                notificationHelper.Notification_custom(lastid, title, message, url, "bi", bm, ST_Activity.class);
                            } else {
                                notificationHelper.Notification_bm(lastid, title, message, url, "bt", bm, ST_Activity.class);
                            }

                        }

                        break;
                    // Stored with type s, so these rows look the same as s rows in noti_cal. Every
                    // ntype is shown through Notification_bm, and only the style argument changes.
                    case "st":
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Sqldb.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'s',?,?,?);", new Object[]{title, message, date, time, isclose, bm, ntype, url});
                        sp.putInt(this, "typee", 0);
                        Cursor mCursor1 = Sqldb.rawQuery("select id from noti_cal", null);
                        mCursor1.moveToLast();
                        lastid = mCursor1.getInt(0);
                        mCursor1.close();
                        Sqldb.close();
                        if (!sp.getBoolean(this, "notiS_onoff")) {
                            if (ntype.equals("bt")) {
                                notificationHelper.Notification_bm(lastid, title, message, url, "bt", bm, ST_Activity.class);
                            } else if (ntype.equals("bi")) {
                                notificationHelper.Notification_bm(lastid, title, message, url, "bi", bm, ST_Activity.class);
                            } else {
                                notificationHelper.Notification_bm(lastid, title, message, url, "bt", bm, ST_Activity.class);
                            }
                        }
                        break;
                    // Not stored; it uses the time-based id and the bi style, and it respects
                    // notiS_onoff.
                    case "ins":
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!sp.getBoolean(this, "notiS_onoff")) {
                            notificationHelper.Notification1(Random, title, message, url, "bi", bm, ST_Activity.class);
                        }
                        break;
                    // Not stored and not gated by notiS_onoff. The notification opens HomeScreen,
                    // and an ntype other than bt or bi shows nothing.
                    case "rao":
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (ntype.equals("bt")) {
                            notificationHelper.Notification_rao_new(type, 0, title, message, url, "bt", bm, 0, HomeScreen.class);
                        } else if (ntype.equals("bi")) {
                            notificationHelper.Notification_rao_new(type, 0, title, message, url, "bi", bm, 0, HomeScreen.class);
                        }
                        break;
                    // Not stored and not gated by notiS_onoff. It always uses notification id 0,
                    // and an ntype other than bt or bi shows nothing.
                    case "h":
                        try {
                            bm = URLDecoder.decode(bm, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (ntype.equals("bt")) {
                            notificationHelper.Notification_custom(0, title, message, url, "bt", bm, ST_Activity.class);
                        } else if (ntype.equals("bi")) {
                            notificationHelper.Notification_custom(0, title, message, url, "bi", bm, ST_Activity.class);
                        }
                        break;
                    // The message text must be an integer version code; for example, 42 stores
                    // gcmvcode 42 and sets isvupdate to 1. A non-numeric message throws
                    // NumberFormatException, which is caught in onMessageReceived.
                    case "u":
                        sp.putInt(this, "gcmvcode", Integer.parseInt(message));
                        sp.putInt(this, "isvupdate", 1);
                        break;
                    // Acts only when the package named in pac is not installed. ntype n or bt uses
                    // the bt style, and w or bi uses the bi style; any other ntype shows nothing.
                    // notiS_onoff is not checked here.
                    case "ap":
                        if (!appInstalledOrNot(pac)) {
                            switch (ntype) {
                                case "n":
                                    try {
                                        bm = URLDecoder.decode(bm, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    notificationHelper.Notification1(Random, title, message, url, "bt", bm, ST_Activity.class);
                                    break;
                                case "bt":
                                    try {
                                        bm = URLDecoder.decode(bm, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    notificationHelper.Notification1(Random, title, message, url, "bt", bm, ST_Activity.class);
                                    break;
                                case "w":
                                    try {
                                        bm = URLDecoder.decode(bm, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    notificationHelper.Notification1(Random, title, message, url, "bi", bm, ST_Activity.class);
                                    break;
                                case "bi":
                                    try {
                                        bm = URLDecoder.decode(bm, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    notificationHelper.Notification1(Random, title, message, url, "bi", bm, ST_Activity.class);
                                    break;
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when PackageManager finds package info for the given name, and false when it
     * throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Called by Firebase when a token is issued or refreshed; each new token triggers a fresh
     * server registration.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }
}
