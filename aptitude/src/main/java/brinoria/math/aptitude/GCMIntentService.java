/*
 * Receives push messages through the GCM base intent service, records most of them in a local
 * SQLite table, and turns them into system notifications. onMessage reads the extras and drops a
 * message whose text and title both match the last pair kept in SharedPreference. It fills absent
 * extras with defaults, then branches on the "type" extra. Several types insert a row into
 * noti_cal and read the newest id back into iddd, and most can then call one of the builder
 * methods, chosen by "ntype". The builders read the fields msgg, titt, iddd, sharedPreference and
 * mPreferences, which onMessage assigns before calling them, so they depend on onMessage having
 * run first. onRegistered and onUnregistered forward the registration id to ServerUtilities.
 */
package brinoria.math.aptitude;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Created anew on each onMessage call and also used by the builder methods, so those methods
	 * rely on onMessage having assigned it first.
	 */
	private SharedPreference sharedPreference;
	/**
	 * Message and title of the message being handled, set by onMessage just before a builder runs
	 * and copied into the extras of the intent that each notification opens.
	 */
	String msgg, titt;
	/**
	 * Id of the newest noti_cal row, read back after each insert and handed on as the "idd" extra;
	 * no row is written for "ap" messages, so those carry whatever value iddd last held.
	 */
	int iddd;
	/**
	 * Opened at the start of each onMessage call and closed at its end, after every branch.
	 */
	SQLiteDatabase myDB;
	/**
	 * Assigned in onMessage; every builder reads its "nottify_sound" key, and only the exact value
	 * "yes" adds the default sound, while a missing key yields "" and no sound.
	 */
	SharedPreferences mPreferences;

	/**
	 * The constructor passes the GCM project number (sender id) to super.
	 */
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Sends the new registration id to our server.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// The two fixed "demo" arguments go to ServerUtilities.register together with the id the
		// base service received.
		ServerUtilities.register(context, "demo", "demo", registrationId);
	}

	/**
	 * Tells the server to remove this device's registration id.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}

	/**
	 * When a message is broadcasted by the server, this function is called
	 */

	@Override
	protected void onMessage(Context context, Intent intent) {

		// Logs the arrival both to logcat and to standard output.
		Log.i("GCMBaseIntentService", "Received message");
		System.out.println("Received message");
		// Reassigned on every message, before any builder that reads it can run.
		mPreferences = getSharedPreferences("", Context.MODE_PRIVATE);

		// Each lookup returns null when the sender omitted that key; the checks further down
		// replace null only for type, pac, bm, ntype and url, while message, title, date and time
		// stay as received.
		String message = intent.getExtras().getString("message");
		String title = intent.getExtras().getString("title");
		String date = intent.getExtras().getString("date");
		String time = intent.getExtras().getString("time");
		String type = intent.getExtras().getString("type");
		String bm = intent.getExtras().getString("bm");
		String ntype = intent.getExtras().getString("ntype");
		String url = intent.getExtras().getString("url");
		String pac = intent.getExtras().getString("pac");

		sharedPreference = new SharedPreference();
		// The current time in milliseconds, narrowed to int, becomes the notification id and
		// request code for most builders, so messages arriving in different milliseconds get
		// different ids and do not replace each other's notifications.
		final int intent_id = (int) System.currentTimeMillis();

		// One database handle serves the whole call, and the close at the end is reached whether
		// or not any branch ran.
		myDB = context.openOrCreateDatabase("myDB",
				Context.MODE_PRIVATE, null);
		String tablenew = "noti_cal";
		// Every inserted row gets isclose 0, and isshow takes its column default of 0 because the
		// inserts never name it.
		final int isclose = 0;

		// Created on first use only; id is the autoincrement key, so each insert below gets a
		// larger id than the rows before it.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +

				"title VARCHAR," + "message VARCHAR," + "date VARCHAR,"
				+ "time VARCHAR," + "isclose INT(4)," + "isshow INT(4) default 0,"+
				"type VARCHAR," + "bm VARCHAR," + "ntype VARCHAR," + "url VARCHAR"+");");

		// Only handle a message whose text or title differs from the last one
		if (!sharedPreference.getString(getApplicationContext(), "old_msg")
				.equals(message)
				|| !sharedPreference.getString(getApplicationContext(),
						"old_tit").equals(title)) {

			// The pair is saved before any branch runs, so the next message is compared against
			// this one whatever happens below; a message with the same text but a new title still
			// passes the check.
			sharedPreference.putString(getApplicationContext(), "old_msg",
					message);
			sharedPreference
					.putString(getApplicationContext(), "old_tit", title);
			// Missing (null) extras fall back to defaults
			try {
				// The result of equals is ignored; the call throws only when the extra is null,
				// and the catch then sets the default, which is "s" for type and "no" for the
				// other four.
				type.equals("s");
			} catch (Exception e) {
				type = "s";
			}
			try {
				pac.equals("s");
			} catch (Exception e) {
				pac = "no";
			}
			try {
				bm.equals("s");
			} catch (Exception e) {
				bm = "no";
			}
			try {
				ntype.equals("s");
			} catch (Exception e) {
				ntype = "no";
			}
			try {
				url.equals("s");
			} catch (Exception e) {
				url = "no";
			}

			try {
				// URL-decoding turns, for example, "a+b%21" into "a b!", so the sender can pass
				// spaces and symbols in the title.
				title = URLDecoder.decode(title, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			/*
			 * bm --> new message; ntype --> bi for big_image, bt for
			 * big_text and other for normal notification
			 */

			/*************************** Shown API *****************************/

			if (type.equals("s")) {
				// Kept in the fields because the builder methods take the message and title for
				// their intent extras from here rather than from parameters.
				msgg = message;
				titt = title;
				try {
					// bm carries the body text; decoding it before the insert means both the
					// stored row and the notification show the decoded text.
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// The type column gets the literal 's'; the other values are bound as parameters
				// through String.valueOf, so a null date or time is stored as the four-letter text
				// "null".
				myDB.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'s',?,?,?);",
						new Object[] { String.valueOf(title),
								String.valueOf(message), String.valueOf(date),
								String.valueOf(time), isclose,
								String.valueOf(bm), String.valueOf(ntype),
								String.valueOf(url) });

				// The "typee" preference is reset to 0 after each stored message.
				sharedPreference.putInt(context, "typee", 0);

				// Moves to the last id the query returns and keeps it in iddd, which the builders
				// pass as "idd" so the opened screen can find this row; the table is never empty
				// here because a row was just inserted.
				Cursor c = myDB.rawQuery("select id from noti_cal", null);
				c.moveToLast();
				iddd = c.getInt(0);
				c.close();
				System.out.println("titleee " + bm);
				// A row is stored either way, but a notification for this type is posted only
				// while the "notiipl" int is 0.
				if (sharedPreference.getInt(getApplicationContext(), "notiipl") == 0) {
					// "bt" uses the custom text layout, "bi" uses the custom layout with a fetched
					// picture, and any other ntype gets a BigTextStyle notification that opens
					// Shown_msg.
					if (ntype.equals("bt")) {
						custom_noti_bt(context, bm, intent_id);
					} else if (ntype.equals("bi")) {
						custom_noti_bt1(context, bm, url, intent_id);
					} else {
						createNotification(context, message, title, type,
								intent_id, date, time);
					}
				}
			}

			/*********************** Shown test API *********************************/

			else if (type.equals("st")) {
				// Stored exactly as "s", with 's' in the type column, but posted without the
				// "notiipl" check and through the NotificationCompat builders; passing type "st"
				// makes each of them open ST_Activity.
				msgg = message;
				titt = title;

				try {
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				myDB.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'s',?,?,?);",
						new Object[] { String.valueOf(title),
								String.valueOf(message), String.valueOf(date),
								String.valueOf(time), isclose,
								String.valueOf(bm), String.valueOf(ntype),
								String.valueOf(url) });
				sharedPreference.putInt(context, "typee", 0);
				Cursor c = myDB.rawQuery("select id from noti_cal", null);
				c.moveToLast();
				iddd = c.getInt(0);
				c.close();
				// The decoded bm becomes the expanded text, and url is fetched for the large icon.
				if (ntype.equals("bt")) {
					setBigTextStyleNotification(context, title, bm, url,
							intent_id, type, date, time);
				} else if (ntype.equals("bi")) {
					setBigPictureStyleNotification1(context, title, bm, url,
							intent_id, type, date, time);
				} else {
					// The empty payload leaves the collapsed text blank; createNotification would
					// blank it for "st" in any case.
					createNotification(context, "", title, type, intent_id,
							date, time);
				}
			} else if (type.equals("w")) {
				// Stored with type 'w' and shown through the same custom layouts as "s", without
				// the "notiipl" check; the fallback passes type "w", so createNotification opens
				// HomeScreen with the date and time extras.
				msgg = message;
				titt = title;

				try {
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				myDB.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'w',?,?,?);",
						new Object[] { String.valueOf(title),
								String.valueOf(message), String.valueOf(date),
								String.valueOf(time), isclose,
								String.valueOf(bm), String.valueOf(ntype),
								String.valueOf(url) });
				sharedPreference.putInt(context, "typee", 0);
				Cursor c = myDB.rawQuery("select id from noti_cal", null);
				c.moveToLast();
				iddd = c.getInt(0);
				c.close();
				if (ntype.equals("bt")) {
					custom_noti_bt(context, bm, intent_id);
				} else if (ntype.equals("bi")) {
					custom_noti_bt1(context, bm, url, intent_id);
				} else {
					createNotification(context, "", title, type, intent_id,
							date, time);
				}
			} else if (type.equals("ns")) {

				// Messages of type "ns" are only stored, and no notification is posted; bm goes
				// into the row as received, without the decoding the other storing branches apply
				// before their insert.
				myDB.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,'ns',?,?,?);",
						new Object[] { String.valueOf(title),
								String.valueOf(message), String.valueOf(date),
								String.valueOf(time), isclose,
								String.valueOf(bm), String.valueOf(ntype),
								String.valueOf(url) });

				Cursor c = myDB.rawQuery("select id from noti_cal", null);
				c.moveToLast();
				iddd = c.getInt(0);
				c.close();

				try {
					URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else if (type.equals("ins")) {
				try {
					// Messages of type "ins" are not stored; the decoded bm is the link the
					// big-picture notification opens, and it is posted only while the boolean
					// "notiS_onoff" is true.
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (sharedPreference.getBoolean(context, "notiS_onoff")) {
					setBigPictureStyleNotification(context, title, message, bm,
							url, intent_id);
				}
			} else if (type.equals("ap")) {
				// Promote an app only when it is not installed yet
				if (!appInstalledOrNot(pac)) {
					// pac names the package being promoted; appInstalledOrNot returning false is
					// what lets this branch post anything.
					msgg = message;
					titt = title;
					// ntype "n" and "w" pass bm still encoded, "bt" decodes it first, and all
					// three open ST_Activity1; "bi" shows the fetched picture and opens bm as a
					// link, and any other ntype posts nothing.
					if (ntype.equals("n")) {
						setBigTextStyleNotification1(context, title, bm, url,
								intent_id, "st", date, time);
					} else if (ntype.equals("bt")) {
						try {
							bm = URLDecoder.decode(bm, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						setBigTextStyleNotification1(context, title, bm, url,
								intent_id, "st", date, time);
					} else if (ntype.equals("bi")) {
						try {
							bm = URLDecoder.decode(bm, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						setBigPictureStyleNotification(context, title, message,
								bm, url, intent_id);
					} else if (ntype.equals("w")) {
						setBigTextStyleNotification1(context, title, bm, url,
								intent_id, "st", date, time);
					}
				}
			} else if (type.equals("u")) {
				// The message must be a decimal int, for example "42", which stores 42 under
				// "gcmvcode"; anything else throws NumberFormatException out of onMessage.
				sharedPreference.putInt(context, "gcmvcode",
						Integer.parseInt(message));
				sharedPreference.putInt(context, "isvupdate", 1);
			}

		}
		// Reached after every branch and also when the repeat check skipped all of them.
		myDB.close();

	}

	/**
	 * The count of messages deleted on the server is ignored.
	 */
	@Override
	protected void onDeletedMessages(Context context, int total) {

	}

	/**
	 * Registration errors are ignored.
	 */
	@Override
	public void onError(Context context, String errorId) {

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Leaves the retry decision to the base class.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * The real business logic to show a notification
	 */
	public void createNotification(Context context, String payload,
			String title, String type, int id, String str_date, String str_time) {
		// Create Notification using NotificationCompat.Builder
		NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		// The expanded style takes payload here, before it is blanked below, so for "st", "w" and
		// "ot" the expanded view still shows the original payload while the collapsed line is
		// empty.
		notiStyle.setBigContentTitle("Aptitude Test and Preparation");
		notiStyle.setSummaryText("Aptitude Test and Preparation");
		notiStyle.bigText(payload);

		Intent intent;

		// Type "s" opens Shown_msg, "st" opens ST_Activity, and every other type opens HomeScreen
		// with type, id, date and time as extras.
		if (type.equals("s")) {
			intent = new Intent(context, Shown_msg.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("idd", iddd);
			// The "Noti_add" flag goes into preferences as 1, not into the intent.
			sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);
		} else if (type.equals("st")) {
			intent = new Intent(context, ST_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("idd", iddd);
			intent.putExtra("Noti_add", 1);
			// ST_Activity receives the row id both as the "idd" extra and in preferences under
			// "Noti_id".
			sharedPreference.putInt(getApplicationContext(), "Noti_id", iddd);
			sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);
		} else {

			intent = new Intent(context, HomeScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sharedPreference.putInt(context, "typee", 0);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("type", type);
			intent.putExtra("intent_id", id);
			intent.putExtra("str_date", str_date);
			intent.putExtra("str_time", str_time);
		}

		// The stack builder object will contain an artificial
		// back stack for the
		// started Activity.
		// This ensures that navigating backward from the
		// Activity leads
		// out of
		// your application to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Unlike the other builders, this one uses a fresh time-based request code and
		// notification id rather than the id argument, which reaches only the HomeScreen extras.
		stackBuilder.addParentStack(HomeScreen.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(intent);
		// Gets a PendingIntent containing the
		// entire back stack
		PendingIntent resultPendingIntent = stackBuilder
				.getPendingIntent((int) System.currentTimeMillis(),
						PendingIntent.FLAG_UPDATE_CURRENT);
		// These types show an empty collapsed line, with the text only in the expanded style.
		if (type.equals("st") || type.equals("w") || type.equals("ot")) {
			payload = "";
		}

		// The two branches differ only in DEFAULT_SOUND; each one posts a new notification.
		if (mPreferences.getString("nottify_sound", "").equals("yes")) {
			Notification myNotification = new NotificationCompat.Builder(
					context).setDefaults(Notification.DEFAULT_SOUND)
					.setSmallIcon(R.drawable.noti_icon).setAutoCancel(true)
					.setPriority(Notification.PRIORITY_MAX)
					.setContentIntent(resultPendingIntent)
					.setContentTitle(title).setContentText(payload)
					.setStyle(notiStyle).build();
			// Get Notification Service from AndroidManager
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Send Notification
			mNotificationManager.notify((int) System.currentTimeMillis(),
					myNotification);
		}else{
			Notification myNotification = new NotificationCompat.Builder(
					context).setSmallIcon(R.drawable.noti_icon).setAutoCancel(true)
					.setPriority(Notification.PRIORITY_MAX)
					.setContentIntent(resultPendingIntent)
					.setContentTitle(title).setContentText(payload)
					.setStyle(notiStyle).build();
			// Get Notification Service from AndroidManager
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Send Notification
			mNotificationManager.notify((int) System.currentTimeMillis(),
					myNotification);
		}

		
	}

	/**
	 * Posts a BigTextStyle notification with bm as the expanded text, the picture at url as the
	 * large icon and an empty collapsed line. Type "st" opens ST_Activity, and other types open
	 * HomeScreen with the date and time. It is posted under id, so a later call with the same id
	 * replaces it.
	 */
	public void setBigTextStyleNotification(Context context, String title,
			String bm, String url, int id, String type, String str_date,
			String str_time) {

		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon42);

		// Create Notification using NotificationCompat.Builder
		NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		notiStyle.setBigContentTitle("Aptitude Test and Preparation");
		notiStyle.setSummaryText("Aptitude Test and Preparation");

		Bitmap remote_picture = null;

		// Load the large icon from the url, falling back to the app icon
		try {
			// On IOException the bundled app icon is used instead; if the download succeeds but
			// cannot be decoded, the large icon is null.
			remote_picture = fetchBitmap(url);
		} catch (IOException e) {
			e.printStackTrace();
			remote_picture = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon42);
		}

		notiStyle.bigText(bm);

		// Creates an Intent for the Activity
		Intent intent;

		// The activity that opens is chosen by type, in the same way as in createNotification but
		// without the Shown_msg case.
		if (type.equals("st")) {
			intent = new Intent(context, ST_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("idd", iddd);
			intent.putExtra("Noti_add", 1);
			sharedPreference.putInt(getApplicationContext(), "Noti_id", iddd);
			sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);
		} else {

			intent = new Intent(this, HomeScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sharedPreference.putInt(context, "typee", 0);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("type", type);
			intent.putExtra("intent_id", id);
			intent.putExtra("str_date", str_date);
			intent.putExtra("str_time", str_time);
		}

		// The stack builder object will contain an artificial
		// back stack for the
		// started Activity.
		// This ensures that navigating backward from the
		// Activity leads
		// out of
		// your application to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// The request code and the notification id are both id; with FLAG_UPDATE_CURRENT, a later
		// notification using the same id overwrites this one's extras.
		stackBuilder.addParentStack(HomeScreen.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(intent);
		// Gets a PendingIntent containing the
		// entire back stack
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// create Notification and set the params
		if (mPreferences.getString("nottify_sound", "").equals("yes")) {
			// Sound is added only when "nottify_sound" is exactly "yes"; the else branch builds
			// the same notification silently.
			Notification myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
					.setPriority(Notification.PRIORITY_MAX)
					.setLargeIcon(remote_picture)
					.setContentIntent(resultPendingIntent)
					.setContentTitle(title).setContentText("")
					.setStyle(notiStyle).build();
			// Get Notification Service from AndroidManager
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Send Notification
			mNotificationManager.notify(id, myNotification);
		}else{
			Notification myNotification = new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.noti_icon).setAutoCancel(true)
			.setPriority(Notification.PRIORITY_MAX)
			.setLargeIcon(remote_picture)
			.setContentIntent(resultPendingIntent)
			.setContentTitle(title).setContentText("")
			.setStyle(notiStyle).build();
	// Get Notification Service from AndroidManager
	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	// Send Notification
	mNotificationManager.notify(id, myNotification);
		}

		
	}

	// Handles "Big Picture" notifications that open the link in bm
	public void setBigPictureStyleNotification(Context context, String title,
			String msg, String bm, String url, int id) {

		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon42);

		// Create Notification using NotificationCompat.Builder
		NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
		// The message title heads the expanded view, with an empty summary line.
		notiStyle.setBigContentTitle(title);
		notiStyle.setSummaryText("");

		Bitmap remote_picture = null;

		// Load the big picture from the url, falling back to the app icon
		try {
			// The fetched picture becomes the big picture; on IOException the bundled app icon
			// takes its place.
			remote_picture = fetchBitmap(url);
		} catch (IOException e) {
			e.printStackTrace();
			remote_picture = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon42);
		}

		notiStyle.bigPicture(remote_picture);

		// Only the view intent goes on this stack, with no parent stack, so a tap goes straight to
		// whatever activity handles the bm link.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Creates an Intent that views the link
		Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bm));

		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				this, 0, notifyIntent, 0);

		// Adds the back stack to the
		// TaskBuilder
		stackBuilder.addNextIntent(notifyIntent);
		// Gets a PendingIntent containing the
		// entire back stack

		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Intent internet = new Intent();
		internet.setAction(android.content.Intent.ACTION_VIEW);
		internet.addCategory(Intent.CATEGORY_BROWSABLE);
		internet.setData(Uri.parse(bm));
		PendingIntent pendingURLIntent = PendingIntent.getActivity(this, 0,
				internet, PendingIntent.FLAG_UPDATE_CURRENT);

		// The collapsed large icon is always the bundled app icon; the fetched picture appears
		// only in the expanded view.
		Bitmap tempBMP = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon42);
		// create Notification and set the params
		if (mPreferences.getString("nottify_sound", "").equals("yes")) {

			// msg is the collapsed text here, unlike the other builders, which leave it empty.
			Notification myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
					.setLargeIcon(tempBMP)
					.setPriority(Notification.PRIORITY_MAX)
					.setContentIntent(resultPendingIntent)
					.setContentTitle(title).setContentText(msg)
					.setStyle(notiStyle).build();
			// Get Notification Service from AndroidManager
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Send Notification
			mNotificationManager.notify(id, myNotification);
		} else {
			Notification myNotification = new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.noti_icon).setAutoCancel(true)
			.setLargeIcon(tempBMP)
			.setPriority(Notification.PRIORITY_MAX)
			.setContentIntent(resultPendingIntent)
			.setContentTitle(title).setContentText(msg)
			.setStyle(notiStyle).build();
	// Get Notification Service from AndroidManager
	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	// Send Notification
	mNotificationManager.notify(id, myNotification);
		}
		

	}

	/**
	 * Reports whether a package with this name is installed by asking PackageManager for its info:
	 * success gives true and NameNotFoundException gives false. onMessage calls it with the pac
	 * extra for "ap" messages.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Opens url with URL.getContent, casts the content to InputStream and decodes it, closing the
	 * stream in finally even when decoding throws. The network access runs on the calling thread.
	 * When url was absent, onMessage set it to "no", which has no protocol, so new URL throws
	 * MalformedURLException, an IOException the callers catch.
	 */
	private Bitmap fetchBitmap(String url) throws IOException {
		InputStream in = (InputStream) new URL(url).getContent();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	// Handles "Big Picture" type of notifications
	public void setBigPictureStyleNotification1(Context context, String title,
			String bm, String url, int id, String type, String str_date,
			String str_time) {

		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon42);

		// Create Notification using NotificationCompat.Builder
		NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
		// Fixed app-name header and summary; the message title shows only in the collapsed view.
		notiStyle.setBigContentTitle("Aptitude Test and Preparation");
		notiStyle.setSummaryText("Aptitude Test and Preparation");

		Bitmap remote_picture = null;

		// Load the big picture from the url, falling back to the app icon
		try {
			// The fetched picture fills the expanded view; on IOException the bundled app icon is
			// shown instead.
			remote_picture = fetchBitmap(url);
		} catch (IOException e) {
			e.printStackTrace();
			remote_picture = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon42);
		}

		notiStyle.bigPicture(remote_picture);

		// Creates an Intent for the Activity
		Intent intent;

		// Type "st" opens ST_Activity and stores the row id under "Noti_id", as the other builders
		// do.
		if (type.equals("st")) {
			intent = new Intent(context, ST_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("idd", iddd);
			intent.putExtra("Noti_add", 1);
			sharedPreference.putInt(getApplicationContext(), "Noti_id", iddd);
			sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);
		} else {

			intent = new Intent(this, GCMIntentService.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sharedPreference.putInt(context, "typee", 0);
			intent.putExtra("message", msgg);
			intent.putExtra("title", titt);
			intent.putExtra("type", type);
			intent.putExtra("intent_id", id);
			intent.putExtra("str_date", str_date);
			intent.putExtra("str_time", str_time);
		}

		// The stack builder object will contain an artificial
		// back stack for the
		// started Activity.
		// This ensures that navigating backward from the
		// Activity leads
		// out of
		// your application to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// The request code and the notification id are both id, so repeating an id replaces both
		// the notification and its intent extras.
		stackBuilder.addParentStack(HomeScreen.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(intent);
		// Gets a PendingIntent containing the
		// entire back stack
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The collapsed large icon is the bundled app icon, not the fetched picture.
		Bitmap tempBMP = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon42);
		// create Notification and set the params
		if (mPreferences.getString("nottify_sound", "").equals("yes")) {
			Notification myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
					.setPriority(Notification.PRIORITY_MAX)
					.setLargeIcon(tempBMP)
					.setContentIntent(resultPendingIntent)
					.setContentTitle(title).setContentText("")
					.setStyle(notiStyle).build();
			// Get Notification Service from AndroidManager
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Send Notification
			mNotificationManager.notify(id, myNotification);
		} else {
			Notification myNotification = new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.noti_icon).setAutoCancel(true)
			.setPriority(Notification.PRIORITY_MAX)
			.setLargeIcon(tempBMP)
			.setContentIntent(resultPendingIntent)
			.setContentTitle(title).setContentText("")
			.setStyle(notiStyle).build();
	// Get Notification Service from AndroidManager
	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	// Send Notification
	mNotificationManager.notify(id, myNotification);
		}
		

	}

	/**
	 * Builds a Notification by hand from a RemoteViews layout that shows payload1 beside the app
	 * icon, with payload1 also as ticker text. A tap opens ST_Activity with the message, title and
	 * row id. It is posted under id, and "nottify_sound" set to "yes" adds the default sound.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void custom_noti_bt(Context context, String payload1, int id) {
		int icon = R.drawable.noti_icon;
		CharSequence tickerText = payload1;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Only a collapsed view is set, so the text is limited to what this layout's title view
		// can show.
		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.notification_shown_st);
		contentView.setTextViewText(R.id.title, payload1);
		contentView.setImageViewResource(R.id.image, R.drawable.icon42);

		notification.contentView = contentView;

		Intent intent = new Intent(this, ST_Activity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("message", msgg);
		intent.putExtra("title", titt);
		intent.putExtra("idd", iddd);
		intent.putExtra("Noti_add", 1);

		// The request code is id; because onMessage passes a time-based id, each notification
		// keeps its own extras even with flags 0.
		PendingIntent contentIntent = PendingIntent.getActivity(this, id,
				intent, 0);
		
			notification.contentIntent = contentIntent;
			// A new Notification starts with priority 0, so ORing in PRIORITY_MAX (2) leaves the
			// priority at 2.
			notification.priority |= Notification.PRIORITY_MAX;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			
			if (mPreferences.getString("nottify_sound", "").equals("yes")) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}

		mNotificationManager.notify(id, notification);

	}

	/**
	 * Like custom_noti_bt, but it also adds an expanded layout in which the picture fetched from
	 * url fills the imgg view. On IOException remote_picture stays null and no fallback image is
	 * loaded, unlike the NotificationCompat builders.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void custom_noti_bt1(Context context, String payload1, String url,
			int id) {
		// Fetch the image as a Bitmap.

		Bitmap remote_picture = null;

		try {
			remote_picture = fetchBitmap(url);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		int icon = R.drawable.noti_icon;
		CharSequence tickerText = payload1;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.notification_shown_st);
		contentView.setImageViewResource(R.id.image, R.drawable.icon42);
		contentView.setTextViewText(R.id.title, payload1);

		notification.contentView = contentView;

		RemoteViews expandView = new RemoteViews(this.getPackageName(),
				R.layout.notification_shown_bi);
		// The expanded layout repeats the app icon and payload1 above the picture.
		expandView.setImageViewResource(R.id.image, R.drawable.icon42);

		expandView.setTextViewText(R.id.title, payload1);
		expandView.setImageViewBitmap(R.id.imgg, remote_picture);

		// bigContentView is set only on API 16 and above, so older devices get just the collapsed
		// layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = expandView;
		}

		Intent intent = new Intent(this, ST_Activity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("message", msgg);
		intent.putExtra("title", titt);
		intent.putExtra("idd", iddd);
		intent.putExtra("Noti_add", 1);

		PendingIntent contentIntent = PendingIntent.getActivity(this, id,
				intent, 0);
		notification.contentIntent = contentIntent;
		
		// The priority is raised only on API 19 and above, whereas custom_noti_bt raises it
		// without a version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			notification.priority |= Notification.PRIORITY_MAX;
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		if (mPreferences.getString("nottify_sound", "").equals("yes")) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}

	mNotificationManager.notify(id, notification);
	}

	// Handles "Big Text" notifications that open ST_Activity1
	public void setBigTextStyleNotification1(Context context, String title,
			String bm, String url, int id, String type, String str_date,
			String str_time) {

		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon42);

		// Create Notification using NotificationCompat.Builder
		NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		// Fixed app-name header and summary above the bm text.
		notiStyle.setBigContentTitle("Aptitude Test and Preparation");
		notiStyle.setSummaryText("Aptitude Test and Preparation");

		Bitmap remote_picture = null;

		// Load the large icon from the url, falling back to the app icon
		try {
			// The fetched image becomes the large icon, with the bundled app icon used on
			// IOException.
			remote_picture = fetchBitmap(url);
		} catch (IOException e) {
			e.printStackTrace();
			remote_picture = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon42);
		}

		notiStyle.bigText(bm);

		// Creates an Intent for the Activity
		Intent intent = new Intent(context, ST_Activity1.class);

		// Every call opens ST_Activity1 and passes url as an extra alongside message, title and
		// idd, whatever type is given.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("message", msgg);
		intent.putExtra("title", titt);
		intent.putExtra("url", url);
		intent.putExtra("idd", iddd);
		intent.putExtra("Noti_add", 1);

		// The stack builder object will contain an artificial
		// back stack for the
		// started Activity.
		// This ensures that navigating backward from the
		// Activity leads
		// out of
		// your application to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// HomeScreen's parent chain sits below ST_Activity1, so Back from the opened screen goes
		// up through the app.
		stackBuilder.addParentStack(HomeScreen.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(intent);
		// Gets a PendingIntent containing the
		// entire back stack
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// create Notification and set the params
		if (mPreferences.getString("nottify_sound", "").equals("yes")) {
			// With the request code equal to the notification id, a later "ap" message with the
			// same id replaces this notification and its extras.
			Notification myNotification = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.noti_icon)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
					.setPriority(Notification.PRIORITY_MAX)
					.setLargeIcon(remote_picture)
					.setContentIntent(resultPendingIntent)
					.setContentTitle(title).setContentText("")
					.setStyle(notiStyle).build();
			// Get Notification Service from AndroidManager
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Send Notification
			mNotificationManager.notify(id, myNotification);
		}else{
			Notification myNotification = new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.noti_icon).setAutoCancel(true)
			.setPriority(Notification.PRIORITY_MAX)
			.setLargeIcon(remote_picture)
			.setContentIntent(resultPendingIntent)
			.setContentTitle(title).setContentText("")
			.setStyle(notiStyle).build();
	// Get Notification Service from AndroidManager
	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	// Send Notification
	mNotificationManager.notify(id, myNotification);
		}
		

	}
}
