/*
 * Shows the stored mobile number and how many PDFs it has bought, then lets the user leave toward
 * the all or purchased tab. onCreate sends a check request with send_otp 0 for that number. It
 * saves the reply's purchased_books under purchased_book as a comma-separated string and counts
 * its parts. If the request fails or returns no body, the count comes from the string saved
 * earlier. Each of the two buttons stores a tab index and a reload flag in preferences and
 * finishes.
 */
package com.brinoria.pdf_store;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoria.pdf_store.retrofit.APIService;
import com.brinoria.pdf_store.retrofit.ApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupActivity extends AppCompatActivity {
    TextView mobile_number;
    TextView purchasedpdf_count;
    SharedPref sharedPreference;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the app-wide language code each time the screen comes back to the foreground.
        Utils.setLocale(this, Utils.lang_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pdf);
        mobile_number = findViewById(R.id.mobile_number);
        purchasedpdf_count = findViewById(R.id.purchasedpdf_count);
        sharedPreference = new SharedPref();
        mobile_number.setText(sharedPreference.getString(this, "mobile_no"));
        // Left blank until the check request answers.
        purchasedpdf_count.setText("");
        APIService apiService = ApiUtils.getAPIService();
        // The dialog is kept in Utils.mProgress; both callbacks dismiss it once the count is
        // shown.
        Utils.mProgress(GroupActivity.this, getResources().getString(R.string.loading_page_pdf), false).show();
        Map<String, String> map = new HashMap<>();
        map.put("action", "check");
        map.put("mobile", "" + sharedPreference.getString(GroupActivity.this, "mobile_no"));
        map.put("send_otp", "0");

        apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                int len = 0;
                System.out.println("failure response   " + t.getMessage());
                // Counts the cached list: "12,40,7" splits into 3. An empty string is skipped
                // because splitting it would still give 1, so it falls through to the no-PDF text.
                if (!sharedPreference.getString(GroupActivity.this, "purchased_book").equals(""))
                    len = sharedPreference.getString(GroupActivity.this, "purchased_book").split(",").length;
                if (len != 0) {
                    purchasedpdf_count.setText(getResources().getString(R.string.you_pdf) + " " + len + " " + getResources().getString(R.string.you_purchase_pdf));
                } else {
                    purchasedpdf_count.setText(getResources().getString(R.string.no_pdf_pdf));
                }
                Utils.mProgress.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                System.out.println("response  " + response.body());
                int len = 0;
                if (response.body() != null) {
                    // Expects the first row to carry purchased_books; requireNonNull throws if it
                    // is absent. The value replaces the cached string before the count is taken,
                    // so later offline visits see it.
                    sharedPreference.putString(GroupActivity.this, "purchased_book", "" + Objects.requireNonNull(response.body().get(0).get("purchased_books")).toString());
                    if (!sharedPreference.getString(GroupActivity.this, "purchased_book").equals("")) {
                        len = sharedPreference.getString(GroupActivity.this, "purchased_book").split(",").length;
                    }

                    if (len != 0) {
                        purchasedpdf_count.setText(getResources().getString(R.string.you_pdf) + " " + len + " " + getResources().getString(R.string.you_purchase_pdf));
                    } else {
                        purchasedpdf_count.setText(getResources().getString(R.string.no_pdf_pdf));
                    }
                    Utils.mProgress.dismiss();
                } else {
                    // an error reply: the cached count, as without a reply
                    onFailure(call, new Throwable("HTTP " + response.code()));
                }
            }
        });

        TextView purchased = findViewById(R.id.purchasedpdf);
        TextView all = findViewById(R.id.allpdf);
        // An offline tap only shows a toast and keeps the screen. Otherwise the tab index (1 here
        // for purchased, 0 below for all) and the onload flag are saved in preferences before
        // finish.
        purchased.setOnClickListener(view -> {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.toast_center(this, getResources().getString(R.string.no_network_pdf));
                return;
            }
            sharedPreference.putString(this, "but_click_load", "onload");
            sharedPreference.putInt(this, "tabs_pos_but_click", 1);
            finish();
        });
        all.setOnClickListener(view -> {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.toast_center(this, getResources().getString(R.string.no_network_pdf));
                return;
            }
            sharedPreference.putString(this, "but_click_load", "onload");
            sharedPreference.putInt(this, "tabs_pos_but_click", 0);
            finish();

        });
    }
}
