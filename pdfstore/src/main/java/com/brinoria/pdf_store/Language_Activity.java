/*
 * Lets the user pick a content language from a list fetched with action language, then either
 * returns to the caller or opens the main product screen. onCreate reads the optional from extra
 * and loads the list when online. Otherwise it shows the check_internet panel, whose retry text
 * calls Load_language again. Load_language keeps the list and submit button hidden until a reply
 * arrives, then fills Language_arraylist through a Language_Adapter. When from is set, submit
 * copies the pending Language1 and Language_id1 preferences into Language and Language_id; without
 * it, submit clears view_pdf and starts MainProductView.
 */
package com.brinoria.pdf_store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoria.pdf_store.adapters.Language_Adapter;
import com.brinoria.pdf_store.retrofit.APIService;
import com.brinoria.pdf_store.retrofit.ApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Language_Activity extends AppCompatActivity {
    TextView retry, in_txt;
    ImageView lang_img;
    Button submit;
    ListView lang_lview;
    LinearLayout lang_lay;
    RelativeLayout check_internet;

    Language_Adapter language_adapter;
    SharedPref pref;

    ArrayList<HashMap<String, Object>> Language_arraylist = new ArrayList<>();
    APIService apiService;
    /**
     * Non-empty when another screen opened this one with a from extra; it selects the submit path.
     */
    String from = "";


    @Override
    protected void onResume() {
        super.onResume();
        Utils.setLocale(Language_Activity.this, Utils.lang_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.languageselection_layout_pdf);
        pref = new SharedPref();
        apiService = ApiUtils.getAPIService();
        lang_lview = findViewById(R.id.language_listview);
        lang_lview.setDivider(null);
        retry = findViewById(R.id.txt_retry);
        submit = findViewById(R.id.submit_language);
        lang_lay = findViewById(R.id.lang_lay);
        check_internet = findViewById(R.id.check_internet);
        in_txt = findViewById(R.id.in_txt);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and the resulting exception is
        // caught so from becomes empty. A missing key gives null, which the submit check also
        // treats as empty.
        try {
            from = extras.getString("from");
        } catch (Exception ignored) {
            from = "";
        }
        if (Utils.isNetworkAvailable(Language_Activity.this)) {
            Load_language();
        } else {
            Utils.toast_center(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
            lang_lay.setVisibility(View.GONE);
            in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
            check_internet.setVisibility(View.VISIBLE);
        }
        submit.setOnClickListener(view -> {
            // Submit does nothing but toast while offline.
            if (!Utils.isNetworkAvailable(Language_Activity.this)) {
                Utils.toast_center(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
                return;
            }
            // Opened from another screen: makes the pending choice active, sets lang_set_load to
            // onload, and returns to the caller.
            if (from != null && !from.equals("")) {
                pref.putString(Language_Activity.this, "lang_set_load", "onload");

                pref.putString(Language_Activity.this, "Language", "" + pref.getString(Language_Activity.this, "Language1"));
                pref.putString(Language_Activity.this, "Language_id", "" + pref.getString(Language_Activity.this, "Language_id1"));
                finish();
            } else {
                // First-run path: clears view_pdf and opens the main screen; finish removes this
                // screen from the back stack.
                pref.putString(Language_Activity.this, "view_pdf", "");
                startActivity(new Intent(Language_Activity.this, MainProductView.class));
                finish();
            }
        });
        // The retry text reloads when online, or shows the no-network message again.
        retry.setOnClickListener(view -> {
            if (Utils.isNetworkAvailable(Language_Activity.this)) {
                Load_language();
            } else {
                Utils.toast_center(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
                lang_lay.setVisibility(View.GONE);
                in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
                check_internet.setVisibility(View.VISIBLE);
            }
        });
    }

    private void Load_language() {
        // Hides the list and submit button and shows the loading layout, so only a successful
        // reply makes submit visible again.
        submit.setVisibility(View.GONE);
        lang_lview.setVisibility(View.GONE);
        lang_lay.setVisibility(View.VISIBLE);
        check_internet.setVisibility(View.GONE);

        Map<String, String> map = new HashMap<>();

        map.put("action", "language");
        Utils.mProgress(Language_Activity.this, getResources().getString(R.string.loading_page_pdf), false).show();
        apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                if (response.body() != null) {
                    if (Utils.mProgress != null && Utils.mProgress.isShowing())
                        Utils.mProgress.dismiss();
                    // Rows are appended without clearing Language_arraylist, and a new adapter
                    // over the list replaces any earlier one.
                    Language_arraylist.addAll(response.body());
                    language_adapter = new Language_Adapter(Language_Activity.this, Language_arraylist);
                    lang_lview.setAdapter(language_adapter);
                    submit.setVisibility(View.VISIBLE);
                    lang_lview.setVisibility(View.VISIBLE);
                } else {
                    if (Utils.mProgress != null && Utils.mProgress.isShowing())
                        Utils.mProgress.dismiss();
                    // A reply with no body: with network it is reported as no data, without
                    // network as no connection. Both cases use the check_internet panel with its
                    // retry text.
                    if (Utils.isNetworkAvailable(Language_Activity.this)) {
                        in_txt.setText("No Data Found");
                        lang_lay.setVisibility(View.GONE);
                        check_internet.setVisibility(View.VISIBLE);
                    } else {
                        Utils.toast_center(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
                        lang_lay.setVisibility(View.GONE);
                        in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
                        check_internet.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                    Utils.mProgress.dismiss();
                }
                // On failure the message likewise depends on the network state at the time of the
                // callback.
                if (Utils.isNetworkAvailable(Language_Activity.this)) {
                    in_txt.setText("Please Try Again Later...");
                    lang_lay.setVisibility(View.GONE);
                    check_internet.setVisibility(View.VISIBLE);
                } else {
                    Utils.toast_center(Language_Activity.this, getResources().getString(R.string.no_network_text_pdf));
                    lang_lay.setVisibility(View.GONE);
                    in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
                    check_internet.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
