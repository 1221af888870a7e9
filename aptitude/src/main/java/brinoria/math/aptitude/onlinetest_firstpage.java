/*
 * Fetches the list of online tests from a web service and shows their names in a list, plus a
 * banner ad. When the network is up, onCreate starts onlinetest, which shows a progress dialog
 * that cannot be cancelled. onlinetest then posts a JSON body with type "apt" on a worker thread
 * and stores the raw reply in strnew. The worker next messages a Handler on the creating thread,
 * which parses the reply into newstr and passes the count to dataview_fun. dataview_fun either
 * fills listvalues for the Onlinetest adapter or shows a message.
 */
package brinoria.math.aptitude;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class onlinetest_firstpage extends AppCompatActivity {
    /**
     * Test names in the order they appear in the reply, sized to the reply array.
     */
    String[] newstr;
    /**
     * Names handed to the list adapter; cleared before each fill so repeated calls do not
     * duplicate entries.
     */
    public final ArrayList<String> listvalues = new ArrayList<>();
    JSONArray newArray;
    static final SharedPreference sp = new SharedPreference();
    /**
     * Raw service reply. The worker thread writes it, and it is read on the handler's thread only
     * after the message the worker sends.
     */
    String strnew = "";
    ProgressDialog dialog;

    LinearLayout ads_lay;
    RelativeLayout ads_layview;

    @SuppressWarnings("ALL")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_onlinetest_firstpage);

        ImageView imgback = findViewById(R.id.img_back);
        // The back icon closes the screen with a slide-right transition.
        imgback.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
        });

        ads_layview = findViewById(R.id.ads_layview);
        ads_lay = findViewById(R.id.ads_lay);
        loadBannerAd();

        // Without a network no request is made, and only a toast is shown.
        if (Utils.isNetworkAvailable(onlinetest_firstpage.this)) {
            try {
                onlinetest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void onlinetest() {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading please wait...");
        dialog.show();
        // The Handler is bound to the calling thread's looper, which is the main thread when
        // called from onCreate. The message sent after the request ends therefore brings parsing
        // and view updates back to that thread.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable myRunnable = () -> {
                    // Example: a reply of [{"testname":"A"},{"testname":"B"}] gives newstr {A, B}
                    // and then dataview_fun(2).
                    if (strnew != null) {
                        try {
                            newArray = new JSONArray(strnew);
                            System.out.println("result=======////==" + strnew);
                            newstr = new String[newArray.length()];

                            for (int i = 0; i < newArray.length(); i++) {
                                JSONObject json_data = newArray.getJSONObject(i);
                                newstr[i] = json_data.getString("testname");

                                System.out.println(newstr[i]);
                            }
                        } catch (Exception e) {
                            System.out.println("result=======////==" + e);
                        }
                        // If the reply was empty or not a JSON array, newArray was never assigned
                        // and length() throws. The fallback dataview_fun(0) then shows the
                        // empty-state text.
                        try {
                            dataview_fun(newArray.length());
                        } catch (Exception e) {
                            dataview_fun(0);
                        }

                        dialog.dismiss();
                    }
                };
                onlinetest_firstpage.this.runOnUiThread(myRunnable);
            }
        };

        Thread t = new Thread() {
            @Override
            public void run() {
                // Any failure of the request is swallowed, so the message below is still sent and
                // the handler still runs.
                try {
                    HttpHandler sh = new HttpHandler();
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("type", "apt");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    strnew = sh.makeServiceCall("https://www.quizhost.example/quizapt/getquiz.php", jsonObj);
                    System.out.println("feedback_update_thread ends");

                } catch (Exception e) {
                }
                handler.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * a is the number of names to show. With 0, the list is hidden and the text says no data when
     * online or asks the user to connect when offline. Otherwise the first a names of newstr
     * replace listvalues, and a new Onlinetest adapter is set on the list.
     */
    public void dataview_fun(int a) {
        ListView lis = findViewById(R.id.listView1);
        TextView tittxt = findViewById(R.id.tittxt);
        TextView notif_text = findViewById(R.id.txtNoNotification);

        tittxt.setText("Online Test");
        if (a == 0) {
            notif_text.setVisibility(View.VISIBLE);
            lis.setVisibility(View.GONE);
            if (Utils.isNetworkAvailable(this)) {
                notif_text.setText("Data not available...");
            } else {
                notif_text.setText("Please connect your internet to attend the online test");
            }
        } else {
            listvalues.clear();
            listvalues.addAll(Arrays.asList(newstr).subList(0, a));
            Onlinetest customList = new Onlinetest(this, listvalues);
            lis.setAdapter(customList);
        }
    }

    /**
     * Same banner handling as online_test_Activity: the strip stays GONE unless a banner with the
     * stored "BannerId" loads.
     */
    private void loadBannerAd() {
        if (ads_layview != null && ads_lay != null) {
            if (Utils.isNetworkAvailable(this)) {
                String key_banner = sp.getString(this, "BannerId");
                if (key_banner != null && !key_banner.isEmpty()) {


                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    AdManagerAdView adView = new AdManagerAdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(key_banner);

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
            } else {
                ads_layview.setVisibility(View.GONE);
            }
        }
    }
}
