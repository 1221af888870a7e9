/*
 * Account screen that shows the stored mobile number and how many PDFs the account has bought,
 * then sends the user back to the all-books or purchased tab. onCreate sends a "check" request
 * with send_otp "0". A reply caches the purchased_books string in SharedPref, and both the reply
 * path and the failure path count that cached string, so an error shows the last known count. The
 * two buttons leave a tab index and a load flag in SharedPref and close the activity.
 */
package brinoria.pdf.store.library;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import brinoria.pdf.store.library.retrofit.APIService;
import brinoria.pdf.store.library.retrofit.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupActivity extends AppCompatActivity {

    TextView mobile_number,purchasedpdf_count;
    SharedPref sharedPreference;
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the app's chosen locale each time the screen comes to the front.
        Utils.setLocale(this, Utils.lang_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pdf);

        mobile_number = findViewById(R.id.mobile_number);
        purchasedpdf_count=findViewById(R.id.purchasedpdf_count);
        sharedPreference = new SharedPref();
        mobile_number.setText(sharedPreference.getString(this,"mobile_no"));
        // Left blank until the count request completes.
        purchasedpdf_count.setText("");
        APIService apiService= ApiUtils.getAPIService();
        Utils.mProgress(this, getResources().getString(R.string.loading_page_pdf), false).show();
        Map<String, String> mapOtp = new HashMap<String, String>();
        mapOtp.put("action", "check");
        mapOtp.put("mobile", "" + sharedPreference.getString(this, "mobile_no"));
        mapOtp.put("send_otp", "0");
        apiService.Get_product(mapOtp).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                System.out.println("response  " + response.body());
                if (response.body() != null) {
                    // Only the first row is read, so the reply must hold at least one row;
                    // requireNonNull throws if purchased_books is missing. The value is cached as
                    // text before it is counted.
                    sharedPreference.putString(GroupActivity.this, "purchased_book", "" + Objects.requireNonNull(response.body().get(0).get("purchased_books")).toString());
                    int pdf_count=0;
                    // The count is the number of comma-separated ids: "12,15,20" gives 3, and an
                    // empty string gives 0 and the no-purchases text. String.split drops trailing
                    // empty parts, so "12,15," gives 2.
                    if (!sharedPreference.getString(GroupActivity.this, "purchased_book").equals("")) {
                        pdf_count=sharedPreference.getString(GroupActivity.this, "purchased_book").split(",").length;
                    }
                    if (pdf_count!=0){
                        purchasedpdf_count.setText(getResources().getString(R.string.you_pdf)+" "+pdf_count+" "+getResources().getString(R.string.you_purchase_pdf));
                    }else {
                        purchasedpdf_count.setText(getResources().getString(R.string.no_pdf_pdf));
                    }
                    Utils.mProgress.dismiss();

                } else {
                    // an error reply: the cached count, as without a reply
                    onFailure(call, new Throwable("HTTP " + response.code()));
                }
            }
            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                System.out.println("failure response   " + t.getMessage());
                int pdf_count=0;
                // Same count as in onResponse, taken from the value last cached by a successful
                // reply.
                if (!sharedPreference.getString(GroupActivity.this, "purchased_book").equals("")) {
                    pdf_count=sharedPreference.getString(GroupActivity.this, "purchased_book").split(",").length;
                }
                if (pdf_count!=0){
                    purchasedpdf_count.setText(getResources().getString(R.string.you_pdf)+" "+pdf_count+" "+getResources().getString(R.string.you_purchase_pdf));
                }else {
                    purchasedpdf_count.setText(getResources().getString(R.string.no_pdf_pdf));
                }
                Utils  .mProgress.dismiss();
            }
        });
        TextView purchased=findViewById(R.id.purchasedpdf);
        TextView all=findViewById(R.id.allpdf);

        // Both buttons refuse to leave without a connection. Otherwise they record which tab to
        // show (1 for purchased, 0 for all) and the "onload" flag in SharedPref, then finish.
        purchased.setOnClickListener(v -> {
            if(!Utils.isNetworkAvailable(GroupActivity.this)){
                Utils.toast_center(GroupActivity.this, getResources().getString(R.string.no_network_pdf));
            } else {
                sharedPreference.putString(GroupActivity.this, "but_click_load", "onload");
                sharedPreference.putInt(GroupActivity.this , "tabs_pos_but_click", 1);
                finish();
            }

        });
        all.setOnClickListener(v -> {
            if(!Utils.isNetworkAvailable(GroupActivity.this)){
                Utils.toast_center(GroupActivity.this, getResources().getString(R.string.no_network_pdf));
            } else {
                sharedPreference.putString(GroupActivity.this, "but_click_load", "onload");
                sharedPreference.putInt(GroupActivity.this , "tabs_pos_but_click", 0);
                finish();
            }

        });
    }
}
