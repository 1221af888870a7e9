/*
 * Shows a fullscreen page with a like button view and two fixed text messages. On back, it decides
 * whether to finish from connectivity and the ad flags in preferences.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;

public class Like extends Activity {
    public static SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.likepage2);
        // Static and reassigned on each onCreate; onBackPressed reads the removal flag from it.
        mPreferences = getSharedPreferences("", MODE_PRIVATE);
        LikeView view = (LikeView) findViewById(R.id.likebutton);
        TextView txtContent = (TextView) findViewById(R.id.txtContent);
        TextView txtContent1 = (TextView) findViewById(R.id.txtContent1);
        txtContent.setText("\nHi User,\n\nLike our facebook page.");
        txtContent1.setText("Liking our facebook page you will get information about Placements, Internships and competitive exam details.\n");


    }

    private void loadInterstitialAd() {
    }

    /**
     * True only with an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else
            return false;

    }

    /**
     * super.onBackPressed runs first. After that, the activity finishes when offline or when
     * "okremove" is set. When HomeScreen's set_add equals "fb", nothing more happens, and in every
     * other case it finishes as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNetworkAvailable()) {
            if (mPreferences.getString("remo", "").equals("okremove")) {
                finish();
            } else if (HomeScreen.mPreferences.getString("set_add", "").equals("fb")) {

            } else {
                finish();
                return;
            }
        } else {
            finish();
        }

    }
}
