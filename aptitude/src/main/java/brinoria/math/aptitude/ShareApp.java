/*
 * Shows a screen of share buttons that pass the app's promotional text to other apps or open the
 * Facebook app-invite dialog. The launch intent's "from1" extra decides whether onCreate builds
 * this screen and what onBackPressed does afterward. shareApp inflates the layout, paints every
 * button with the "color" preference and wires one click handler per button. Most handlers first
 * call appInstalledOrNot, and some call isNetworkAvailable, before starting an ACTION_SEND or
 * ACTION_VIEW intent. The subject and body come from HomeScreen's static share_subject and
 * share_body fields.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShareApp extends Activity {


	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");

	private static final List<String> PERMISSIONSFRD = Arrays
			.asList("user_friends");
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	private boolean pendingPublishReauthorization = false;
	TextView txtTopicCommon;
	String strDate, strDate1;
	Calendar cal;
	SimpleDateFormat sdf;
	int time;
	ImageView txtBack, txtContinue;
	Timer tt;
	TimerTask task;
	DataBaseHelper1 db1;
	public static SharedPreferences mPreferences;
	private final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";

	private PendingAction pendingAction = PendingAction.NONE;
	Context con = this;
	;
	String btn_str = "";
	String sendIdsCompul = "";
	String sendIdsInvite = "";
	String from1 = "";
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before shareApp calls setContentView, because window
		// features cannot change once content is added; together with the fullscreen flags this
		// hides the title bar and the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Kept in a static field so that shareApp can read the "color" entry from it when it
		// paints the buttons.
		mPreferences = getSharedPreferences("", MODE_PRIVATE);

		// Only the value "shareapp" builds the UI here; with any other value no layout is set, and
		// onBackPressed reads the same field again.
		from1 = getIntent().getStringExtra("from1");

		if (from1.equals("shareapp")) {
			shareApp();
		}
	}

	public void shareApp() {
		setContentView(R.layout.share_app);
		Button btn_invite = (Button) findViewById(R.id.btn_invite);
		Button btn_share = (Button) findViewById(R.id.btn_share);
		Button btn_watsapp = (Button) findViewById(R.id.btn_watsapp);
		Button btn_telegram = (Button) findViewById(R.id.btn_telegram);
		Button btnTwitter = (Button) findViewById(R.id.btnTwitter);
		Button btnGmail = (Button) findViewById(R.id.btnGmail);
		Button btnGoogle = (Button) findViewById(R.id.btnGoogle);
		Button btnSms = (Button) findViewById(R.id.btnSms);
		Button btn_more_share = (Button) findViewById(R.id.btn_more_share);

		// Every button gets the same background. Color.parseColor accepts forms like "#RRGGBB" or
		// "#AARRGGBB" and throws IllegalArgumentException for a string it cannot parse.
		btn_invite.setBackgroundColor(Color.parseColor(mPreferences.getString(
				"color", "")));
		btn_share.setBackgroundColor(Color.parseColor(mPreferences.getString(
				"color", "")));
		btn_watsapp.setBackgroundColor(Color.parseColor(mPreferences.getString(
				"color", "")));
		btn_telegram.setBackgroundColor(Color.parseColor(mPreferences
				.getString("color", "")));
		btnTwitter.setBackgroundColor(Color.parseColor(mPreferences.getString(
				"color", "")));
		btnGmail.setBackgroundColor(Color.parseColor(mPreferences.getString(
				"color", "")));
		btnGoogle.setBackgroundColor(Color.parseColor(mPreferences.getString(
				"color", "")));
		btnSms.setBackgroundColor(Color.parseColor(mPreferences.getString(
				"color", "")));
		btn_more_share.setBackgroundColor(Color.parseColor(mPreferences
				.getString("color", "")));

		btn_invite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (isNetworkAvailable()) {

					// When the Facebook SDK reports that the invite dialog cannot be shown, the
					// click does nothing and shows no message.
					if (AppInviteDialog.canShow()) {
						AppInviteContent content = new AppInviteContent.Builder()
								.setPreviewImageUrl(
										"https://images.example/app_logo.webp")
								.setApplinkUrl(
										"https://applink.example/app")
								.build();
						AppInviteDialog.show(ShareApp.this, content);
					}
				} else {
					Toast.makeText(con, "Hey buddy, connect to the network", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		btn_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Although the Facebook app must be installed, the intent names no package, so any
				// app that accepts text/plain can receive it. The text is the fixed string below
				// rather than HomeScreen's share_body.
				boolean appinstalled = appInstalledOrNot("com.facebook.katana");
				if (appinstalled) {

					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Aptitude Test and Preparation, Tricks & Practice: https://apps.example/aptitude");
					sendIntent.setType("text/plain");
					startActivity(sendIntent);
				} else {
					toast("Facebook is not installed");
				}

			}
		});
		btn_watsapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean appinstalled = appInstalledOrNot("com.whatsapp");
				if (appinstalled) {

					// setPackage limits the chooser to that one app's targets. HomeScreen's share
					// fields must already be set, because they are read at click time.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.whatsapp");
					i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
					i.putExtra(Intent.EXTRA_TEXT, HomeScreen.share_body);
					startActivity(Intent.createChooser(i, "Share via"));

				} else {
					toast("WhatsApp is not installed");
				}

			}
		});
		btn_telegram.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean appinstalled = appInstalledOrNot("org.telegram.messenger");
				if (appinstalled) {

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("org.telegram.messenger");
					i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
					i.putExtra(Intent.EXTRA_TEXT, HomeScreen.share_body);
					startActivity(Intent.createChooser(i, "Share via"));

				} else {
					toast("Telegram is not installed");
				}

			}
		});
		btnTwitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the messaging and mail handlers, this one checks connectivity before it
				// checks that the app is installed.
				if (isNetworkAvailable()) {

					boolean appinstalled = appInstalledOrNot("com.twitter.android");
					if (appinstalled) {

						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.setPackage("com.twitter.android");
						i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
						i.putExtra(Intent.EXTRA_TEXT, HomeScreen.share_body);
						startActivity(Intent.createChooser(i, "Share via"));

					} else {
						toast("Twitter is not installed");
					}
				} else {
					toast("Hey buddy, connect to the network");
				}

			}
		});
		btnGmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean appinstalled = appInstalledOrNot("com.google.android.gm");
				if (appinstalled) {

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.gm");
					i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
					i.putExtra(Intent.EXTRA_TEXT, HomeScreen.share_body);
					startActivity(Intent.createChooser(i, "Share via"));

				} else {
					toast("Gmail is not installed");
				}

			}
		});
		btnGoogle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isNetworkAvailable()) {

					boolean appinstalled = appInstalledOrNot("com.google.android.apps.plus");
					if (appinstalled) {

						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.setPackage("com.google.android.apps.plus");
						i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
						i.putExtra(Intent.EXTRA_TEXT, HomeScreen.share_body);
						startActivity(Intent.createChooser(i, "Share via"));

					} else {
						toast("Google plus is not installed");
					}
				} else {
					toast("Hey buddy, connect to the network");
				}

			}
		});
		btnSms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					// An ACTION_VIEW intent with the MMS/SMS type opens the messaging app with the
					// body filled in and the recipient left empty. If no activity handles it,
					// startActivity throws and the catch shows a toast.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.putExtra("address", "");
					i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
					i.putExtra("sms_body", HomeScreen.share_body);
					i.setType("vnd.android-dir/mms-sms");
					startActivity(i);

				} catch (Exception error) {
					toast("Not support!");
				}

			}
		});
		btn_more_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// No package and no chooser are set, so the system resolves the intent across
					// every app that accepts text/plain.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
					sendIntent.putExtra(Intent.EXTRA_TEXT, HomeScreen.share_body);
					sendIntent.setType("text/plain");
					startActivity(sendIntent);

				} catch (Exception error) {
					toast("Not support!");
				}
			}
		});
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
	 * the false result; only the package's existence matters here, not the activities that the
	 * flag requests.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * There is no active network when getActiveNetworkInfo returns null, and a network that exists
	 * but is not connected also counts as unavailable.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connec.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * A worker thread sends an empty message 0 to a Handler bound to the Looper of the calling
	 * thread, which must therefore have one, such as the UI thread. handleMessage then posts a
	 * Runnable with an empty body to the UI thread.
	 */
	public void sendInviteCntToServer(final int tot, final String type) {

		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Posts an empty task to the UI thread
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				runOnUiThread(myRunnable);
			}
		};
		Thread checkUpdate = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);

			}
		};
		checkUpdate.start();
	}

	public void toast(String s) {
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}

        
	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity. For "inviteonly", HomeScreen is then started
		// with CLEAR_TOP, which removes any activities above an existing HomeScreen in the task,
		// and the intent carries "from" set to "otherscreen".
		super.onBackPressed();

		if (from1.equals("shareapp")) {
			finish();
		} else if (from1.equals("inviteonly")) {
			Intent i = new Intent(ShareApp.this, HomeScreen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("from", "otherscreen");
			startActivity(i);
		}
		// The slide animations apply to the transition that has just started, whatever the value
		// of from1.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	protected void onPostExecute() {
	}

	/**
	 * Returns true when every element of subset is in superset, and also when subset is empty. For
	 * example, subset ["user_friends"] against superset ["publish_actions"] returns false at the
	 * first element.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	
}
