/*
 * Builds a sharing screen where each button sends text to another app. Most buttons first confirm
 * the target package with appInstalledOrNot, and the invite, Twitter and Google buttons also check
 * isNetworkAvailable, before firing a send intent; a failed check shows a short message through
 * toast. The shared text mostly comes from the "question" string in the preferences opened in
 * onCreate, while some buttons take subject or body from static fields on HomeScreen. Leaving with
 * back finishes the activity with a slide animation.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

public class ShareQuestions extends Activity {
	private final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";
	/**
	 * Static and reassigned on every onCreate, so the click listeners read whichever preferences
	 * the latest instance opened.
	 */
	public static SharedPreferences mPreferences;
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	Context con = this;
	private PendingAction pendingAction = PendingAction.NONE;
	String btn_str = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.share_app);
		// Every "question" lookup below reads from this store, so the listeners depend on onCreate
		// having set it first.
		mPreferences = getSharedPreferences("", Context.MODE_PRIVATE);

		Button btn_invite = (Button) findViewById(R.id.btn_invite);
		Button btn_share = (Button) findViewById(R.id.btn_share);
		Button btn_watsapp = (Button) findViewById(R.id.btn_watsapp);
		Button btn_telegram = (Button) findViewById(R.id.btn_telegram);
		Button btnTwitter = (Button) findViewById(R.id.btnTwitter);
		Button btnGmail = (Button) findViewById(R.id.btnGmail);
		Button btnGoogle = (Button) findViewById(R.id.btnGoogle);
		Button btnSms = (Button) findViewById(R.id.btnSms);

		Button btn_more_share = (Button) findViewById(R.id.btn_more_share);

		LinearLayout btn_share1 = (LinearLayout) findViewById(R.id.btn_share1);
		LinearLayout lay_invite = (LinearLayout) findViewById(R.id.lay_invite);
		LinearLayout lay_twit = (LinearLayout) findViewById(R.id.lay_twit);

			// The invite, twitter and first share layouts are hidden on every start, so their
			// buttons cannot be reached unless this visibility changes.
			lay_invite.setVisibility(View.GONE);
			lay_twit.setVisibility(View.GONE);
			btn_share1.setVisibility(View.GONE);

		btn_str = "";
		btn_invite.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isNetworkAvailable()) {
					// If the dialog cannot be shown, the click does nothing and shows no message,
					// unlike the offline branch.
					if (AppInviteDialog.canShow()) {
						AppInviteContent content = new AppInviteContent.Builder()
					    		.setPreviewImageUrl("https://assets.example/aptitude_logo.webp")
						    .setApplinkUrl("https://applink.example/app")
						    .build();
						AppInviteDialog.show(ShareQuestions.this, content);
					}
				} else {
					Toast.makeText(con, "Hey buddy, connect to the network",
							Toast.LENGTH_SHORT).show();

				}

			}

		});

		btn_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The package check only gates the action: the intent below sets no package, so
				// the system picks which app receives the text.
				boolean appinstalled =appInstalledOrNot("com.facebook.katana");
				if (appinstalled==true) {
					Intent sendIntent = new Intent();
				    sendIntent.setAction(Intent.ACTION_SEND);
				    sendIntent.putExtra(Intent.EXTRA_TEXT, "Aptitude Test and Preparation, Tricks & Practice: https://play.google.com/store/apps/details?id=brinoria.math.aptitude");
				    sendIntent.setType("text/plain");
				    startActivity(sendIntent);
				} else {
					Toast.makeText(con, "Facebook is not installed",
							Toast.LENGTH_SHORT).show();
				}
			

			}
		});

		btn_watsapp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				boolean appinstalled = appInstalledOrNot("com.whatsapp");

				if (appinstalled == true) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.whatsapp");
					i.putExtra(Intent.EXTRA_SUBJECT, "");
					// getString falls back to an empty string when no "question" has been saved,
					// so an empty message is sent rather than a crash.
					i.putExtra(Intent.EXTRA_TEXT, mPreferences.getString(
							"question", ""));
					// Wrapping in a chooser makes the system show its picker even though the
					// intent is already limited to one package.
					startActivity(Intent.createChooser(i, "Share via"));

				} else {
					toast("WhatsApp is not installed");

				}

			}
		});

		btn_more_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// With no package check, the try catches a failure to start the activity, such as
				// when no app handles plain-text sends.
				try {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					sendIntent.putExtra(Intent.EXTRA_TEXT, mPreferences
							.getString("question", ""));
					sendIntent.setType("text/plain");
					startActivity(sendIntent);
				} catch (Exception e) {
					toast("Not support!");
				}

			}
		});

		btn_telegram.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				boolean appinstalled = appInstalledOrNot("org.telegram.messenger");

				if (appinstalled == true) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("org.telegram.messenger");
					i.putExtra(Intent.EXTRA_SUBJECT, "");
					i.putExtra(Intent.EXTRA_TEXT, mPreferences.getString(
							"question", ""));
					startActivity(Intent.createChooser(i, "Share via"));
				} else {
					toast("Telegram is not installed");

				}

			}
		});

		btnTwitter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Network is checked before installation, so offline users see the network message
				// even when the app is missing.
				boolean net_con = isNetworkAvailable();
				if (net_con == true) {
					boolean appinstalled = appInstalledOrNot("com.twitter.android");
					if (appinstalled == true) {

						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.setPackage("com.twitter.android");
						// Unlike the other buttons, both subject and body come from HomeScreen
						// statics, not from the saved question.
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

		btnGmail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				boolean appinstalled = appInstalledOrNot("com.google.android.gm");

				if (appinstalled == true) {

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.setPackage("com.google.android.gm");
					i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
					i.putExtra(Intent.EXTRA_TEXT, mPreferences.getString(
							"question", ""));

					startActivity(Intent.createChooser(i, "Share via"));
				} else {
					toast("Gmail is not installed");
				}

			}
		});

		btnGoogle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				boolean net_con = isNetworkAvailable();
				if (net_con == true) {
					boolean appinstalled = appInstalledOrNot("com.google.android.apps.plus");
				

					if (appinstalled == true) {

						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.setPackage("com.google.android.apps.plus");
						i.putExtra(Intent.EXTRA_SUBJECT, HomeScreen.share_subject);
						i.putExtra(Intent.EXTRA_TEXT, mPreferences.getString(
								"question", ""));

						startActivity(Intent.createChooser(i, "Share via"));
					} else {
						toast("Google plus is not installed");
					}
				} else {
					toast("Hey buddy, connect to the network");
				}
			}
		});

		btnSms.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				try {
					// Uses ACTION_VIEW with the messaging directory type, so the "sms_body" extra
					// prefills the message and the empty "address" leaves the recipient to the
					// user.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.putExtra("address", "");
					i.putExtra(Intent.EXTRA_SUBJECT, "");
					i.putExtra("sms_body", mPreferences.getString(
							"question", ""));
					i.setType("vnd.android-dir/mms-sms");
					startActivity(i);
				} catch (Exception e) {
					toast("Not support!");
				}

			}
		});

	}

	/**
	 * Returns false when there is no active network at all (null info) as well as when one exists
	 * but is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Detects installation by asking for the package info: a NameNotFoundException means false,
	 * and any result means true. The flag requested does not affect that outcome.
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
	 * Uses the application context so the message does not hold a reference to this activity.
	 */
	public void toast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onBackPressed() {
		// The transition override is applied after finish so the closing uses the slide-out
		// animation instead of the default one.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
