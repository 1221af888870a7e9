/*
 * Runs a quiz session on one screen. Questions for practice, test, daily test or bookmark mode are
 * read from a local database on a worker thread into parallel per-question arrays. Each question
 * is then drawn as generated HTML in a WebView whose option taps, 50:50, go-to and share buttons
 * call back into Java through named JavaScript bridges. The field questionPositon selects the
 * question; the userAnswerAll, userAnswerAll1, correctAnswerAll, clickedFirst and userSeenKey
 * arrays hold answer state, which donePressed and score_dialog scan to count correct, wrong,
 * skipped and unattempted questions. A chronometer or a countdown, chosen by the 'time_count'
 * preference, times the session. Banner, interstitial and rewarded ads are loaded at start, and
 * preferences carry mode and retry/review state in from other screens.
 */
package brinoria.math.aptitude;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;

import com.coatedmoose.customviews.SignatureView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

/**
 * All quiz state lives in fields shared by the methods below. Several methods temporarily replace
 * questionPositon with a mapped row index and put the old value back before returning, so callers
 * see the position unchanged.
 */
public class Questions extends Activity {

	/**
	 * Maps a display position to a row of the per-question arrays in test and daily-test modes.
	 * The test/bookmark loader fills it with 0, 1, 2, … so position k reads row k. The practice
	 * loader never fills it, and practice code never reads it.
	 */
	int[] totalQuesRandomValue;

	/**
	 * Drawing pad of the notes dialog. It stays null until showPopup2 has run once, which is why
	 * every clearSignature call is wrapped in a try.
	 */
	SignatureView signature1;

	LinearLayout ads_lay;
	RelativeLayout ads_layview;

	WebView Question;
	TextView text_action;

	Cursor c;
	ProgressDialog dialog1;

	// Image Button Definitions
	ImageButton btnPrevious, btnNext, btnFormula, btnNotes, btnKey, bookMark;

	Button btnCancel;
	Button btnReviewAllQuestion, btnRetryAllQuestion;

	TextView txtresult, txtCorAns, txtWrongAns, txtSkipped, txtNotAttempt, txtTotQues, txtcomp;

	RelativeLayout bottomMenu2, book, answerPanel, formulaPanel;
	LinearLayout bottomMenu;

	// Choose Database
	DataBaseHelper db;
	DataBaseHelper1 db1;

	/**
	 * repType picks the share-text layout in make_ques. randomArray collects an SQL condition of
	 * the form " quesid='x' or quesid='y'" for the loaded set, which is passed to the daily-test
	 * result insert and update.
	 */
	String repType = "", randomArray = "", tempOption = "";

	/**
	 * ivalue is the 'time_count' preference. val1 is the full countdown in ms (6000 × ivalue), and
	 * val is the remaining-time mark at which the countdown next auto-advances; it steps down by
	 * 30000 ms each time.
	 */
	int ivalue, val1, val;
	/**
	 * Parallel per-question arrays indexed by row. answer holds the correct option letter A–D,
	 * answerpos the correct option number '1'–'4', and bookmark '1' when the row is bookmarked.
	 */
	String[] quesNo, quesId, ques, option1, option2, option3, option4, answer, answerpos, bookmark;
	String[] explanation, corrected;
	String[] tableNameForQues;
	/**
	 * Remaining countdown time in ms from the latest tick. It is used to compute the elapsed test
	 * time and to restart the countdown after the exit dialog is declined.
	 */
	long milli;

	String summary = "", extractedtext = "";
	String tab_name = "ques", userAnswer = "";

	/**
	 * fiftyfifty is 1 once the 50:50 hint has been unlocked for the current question;
	 * nextBtnPressed sets it back to 0.
	 */
	int count = 0, fiftyfifty = 0;
	String qustionStr = "", explanationStr = "", strFormula = "", explaHeadingStr = "";


	/**
	 * Answer state per row, sized to QUES. userAnswerAll holds the chosen 'a1'–'a4' or null.
	 * userAnswerAll1 holds the same choice, or 'empty1' when there is none. correctAnswerAll holds
	 * 'a' plus the answer position once the question has been drawn, else 'empty'. The scoring
	 * loops compare these three arrays.
	 */
	final String[] userAnswerAll = new String[5000];
	final String[] userAnswerAll1 = new String[5000];
	final String[] correctAnswerAll = new String[5000];
	/**
	 * 'yes' once donePressed has shown the results and 'no' while answering; onKeyDown uses it to
	 * choose between the exit prompt and leaving the screen.
	 */
	String donePressed = "no";

	/**
	 * questionPositon is the current 0-based display position; totalQues is the row count of the
	 * loaded set.
	 */
	int questionPositon = 0, totalQues = 0;
	/**
	 * totalUserQues is the count the user asked for in test modes, taken from preferences.
	 * keyOrQuestion is 1 while the explanation view replaces the question. gloTotalQues is the
	 * count last shown in the header and bounds go-to. testRetry set to 1 makes the renderer
	 * colour the correct option and mark each drawn row as answered.
	 */
	int totalUserQues = 0, totalQuesBookMarkded = 0, keyOrQuestion = 0, gloTotalQues = 0, testRetry = 0;
	int gloTotQues = 0;
	/**
	 * Next free slot in wrongQuesPos.
	 */
	int wrongQuesSeries = 0;
	int explanationStatus = 0;

	public static SharedPreferences mPreferences;

	// capacity of the per-question arrays
	public final static int QUES = 5000;
	String optionshare1, optionshare2, optionshare3, optionshare4, correctans;

	Chronometer timer;
	CountDownTimer countDownTimer;

	/**
	 * Diagonal screen size in inches, computed in intializeActivity. Below 5.5 the question header
	 * uses the compact single-row layout.
	 */
	double screenInches = 0;
	final SharedPreference sp = new SharedPreference();
	String bodyFont = "";
	/**
	 * Set before Settings is opened, so that onResume re-reads the font size and redraws the
	 * question on return.
	 */
	Boolean settingsBtnPressed = false;

	String msg = "";

	final Context context = this;
	/**
	 * Set once results are shown, so that onResume no longer restarts the chronometer.
	 */
	boolean timer_runner = false;
	/**
	 * Position saved for the current practice topic. A non-zero value triggers the offer to
	 * resume.
	 */
	int lastQuesPos = 0;
	/**
	 * Per-row flag that must be 0 before an answer is accepted; its value is also written as a
	 * literal into each page's option script. The code here only ever resets it to 0.
	 */
	final int[] userSeenKey = new int[5000];
	/**
	 * 1 once the row has been answered, or when review marks every row. 0 makes the options draw
	 * uncoloured and lets the next tap count as the answer.
	 */
	final int[] clickedFirst = new int[5000];
	/**
	 * Rows recorded as answered wrongly, filled in order starting at index wrongQuesSeries.
	 */
	int[] wrongQuesPos = new int[5000];
	/**
	 * Chronometer base minus the elapsed-realtime clock, taken when the chronometer stops. It is a
	 * negative ms value that onResume adds back so counting continues from the same elapsed time.
	 */
	long ttstop;
	int fb_reward;
	int correctAnswer = 0, wrongAnswer = 0, skipped = 0, notattempt = 0, oldQuesPos = 0;
	String questionMode = "", testType = "";
	int reward_status;

	/**
	 * interstitialAd is the break shown during a session; interstitialAd_exit is shown when
	 * leaving a finished session.
	 */
	private com.google.android.gms.ads.admanager.AdManagerInterstitialAd interstitialAd;
	private com.google.android.gms.ads.admanager.AdManagerInterstitialAd interstitialAd_exit;
	/**
	 * popupDialog is reused by the go-to, share and reward-offer dialogs, so it always refers to
	 * the one opened most recently.
	 */
	Dialog exitConfirmDialog, popupDialog, scoreDialog;

	CountDownTimerView countDownView;

	/**
	 * Most recent helper thread. Each delayed helper below overwrites this field.
	 */
	Thread checkUpdate;
	/**
	 * Counts next presses and first answers since the last interstitial. Once it exceeds the
	 * 'qusCount' setting, assignQuestionForAllMode shows an ad and resets it to 1.
	 */
	int adsCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which onCreateFn calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Starts loading the rewarded ad early, so one may be ready when the 50:50 button is first
		// tapped.
		rewarded_adnew();
		try {
			// From Android 11 on, the status bar is hidden through the insets controller; older
			// versions use the full-screen window flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				final WindowInsetsController insetsController = getWindow().getInsetsController();
				if (insetsController != null) {
					insetsController.hide(WindowInsets.Type.statusBars());
				}
			} else {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			onCreateFn();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Loads one rewarded ad into rewardedAd, using the unit id stored under 'RewardId'. Each ad is
	 * shown at most once: showing, failing to show and dismissal all null the reference. Dismissal
	 * also starts the next load, so rewardedAd is non-null only while an unused ad is ready.
	 */
	public void rewarded_adnew() {
		System.out.println("ad loaded========");
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		RewardedAd.load(this, HomeScreen.sharedPreference_main.getString(Questions.this, "RewardId"), adRequest,
				new RewardedAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull RewardedAd ad) {
						rewardedAd = ad;
						rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								rewardedAd = null;
								// Chains the next load so the hint can be offered again on a later
								// question.
								rewarded_adnew();
								// popupDialog at this point holds the reward offer opened by
								// rewardedAd_dialog, the only place the ad is shown from.
								popupDialog.dismiss();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
								// Called when fullscreen content failed to show.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								rewardedAd = null;
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
								rewardedAd = null;
							}

							@Override
							public void onAdClicked() {
								// Called when ad is clicked.
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						System.out.println("RewardAd Load Failed  : " + loadAdError);
						rewardedAd = null;
					}
				});
	}

	private RewardedAd rewardedAd;

	/**
	 * Builds the screen in a fixed order: layout, ads, timer views, the activity widgets (which
	 * find the WebView), the JavaScript bridges that need that WebView, the saved practice
	 * position, and finally the background question load. Each stage sits in its own try, so a
	 * failure in one still lets the later stages run.
	 */
	public void onCreateFn() {

		// Shared preferences carrying the mode, topic and retry/review flags set by the calling
		// screen.
		mPreferences = getSharedPreferences("", MODE_PRIVATE);
		questionMode = mPreferences.getString("questionmode", "");
		HomeScreen.sharedPrefAdd("pracitcemodeattended", "yes", mPreferences);
		setContentView(R.layout.questions);

		text_action = (TextView) findViewById(R.id.text_action);
		Typeface defFont1 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		text_action.setTypeface(defFont1);

		ads_layview = (RelativeLayout) findViewById(R.id.ads_layview);
		ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
		loadBannerAd();
		admanager_exit();
		admanager_exam();
		countDownView = (CountDownTimerView) findViewById(R.id.CountDownTimerView);
		Typeface defFont2 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		countDownView.setTypeface(defFont2);
		timer = (Chronometer) findViewById(R.id.chronometer1);
		Typeface defFont3 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		timer.setTypeface(defFont3);
		// A non-zero 'time_count' means a timed run: the countdown view is shown in place of the
		// chronometer.
		if (sp.getInt(getApplicationContext(), "time_count") != 0) {
			countDownView.setVisibility(View.VISIBLE);
			timer.setVisibility(View.INVISIBLE);
		} else {
			timer.setVisibility(View.VISIBLE);
			countDownView.setVisibility(View.INVISIBLE);
		}

		try {
			intializeActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}

		formulaPanel = (RelativeLayout) findViewById(R.id.InnerRelativeLayoutFormula);
		answerPanel = (RelativeLayout) findViewById(R.id.InnerRelativeLayoutKey);
		book = (RelativeLayout) findViewById(R.id.InnerRelativeLayoutWorkSpace14);

		try {
			intializeQusetionOptionButtons();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The result screen's review and retry buttons apply only to test sessions, so they are
		// hidden in practice and bookmark modes.
		if (questionMode.equals("practice") || questionMode.equals("bookmark")) {
			btnReviewAllQuestion.setVisibility(View.GONE);
			btnRetryAllQuestion.setVisibility(View.GONE);
		}

		db1 = new DataBaseHelper1(context);
		// Reads the saved practice position for the current topic. When the topic has no row,
		// lastQuesPos stays 0 and no resume offer appears.
		c = db1.getQry("select quesposition1 from topics where name='" + mPreferences.getString("topic", "0") + "'");
		if (c.getCount() != 0) {
			c.moveToPosition(0);
			System.out.println("last ques pos---------:"+c.getInt(0));
			lastQuesPos = c.getInt(0);
		}

		try {
			BackgroundLodingQuestions();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Created once here and reused by exit() each time back is pressed during a session.
		exitConfirmDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
		exitConfirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		exitConfirmDialog.setContentView(R.layout.exitlay);
	}

	/**
	 * Loads the in-session interstitial. When it shows, or fails to show, the loading dialog is
	 * dropped and the score dialog is opened, so the running score is waiting behind the ad. The
	 * score dialog's dismiss listener calls this method again to fetch the next ad.
	 */
	private void admanager_exam() {
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		com.google.android.gms.ads.admanager.AdManagerInterstitialAd.load(this,HomeScreen.sharedPreference_main.getString(Questions.this, "InterstitialId"), adRequest,
				new com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull com.google.android.gms.ads.admanager.AdManagerInterstitialAd loadedAd) {
						interstitialAd = loadedAd;
						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								interstitialAd = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
								// Called when fullscreen content failed to show.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								interstitialAd = null;
								Utils.loadingDialogdismiss();
								score_dialog();
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
								Utils.loadingDialogdismiss();
								score_dialog();
							}

							@Override
							public void onAdClicked() {
								// Called when ad is clicked.
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						// Handle the error
						interstitialAd = null;
						System.out.println("checking the onAdFailedToLoad " + loadAdError);
					}
				});

	}

	/**
	 * Transparent, indeterminate loading dialog. It cannot be cancelled, so it stays up until the
	 * load handler dismisses it.
	 */
	public void progressDialogInitialize() {
		dialog1 = new ProgressDialog(Questions.this, R.style.TransparentTheme);
		dialog1.setIndeterminate(true);
		dialog1.setIndeterminateDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.progressdialog, null));
		dialog1.setMessage("Loading Questions...");
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog1.setCancelable(false);
	}

	/**
	 * Fills the per-question arrays on a worker thread, then finishes setup on the UI thread. The
	 * worker sends an empty message to a Handler created here on the main looper (this runs from
	 * onCreate), and the handler runs the UI work through runOnUiThread. This order guarantees
	 * that the arrays are complete before the first question is drawn.
	 */
	public void BackgroundLodingQuestions() {

		try {
			progressDialogInitialize();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			dialog1.show();
		} catch (Exception e) {

		}

		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {

				Runnable runnable = () -> {
					try {
						// 'clear' equal to 1 hides both timers for this run and resets the flag,
						// so only one run is affected.
						if (sp.getInt(getApplicationContext(), "clear") == 1) {
							timer.setVisibility(View.INVISIBLE);
							countDownView.setVisibility(View.INVISIBLE);
							sp.putInt(getApplicationContext(), "clear", 0);
							dialog1.dismiss();
						} else {
							dialog1.dismiss();
							ivalue = sp.getInt(getApplicationContext(), "time_count");
							if (sp.getInt(getApplicationContext(), "time_count") != 0) {
								timer.setVisibility(View.INVISIBLE);
								// The countdown lasts 6000 ms per unit of 'time_count': 10 units
								// give 60000 ms, with the first auto-advance mark val at 30000 ms.
								countDownView.setTime(6000L * ivalue);
								sp.putInt(getApplicationContext(), "get_tim", 6000 * ivalue);
								countDownView.startCountDown();
								val = (6000 * ivalue) - 30000;
								val1 = 6000 * ivalue;
								countDownView.setOnTimerListener(new CountDownTimerView.TimerListener() {
									@Override
									public void onTick(long milliseconds) {
										milli = milliseconds;
										// When the remaining time drops below the mark, the mark
										// moves 30000 ms lower and the test advances. With 10
										// units the test advances once at 30 s left, then finishes
										// at 0. With 5 units val starts at 0, so no advance
										// happens before onFinish.
										if (milli < val) {
											val = val - 30000;
											try {
												adsCount++;
												nextBtnPressed();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										System.out.println("aaaaaaaaaaaaaaaaaaaaaaa" + milli);
									}

									@Override
									public void onFinish() {
										try {
											donePressed();
										} catch (Exception e) {
											e.printStackTrace();
										}
										Toast.makeText(getApplicationContext(), "Finish", Toast.LENGTH_SHORT).show();
									}
								});
							} else {
								countDownView.setVisibility(View.INVISIBLE);
								// Untimed run: the chronometer counts up from now.
								timer = (Chronometer) findViewById(R.id.chronometer1);

								if (timer != null) {
									try {
										timer.start();
										timer.setBase(SystemClock.elapsedRealtime());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								dialog1.dismiss();
							}
						}
					} catch (Exception e) {

					}
					// A stored question-id condition means the screen was opened to retry or
					// review an earlier test. A 'testtype' of 'test' restarts it; any other value
					// opens the review.
					if (!mPreferences.getString("random_array_value1", "0").equals("0")) {
						if (mPreferences.getString("testtype", "").equals("test")) {
							try {
								btnRetryAllQuestion();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								btnReviewAllQuestion();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// In practice, a saved position triggers an offer to jump back; the first
						// question is still drawn below in the meantime.
						if (questionMode.equals("practice")) {
							if (lastQuesPos != 0) {
								try {
									alertGoToPreviouslyAttendedQues(lastQuesPos);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					try {
						assignQuestionForAllMode();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (questionMode.equals("dailytest")) {
						HomeScreen.sharedPrefAdd("dailytest", "no", mPreferences);
						final Handler handler = new Handler(Looper.myLooper()) {
							@Override
							public void handleMessage(Message msg) {
								Runnable mRunnable = () -> {

								};
								Questions.this.runOnUiThread(mRunnable);
							}
						};
						Thread thread = new Thread() {
							@Override
							public void run() {
								handler.sendEmptyMessage(0);
							}
						};
						thread.start();
					}
				};
				Questions.this.runOnUiThread(runnable);
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				System.out.println("questionMode : " + questionMode);
				// Each mode picks its loader. Practice reads one topic, test uses the stored
				// 'query' condition, bookmark reads the rows flagged '1', and daily test builds
				// its own query.
				switch (questionMode) {
					case "practice":
						assignAllQuestionsExplanationsOptionsToStringArrayForPracticeMode();
						break;
					case "test": {
						String query = mPreferences.getString("query", "");
						assignAllQuestionsExplanationsOptionsToStringArrayForBookmarkModeOrTestMode(query);
						break;
					}
					case "dailytest":
						assignAllQuestionsExplanationsOptionsToStringArrayForBookmarkModeOrTestMode("");
						break;
					case "bookmark":
						assignAllQuestionsExplanationsOptionsToStringArrayForBookmarkModeOrTestMode("  field='1'");
						break;
				}
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}

	/**
	 * Offers to resume practice at the saved position lq1p, which is 0-based and shown plus one: a
	 * saved 6 reads 'Go back to ques 7'. Cancel keeps the first question already on screen; OK
	 * jumps to the saved position and redraws.
	 */
	public void alertGoToPreviouslyAttendedQues(final int lq1p) {
		final Dialog exitDialog = new Dialog(Questions.this, R.style.AppCompatAlertDialogStyle);
		exitDialog.setContentView(R.layout.ques_back);

		TextView ver2 = (TextView) exitDialog.findViewById(R.id.version2);
		Typeface defFont123 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		ver2.setTypeface(defFont123);

		TextView eula_cancel = (TextView) exitDialog.findViewById(R.id.eulacancel);
		Typeface defFont131 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		eula_cancel.setTypeface(defFont131);

		TextView eula_ok = (TextView) exitDialog.findViewById(R.id.eulaok);
		Typeface defFont132 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		eula_ok.setTypeface(defFont132);

		TextView txt = (TextView) exitDialog.findViewById(R.id.textView2);
		Typeface defFont133 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txt.setTypeface(defFont133);

		ver2.setTextColor(Color.parseColor("#ffffff"));
		txt.setText("\nPractice already started");
		eula_cancel.setText("Go to 1st ques");
		eula_ok.setText("Go back to ques " + (lq1p + 1));

		eula_cancel.setOnClickListener(v -> {
			oldQuesPos = questionPositon;
			exitDialog.cancel();
		});

		eula_ok.setOnClickListener(v -> {
			questionPositon = lq1p;
			try {
				assignQuestionForAllMode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			exitDialog.cancel();
		});
		exitDialog.show();
	}

	private void intializeQusetionOptionButtons() {

		// In practice mode, the topic's table name and formula text come once from columns 2 and 5
		// of the topics row. Other modes read them per question in assignQuestionForAllMode.
		if (questionMode.equals("practice")) {
			db = new DataBaseHelper(Questions.this);
			db1 = new DataBaseHelper1(Questions.this);
			c = db1.getQry("select * from topics where name='" + mPreferences.getString("topic", "0") + "'");
			if (c.getCount() != 0) {
				c.moveToPosition(0);
				tab_name = c.getString(2);
				strFormula = c.getString(5);
			}
			c.close();
			db.close();
		}
		System.out.println("questionMode : " + questionMode);
		System.out.println("tab_name : " + tab_name);
		// JavaScript must be enabled for the generated pages' onclick handlers to reach the
		// bridges registered below.
		Question.getSettings().setJavaScriptEnabled(true);

		// Each name becomes a global object in the page, whose performClick() reaches the switch
		// in web_click. They are registered before the first page load, because an injected object
		// only appears in pages loaded after it was added.
		web_click(Question, "a1");
		web_click(Question, "a2");
		web_click(Question, "a3");
		web_click(Question, "a4");
		web_click(Question, "goto");
		web_click(Question, "next");
		web_click(Question, "settings");
		web_click(Question, "watsapp");
		web_click(Question, "showReward_Ad");
		btnReviewAllQuestion = (Button) findViewById(R.id.txtReviewAllTheQues);
		Typeface defFont51 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		btnReviewAllQuestion.setTypeface(defFont51);
		btnReviewAllQuestion.setOnClickListener(v -> {
			HomeScreen.sharedPreference_main.putInt(Questions.this, "score", 0);
			try {
				btnReviewAllQuestion();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		btnRetryAllQuestion = (Button) findViewById(R.id.txtRetryAllTheQues);
		Typeface defFont61 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		btnRetryAllQuestion.setTypeface(defFont61);
		// Restarts the clock the same way the first load does, then clears the answers and returns
		// to question 1.
		btnRetryAllQuestion.setOnClickListener(v -> {
			HomeScreen.sharedPreference_main.putInt(Questions.this, "score", 0);
			if (sp.getInt(getApplicationContext(), "clear") == 1) {
				timer.setVisibility(View.INVISIBLE);
				countDownView.setVisibility(View.INVISIBLE);
				sp.putInt(getApplicationContext(), "clear", 0);
			} else {
				if (sp.getInt(getApplicationContext(), "time_count") != 0) {
					countDownView.stopCountDown();
					countDownView.setTime(6000L * ivalue);
					countDownView.startCountDown();
				} else {
					if (timer != null) {

						try {
							timer.start();
							timer.setBase(SystemClock.elapsedRealtime());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			btnRetryAllQuestion();
			HomeScreen.sharedPrefAddInt("inads1", 0, mPreferences);
		});
	}


	/**
	 * Called after a message is handed to the messaging app; shows a toast when no network is
	 * connected.
	 */
	public void watapp_or_telegram() {
		if (isNetworkAvailable()) {

			final Handler handler = new Handler(Looper.myLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Runnable mRunnable = () -> {

					};
					Questions.this.runOnUiThread(mRunnable);
				}
			};
			checkUpdate = new Thread() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			};
			checkUpdate.start();

		} else {
			toast("Hey buddy, connect to the network");
		}
	}

	/**
	 * Shows the explanation view 3 s after the page's 'next' bridge fires. A worker thread sleeps,
	 * then messages a handler on the calling thread's looper, which runs key(0) through
	 * runOnUiThread because views are touched.
	 */
	public void threadKeyFormViewAnswer() {
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable mRunnable = () -> {
					try {
						key(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
				Questions.this.runOnUiThread(mRunnable);

			}
		};
		checkUpdate = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					checkUpdate.interrupt();
				} catch (Exception e) {

				}

				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();
	}

	/**
	 * Same delay pattern with 2.5 s: moves to the next question, then re-enables the bottom
	 * buttons.
	 */
	public void threadNexFormViewAnswer() {
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {

				Runnable mRunnable = () -> {
					try {
						nextBtnPressed();
					} catch (Exception e) {
						e.printStackTrace();
					}
					bottomMenuEnabled(true);
				};
				Questions.this.runOnUiThread(mRunnable);

			}
		};
		checkUpdate = new Thread() {
			@Override
			public void run() {

				try {
					Thread.sleep(2500);
					checkUpdate.interrupt();
				} catch (Exception e) {

				}

				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();
	}

	/**
	 * Moves forward one question, or ends the session on the last one. Test modes are bounded by
	 * totalUserQues, the count asked for, and other modes by totalQues. For example, with 10
	 * asked, position 9 calls donePressed instead of moving to 10. It also ends any 50:50 state,
	 * clears the notes drawing and leaves the explanation view.
	 */
	public void nextBtnPressed() {
		if (fiftyfifty == 1) {
			fiftyfifty = 0;
		}
		explanationStatus = 1;
		try {
			signature1.clearSignature();
		} catch (Exception e) {

		}
		keyOrQuestion = 0;
		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			if (questionPositon != totalUserQues - 1) {
				questionPositon = questionPositon + 1;
				try {
					assignQuestionForAllMode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					donePressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (questionPositon != totalQues - 1) {
				questionPositon = questionPositon + 1;
				try {
					assignQuestionForAllMode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					donePressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Practice keeps oldQuesPos at the furthest position reached.
		if (questionMode.equals("practice")) {
			if (questionPositon > oldQuesPos) {
				oldQuesPos = questionPositon;
			}
		}
	}

	public void goToQues() {

		popupDialog = new Dialog(Questions.this, R.style.AppCompatAlertDialogStyle);
		popupDialog.setContentView(R.layout.gotoques);
		Button btnGo = (Button) popupDialog.findViewById(R.id.btnGo);
		Typeface defFont1 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		btnGo.setTypeface(defFont1);

		TextView txtGo = (TextView) popupDialog.findViewById(R.id.txtContent);
		Typeface defFont2 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		txtGo.setTypeface(defFont2);

		final EditText edtGo = (EditText) popupDialog.findViewById(R.id.editTextGo);
		Animation bttnanimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.txtanimation);
		edtGo.startAnimation(bttnanimation);
		Typeface defFont3 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		edtGo.setTypeface(defFont3);

		edtGo.length();
		edtGo.requestFocus();
		popupDialog.setCanceledOnTouchOutside(false);

		txtGo.setText("Which question do you want to go?");
		btnGo.setText("   Go to  ");

		btnGo.setOnClickListener(v -> {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(btnGo.getWindowToken(), 0);
			if (edtGo.getText().toString().trim().equals("")) {
				toast("Please enter question no");
			} else {
				int myNum = Integer.parseInt(edtGo.getText().toString());
				String intValueOfTotalQues = gloTotalQues + "";
				int qusCountData = sp.getInt(Questions.this, "qusCount");
				// The ad counter is set before the input is validated. With a positive 'qusCount'
				// threshold, a jump past it keeps only the remainder: threshold 5 and target 12
				// give adsCount 2. Otherwise the target number itself becomes the counter.
				if (!(qusCountData <= 0)) {
					if (myNum > qusCountData) {
						try {
							if (qusCountData != 0) {
								adsCount = myNum % qusCountData;
							} else {
								adsCount = myNum;
							}
						} catch (ArithmeticException arithmeticException) {
							arithmeticException.printStackTrace();
							adsCount = myNum;
						}
					} else {
						adsCount = myNum;
					}
				} else {
					adsCount = myNum;
				}
				System.out.println("qusCount===="+adsCount);
				// Rejects input with more digits than the total, then anything outside
				// 1..gloTotalQues. With 25 questions, '123' fails on length, '0' and '30' fail on
				// range, and '7' opens position 6.
				if (edtGo.getText().toString().length() > intValueOfTotalQues.length()) {
					toast("You can go from 1 to " + gloTotalQues + " questions only");
				} else {
					int gq = Integer.parseInt(edtGo.getText().toString()) - 1;
					if (gq < 0) {
						toast("You can go from 1 to " + gloTotalQues + " questions only");
					} else if (gloTotalQues > gq) {
						questionPositon = gq;
						try {
							assignQuestionForAllMode();
						} catch (Exception e) {
							e.printStackTrace();
						}
						popupDialog.dismiss();
					} else {
						toast("You can go from 1 to " + gloTotalQues + " questions only");
					}
				}
			}
		});
		popupDialog.show();
	}

	/**
	 * Marks every row as answered so the renderer colours the chosen and correct options. It
	 * switches 'testtype' to 'testReview', which shows the answer panel and suppresses
	 * interstitials, and shows question 1 again.
	 */
	public void btnReviewAllQuestion() {

		emptyRetryReview(1);

		bottomMenu2.setVisibility(View.GONE);
		txtresult.setVisibility(View.VISIBLE);

		btnKey.setVisibility(View.VISIBLE);
		bookMark.setVisibility(View.VISIBLE);
		donePressed = "no";

		HomeScreen.sharedPrefAdd("testtype", "testReview", mPreferences);
		try {
			bottomMenuEnabled(true);
		} catch (Exception e) {

		}
		try {
			bottomMenu.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}
		testRetry = 1;
		questionPositon = 0;

		try {
			assignQuestionForAllMode();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void btnRetryAllQuestion() {
		DataBaseHelper db = new DataBaseHelper(Questions.this);
		// Clears the stored user answers for the question set kept under 'random_array_value1'.
		db.executeSql("update ques set user_ans='' where " + mPreferences.getString("random_array_value1", ""));
		db.close();
		bottomMenu2.setVisibility(View.GONE);
		txtresult.setVisibility(View.VISIBLE);
		donePressed = "no";
		try {
			bottomMenuEnabled(true);
			bottomMenu.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}
		HomeScreen.sharedPrefAdd("testtype", "test", mPreferences);
		testRetry = 0;
		questionPositon = 0;

		// Test and daily-test modes wipe all answer state; other modes only reset the answered
		// flags.
		if ((mPreferences.getString("questionmode", "").equals("test")) || (mPreferences.getString("questionmode", "").equals("dailytest"))) {
			empty();
		} else {
			emptyRetryReview(0);
		}
		try {
			assignQuestionForAllMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the answered flag for all QUES rows: 1 for review, 0 to accept new answers.
	 */
	public void emptyRetryReview(int fill) {
		for (int i = 0; i < QUES; i++) {
			clickedFirst[i] = fill;
		}

	}

	/**
	 * Reallocates every per-question array at QUES capacity, runs the mode's query and copies each
	 * cursor row into slot i by column position. In retry/review mode, a saved user answer in
	 * column 12 containing 'a' is restored along with its correct answer. Any other value,
	 * including null, locks the row as answered; it then scores as not attempted unless it is
	 * drawn again.
	 */
	private void assignAllQuestionsExplanationsOptionsToStringArrayForBookmarkModeOrTestMode(String condition) {
		totalQuesBookMarkded = 0;
		wrongQuesPos = new int[5000];
		tableNameForQues = new String[QUES];
		quesNo = new String[QUES];
		quesId = new String[QUES];
		ques = new String[QUES];
		option1 = new String[QUES];
		option2 = new String[QUES];
		option3 = new String[QUES];
		option4 = new String[QUES];
		answer = new String[QUES];
		answerpos = new String[QUES];
		explanation = new String[QUES];
		bookmark = new String[QUES];
		totalQuesRandomValue = new int[QUES];
		corrected = new String[QUES];
		db = new DataBaseHelper(Questions.this);

		switch (questionMode) {

			case "dailytest":
				// A daily-test retry or review reloads the stored id set in id order. A fresh
				// daily test draws random unattended rows, as many as 'daily_test_question' or
				// 'daily_test_question11' depending on 'notid', then sorts them by numeric id.
				if (mPreferences.getString("from_retry_reviw_mode", "").equals("yes")) {
					System.out.println("SELECT * FROM (SELECT * FROM ques where isactive='1' and (" + mPreferences.getString("random_array_value1", "") + ")) order  by cast(quesid as int)");
					c = db.getQry("SELECT * FROM (SELECT * FROM ques where isactive='1' and (" + mPreferences.getString("random_array_value1", "") + ")) order  by cast(quesid as int)");
				} else {
					if (mPreferences.getInt("notid", 0) == 1) {
						System.out.println("SELECT * FROM (SELECT * FROM ques where isactive='1' and daily_test_attended='0' ORDER BY RANDOM() LIMIT " + mPreferences.getString("daily_test_question", "10") + ") order  by cast(quesid as int)");
						c = db.getQry("SELECT * FROM (SELECT * FROM ques where isactive='1' and daily_test_attended='0' ORDER BY RANDOM() LIMIT " + mPreferences.getString("daily_test_question", "10") + ") order  by cast(quesid as int)");
					} else if (mPreferences.getInt("notid", 0) == 2) {
						System.out.println("SELECT * FROM (SELECT * FROM ques where isactive='1' and daily_test_attended='0' ORDER BY RANDOM() LIMIT " + mPreferences.getString("daily_test_question11", "10") + ") order  by cast(quesid as int)");
						c = db.getQry("SELECT * FROM (SELECT * FROM ques where isactive='1' and daily_test_attended='0' ORDER BY RANDOM() LIMIT " + mPreferences.getString("daily_test_question11", "10") + ") order  by cast(quesid as int)");
					} else {
						System.out.println("fist time:  " + mPreferences.getInt("notid", 0));
					}
				}
				break;
			case "test":
				// The LIMIT is the count the user asked for; if fewer rows match, the set is
				// simply shorter.
				c = db.getQry("select * from ques where isactive='1' and (" + condition + ") ORDER BY RANDOM() LIMIT " + mPreferences.getString("userQues", "0"));
				break;
			case "bookmark":
				c = db.getQry("select * from ques where isactive='1' and (" + condition + ") ORDER BY RANDOM()");
				break;
		}
		if (c != null) {
			totalQues = c.getCount();
			for (int i = 0; i < totalQues; i++) {
				c.moveToPosition(i);
				totalQuesRandomValue[totalQuesBookMarkded] = i;
				wrongQuesPos[totalQuesBookMarkded] = 0;
				quesNo[totalQuesBookMarkded] = (i + 1) + "";
				quesId[totalQuesBookMarkded] = c.getString(0);
				ques[totalQuesBookMarkded] = c.getString(1);
				option1[totalQuesBookMarkded] = c.getString(2);
				option2[totalQuesBookMarkded] = c.getString(3);
				option3[totalQuesBookMarkded] = c.getString(4);
				option4[totalQuesBookMarkded] = c.getString(5);
				answer[totalQuesBookMarkded] = c.getString(6);
				answerpos[totalQuesBookMarkded] = c.getString(7);
				explanation[totalQuesBookMarkded] = c.getString(8);
				bookmark[totalQuesBookMarkded] = c.getString(10);
				corrected[totalQuesBookMarkded] = c.getString(13);
				tableNameForQues[totalQuesBookMarkded] = c.getString(14);

				if (mPreferences.getString("from_retry_reviw_mode", "").equals("yes")) {
					try {
						if (c.getString(12).contains("a")) {
							clickedFirst[totalQuesBookMarkded] = 1;
							userAnswerAll[totalQuesBookMarkded] = c.getString(12);
							userAnswerAll1[totalQuesBookMarkded] = c.getString(12);
							correctAnswerAll[totalQuesBookMarkded] = "a" + c.getString(7);
						} else {
							clickedFirst[totalQuesBookMarkded] = 1;
							correctAnswerAll[totalQuesBookMarkded] = "empty";
							userAnswerAll1[totalQuesBookMarkded] = "empty1";
						}
					} catch (Exception e) {
						clickedFirst[totalQuesBookMarkded] = 1;
						correctAnswerAll[totalQuesBookMarkded] = "empty";
						userAnswerAll1[totalQuesBookMarkded] = "empty1";
					}

				}

				//assign questions ids

				if (mPreferences.getString("random_array_value1", "0").equals("0")) {
					// Builds the id condition: rows 12 and 40 give " quesid='12' or quesid='40'".
					// A condition already stored in preferences is reused unchanged.
					if (i == 0) {
						randomArray = " quesid='" + c.getString(0) + "'";

					} else {
						randomArray = randomArray + " or quesid='" + c.getString(0) + "'";
					}
				} else {
					randomArray = mPreferences.getString("random_array_value1", "0");
				}

				totalQuesBookMarkded++;
			}
			c.close();
			System.out.println("All ques count: " + totalQuesBookMarkded);

			// Once fewer than 50 rows remain unattended, every row is marked unattended again, so
			// later draws have a full pool.
			if (questionMode.equals("dailytest")) {
				c = db.getQry("select count(*) from ques where daily_test_attended='0'");
				c.moveToPosition(0);
				if (c.getInt(0) < 50) {
					db.executeSql("update ques set daily_test_attended='0'");
					System.out.println(c.getInt(0) + "------ques table update to 0-----" + 50);
				} else {
					System.out.println(c.getInt(0) + "------ques table not updated-----" + 50);
				}
				c.close();
			}

			db.close();
			totalQues = totalQuesBookMarkded;
		}
	}

	/**
	 * Sizes the arrays to the topic's row count, so practice positions index them directly with no
	 * mapping. The column layout matches the other loader.
	 */
	private void assignAllQuestionsExplanationsOptionsToStringArrayForPracticeMode() {
		db = new DataBaseHelper(Questions.this);
		c = db.getQry("select * from ques where isactive='1' and topic='" + mPreferences.getString("topic", "") + "'");
		totalQues = c.getCount();
		quesNo = new String[totalQues];
		quesId = new String[totalQues];
		ques = new String[totalQues];
		option1 = new String[totalQues];
		option2 = new String[totalQues];
		option3 = new String[totalQues];
		option4 = new String[totalQues];
		answer = new String[totalQues];
		answerpos = new String[totalQues];
		explanation = new String[totalQues];
		bookmark = new String[totalQues];

		corrected = new String[totalQues];
		tableNameForQues = new String[totalQues];

		for (int i = 0; i < totalQues; i++) {
			c.moveToPosition(i);
			quesNo[i] = (i + 1) + "";
			quesId[i] = c.getString(0);
			ques[i] = c.getString(1);
			option1[i] = c.getString(2);
			option2[i] = c.getString(3);
			option3[i] = c.getString(4);
			option4[i] = c.getString(5);
			answer[i] = c.getString(6);
			answerpos[i] = c.getString(7);
			explanation[i] = c.getString(8);
			bookmark[i] = c.getString(10);
			corrected[i] = c.getString(13);
			tableNameForQues[i] = c.getString(14);
		}
		c.close();
		db.close();
	}

	/**
	 * apply() writes to disk asynchronously, but a later read through the same SharedPreferences
	 * object sees the new value at once.
	 */
	public static void sharedPrefAdd(String key, String value, SharedPreferences sharedPreference) {
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putString(key, value);
		edit.apply();
	}

	/**
	 * Reports whether the messaging app targeted by the second share button is installed, by
	 * asking the package manager for its package.
	 */
	private boolean appInstalledOrNot() {
		PackageManager packmgr = getPackageManager();
		try {
			packmgr.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException ignored) {
			return false;
		}
	}

	/**
	 * Builds a style block that sizes body and table text from the 'fontSize' preference,
	 * defaulting to the body_font resource. It is prepended to every generated page.
	 */
	public void bodyFont() {
		bodyFont = "<style> body { font-size:" + (mPreferences.getString("fontSize", getResources().getString(R.string.body_font))) + "px; } table { font-size:" + (mPreferences.getString("fontSize", getResources().getString(R.string.body_font))) + "px; }</style>";
	}

	@Override
	protected void onResume() {
		try {
			// On return from Settings, rebuilds the font style and redraws, so a new size takes
			// effect.
			if (settingsBtnPressed) {
				settingsBtnPressed = false;
				bodyFont();
				try {
					assignQuestionForAllMode();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {

		}

		// Continues the chronometer from the elapsed time saved in onStop. Stopping at 60 s
		// elapsed gives ttstop -60000, so the new base is now minus 60 s and the display resumes
		// at 60 s. This is skipped once results are shown.
		if (!timer_runner) {
			if (timer != null) {
				try {
					timer.setBase(SystemClock.elapsedRealtime() + ttstop);
					timer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onResume();
	}

	/**
	 * Draws the current question. It refreshes panel visibility, maps the position to a row in
	 * test modes, loads that row's topic details, and builds the full HTML page (scripts, header
	 * with progress, question, four options, action buttons) into the WebView. It also records the
	 * correct answer for scoring, saves the practice position, and may open the rate dialog or an
	 * interstitial. questionPositon is mapped for the duration of the call and restored on return.
	 */
	void assignQuestionForAllMode() {

		int posTemp = questionPositon;
		questionMode = mPreferences.getString("questionmode", "");
		testType = mPreferences.getString("testtype", "");

		System.out.println("-----------questionPositon : " + questionPositon);
		HomeScreen.sharedPrefAddInt("ratecall", mPreferences.getInt("ratecall", 0) + 1, mPreferences);
		System.out.printf("-----------rateus : " + mPreferences.getInt("inads1", 0), mPreferences);
		System.out.printf("-----------adcall : " + mPreferences.getInt("inads1", 0), mPreferences);

		// 'ratecall' is a persistent count of drawn questions. The rate dialog appears only when
		// it equals 12 and a network is up.
		if (mPreferences.getInt("ratecall", 0) == 12) {
			if (!isNetworkAvailable()) {
				System.out.println("Network Not Available");
			} else {
				try {
					rateUs1();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Outside review, once more than 'qusCount' actions have passed, the interstitial is shown
		// 1.2 s after a loading dialog, or the score dialog opens when no ad is ready. The counter
		// restarts at 1 either way, even offline.
		if (!testType.equals("testReview")) {
			System.out.println("testType " + testType);
			System.out.println("adsCount " + adsCount);
			if (adsCount > sp.getInt(context,"qusCount")) {
				if (Utils.isNetworkAvailable(Questions.this)) {
					if (interstitialAd != null) {
						Utils.loadingDialog(Questions.this);
						final Handler h = new Handler(Looper.myLooper());
						final int delay = 1200;
						h.postDelayed(() -> interstitialAd.show(Questions.this), delay);
					} else {
						try {
							score_dialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					System.out.println("======bbb showAdWithDelay -call ");
				}
				adsCount = 1;
			}

		}

		try {
			btnCancel.setVisibility(View.INVISIBLE);
		} catch (Exception e) {

		}
		try {
			// During a running test the answer panel is hidden. Reviews and the other modes show
			// it.
			if (testType.equals("test") && (questionMode.equals("test") || questionMode.equals("dailytest"))) {
				// During a running test the answer panel is hidden; reviews and the other modes
				// show it.
				answerPanel.setVisibility(View.INVISIBLE);
			} else {
				answerPanel.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}
		try {
			if (testType.equals("test") && (questionMode.equals("test") || questionMode.equals("dailytest"))) {
				formulaPanel.setVisibility(View.INVISIBLE);
				book.setVisibility(View.VISIBLE);
				timer.setVisibility(View.VISIBLE);
			} else {
				formulaPanel.setVisibility(View.VISIBLE);
				book.setVisibility(View.VISIBLE);
				timer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {

		}

		// Test modes draw the mapped row and re-read totalUserQues from preferences on each call.
		if (questionMode.equals("test")) {
			questionPositon = totalQuesRandomValue[questionPositon];
			//code invoke when retry tab clicked or normal test
			totalUserQues = Integer.parseInt(mPreferences.getString("userQues", "0"));
		}
		if (questionMode.equals("dailytest")) {
			questionPositon = totalQuesRandomValue[questionPositon];
			//homescreen dialog or from retry-reviw mode
			if (mPreferences.getString("from_retry_reviw_mode", "").equals("")) {
				if (mPreferences.getInt("notid", 0) == 1) {
					totalUserQues = Integer.parseInt(mPreferences.getString("daily_test_question", "10"));
				} else if (mPreferences.getInt("notid", 0) == 2) {
					totalUserQues = Integer.parseInt(mPreferences.getString("daily_test_question11", "10"));
				}
			} else {
				totalUserQues = Integer.parseInt(mPreferences.getString("daily_test_question1", ""));
			}
		}
		// These modes mix topics, so the topic row is looked up by each question's own table name.
		// That refreshes tab_name, the formula text and the 'topic' preference shown in the
		// header.
		if (questionMode.equals("bookmark") || questionMode.equals("test") || questionMode.equals("dailytest")) {
			db1 = new DataBaseHelper1(Questions.this);
			c = db1.getQry("select * from topics where name='" + tableNameForQues[questionPositon] + "' ");
			System.out.println("select * from topics where name='" + tableNameForQues[questionPositon] + "' --" + c.getCount());
			if (c.getCount() != 0) {
				c.moveToPosition(0);
				tab_name = c.getString(2);
				strFormula = c.getString(5);
				HomeScreen.sharedPrefAdd("topic", c.getString(1), mPreferences);
			}
			c.close();
			db1.close();
		}
		if (questionMode.equals("bookmark") || questionMode.equals("practice")) {
			totalUserQues = totalQues;
		}
		if (questionMode.equals("practice")) {
			if (questionPositon + 1 == totalQues) {
				oldQuesPos = questionPositon;
			}
		}
		// Relative stylesheet names resolve against the asset base URL passed to
		// loadDataWithBaseURL.
		summary = "<!DOCTYPE html> <html> <head> " + bodyFont + " <link href=editedcss.css type=text/css rel=stylesheet media=screen /><link rel='stylesheet' href='animate.css'> <link rel='stylesheet' type='text/css' href='starmovingstyle.css' />";

		// option1() to option4() forward option taps to the a1 to a4 bridges.
		summary = summary + "<script language=\"javascript\"> function option1() { a1.performClick();  } function option2(){ a2.performClick();  } function option3(){ a3.performClick();  } function option4(){ a4.performClick();  } function doneFn(){ done.performClick();  } </script>";

		String tempAnswer;

		tempAnswer = " <script> curAns= 'a" + answerpos[questionPositon] + "'; cnt=0; ifanse=0; ifanse2=0; function myFunction() { if(cnt==0){var elem = document.getElementById('fifty'); elem.value = 'Answer'; temp = " + answerpos[questionPositon] + "; ifanse = temp; ifanse2 = temp; while (ifanse == temp) { var ifanse = Math.floor(Math.random()*4)+1; } while (ifanse2 == temp || ifanse2 == ifanse) { var ifanse2 = Math.floor(Math.random()*4)+1; }  temp1 = 'a' + ifanse; temp2 = 'a' + ifanse2; document.getElementById(temp1).className = 'myButtonRed animated pulse'; document.getElementById(temp2).className = 'myButtonRed animated pulse'; }else if(cnt==1){document.getElementById('a1').className = 'myButtonRed animated pulse';document.getElementById('a2').className = 'myButtonRed animated pulse';document.getElementById('a3').className = 'myButtonRed animated pulse';document.getElementById('a4').className = 'myButtonRed animated pulse'; document.getElementById(curAns).className = 'myButtonGreen animated pulse';}  cnt++;} </script>";
		// Page script behind the 50:50 button. On the first call it redraws random numbers until
		// it has two distinct wrong options, hides them and relabels the button; answer 3 might
		// yield 1 and 4. On the second call it colours every option red and the correct one green,
		// then calls the 'next' bridge.
		tempAnswer = " <script> curAns= 'a" + answerpos[questionPositon] +
				"'; cnt=0; ifanse=0; ifanse2=0; function myFunction() {" +
				"    if(cnt==0){" +
				"       var elem = document.getElementById('fifty');" +
				"        elem.value = 'Answer';" +
				"       temp = " + answerpos[questionPositon] + ";" +
				"       ifanse = temp;" +
				"        ifanse2 = temp;" +
				"        while (ifanse == temp) {" +
				"            var ifanse = Math.floor(Math.random()*4)+1;" +
				"       }" +
				"        while (ifanse2 == temp || ifanse2 == ifanse) {" +
				"           var ifanse2 = Math.floor(Math.random()*4)+1;" +
				"        }  temp1 = 'a' + ifanse; temp2 = 'a' + ifanse2; var but1 = document.getElementById(temp1); but1.className = 'myButtonRed animated pulse'; var but2 = document.getElementById(temp2); but2.className = 'myButtonRed animated pulse'; but1.style.display = 'none'; but2.style.display = 'none';" +
				"}else if(cnt==1){document.getElementById('a1').className = 'myButtonRed animated pulse';document.getElementById('a2').className = 'myButtonRed animated pulse';document.getElementById('a3').className = 'myButtonRed animated pulse';document.getElementById('a4').className = 'myButtonRed animated pulse'; document.getElementById(curAns).className = 'myButtonGreen animated pulse'; var elem = document.getElementById('fifty'); next.performClick();" +
				"} cnt++; } </script>";


		summary = summary + tempAnswer;
		// myfunction colours the tapped option red and the correct one green, unless an option
		// already carries a plain red or green class. The Java userSeenKey value is written into
		// the script as a literal.
		tempAnswer = "<script> function myfunction(str,id){ "
				+ "if((document.getElementById('a1').className=='myButtonRed')||(document.getElementById('a2').className=='myButtonRed')||(document.getElementById('a3').className=='myButtonRed')||(document.getElementById('a4').className=='myButtonRed')"
				+ "||(document.getElementById('a1').className=='myButtonGreen')||(document.getElementById('a2').className=='myButtonGreen')||(document.getElementById('a3').className=='myButtonGreen')||(document.getElementById('a4').className=='myButtonGreen'))"
				+ "{ }else{ "
				+ "if(" + userSeenKey[questionPositon] + "=='0'){ document.getElementById(id).className = 'myButtonRed'; "
				+ "if(" + answerpos[questionPositon] + "=='1'){ document.getElementById('a1').className = 'myButtonGreen animated pulse'; }"
				+ "if(" + answerpos[questionPositon] + "=='2'){ document.getElementById('a2').className = 'myButtonGreen animated pulse'; }"
				+ "if(" + answerpos[questionPositon] + "=='3'){ document.getElementById('a3').className = 'myButtonGreen animated pulse'; }"
				+ "if(" + answerpos[questionPositon] + "=='4'){ document.getElementById('a4').className = 'myButtonGreen animated pulse'; }"
				+ " } } } </script>";
		summary = summary + tempAnswer;

		// in test modes the header counts the user's question total; the real total is restored below
		int savedTotalQues = 0;
		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			savedTotalQues = totalQues;
			totalQues = totalUserQues;
		}
		try {

			// The last position shows the done icon; the first shows the inactive previous icon.
			if (questionPositon == totalQues - 1) {
				btnNext.setBackgroundResource(R.drawable.bt_done);
			} else {
				btnNext.setBackgroundResource(R.drawable.bt_next);
			}

			if (questionPositon == 0) {
				btnPrevious.setBackgroundResource(R.drawable.bt_previous1);
			} else {
				btnPrevious.setBackgroundResource(R.drawable.bt_previous);
			}

		} catch (Exception e) {

		}
		// The 'fontSize' preference must hold an integer string, since it is parsed here to size
		// the action buttons.
		final int bodyfont = Integer.parseInt(mPreferences.getString("fontSize", getResources().getString(R.string.body_font)));
		gloTotQues = totalQues;
		int curPosTemp = questionPositon + 1;
		// The percentage uses the 1-based position: position 4 of 20 gives 5/20, which is 25%.
		final double percentcal = (((double) curPosTemp / (double) totalQues) * 100);
		gloTotalQues = totalQues;

		// Saves the practice position for resuming. The last question stores 0, so the next visit
		// starts fresh without an offer.
		if (questionMode.equals("practice")) {
			db1 = new DataBaseHelper1(Questions.this);
			if (questionPositon + 1 == totalQues) {
				db1.update_practice_last_ques(mPreferences.getString("topic", "0"), "0");
			} else {
				db1.update_practice_last_ques(mPreferences.getString("topic", "0"), "" + questionPositon);
			}
			db1.close();
		}

		try {
			if (bookmark[questionPositon].equals("1")) {
				bookMark.setBackgroundResource(R.drawable.book);
			} else {
				bookMark.setBackgroundResource(R.drawable.book1);
			}
		} catch (Exception e) {

		}

		if (questionMode.equals("practice")) {
			text_action.setText("PRACTICE");
			countDownView.setVisibility(View.INVISIBLE);
			timer.setVisibility(View.VISIBLE);
		} else if (questionMode.equals("test")) {
			if (sp.getInt(getApplicationContext(), "cha_head") == 1) {
				text_action.setText("CHALLENGE TEST");
				countDownView.setVisibility(View.VISIBLE);
				timer.setVisibility(View.INVISIBLE);
			}
			if (sp.getInt(getApplicationContext(), "nor_head") == 1) {
				text_action.setText("NORMAL TEST");
				countDownView.setVisibility(View.INVISIBLE);
				timer.setVisibility(View.VISIBLE);
			}
		} else if (sp.getInt(getApplicationContext(), "notid") == 1) {
			text_action.setText("DAILY TEST 1");
			countDownView.setVisibility(View.INVISIBLE);
		} else if (sp.getInt(getApplicationContext(), "notid") == 2) {
			text_action.setText("DAILY TEST 2");
			countDownView.setVisibility(View.INVISIBLE);
		} else if (sp.getInt(getApplicationContext(), "dailly1") == 0) {
			text_action.setText("DAILY TEST 1");
			countDownView.setVisibility(View.INVISIBLE);
		} else if (sp.getInt(getApplicationContext(), "dailly2") == 0) {
			text_action.setText("DAILY TEST 2");
			countDownView.setVisibility(View.INVISIBLE);
		} else if (questionMode.equals("bookmark")) {
			text_action.setText("BOOKMARKS");
			countDownView.setVisibility(View.INVISIBLE);
		}

		// Compact single-row header on diagonals under 5.5 inches; a two-row header otherwise.
		if (screenInches < 5.5) {
			summary = summary + "<body class='bodyback'>   <abc class=''> <table width='100%' style='margin-top:0px;' class='' border=0> <tr><b> <text class=''> &nbsp;" + (mPreferences.getString("topic", "0")) + "</text></b> <td class='' width=200px > <div id='progress' class='progress1' style='margin-top:6px;'> <div id='bar1' style='width:" + percentcal + "%'></div> </td> <td align='center' class=''> &nbsp;<text align='center' class='questions'>" + (questionPositon + 1) + "/" + totalQues + "</text></div> </td><!-- <td align='center' class=newStyle  onclick='doneFn();'> Done </td>--> </tr> </table> </html>";
		} else {
			summary = summary + "<body class='bodyback'><abc class=''> <table width='100%' style='margin-top:0px;' class='' border=0> <tr><b>   </b><td class=''> <table width=100% border=0> <tr > <td > <text class=''> " + mPreferences.getString("topic", "0") + "</text> </td> </td> </tr> <tr> <td> <div id='progress' class='progress1' style='margin-top:6px;'> <div id='bar1' style='width:" + percentcal + "%'></div> </td> </tr> </table> </td> <td width=50px height=50px align='center' class=''> &nbsp;<!-- <label id='hour'>00</label>:<label id='minutes'>00</label>:<label id='seconds'>00</label> --><text align='center' class='questions'><div style='margin-top:9px;'>" + (questionPositon + 1) + "/" + totalQues + "</text></div> </td> <td width=50px height=50px align='center' class=''> <!--<div style='margin-top:12px;'>&nbsp;<button type='button' class=newStyle onclick='doneFn();'> Done</button></div>--> </td> </tr> </table>";
		}

		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			// Restores the real row count that was swapped out for the header.
			totalQues = savedTotalQues;
		}
		String timer = "<script type='text/javascript'> var hourLabel = document.getElementById('hour'); var minutesLabel = document.getElementById('minutes'); var secondsLabel = document.getElementById('seconds'); var totalSeconds = 0; setInterval(setTime, 1000); function setTime() {++totalSeconds; secondsLabel.innerHTML = pad(totalSeconds%60); hourLabel.innerHTML = pad(parseInt(parseInt(totalSeconds/60)/60)); } function pad(val) { var valString = val + ''; if(valString.length < 2) { return '0' + valString; } else { return valString; } } </script>";

		summary = summary + "" + timer + "";

		String[] alpha = {"A.", "B.", "C.", "D."};
		String[] alphafun = {"option1()", "option2()", "option3()", "option4()"};
		int opCount = 0;

		for (int loop = 2; loop < 6; loop++) {
			if (loop == 2 ? option1[questionPositon].contains("editedcss.css") : loop == 3 ? option2[questionPositon].contains("editedcss.css") : loop == 4 ? option3[questionPositon].contains("editedcss.css") : option4[questionPositon].contains("editedcss.css"))
				opCount++;
		}

		// g 0 writes the question and g 2–5 write options 1–4 with ids a1–a4; g 1 writes nothing.
		for (int g = 0; g < 6; g++) {
			if (g == 1) {
				// index 1 adds nothing
			} else if (g == 0) {
				summary = summary + " <div class=book>" + (ques[questionPositon]);
			} else {
				String cur;

				try {
					// Option colour: the chosen option is green if correct and red otherwise, the
					// correct option is always green, and every option is white while the row is
					// unanswered. For example, with answer 2, a chosen a3 and the row answered, a3
					// is red, a2 green, and a1 and a4 white.
					cur = userAnswerAll[questionPositon].equals("a" + (g - 1)) ? (userAnswerAll[questionPositon].equals("a" + answerpos[questionPositon])) ? "myButtonGreen" : "myButtonRed" : "myButtonWhite";
					if (answerpos[questionPositon].equals("" + (g - 1))) {
						cur = "myButtonGreen";
					}
				} catch (Exception e) {
					cur = "myButtonWhite";
				}

				// In review the correct option turns green and also marks the row as answered.
				if (testRetry == 1) {
					if (answerpos[questionPositon].equals("" + (g - 1))) {
						clickedFirst[questionPositon] = 1;
						cur = "myButtonGreen";
					}
				}
				if (clickedFirst[questionPositon] == 0) {
					cur = "myButtonWhite";
				}
				String animate;
				String cursig;
				// Options A and C slide in from the right; B and D slide in from the left.
				if (g == 2 || g == 4) {
					animate = "\"animated bounceInRight\"";
				} else {
					animate = "\"animated bounceInLeft\"";
				}
				if (opCount == 4)
					cursig = getResources().getString(R.string.margin_top4);
				else if (opCount == 2)
					cursig = getResources().getString(R.string.margin_top3);
				else if (opCount == 1)
					cursig = getResources().getString(R.string.margin_top2);
				else
					cursig = getResources().getString(R.string.margin_top1);
				cursig = getResources().getString(R.string.margin_top3);

				if (g == 2) tempOption = option1[questionPositon];
				else if (g == 3) tempOption = option2[questionPositon];
				else if (g == 4) tempOption = option3[questionPositon];
				else tempOption = option4[questionPositon];

				// A tap first colours the option in the page, then forwards it to Java through the
				// matching bridge.
				summary = summary + "</div><div><table broder=1 align=center style='width:90%; " + cursig + "'><tr style=width:100% class=" + animate + "><td  style=width:10%><div class=myButtonWhite style=width:20%>" + alpha[g - 2] + "</div></td><td style=width:90% ><div id='a" + (g - 1) + "' onclick='myfunction(" + (g - 1) + ",this.id); " + alphafun[g - 2] + ";' style=width:74% align=left class=\"" + cur + "\">" + tempOption + "</div></td></tr></table>";
			}
		}

		qustionStr = ques[questionPositon];

		String answerstring;
		switch (answerpos[questionPositon]) {
			case "1":
				answerstring = " " + option1[questionPositon];
				break;

			case "2":
				answerstring = " " + option2[questionPositon];
				break;

			case "3":
				answerstring = " " + option3[questionPositon];
				break;

			case "4":
				answerstring = " " + option4[questionPositon];
				break;

			default:
				answerstring = "";
				break;
		}

		explanationStr = explanation[questionPositon];

		// Both stored spellings of the no-explanation text are replaced by a single message.
		if (explanationStr.contains("No explanation for this question.") || explanationStr.contains("No explanation for this quesion.")) {
			explanationStr = "No explanation need to solve";
		}


		explaHeadingStr = "<b>" + "Answer :</span>  " + answerstring + "<br><br><b>Explanation:</b><br><br>" + explanationStr;
		explaHeadingStr = explanationStr + "<br><br><br><br>";

		String fifty = "";

		// The 50:50 button exists only in practice, and it calls the showReward_Ad bridge.
		if (questionMode.equals("practice")) {
			fifty = "&nbsp;<input type='button' style='font-size: " + bodyfont + "px;' onclick='showReward_Ad.performClick()' id='fifty' class='inviteButton animated bounceInUp' value='50 : 50'></input>";

		}

		summary = summary + "<p align='center'> &nbsp;<button type='button' style='font-size: " + bodyfont + "px;' onclick='watsapp.performClick();' class='inviteButton animated bounceInUp'>Share</button>" + fifty + "&nbsp;<input type='button' style='font-size: " + bodyfont + "px;' onclick='goto.performClick();' id='fontsetting' class='inviteButton animated bounceInUp' value='Go to'></input></p>" + "<br><br><br><br><br><br></div></body>";

		// Recording the correct answer at draw time is what later separates drawn questions from
		// never-drawn ones when scoring.
		correctAnswerAll[questionPositon] = "a" + answerpos[questionPositon];

		// Posted to the WebView's queue, so the page loads on the UI thread after the current work
		// completes.
		Question.post(() -> Question.loadDataWithBaseURL("file:///android_asset/questionfiles/", "" + summary, "text/html", "utf-8", null));

		System.out.println("-----------question assigned");
		questionPositon = posTemp;
	}

	/**
	 * Handles an option bridge call, which arrives on the WebView's background bridge thread. Only
	 * the first tap on an unanswered row counts. It stores the choice, bumps the ad counter
	 * outside practice, saves the answer to the database in daily tests, disables the bottom
	 * buttons, and schedules the follow-up 2.5 s later: the next question or the results in test
	 * modes, the explanation view in practice and bookmark modes.
	 */
	public void optionOnClick(String ua) {
		int qposTemp = questionPositon;
		System.out.println("ddddddd" + questionPositon);
		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			questionPositon = totalQuesRandomValue[qposTemp];
		}
		userAnswer = ua;
		if (userSeenKey[questionPositon] == 0 && clickedFirst[questionPositon] == 0) {
			System.out.println("fffffff----" + userSeenKey[questionPositon]);

			if (!questionMode.equals("practice")) {
				adsCount++;
			}
			if (questionMode.equals("dailytest")) {
				System.out.println("tab_name : " + tab_name);
				System.out.println("quesId : " + quesId[questionPositon]);
				System.out.println("userAnswer : " + userAnswer);

				db.update_questionTab_by_user_ans("ques", quesId[questionPositon], userAnswer);
				System.out.println("------User option saved");
			}
			clickedFirst[questionPositon] = 1;
			userAnswerAll[questionPositon] = userAnswer;
			userAnswerAll1[questionPositon] = userAnswer;

			// Button state must be changed on the UI thread.
			Runnable runnable = () -> bottomMenuEnabled(false);
			runOnUiThread(runnable);

			if (userAnswerAll[questionPositon].equals("a" + answerpos[questionPositon])) {
				System.out.println("=====1" + qposTemp + "====" + totalQues);
				if (questionMode.equals("test") || questionMode.equals("dailytest")) {
					if (qposTemp != totalUserQues - 1) {
						try {
							threadNext();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							threadDonePressed();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					System.out.println("=====" + qposTemp + "====" + totalQues);
					if (qposTemp == totalQues - 1) {
						if (qposTemp != totalQues - 1) {
							try {
								threadDonePressed();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								threadKey();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							threadKey();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				if (questionMode.equals("test") || questionMode.equals("dailytest")) {
					if (userAnswerAll[questionPositon].equals("a" + answerpos[questionPositon])) {
						wrongQuesPos[wrongQuesSeries] = questionPositon;
						wrongQuesSeries++;
					}
					if (qposTemp != totalUserQues - 1) {
						threadNext();
					} else {
						threadDonePressed();
					}
				} else {
					wrongQuesPos[wrongQuesSeries] = questionPositon;
					wrongQuesSeries++;
					threadKey();
				}
			}
		}
		// Restores the display position that was mapped above.
		questionPositon = qposTemp;
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void intializeActivity() {
		bodyFont();
		Question = (WebView) findViewById(R.id.webView1);
		Question.setHorizontalScrollBarEnabled(false);
		// Pins each touch to the x position of its ACTION_DOWN, so the page cannot be dragged
		// sideways. Multi-touch events are consumed, which blocks pinch zoom.
		Question.setOnTouchListener(new View.OnTouchListener() {
			float m_downX;

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getPointerCount() > 1) {
					//Multi touch detected
					return true;
				}

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// save the x
						m_downX = event.getX();
					}
					break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_MOVE: {
						// set x so that it doesn't move
						event.setLocation(m_downX, event.getY());
					}
					break;
				}

				return false;
			}
		});

		// Long presses are consumed, so no text-selection menu appears.
		Question.setOnLongClickListener(v -> true);

		// Diagonal in inches from pixels divided by density times 160. For example, 1080×1920 at
		// density 3.0 is 2.25 by 4 inches, a diagonal of about 4.59, which selects the compact
		// header.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels / (dm.density * 160), 2);
		double y = Math.pow(dm.heightPixels / (dm.density * 160), 2);
		screenInches = Math.sqrt(x + y);
		System.out.println("Inches-----------------" + screenInches);

		btnPrevious = (ImageButton) findViewById(R.id.previous);
		btnPrevious.setOnClickListener(v -> {
			explanationStatus = 1;
			try {
				signature1.clearSignature();
			} catch (Exception e) {

			}
			keyOrQuestion = 0;

			// At the first question nothing moves, and a toast says why.
			if (questionPositon != 0) {
				questionPositon = questionPositon - 1;
				try {
					assignQuestionForAllMode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				toast("Can not move previous question");
			}
		});

		txtresult = (TextView) findViewById(R.id.txtresult);
		Typeface defFont052 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txtresult.setTypeface(defFont052);
		txtCorAns = (TextView) findViewById(R.id.txtCorAns);
		Typeface defFont053 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txtCorAns.setTypeface(defFont053);
		txtWrongAns = (TextView) findViewById(R.id.txtWrongAns);
		Typeface defFont054 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txtWrongAns.setTypeface(defFont054);
		txtSkipped = (TextView) findViewById(R.id.txtSkipped);
		Typeface defFont055 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txtSkipped.setTypeface(defFont055);
		txtNotAttempt = (TextView) findViewById(R.id.txtNotAttempt);
		Typeface defFont056 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txtNotAttempt.setTypeface(defFont056);
		txtTotQues = (TextView) findViewById(R.id.txtTotQues);
		Typeface defFont057 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txtTotQues.setTypeface(defFont057);
		txtcomp = (TextView) findViewById(R.id.txtCompleted);
		Typeface defFont058 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		txtcomp.setTypeface(defFont058);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnNotes = (ImageButton) findViewById(R.id.notes);
		btnKey = (ImageButton) findViewById(R.id.key);
		bottomMenu = (LinearLayout) findViewById(R.id.bottomMenu1);
		bottomMenu2 = (RelativeLayout) findViewById(R.id.bottomMenu2);
		bottomMenu2.setVisibility(View.INVISIBLE);

		// Closes the explanation view by drawing the question again.
		btnCancel.setOnClickListener(v -> {

			keyOrQuestion = 0;
			try {
				assignQuestionForAllMode();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		btnNotes.setOnClickListener(v -> {
			System.out.println("======click btnNotes explanationStatus:" + explanationStatus);
			explanationStatus = 0;
			showPopup2();
		});

		btnNext = (ImageButton) findViewById(R.id.next);
		// Counts toward the interstitial threshold before moving on.
		btnNext.setOnClickListener(v -> {
			try {
				adsCount++;
				nextBtnPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}

		});

		btnFormula = (ImageButton) findViewById(R.id.formula);
		btnFormula.setOnClickListener(v -> {
			try {
				formula("formula");
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		txtresult.setOnClickListener(v -> {
			Intent i = new Intent(Questions.this, Settings.class);
			i.putExtra("from", "questions");
			settingsBtnPressed = true;
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		});

		btnKey.setOnClickListener(v -> {
			try {
				key(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		db = new DataBaseHelper(Questions.this);

		bookMark = (ImageButton) findViewById(R.id.bookmark);
		// Toggles the bookmark of the mapped row in memory, on the icon and in the database, and
		// adjusts the 'boookmarkcount' preference.
		bookMark.setOnClickListener(v -> {
			try {
				int tempPostion = questionPositon;
				System.out.println("questionPositon=========" + questionPositon);
				if (questionMode.equals("test") || questionMode.equals("dailytest")) {
					questionPositon = totalQuesRandomValue[tempPostion];
					System.out.println("questionPositon=========1" + questionPositon);
				}
				if (bookmark[questionPositon].equals("1")) {
					bookmark[questionPositon] = "0";
					bookMark.setBackgroundResource(R.drawable.book1);
					db.update_Bookmark("ques", quesId[questionPositon], "0", tableNameForQues[questionPositon]);
					HomeScreen.sharedPrefAdd("boookmarkcount", (Integer.parseInt(mPreferences.getString("boookmarkcount", "0")) + 1) + "", mPreferences);
					toast("Removed from Bookmarks");
				} else {
					bookmark[questionPositon] = "1";
					bookMark.setBackgroundResource(R.drawable.book);
					db.update_Bookmark("ques", quesId[questionPositon], "1", tableNameForQues[questionPositon]);
					HomeScreen.sharedPrefAdd("boookmarkcount", (Integer.parseInt(mPreferences.getString("boookmarkcount", "0")) - 1) + "", mPreferences);
					toast("Added to Bookmarks");
				}
				questionPositon = tempPostion;
			} catch (Exception e) {
				System.out.println("Exception========" + e);
			}
		});
		// Starts with every row unanswered and unseen.
		empty();
	}

	/**
	 * Resets all QUES rows: the scoring sentinels become 'empty' and 'empty1', the flags 0, the
	 * chosen answer null and the wrong record 0.
	 */
	public void empty() {
		for (int i = 0; i < QUES; i++) {
			correctAnswerAll[i] = "empty";
			userAnswerAll1[i] = "empty1";
			userSeenKey[i] = 0;
			clickedFirst[i] = 0;
			userAnswerAll[i] = null;
			wrongQuesPos[i] = 0;
		}
	}

	/**
	 * Full-screen dialog that shows the current topic's formula text in the same styles as the
	 * question page.
	 */
	public void formula(String variableValue) {

		final Dialog dialog = new Dialog(Questions.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.popup);

		WebView Question = (WebView) dialog.findViewById(R.id.webViewQues);
		Question.getSettings().setJavaScriptEnabled(true);
		Question.setOnLongClickListener(v -> true);

		Button btnBack = (Button) dialog.findViewById(R.id.btnCancel);

		text_action = (TextView) dialog.findViewById(R.id.text_action);
		Typeface defFont = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		text_action.setTypeface(defFont);

		Question.setOnLongClickListener(v -> true);
		btnBack.setOnClickListener(v -> dialog.dismiss());

		if (variableValue.equals("formula")) {

			String summary = "<!DOCTYPE html> <html> <head> " + bodyFont + " <link rel='stylesheet' href='editedcss.css'> <link rel='stylesheet' href='animate.css'> <style> </style> </head> <body> <p align=center><button type='button' class='myButtonGreen animated bounceInUp'>Formula</button></p><p> " + strFormula + "</P> </body> </html>";
			Question.loadDataWithBaseURL("file:///android_asset/questionfiles/", summary, "text/html", "utf-8", null);

			summary = "<!DOCTYPE html> <html> <head> " + bodyFont + " <link rel='stylesheet' href='editedcss.css'> <link rel='stylesheet' href='animate.css'> <style> </style> </head> <body> <p align=center><button type='button' class='myButtonGreen animated bounceInUp'>Formula</button></p><p> " + strFormula + "</P> </body> </html>";
			Question.loadDataWithBaseURL("file:///android_asset/questionfiles/", summary, "text/html", "utf-8", null);
		}
		dialog.show();
	}

	/**
	 * Toggles between the explanation view and the question. From the question it shows a banner,
	 * the question text and explaHeadingStr, both saved by the last draw. answertick 1, used after
	 * an answer, picks a Correct or Wrong Answer banner; 0 shows a plain Explanation banner. From
	 * the explanation view it draws the question again.
	 */
	public void key(int answertick) {

		if (keyOrQuestion == 0) {

			btnCancel.setVisibility(View.VISIBLE);

			String wrongclick = "";

			if (answertick == 1) {
				wrongclick = "";

				Log.e("ggggggggggggggg", "" + userAnswerAll[questionPositon]);
				Log.e("gggg", "" + answerpos[questionPositon]);

				if (userAnswerAll[questionPositon] == null) {
					questionPositon = questionPositon - 1;
					Toast.makeText(getApplicationContext(), "Please wait...", Toast.LENGTH_SHORT).show();
				} else {
					if (userAnswerAll[questionPositon].equals("a" + answerpos[questionPositon])) {
						wrongclick = "<p align=center><button type='button' class='myButtonGreen animated bounceInUp'>Correct Answer</button></p>";
					} else {
						wrongclick = "<p align=center><button type='button' class='myButtonRed animated bounceInUp'>Wrong Answer</button></p>";
					}
				}
			} else {
				wrongclick = "<p align=center><button type='button' class='myButtonGreen animated bounceInUp'>Explanation</button></p>";
			}

			String summary = "<html> <head>" + bodyFont + " <link rel='stylesheet' href='animate.css'> <link href=editedcss.css type=text/css rel=stylesheet media=screen /> </head> <script> </script> <body><br><br> " + wrongclick + " <p class='book animated bounceInUp'>" + qustionStr + "</p> <p>" + explaHeadingStr + "</p><br><br><br><br><br><br> </body> </html> ";

			Question.loadDataWithBaseURL("file:///android_asset/questionfiles/", summary, "text/html", "utf-8", null);

			keyOrQuestion = 1;
		} else {
			try {
				assignQuestionForAllMode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			keyOrQuestion = 0;
		}
	}

	/**
	 * Notes dialog with the question text above a drawing pad. Its SignatureView becomes
	 * signature1, so moving to another question can clear the drawing.
	 */
	public void showPopup2() {
		final Dialog dialog = new Dialog(Questions.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.popup_edt);

		WebView Question = (WebView) dialog.findViewById(R.id.webViewQues);
		Question.getSettings().setJavaScriptEnabled(true);
		Question.setOnLongClickListener(v -> true);

		Button btnClar = (Button) dialog.findViewById(R.id.btnClar);
		Button btnBack = (Button) dialog.findViewById(R.id.btnCancel);

		TextView text_action = (TextView) dialog.findViewById(R.id.textView1);
		Typeface defFont = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		text_action.setTypeface(defFont);

		signature1 = (SignatureView) dialog.findViewById(R.id.signatureView1);

		btnClar.setOnClickListener(v -> signature1.clearSignature());

		btnBack.setOnClickListener(v -> dialog.dismiss());

		String summary = "<!DOCTYPE html> <html> <head> " + bodyFont + " <link rel='stylesheet' href='editedcss.css'> <link rel='stylesheet' href='animate.css'> <style> </style> </head> <body> <p class='book'> " + qustionStr + "</p> </body> </html>";
		Question.loadDataWithBaseURL("file:///android_asset/questionfiles/", summary, "text/html", "utf-8", null);
		dialog.show();

	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Ends the session and shows results. It disables navigation, swaps in the result bar, stops
	 * the clock, counts the outcome of each question, stores the totals for practice or daily
	 * test, and draws a pie chart.
	 */
	public void donePressed() {
		timer_runner = true;
		bottomMenuEnabled(false);
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable mRunnable = () -> {

				};

				Questions.this.runOnUiThread(mRunnable);
			}
		};
		checkUpdate = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();

		try {
			bottomMenu2.setVisibility(View.VISIBLE);
			txtresult.setVisibility(View.INVISIBLE);
			bottomMenu.setVisibility(View.INVISIBLE);
		} catch (Exception e) {

		}
		try {
			if (sp.getInt(getApplicationContext(), "time_count") != 0) {
				countDownView.stopCountDown();
				// Elapsed test time is the full countdown minus what was left: 60000 ms total with
				// 12000 ms left gives 48000 ms, shown on the stopped view.
				long time4Test = val1 - milli;
				countDownView.setTime(time4Test);
			} else {
				if (timer != null) {
					try {
						timer.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {

		}

		testRetry = 1;
		donePressed = "yes";
		text_action.setText("RESULT");

		int totQ = 0;

		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			totQ = totalQues;
		}
		testType = mPreferences.getString("testtype", "");
		// recount unless a review is showing counts that are already set
		if ((correctAnswer == 0 && wrongAnswer == 0 && skipped == 0 && notattempt == 0) || !testType.equals("testReview")) {
			correctAnswer = 0;
			wrongAnswer = 0;
			skipped = 0;
			notattempt = 0;

			// Scoring rules: equal strings mean correct. A row whose correct answer was never
			// recorded ('empty') was never drawn and counts as not attempted. A drawn row with no
			// choice ('empty1') counts as skipped, and anything else is wrong. Daily tests walk
			// mapped rows up to gloTotQues; other modes walk rows up to totalQues.
			if (questionMode.equals("dailytest")) {
				for (int i = 0; i < gloTotQues; i++) {
					int k = totalQuesRandomValue[i];

					if (correctAnswerAll[k].equals(userAnswerAll1[k])) {
						correctAnswer++;
					} else {
						if (correctAnswerAll[k].equals("empty")) {
							notattempt++;
						} else {
							if (userAnswerAll1[k].equals("empty1")) {
								skipped++;
							} else {
								wrongAnswer++;
							}
						}
					}
				}
			} else {
				for (int i = 0; i < totalQues; i++) {
					if (correctAnswerAll[i].equals(userAnswerAll1[i])) {
						correctAnswer++;
					} else {
						if (correctAnswerAll[i].equals("empty")) {
							notattempt++;
						} else {
							if (userAnswerAll1[i].equals("empty1")) {
								skipped++;
							} else {
								wrongAnswer++;
							}
						}
					}
				}
			}
		}
		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			totalQues = totQ;

		}
		db1.close();
		db.close();

		String summary1 = "";
		String space = "";
		for (int i = 0; i < Integer.parseInt(getResources().getString(R.string.options_gap)); i++) {
			space = space + "<br>";
		}

		int totQ1 = 0;

		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			totQ1 = totalQues;
			totalQues = totalUserQues;
			// In test modes, not attempted is the remainder of the requested count: 10 asked, 6
			// right, 2 wrong and 1 skipped leave 1.
			notattempt = totalQues - correctAnswer - wrongAnswer - skipped;

			summary1 = "<table align='center' style='margin-top:10%'> <tr> <td> <button type='button' onclick='rateus.performClick();' class='shake1 inviteButton'>Rate Us</button> </td> </tr> <tr><td>&nbsp;</td></tr> </table> <table align='center' style='margin-top:5%'> <tr> <td> <button type='button' onclick='reviewallquestions.performClick()' class='shake1 inviteButton'>&nbsp;&nbsp;&nbsp;Review All the Questions &nbsp;&nbsp;&nbsp;</button> </td> </tr> <tr> <td> <button type='button' onclick='retryallquestion.performClick()' class='shake1 inviteButton'style='margin-top:5%'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Retry All the Questions&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</button> </td> </tr> </table>";
		} else {
			summary1 = " <table align='center' style='margin-top:10%'> <tr> <td> <button type='button' onclick='rateus.performClick();' class='shake1 inviteButton'>Rate Us</button> </td> </tr> </table> ";
		}

		// Practice totals go to the topic row. Daily results go to the daily_test row for the date
		// and notid, inserted when no row exists and updated otherwise.
		if (questionMode.equals("practice")) {
			db1.updateTopics(mPreferences.getString("topic", ""), correctAnswer, wrongAnswer, skipped, notattempt);

		} else if (questionMode.equals("dailytest")) {
			String selectedDate = "";

			if (mPreferences.getString("from_retry_reviw_mode", "").equals("")) {

				// A fresh daily test takes its date from the 'noti_date1' extra, or from the
				// current date when the intent has no extras; a retry or review uses the stored
				// 'dates' preference.
				Bundle extras_1 = getIntent().getExtras();

				if (extras_1 != null) {
					selectedDate = extras_1.getString("noti_date1");
				} else {
					selectedDate = HomeScreen.getDate();
				}
			} else {
				selectedDate = HomeScreen.mPreferences.getString("dates", "");
			}
			c = db1.getQry("select count(*) from daily_test where date='" + selectedDate + "' and notid='" + mPreferences.getInt("notid", 0) + "'");
			c.moveToPosition(0);
			System.out.println("check : 1select count(*) from daily_test where date='" + selectedDate + "' and notid='" + mPreferences.getInt("notid", 0) + "'");
			if (c.getString(0).equals("0")) {
				if (mPreferences.getString("from_retry_reviw_mode", "").equals("")) {
					System.out.println("check : 2");
					db1.insert_daily_test_result(selectedDate, correctAnswer, wrongAnswer, skipped, notattempt, totalQues, randomArray, mPreferences.getInt("notid", 0));
				} else {
					System.out.println("check : 3");
					if (mPreferences.getInt("nots", 0) == 1) {
						totalUserQues = Integer.parseInt(mPreferences.getString("daily_test_question1", "10"));
					} else if (mPreferences.getInt("nots", 0) == 2) {
						totalUserQues = Integer.parseInt(mPreferences.getString("daily_test_question11", "10"));
					}
					db1.insert_daily_test_result(selectedDate, correctAnswer, wrongAnswer, skipped, notattempt, totalUserQues, randomArray, mPreferences.getInt("nots", 0));
				}
			} else {
				if (mPreferences.getString("from_retry_reviw_mode", "").equals("")) {
					db1.update_daily_test_result(correctAnswer, wrongAnswer, skipped, notattempt, totalQues, randomArray, selectedDate, 1);
				} else {
					if (mPreferences.getInt("nots", 0) == 1) {
						totalUserQues = Integer.parseInt(mPreferences.getString("daily_test_question1", "10"));
					} else if (mPreferences.getInt("nots", 0) == 2) {
						totalUserQues = Integer.parseInt(mPreferences.getString("daily_test_question11", "10"));
					}
					db1.update_daily_test_result(correctAnswer, wrongAnswer, skipped, notattempt, totalQues, randomArray, selectedDate, mPreferences.getInt("nots", 0));
				}
			}
		}

		String summary = "<!DOCTYPE html> <html> <head> " + bodyFont + "<link rel='stylesheet' href='editedcss.css'> <style> </style><script language=\"javascript\">   </script> </head> <body style='' class=''>" + space + " <div class='fallingLeaves'> <span></span> <span></span> <span></span> <span></span> </div> <table align='center' class='CSSTableGenerator shake' style='margin-top:10%'> <tr> <td > Correct Answer </td> <td> " + correctAnswer + " </td> </tr> <tr> <td > Wrong Answer </td> <td> " + wrongAnswer + " </td> </tr> <tr> <td > Skipped </td> <td> " + skipped + " </td> </tr> </tr> <tr> <td > Not Attempt </td> <td> " + notattempt + " </td> </tr> <tr> <td > Total Question </td> <td> " + totalQues + " </td> </tr> </table>" + space + summary1 + space + " <!-- <img src='tree.png' width=50% class='shake1'> <img src='slogan.png' width=50% class='shake1'> --></body> </html>";


		summary = summary + "<br><br><br>";

		// The WebView is emptied; results appear in the native text views and the chart below.
		Question.loadDataWithBaseURL("file:///android_asset/questionfiles/", "", "text/html", "utf-8", null);

		txtCorAns.setText("Right-" + (correctAnswer));

		if (correctAnswer >= 1) {
			txtCorAns.setBackgroundColor(Color.rgb(152, 203, 00));
		}

		txtWrongAns.setText("Wrong-" + wrongAnswer);

		if (wrongAnswer >= 1) {
			txtWrongAns.setBackgroundColor(Color.rgb(255, 20, 20));
		}

		txtSkipped.setText("Skipped-" + skipped);

		if (skipped >= 1) {
			txtSkipped.setBackgroundColor(Color.rgb(170, 102, 205));
		}

		txtNotAttempt.setText("Not Attempted-" + notattempt);

		if (notattempt >= 1) {
			txtNotAttempt.setBackgroundColor(Color.rgb(51, 181, 230));
		}

		txtTotQues.setText("Total-" + totalQues);

		txtcomp.setText("Completed-" + (correctAnswer + wrongAnswer));

		// turcor holds the skipped count, turwro correct, turuna wrong and turpas not attempted;
		// the entry and colour lists follow that order.
		int turcor = skipped;
		int turwro = correctAnswer;
		int turuna = wrongAnswer;
		int turpas = notattempt;

		PieChart chart1 = findViewById(R.id.chart1);

		chart1.setUsePercentValues(true);
		chart1.getDescription().setEnabled(false);
		chart1.setDragDecelerationFrictionCoef(0.95f);
		chart1.setDrawHoleEnabled(true);
		chart1.setTransparentCircleColor(Color.WHITE);
		chart1.setHoleRadius(58f);
		chart1.setTransparentCircleRadius(61f);
		chart1.setDrawCenterText(true);
		chart1.setRotationAngle(0);
		chart1.setRotationEnabled(true);
		Legend l = chart1.getLegend();
		l.setEnabled(false);

		switch (questionMode) {
			case "practice":
				chart1.setCenterText("Aptitude\n Practice Results");
				break;
			case "test":
				chart1.setCenterText("Aptitude\n Test Results");
				break;
			case "dailytest":
				chart1.setCenterText("Aptitude\n DailyTest Results");
				break;
			case "bookmark":
				chart1.setCenterText("Aptitude\n Bookmark Results");
				break;
		}
		chart1.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		ArrayList<PieEntry> entries = new ArrayList<>();
		// Only non-zero counts get a slice, and colours are added under the same conditions, so
		// each colour lines up with its slice. For example, 6 correct and 2 wrong give two slices,
		// green at 75% and red at 25%, through the percent formatter.
		if (turcor != 0) // skipped
			entries.add(new PieEntry((float) turcor, 0));
		if (turwro != 0) // correct
			entries.add(new PieEntry((float) turwro, 1));
		if (turuna != 0) //wrong
			entries.add(new PieEntry((float) turuna, 2));
		if (turpas != 0) //not attept
			entries.add(new PieEntry((float) turpas, 3));

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(6f);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		if (turcor != 0) //skipped
			colors.add(Color.rgb(170, 102, 205));
		if (turwro != 0) // correct
			colors.add(Color.rgb(152, 203, 00));
		if (turuna != 0) //wrong
			colors.add(Color.rgb(255, 20, 20));
		if (turpas != 0) //not attept
			colors.add(Color.rgb(51, 181, 230));

		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		chart1.setData(data);
		chart1.highlightValues(null);
		chart1.invalidate();

		// Restores the real row count after the result totals were shown.
		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			totalQues = totQ1;
		}
		try {
			btnCancel.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}
	}

	/**
	 * After a 2.5 s pause, re-enables the buttons and shows the results on the UI thread. The
	 * pause keeps the coloured answer on screen before the results replace it.
	 */
	public void threadDonePressed() {
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable mRunnable = () -> {
					bottomMenuEnabled(true);
					try {
						donePressed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
				Questions.this.runOnUiThread(mRunnable);
			}
		};
		checkUpdate = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2500);
					checkUpdate.interrupt();
				} catch (Exception e) {

				}
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();
	}

	/**
	 * After 2.5 s, moves one question forward on the UI thread. Unlike nextBtnPressed it does not
	 * check for the last question, so callers use it only when a next question exists.
	 */
	public void threadNext() {
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable mRunnable = () -> {
					if (questionMode.equals("practice")) {
						if (questionPositon > oldQuesPos) {
							oldQuesPos = questionPositon;
						}
					}
					explanationStatus = 1;
					questionPositon++;
					try {
						assignQuestionForAllMode();
					} catch (Exception e) {
						e.printStackTrace();
					}
					bottomMenuEnabled(true);
				};
				Questions.this.runOnUiThread(mRunnable);

			}
		};
		checkUpdate = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2500);
					checkUpdate.interrupt();
				} catch (Exception e) {

				}

				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();
	}


	/**
	 * After 2.5 s, shows the answer banner and explanation through key(1), then restores the
	 * bottom menu.
	 */
	public void threadKey() {
		final Handler handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable mRunnable = () -> {
					try {
						key(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					bottomMenu.setVisibility(View.VISIBLE);
					bottomMenuEnabled(true);
				};
				Questions.this.runOnUiThread(mRunnable);
			}
		};
		checkUpdate = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2500);
					checkUpdate.interrupt();
				} catch (Exception e) {

				}
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();
	}

	/**
	 * Each button sits in its own try, so one missing button does not stop the others from
	 * changing.
	 */
	public void bottomMenuEnabled(boolean value) {


		if (!value) {

			try {
				btnNext.setEnabled(false);
			} catch (Exception e) {

			}
			try {
				btnPrevious.setEnabled(false);
			} catch (Exception e) {

			}
			try {
				btnFormula.setEnabled(false);
			} catch (Exception e) {

			}
			try {
				btnNotes.setEnabled(false);
			} catch (Exception e) {

			}
			try {
				btnKey.setEnabled(false);
			} catch (Exception e) {

			}
		} else {
			try {
				btnNext.setEnabled(true);
			} catch (Exception e) {

			}
			try {
				btnPrevious.setEnabled(true);
			} catch (Exception e) {

			}
			try {
				btnFormula.setEnabled(true);
			} catch (Exception e) {

			}
			try {
				btnNotes.setEnabled(true);
			} catch (Exception e) {

			}
			try {
				btnKey.setEnabled(true);
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Adds a single banner, after removing any old one, for the 'BannerId' unit. The container is
	 * shown only once an ad loads; it is hidden when offline, when no id is stored, or when
	 * loading fails.
	 */
	private void loadBannerAd() {
		if (ads_layview != null && ads_lay != null) {
			if (Utils.isNetworkAvailable(this)) {
				String bannerId = sp.getString(this, "BannerId");
				if (bannerId == null || bannerId.isEmpty()) {
					ads_layview.setVisibility(View.GONE);
					return;
				}
				AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
				AdManagerAdView adView = new AdManagerAdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(bannerId);
				ads_lay.removeAllViews();
				ads_lay.addView(adView);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						ads_lay.setVisibility(View.VISIBLE);
						ads_layview.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
						super.onAdFailedToLoad(adError);
						System.out.println("Banner ad failed to load: " + adError);
						ads_layview.setVisibility(View.GONE);
					}
				});
				adView.loadAd(adRequest);
			} else {
				ads_layview.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyOrQuestion == 1) {
				keyOrQuestion = 0;
				btnCancel.setVisibility(View.INVISIBLE);
				try {
					assignQuestionForAllMode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (donePressed.equals("no")) {
					exit();
				} else {
					if (questionMode.equals("dailytest")) {
						if (interstitialAd_exit != null) {
							Utils.loadingDialog(Questions.this);
							final Handler h = new Handler(Looper.myLooper());
							final int delay = 1200;
							h.postDelayed(() -> {
								try {
									// The activity may have finished during the delay, so this is
									// checked before showing the ad or finishing.
									if (interstitialAd_exit != null && !isFinishing() && !isDestroyed()) {
										interstitialAd_exit.show(Questions.this);
									} else {

										if (!isFinishing() && !isDestroyed()) {
											finish();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();

									if (!isFinishing() && !isDestroyed()) {
										finish();
									}
								}
							}, delay);
						} else {
							finish();
						}
					} else {
						if (interstitialAd_exit != null) {
							Utils.loadingDialog(Questions.this);
							final Handler h = new Handler(Looper.myLooper());
							final int delay = 1200;
							h.postDelayed(() -> {
								try {
									if (interstitialAd_exit != null && !isFinishing() && !isDestroyed()) {
										interstitialAd_exit.show(Questions.this);
									} else {
										if (!isFinishing() && !isDestroyed()) {
											finish();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									if (!isFinishing() && !isDestroyed()) {
										finish();
									}
								}
							}, delay);
						} else {
							finish();
						}
					}
				}
			}
		} else {
			super.onKeyDown(keyCode, event);
		}
		return true;

	}

	/**
	 * Modal running score, shown after an in-session interstitial or when none is loaded. It
	 * counts with the same rules as donePressed. Dismissing it loads the next interstitial.
	 */
	public void score_dialog() {
		scoreDialog = new Dialog(Questions.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		scoreDialog.setContentView(R.layout.scoreboard_dialog_new);
		scoreDialog.setCancelable(false);
		scoreDialog.setCanceledOnTouchOutside(false);

		TextView txtTotQues1 = (TextView) scoreDialog.findViewById(R.id.txtTotQues);
		TextView txtCompleted1 = (TextView) scoreDialog.findViewById(R.id.txtCompleted);
		TextView txtCorAns1 = (TextView) scoreDialog.findViewById(R.id.txtCorAns);
		TextView txtWrongAns1 = (TextView) scoreDialog.findViewById(R.id.txtWrongAns);
		TextView txtSkipped1 = (TextView) scoreDialog.findViewById(R.id.txtSkipped);
		TextView txtNotAttempt1 = (TextView) scoreDialog.findViewById(R.id.txtNotAttempt);
		Button btnCountinue = (Button) scoreDialog.findViewById(R.id.continue_btn);

		correctAnswer = 0;
		wrongAnswer = 0;
		skipped = 0;
		notattempt = 0;

		if (!questionMode.equals("dailytest")) {
			for (int i = 0; i < totalQues; i++) {
				if (correctAnswerAll[i].equals(userAnswerAll1[i])) {
					correctAnswer++;
				} else {
					if (correctAnswerAll[i].equals("empty")) {
						notattempt++;
					} else {
						if (userAnswerAll1[i].equals("empty1")) {
							skipped++;
						} else {
							wrongAnswer++;
						}
					}
				}
			}
		} else {
			for (int i = 0; i < gloTotQues; i++) {
				int k = totalQuesRandomValue[i];
				if (correctAnswerAll[k].equals(userAnswerAll1[k])) {
					correctAnswer++;
				} else {
					if (correctAnswerAll[k].equals("empty")) {
						notattempt++;
					} else {
						if (userAnswerAll1[k].equals("empty1")) {
							skipped++;
						} else {
							wrongAnswer++;
						}
					}
				}
			}
		}


		txtCorAns1.setText("" + correctAnswer);
		txtWrongAns1.setText("" + wrongAnswer);
		txtSkipped1.setText("" + skipped);
		txtNotAttempt1.setText("" + notattempt);
		txtTotQues1.setText("" + totalQues);
		txtCompleted1.setText("" + (correctAnswer + wrongAnswer));

		btnCountinue.setOnClickListener(v -> {

			if (interstitialAd != null) {
				if (Utils.mProgress != null) {
					Utils.mProgress.dismiss();
				}
				if (scoreDialog != null) {
					scoreDialog.dismiss();
				}
				// Saves the chronometer offset the same way onStop does, so onResume can continue
				// the count.
				ttstop = timer.getBase() - SystemClock.elapsedRealtime();
			} else {
				scoreDialog.dismiss();
			}
		});

		scoreDialog.setOnDismissListener(dialog -> {
			if (Utils.mProgress != null) {
				Utils.mProgress.dismiss();
			}
			admanager_exam();

		});
		scoreDialog.show();
	}

	/**
	 * Daily tests go on to the daily report screen; other modes just close.
	 */
	public void exitFun() {
		if (questionMode.equals("dailytest")) {
			Intent i = new Intent(Questions.this, DailyTestReport_new.class);
			finish();
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		} else {
			finish();
		}
	}

	public void toast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Loads the exit interstitial. Closing it, or a failed show, finishes the activity, which is
	 * how the back-key path ends once the ad is up.
	 */
	private void admanager_exit() {
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		AdManagerInterstitialAd.load(this, HomeScreen.sharedPreference_main.getString(this, "InterstitialId"), adRequest,
				new AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull AdManagerInterstitialAd loadedAd) {
						interstitialAd_exit = loadedAd;
						interstitialAd_exit.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								interstitialAd_exit = null;
								finish();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
								// Called when fullscreen content failed to show.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								interstitialAd_exit = null;
								Utils.loadingDialogdismiss();
								finish();
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
								Utils.loadingDialogdismiss();
							}

							@Override
							public void onAdClicked() {
								// Called when ad is clicked.
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						// Handle the error
						interstitialAd_exit = null;
						System.out.println("checking the onAdFailedToLoad " + loadAdError);
					}
				});
	}

	/**
	 * Yes opens the store listing for this app's package when a network is connected. Both buttons
	 * close the dialog.
	 */
	public void rateUs1() {

		final Dialog exitDialog = new Dialog(Questions.this, R.style.AppCompatAlertDialogStyle);
		exitDialog.setContentView(R.layout.ratingpopup);

		Button ver2 = (Button) exitDialog.findViewById(R.id.button2);
		Typeface defFont3 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		ver2.setTypeface(defFont3);

		Button eula_cancel = (Button) exitDialog.findViewById(R.id.button1);
		Typeface defFont4 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
		eula_cancel.setTypeface(defFont4);

		ver2.setOnClickListener(v -> {
			if (isNetworkAvailable()) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=brinoria.math.aptitude")));
				} catch (ActivityNotFoundException ignored) {
				}
			} else {
				toast("Hey buddy, connect to the network");
			}
			exitDialog.dismiss();
		});
		eula_cancel.setOnClickListener(v -> exitDialog.dismiss());
		exitDialog.show();
	}

	/**
	 * Registers a bridge object under name; page scripts call name.performClick(). Bridge methods
	 * run on a WebView background thread, so UI work is handed to runOnUiThread. The switch acts
	 * on the captured name, so each name needs its own object.
	 */
	public void web_click(WebView quest, String name) {

		quest.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void performClick() {
				switch (name) {
					case "goto":
						HomeScreen.sharedPrefAdd("dailytest", "no", mPreferences);
						runOnUiThread(() -> {
							try {
								goToQues();
							} catch (Exception e) {
								e.printStackTrace();
							}
						});
						break;
					case "report":
						HomeScreen.sharedPrefAdd("dailytest", "no", mPreferences);
						runOnUiThread(() -> {

						});
						break;
					// 'next' comes from the 50:50 script's second call. It shows the explanation
					// after 3 s, or moves straight to the next question after 2.5 s when the
					// explanation text is exactly 'No explanation'.
					case "next":
						if (explanationStr.equals("No explanation")) {
							threadNexFormViewAnswer();
						} else {
							threadKeyFormViewAnswer();
						}

						break;
					case "settings":
						Intent i = new Intent(Questions.this, Settings.class);
						i.putExtra("from", "questions");
						settingsBtnPressed = true;
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						break;
					case "watsapp":
						runOnUiThread(() -> share_ques_in_whatapp());
						break;
					case "showReward_Ad":

						// The 50:50 hint needs a connection. On first use for a question it shows
						// the reward offer if an ad is ready; with none ready it requests one and
						// applies the hint directly. Once unlocked, later taps run the page script
						// again, and its second call reveals the answer.
						if (isNetworkAvailable()) {
							if (fiftyfifty == 0) {
								if (rewardedAd != null) {
									runOnUiThread(() -> rewardedAd_dialog());
								} else {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											try {
												rewarded_adnew();
												fiftyfifty = 1;
												Question.evaluateJavascript("javascript:myFunction()", null);
											} catch (Exception e) {
												System.out.println("javaScricpt exception on rewardAd : " + e);
											}
										}
									});
								}
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											Question.evaluateJavascript("javascript:myFunction()", null);
											fiftyfifty = 1;
										} catch (Exception e) {
											System.out.println("javaScricpt exception on rewardAd : " + e);
										}
									}
								});

							}
						} else {
							Toast.makeText(context, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
						}
						break;
					case "a1":
					case "a2":
					case "a3":
					case "a4":
						optionOnClick(name);
						break;
				}
			}
		}, name);
	}


	/**
	 * Offers the rewarded video. The reward callback unlocks 50:50 and runs the page script, and
	 * the ad's dismiss callback closes this dialog.
	 */
	public void rewardedAd_dialog() {
		popupDialog = new Dialog(Questions.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
		popupDialog.setContentView(R.layout.exitlay);
		popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView btnYes = (TextView) popupDialog.findViewById(R.id.btnYes);
		TextView btnNo = (TextView) popupDialog.findViewById(R.id.btnNo);
		TextView textview = (TextView) popupDialog.findViewById(R.id.textview);
		textview.setText("Watch our reward video to use the 50-50 option");
		textview.setTextSize(20);
		popupDialog.show();

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (rewardedAd != null) {
							rewardedAd.show(Questions.this, new OnUserEarnedRewardListener() {
								@Override
								public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
									// Handle the reward.
									System.out.println("REWARDED AD");
									fiftyfifty = 1;
									Question.evaluateJavascript("javascript:myFunction()", null);
								}
							});
						} else {
							System.out.println("ad not loaded=======");
						}
					}
				});

			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDialog.dismiss();
			}
		});
	}

	/**
	 * Share dialog whose editable text starts as the question with its options; the radio buttons
	 * switch the layout through make_ques. The first button sends through the system chooser, and
	 * the second targets the messaging package that appInstalledOrNot checks.
	 */
	void share_ques_in_whatapp() {
		popupDialog = new Dialog(Questions.this, R.style.AppCompatAlertDialogStyle);
		popupDialog.setContentView(R.layout.watsapp_share);
		popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final RadioButton radioButton1a = (RadioButton) popupDialog.findViewById(R.id.radioButton1a);
		Typeface defFont2 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		radioButton1a.setTypeface(defFont2);

		final RadioButton radioButton2a = (RadioButton) popupDialog.findViewById(R.id.radioButton2a);
		Typeface defFont3 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		radioButton2a.setTypeface(defFont3);

		final RadioButton radioButton3a = (RadioButton) popupDialog.findViewById(R.id.radioButton4a);
		Typeface defFont4 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		radioButton3a.setTypeface(defFont4);

		final EditText editText1a = (EditText) popupDialog.findViewById(R.id.editText1a);
		Typeface defFont5 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		editText1a.setTypeface(defFont5);

		final Button button1a = (Button) popupDialog.findViewById(R.id.button1a);
		Typeface defFont6 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		button1a.setTypeface(defFont6);

		final Button button1b = (Button) popupDialog.findViewById(R.id.button1b);
		Typeface defFont16 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		button1b.setTypeface(defFont16);

		final TextView textView = (TextView) popupDialog.findViewById(R.id.textView);
		Typeface defFont7 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		textView.setTypeface(defFont7);

		final TextView textView_new = (TextView) popupDialog.findViewById(R.id.textView_new);
		Typeface defFont17 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		textView_new.setTypeface(defFont17);

		final TextView radio = (TextView) popupDialog.findViewById(R.id.radio);
		Typeface defFont8 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		radio.setTypeface(defFont8);

		textView.setText("Practice more questions through this android app to make your skills extravagant:\n" + "https://goo.gl/K4mpJ5");
		textView_new.setText("Click the link below to download the aptitude test android app:\n" + "https://goo.gl/K4mpJ5");
		editText1a.setText("");
		// Q&O must run first, because it sets the plain-text optionshareN and correctans fields
		// that the Q&O&A layout reuses.
		repType = "Q&O";

		make_ques(editText1a);

		editText1a.setOnLongClickListener(v -> true);

		radioButton1a.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				repType = "Q&O";
				make_ques(editText1a);
			}
		});
		radioButton2a.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				repType = "Q&A&E";
				make_ques(editText1a);
			}
		});
		radioButton3a.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				repType = "Q&O&A";
				make_ques(editText1a);
			}
		});
		button1a.setOnClickListener(view -> {

			// The text is saved to preferences, then read back to fill the share intent.
			sharedPrefAdd("link", textView.getText().toString(), mPreferences);
			sharedPrefAdd("link_new", textView_new.getText().toString(), mPreferences);
			sharedPrefAdd("question", editText1a.getText().toString(), mPreferences);

			try {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_SUBJECT, "Aptitude Test and Preparation");
				// Sends the link, then the question, then the link again.
				i.putExtra(Intent.EXTRA_TEXT, mPreferences.getString("link", "") + "\n\n" + mPreferences.getString("question", "") + "\n\n" + mPreferences.getString("link", ""));
				i.setType("text/plain");
				startActivity(Intent.createChooser(i, "Share via"));
			} catch (Exception e) {
				toast("Not support!");
			}
		});


		button1b.setOnClickListener(view -> {
			if (appInstalledOrNot()) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.setPackage("org.telegram.messenger");
				msg = editText1a.getText().toString() + "3DCPAPTshareButton";
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
				startActivity(Intent.createChooser(sendIntent, "Share via"));
				watapp_or_telegram();
			} else {
				toast("Telegram is not installed");
			}

		});
		popupDialog.show();
	}


	/**
	 * Builds share text for the current question in the layout named by repType and writes it to
	 * edit, with <br> turned into line breaks; msg keeps a copy. The position is mapped in test
	 * modes and restored at the end.
	 */
	public void make_ques(EditText edit) {

		int posTemp = questionPositon;
		if (questionMode.equals("test") || questionMode.equals("dailytest")) {
			questionPositon = totalQuesRandomValue[posTemp];
		}
		String answerString;

		switch (answer[questionPositon]) {

			case "A":
				answerString = option1[questionPositon];
				break;

			case "B":
				answerString = option2[questionPositon];
				break;

			case "C":
				answerString = option3[questionPositon];
				break;

			case "D":
				answerString = option4[questionPositon];
				break;

			default:
				answerString = "";
				break;

		}

		String q_for_send = "";
		String[] text = {"If you brilliant solve this question", "Can you solve this question?", "If you genius solve this question", "Solve this question", "Find the right answer"};

		switch (repType) {
			case "Q&O":

				// draw the 5 greeting indexes in random order; the last new one picks the greeting
				ArrayList<Object> generatedNumbers = new ArrayList<>();
				int RandomNumber;
				int greetingIndex = 0;
				Random prng = new Random();
				// Draws indexes until all five values have appeared; the last new one picks the
				// greeting. For example, draws 3,1,3,0,4,1,2 give new values 3,1,0,4,2, so the
				// greeting is index 2.
				for (int i = 0; generatedNumbers.size() < 5; i++) {

					RandomNumber = prng.nextInt(5);
					if (!generatedNumbers.contains(RandomNumber)) {
						generatedNumbers.add(RandomNumber);
						greetingIndex = RandomNumber;
					}
				}

				extractedtext = "<!DOCTYPE html> <html> <head>  <link href=editedcss.css type=text/css rel=stylesheet media=screen /><link rel='stylesheet' href='animate.css'> <link rel='stylesheet' type='text/css' href='starmovingstyle.css' /> <style> </style> </head> <body> ";

				optionshare1 = extractedtext + (option1[questionPositon]).trim() + "</body></html>";
				optionshare2 = extractedtext + (option2[questionPositon]).trim() + "</body></html>";
				optionshare3 = extractedtext + (option3[questionPositon]).trim() + "</body></html>";
				optionshare4 = extractedtext + (option4[questionPositon]).trim() + "</body></html>";
				correctans = extractedtext + (answer[questionPositon]).trim() + "</body></html>";

				// HTML markup is turned into plain text for sharing.
				optionshare1 = "" + HtmlCompat.fromHtml(optionshare1, HtmlCompat.FROM_HTML_MODE_LEGACY);
				optionshare2 = "" + HtmlCompat.fromHtml(optionshare2, HtmlCompat.FROM_HTML_MODE_LEGACY);
				optionshare3 = "" + HtmlCompat.fromHtml(optionshare3, HtmlCompat.FROM_HTML_MODE_LEGACY);
				optionshare4 = "" + HtmlCompat.fromHtml(optionshare4, HtmlCompat.FROM_HTML_MODE_LEGACY);
				correctans = "" + HtmlCompat.fromHtml(correctans, HtmlCompat.FROM_HTML_MODE_LEGACY);

				System.out.println("answer=========" + correctans);

				q_for_send = "Aptitude Test and Preparation" + "\n-------------------\n\n" + text[greetingIndex] + "\n\n" + "Question : " + qustionStr + "\n\nOptions : " + "\n\n" + "A." + optionshare1 + "\n" + "B." + optionshare2 + "\n" + "C." + optionshare3 + "\n" + "D." + optionshare4 + "\n\n" + "your answer??";

				break;
			case "Q&A&E":
				q_for_send = "Aptitude Test and Preparation" + "\n-------------------\n" + "" + "\n" + "Question : " + qustionStr + "\n\n" + "Answer : " + answerString + "\n\nExplanation : \n\n" + explanationStr;

				break;
			case "Q&O&A":
				q_for_send = "Aptitude Test and Preparation" + "\n-------------------\n" + "" + "\n" + "Question : " + qustionStr + "\n\nOptions : " + "\n\n" + "A." + optionshare1 + "\n" + "B." + optionshare2 + "\n" + "C." + optionshare3 + "\n" + "D." + optionshare4 + "\n\n" + "Answer : " + correctans;

				break;

			case "Q&O&A&E":
				q_for_send = "Aptitude Test and Preparation" + "\n-------------------\n" + "" + "\n" + "Question : " + qustionStr + "\n\n" + "Options : " + "\n\n" + "A." + option1[questionPositon].trim() + "\n" + "B." + option2[questionPositon].trim() + "\n" + "C." + option3[questionPositon].trim() + "\n" + "D." + option4[questionPositon].trim() + "\n\n" + "Answer : " + answerString + "\n\n" + "Explanation : " + "\n\n" + explanationStr;
				break;
		}

		edit.setText(q_for_send.replace("<br>", "\n") + "\n\n");
		msg = edit.getText().toString();
		questionPositon = posTemp;
	}

	/**
	 * Asks whether to end the session, pausing the countdown while the dialog shows. Yes ends the
	 * session through donePressed. No, or any other dismissal, restarts the countdown from the
	 * remaining milli.
	 */
	public void exit() {

		final int[] status = {0};
		TextView textView_btnYes = exitConfirmDialog.findViewById(R.id.btnYes);
		Typeface defFont051 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		textView_btnYes.setTypeface(defFont051);
		TextView textView_btnNo = exitConfirmDialog.findViewById(R.id.btnNo);
		Typeface defFont053 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		textView_btnNo.setTypeface(defFont053);
		TextView textView_text = exitConfirmDialog.findViewById(R.id.textview);
		Typeface defFont052 = Typeface.createFromAsset(context.getAssets(), "Amaranth-Regular.otf");
		textView_text.setTypeface(defFont052);

		textView_btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status[0] = 1;
				exitConfirmDialog.dismiss();
				bottomMenuEnabled(false);
				try {
					donePressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		textView_btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status[0] = 0;
				exitConfirmDialog.dismiss();
			}
		});
		exitConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (status[0] == 0) {
					countDownView.setTime(milli);
					countDownView.startCountDown();
				}
			}
		});

		exitConfirmDialog.show();
		countDownView.stopCountDown();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			try {
				timer.stop();
				ttstop = timer.getBase() - SystemClock.elapsedRealtime();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		System.out.println("------== onStop");
		if(Utils.mProgress != null){
			Utils.mProgress.dismiss();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			System.out.println("======bbb time");
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the loading dialog and releases the rewarded ad when the activity is destroyed.
		Utils.loadingDialogdismiss();
		super.onDestroy();
		rewardedAd=null;
	}
}
