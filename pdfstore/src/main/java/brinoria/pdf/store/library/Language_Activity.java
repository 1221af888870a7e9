/*
 * Language picker that fetches the language list from the "language" API action, shows it through
 * Language_Adapter, and moves on when the user submits. The "from" extra decides where submit
 * leads. When it is set, the choices stored under Language1 and Language_id1 are copied to
 * Language and Language_id and the activity closes. When it is absent, view_pdf is cleared and
 * MainProductView starts. Without a connection, or on an error reply or failure, the list area is
 * replaced by the check_internet panel, and the retry view calls Load_language again.
 */
package brinoria.pdf.store.library;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.pdf.store.library.adapters.Language_Adapter;
import brinoria.pdf.store.library.retrofit.APIService;
import brinoria.pdf.store.library.retrofit.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Language_Activity extends AppCompatActivity {

    ListView lang_lview;
    TextView retry ,in_txt;
    RelativeLayout check_internet;
    LinearLayout lang_lay;
    SharedPref pref;
    ArrayList<HashMap<String, Object>> Language_arraylist = new ArrayList<>();
    Language_Adapter language_adapter;
    APIService apiService;
    Button submit;
    ImageView lang_img;
    /**
     * Starts out empty and is also set to empty when the intent has no extras.
     */
    String from="";

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setLocale(this, Utils.lang_code);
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
        lang_lay  = findViewById(R.id.lang_lay);
        check_internet = findViewById(R.id.check_internet);
        in_txt = findViewById(R.id.in_txt);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras; the exception from calling
        // getString on it is caught, and from falls back to empty.
        try {
            from = extras.getString("from");
        } catch (Exception e) {
            from = "";
        }

        // The list loads only with a connection; otherwise the no-network message appears both as
        // a toast and in the panel.
        if (Utils.isNetworkAvailable(Language_Activity.this)) {
            Load_language();
        }else {
            Utils.toast_center(Language_Activity.this ,getResources().getString(R.string.no_network_text_pdf));
            lang_lay.setVisibility(View.GONE);
            in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
            check_internet.setVisibility(View.VISIBLE);
        }
        // Submit requires a connection on both paths, even though neither path sends a request
        // here.
        submit.setOnClickListener(v -> {
            if (!Utils.isNetworkAvailable(Language_Activity.this)) {
                Utils.toast_center(Language_Activity.this,getResources().getString(R.string.no_network_text_pdf));
            } else if (from != null && !from.equals("")){
                pref.putString(Language_Activity.this, "lang_set_load", "onload");
                // If getString returns null, the "" + prefix stores the text "null" rather than
                // null.
                pref.putString(Language_Activity.this, "Language", "" + pref.getString(Language_Activity.this, "Language1"));
                pref.putString(Language_Activity.this, "Language_id", "" + pref.getString(Language_Activity.this, "Language_id1"));
                finish();
            }else {
                // Path taken when no "from" extra was given: view_pdf is cleared before the main
                // screen starts.
                pref.putString(Language_Activity.this,"view_pdf","");
                startActivity(new Intent(Language_Activity.this, MainProductView.class));
                finish();
            }
        });

        retry.setOnClickListener(v -> {
            if (Utils.isNetworkAvailable(Language_Activity.this)) {
                Load_language();
            }else {
                Utils.toast_center(Language_Activity.this ,getResources().getString(R.string.no_network_text_pdf));
                lang_lay.setVisibility(View.GONE);
                in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
                check_internet.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the list and the submit button until rows arrive, so nothing can be submitted
     * mid-load, and shows the shared progress dialog that every reply path dismisses.
     */
    private void Load_language() {
        submit.setVisibility(View.GONE);
        lang_lview.setVisibility(View.GONE);
        lang_lay.setVisibility(View.VISIBLE);
        check_internet.setVisibility(View.GONE);

        Map<String,String> map = new HashMap<>();
        map.put("action","language");
        Utils.mProgress(Language_Activity.this, getResources().getString(R.string.loading_page_pdf),false).show();
        apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                if (response.body() != null) {
                    if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                        Utils.mProgress.dismiss();
                    }
                    // Rows are appended to the existing list, and a new adapter is built over it
                    // each time.
                    Language_arraylist.addAll(response.body());
                    language_adapter = new Language_Adapter(Language_Activity.this, Language_arraylist);
                    lang_lview.setAdapter(language_adapter);
                    submit.setVisibility(View.VISIBLE);
                    lang_lview.setVisibility(View.VISIBLE);
                }else {
                    if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                        Utils.mProgress.dismiss();
                    }
                    // A null body with a connection means the server sent no usable list, so "No
                    // Data Found" is shown; without a connection the no-network message is shown
                    // instead.
                    if (Utils.isNetworkAvailable(Language_Activity.this)) {
                        in_txt.setText("No Data Found");
                        lang_lay.setVisibility(View.GONE);
                        check_internet.setVisibility(View.VISIBLE);
                    }else {
                        Utils.toast_center(Language_Activity.this ,getResources().getString(R.string.no_network_text_pdf));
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

                // A failure while connected is treated as a server-side problem, and the user is
                // asked to try again later.
                if (Utils.isNetworkAvailable(Language_Activity.this)) {
                    in_txt.setText("Please Try Again Later...");
                    lang_lay.setVisibility(View.GONE);
                    check_internet.setVisibility(View.VISIBLE);
                }else {
                    Utils.toast_center(Language_Activity.this ,getResources().getString(R.string.no_network_text_pdf));
                    lang_lay.setVisibility(View.GONE);
                    in_txt.setText(getResources().getString(R.string.no_network_text_pdf));
                    check_internet.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
