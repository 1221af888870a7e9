/*
 * A reduced version of ShareApp's share screen that builds the same layout on every creation,
 * without checking an intent extra. Only the invite and Facebook-share buttons get click handlers.
 * The invite handler calls isNetworkAvailable, and the share handler calls appInstalledOrNot,
 * before they open the Facebook invite dialog or an ACTION_SEND intent. Button colors, fullscreen
 * mode and custom back handling are not applied here.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ShareApp1 extends Activity {

	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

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
	Context con = this;;
	String btn_str = "";
	String sendIdsCompul = "";
	String sendIdsInvite = "";
	String from1 = "";
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before shareApp calls setContentView. Unlike ShareApp, no fullscreen
		// flags are set, so the status bar stays visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// This is opened with the same name and mode as in ShareApp, so both static fields refer
		// to the same preferences file.
		mPreferences = getSharedPreferences("", MODE_PRIVATE);

		shareApp();

	}

	public void shareApp() {
		setContentView(R.layout.share_app);
		// The share_app layout also contains the other share buttons, but only these two receive
		// listeners, so the rest do nothing when tapped.
		Button btn_invite = (Button) findViewById(R.id.btn_invite);
		Button btn_share = (Button) findViewById(R.id.btn_share);

		btn_invite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (isNetworkAvailable()) {

					// When the dialog cannot be shown, the click silently does nothing; without a
					// network, a toast appears instead.
					if (AppInviteDialog.canShow()) {
						AppInviteContent content = new AppInviteContent.Builder()
								.setPreviewImageUrl(
										"https://images.example/app_logo.webp")
								.setApplinkUrl(
										"https://applink.example/app")
								.build();
						AppInviteDialog.show(ShareApp1.this, content);
					}
				} else {
					Toast.makeText(con, "Hey buddy, connect to the network", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		btn_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The Facebook install check gates this intent, but no package is set, so any app
				// that accepts text/plain may handle it.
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
					Toast.makeText(con, "Facebook is not installed", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * The false result comes from the NameNotFoundException that getPackageInfo throws for a
	 * package that is not installed.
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
	 * Returns false when there is no active network (null) or when the active network is not
	 * connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connec.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	
}
