/*
 * Runs a PDF book store screen that shows an "All PDFs" and "My PDFs" tab over one fragment
 * container, and drives a UPI purchase flow. The purchase flow runs in order: load() asks the
 * server for an order on a worker thread and saves the returned order_id and last_id in
 * SharedPref. Amount_pay_fun_old() then opens a UPI app with request code 1000, and
 * onActivityResult() reports the app's status back to the server. On success it appends the
 * product id to the stored purchased_book list. Data moves through SharedPref keys and the static
 * fields d_dialog_global, tabLayout and val, which outlive any single instance. The Context given
 * to load() must be an Activity, because both payment methods cast it.
 */
package brinoria.pdf.store.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MainProductView extends AppCompatActivity {

    /**
     * Static so that load(), Amount_pay_fun_old() and onActivityResult() can all reach the
     * purchase dialog; it is dismissed after the chooser launches or a success is reported, and
     * cleared in onDestroy.
     */
    public static Dialog d_dialog_global;
    AppBarLayout app_bar_lay;
    FrameLayout container;
    Toolbar mToolbar;
    /**
     * Static and reassigned in onResume; onDestroy nulls it only when it still points at this
     * instance's view.
     */
    public static TabLayout tabLayout;
    SharedPref sharedPreference = new SharedPref();

    /**
     * Set to 1 on the first default-fragment load so that onCreate and onResume do not both call
     * frag_set(-1).
     */
    int val1 = 0;
    String from = "";
    int language_id = 0;
    String language = "";
    String from_lang = "";
    /**
     * Static flag reset to 0 in onCreate; onResume uses it so the tabs show and load once, and
     * later resumes only refresh the list adapter.
     */
    public static int val = 0;

    public static void Amount_pay_fun_old(final Context context, String orderId, final Dialog dialog, String payPackage) {
        SharedPref sharedPreference = new SharedPref();

        // Build the UPI payment URI
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "merchant@exampleupi")
                .appendQueryParameter("pn", "Example Store")
                .appendQueryParameter("tr", "" + orderId)
                .appendQueryParameter("tn", Utils.getUPIReferrer(context) + sharedPreference.getString(context, "PDR_STORE_BUY_title"))
                .appendQueryParameter("am", "" + sharedPreference.getString(context, "PDR_STORE_BUY_dis_amount"))
                .appendQueryParameter("cu", "INR")
                .build();

        // Intent that opens a UPI app with the payment URI
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // "other_upi" asks the user to pick an app; any other value is used as the package name of
        // one UPI app. Both paths use request code 1000, which onActivityResult checks for.
        if (payPackage.equals("other_upi")) {
            // User will be prompted to choose an app then
            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");


            // Check if intent resolves to a package or not if no then show toast message
            if (chooser.resolveActivity(context.getPackageManager()) != null) {
                ((Activity) context).startActivityForResult(chooser, 1000);
                // Only this chooser path dismisses the shared purchase dialog; the direct-package
                // path leaves it open until a success is reported.
                if (d_dialog_global != null && d_dialog_global.isShowing()) {
                    d_dialog_global.dismiss();
                }
            } else {
                Toast.makeText(context, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Pay with the given UPI app package
            try {
                // With a package set, only that app can take the intent, so a missing app throws
                // ActivityNotFoundException and the catch shows a retry toast.
                upiPayIntent.setPackage(payPackage);
                ((Activity) context).startActivityForResult(upiPayIntent, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a progress dialog, posts the order request on a worker thread, and hands the response
     * to a Handler that launches payment. The Handler is bound to Looper.myLooper(), so calling
     * this from a thread without a looper throws from requireNonNull.
     */
    public static void load(final Context context, Dialog d_dialog_global, String payPac) {
        SharedPref sharedPreference = new SharedPref();
        // Stores the dialog statically so the later payment steps can dismiss it.
        MainProductView.d_dialog_global = d_dialog_global;
        // A one-element array lets the anonymous thread write the response where the handler can
        // read it, since captured locals must be effectively final.
        final String[] resultt = {""};
        Utils.mProgress(context, context.getResources().getString(R.string.loading_page_pdf), false).show();
        final Handler orderRequestHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                ((Activity) context).runOnUiThread(() -> {

                    try {
                        // Expects a JSON array whose first object holds ORDER_ID and last_id. An
                        // empty array, a non-JSON body, or the "" left when the request threw all
                        // raise JSONException, so the retry toast shows and no payment starts.
                        JSONArray jsonArray = new JSONArray(resultt[0]);
                        JSONObject jobj;
                        jobj = jsonArray.getJSONObject(0);
                        // Saved so that onActivityResult can send the same order_id and last_id
                        // back in its payment report.
                        sharedPreference.putString(context, "order_id", jobj.getString("ORDER_ID"));
                        sharedPreference.putString(context, "last_id", jobj.getString("last_id"));

                        Amount_pay_fun_old(context, "" + jobj.getString("ORDER_ID"), d_dialog_global, payPac);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
                    }
                    // Runs on both the success and error paths so the progress dialog is closed
                    // either way; any exception from dismissing is only logged.
                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }
        };

        new Thread() {
            public void run() {

                try {

                    System.out.println("feedback_update_thread starts");

                    HttpHandler sh = new HttpHandler();

                    ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<HashMap<String, String>>();

                    HashMap<String, String> map1 = new HashMap<String, String>();

                    map1.put("action", "payment");
                    // The stored campaign gets "_UPI" appended, so a stored "abc" is sent as
                    // "abc_UPI".
                    map1.put("campaign", sharedPreference.getString(context, "campaign") + "_UPI");
                    map1.put("productid", "" + sharedPreference.getString(context, "PDR_STORE_BUY_product_id"));
                    map1.put("phonenumber", "" + sharedPreference.getString(context, "mobile_no"));
                    nameValuePairs.add(map1);
                    // Any exception is swallowed, which leaves resultt[0] as "" for the handler to
                    // fail on.
                    resultt[0] = sh.makeServiceCall("https://books.example/pdf_store/paytm/pgRedirect_gpay.php", nameValuePairs);

                    System.out.println("feedback_update_thread ends " + resultt[0]);

                } catch (Exception ignored) {
                }

                // Sent whether or not the request succeeded, so the handler always runs and
                // dismisses the progress dialog.
                orderRequestHandler.sendEmptyMessage(0);

            }
        }.start();
    }

    /**
     * Builds an exit confirmation on the same layout as info_dia, with the cancel card shown so
     * there are two choices.
     */
    public void back_dia() {

        final Dialog exitDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        exitDialog.setContentView(R.layout.info_dia_pdf);
        AppCompatButton btnSend = exitDialog.findViewById(R.id.btnSend);
        AppCompatButton btncancel = exitDialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = exitDialog.findViewById(R.id.textt);
        CardView cancel_card = exitDialog.findViewById(R.id.cancel_card);
        CardView ok_card = exitDialog.findViewById(R.id.ok_card);
        AppCompatTextView textView1 = exitDialog.findViewById(R.id.textView1);
        cancel_card.setVisibility(View.VISIBLE);
        textView1.setText(getResources().getString(R.string.exit_title_pdf));

        btncancel.setText(getResources().getString(R.string.exit_no_pdf));
        btnSend.setText(getResources().getString(R.string.exit_yes_pdf));
        textt.setText(getResources().getString(R.string.exit_dia_pdf));

        btncancel.setOnClickListener(v -> exitDialog.dismiss());

        btnSend.setOnClickListener(v -> {

            exitDialog.dismiss();

            // Same branch as onBackPressed and the Home item: when deeb_link_via is 1, it is reset
            // to 0 and, if Utils.getOpenActivity returns a class, that class is started in a new
            // cleared task before this activity finishes; otherwise the activity just finishes.
            if (sharedPreference.getInt(MainProductView.this, "deeb_link_via") == 1) {

                sharedPreference.putInt(MainProductView.this, "deeb_link_via", 0);
                if (Utils.getOpenActivity(MainProductView.this) != null) {
                    Intent intent1 = new Intent(MainProductView.this, Utils.getOpenActivity(MainProductView.this));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    finish();
                } else {
                    finish();
                }

            } else {
                finish();
            }

        });

        // Showing a dialog on an activity that is finishing can throw, so it is skipped then.
        if (!isFinishing()) {
            exitDialog.show();
        }

    }

    /**
     * Position 0 replaces the container with a new FragmentAllView, 1 adds FragmentMyView tagged
     * "myview", and any other value adds a FragmentAllView. The tab listener passes 0 or 1;
     * onCreate and onResume pass -1 for the first load.
     */
    public void frag_set(int position) {

        container.removeAllViews();

        // Any exception from these transactions is caught below and only logged, leaving the
        // container as it stands.
        try {
            if (position == 0) {

                FragmentAllView fragmentAllView = new FragmentAllView();
                FragmentTransaction transaction;
                // Position 0 commits a removal of the current fragment before its replace
                // transaction.
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragmentAllView, fragmentAllView.toString());
                transaction.commit();

            } else if (position == 1) {

                FragmentMyView fragmentMyView = new FragmentMyView();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // add() puts FragmentMyView on top of whatever fragment the container already
                // holds, rather than replacing it.
                transaction.add(R.id.container, fragmentMyView, "myview");
                transaction.commit();

            } else {

                FragmentAllView fragmentAllView = new FragmentAllView();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.container, fragmentAllView);
                fragmentTransaction.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an OK-only dialog: val 0 gives the first-run info text, and any other value gives the
     * help text used by the action_call item. The parameter hides the static field val.
     */
    public void info_dia(int val) {

        final Dialog dialog = new Dialog(MainProductView.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia_pdf);
        dialog.setCancelable(true);

        final AppCompatButton btnSend = dialog.findViewById(R.id.btnSend);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = dialog.findViewById(R.id.textt);
        CardView cancel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(R.id.ok_card);
        AppCompatTextView textView1 = dialog.findViewById(R.id.textView1);
        // Hiding the cancel card leaves only OK visible; both buttons only dismiss.
        cancel_card.setVisibility(View.GONE);

        if (val == 0) {
            textt.setText(getResources().getString(R.string.info_pdf));
        } else {
            textt.setText(getResources().getString(R.string.info_1_pdf));
        }
        btnSend.setText(getResources().getString(R.string.ok_pdf));

        btnSend.setOnClickListener(v -> dialog.dismiss());

        btncancel.setOnClickListener(v -> dialog.dismiss());

        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Handles the result of the UPI app launched by Amount_pay_fun_old with request code 1000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            // Check if data is not null to avoid NullPointerExceptions
            if (data != null) {
                // The Status, txnId, txnRef and responseCode extras go into transactionID,
                // finalTransactionID, orderID and paymentID. Past logging, only Status decides the
                // branch and txnId is sent to the server.
                String transactionID = data.getStringExtra("Status");
                String finalTransactionID = data.getStringExtra("txnId");
                String orderID = data.getStringExtra("txnRef");
                String paymentID = data.getStringExtra("responseCode");

                System.out.println("dddd onActivityResult paymentStatus--" + transactionID);
                System.out.println("dddd onActivityResult transactionID--" + finalTransactionID);
                System.out.println("dddd onActivityResult orderID--" + orderID);
                System.out.println("dddd onActivityResult paymentID--" + paymentID);

                // Process based on the status received
                if ("SUCCESS".equalsIgnoreCase(transactionID)) {
                    final String[] resultt = {""};
                    Utils.mProgress(this, getResources().getString(R.string.loading_page_pdf), false).show();
                    final Handler paymentReportHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                        public void handleMessage(Message msg) {
                            runOnUiThread(() -> {
                                System.out.println("onPostExecute success");

                                try {
                                    Utils.mProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A success closes the purchase dialog that load() stored.
                                if (d_dialog_global != null && d_dialog_global.isShowing()) {
                                    d_dialog_global.dismiss();
                                }


                                // purchased_book is a comma-separated list of product ids; an
                                // empty list takes the id alone, otherwise ",id" is appended, so
                                // "12" then buying 15 gives "12,15". A repeat purchase appends the
                                // id again.
                                if (sharedPreference.getString(MainProductView.this, "purchased_book").equals("")) {
                                    sharedPreference.putString(MainProductView.this, "purchased_book", sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                } else {
                                    sharedPreference.putString(MainProductView.this, "purchased_book", sharedPreference.getString(MainProductView.this, "purchased_book") + "," + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                }

                                String[] my_books_array = sharedPreference.getString(MainProductView.this, "purchased_book").split(",");

                                // The adapter is a static field of FragmentAllView; it is
                                // refreshed only if it exists, so the list reflects the new
                                // purchase.
                                if (FragmentAllView.ProductRecycler_Adapter != null) {
                                    FragmentAllView.ProductRecycler_Adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    };

                    new Thread() {
                        public void run() {

                            try {

                                System.out.println("feedback_update_thread starts");

                                HttpHandler sh = new HttpHandler();

                                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<HashMap<String, String>>();

                                HashMap<String, String> map1 = new HashMap<String, String>();

                                // The report reuses order_id and last_id saved by load(), the
                                // txnId from the UPI app and the stored amount. The handler runs
                                // even if this request fails, so the purchase is still recorded
                                // locally.
                                map1.put("ORDERID", "" + sharedPreference.getString(MainProductView.this, "order_id"));
                                map1.put("productid", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                map1.put("last_id", "" + sharedPreference.getString(MainProductView.this, "last_id"));
                                map1.put("TXNID", "" + finalTransactionID);
                                map1.put("TXNAMOUNT", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_dis_amount"));
                                map1.put("PAYMENTMODE", "UPI");
                                map1.put("CURRENCY", "INR");
                                map1.put("STATUS", "TXN_SUCCESS");
                                map1.put("RESPMSG", "Txn Success");
                                nameValuePairs.add(map1);

                                resultt[0] = sh.makeServiceCall("https://books.example/pdf_store/paytm/response_gpay.php", nameValuePairs);

                                System.out.println("feedback_update_thread ends");

                            } catch (Exception ignored) {
                            }

                            paymentReportHandler.sendEmptyMessage(0);

                        }
                    }.start();

                } else if ("FAILURE".equalsIgnoreCase(transactionID) || "FAILED".equalsIgnoreCase(transactionID)) {

                    // Sends the same report as the success branch, but with STATUS TXN_FAILURE and
                    // RESPMSG Txn Failure. Its handler only dismisses the progress dialog and
                    // shows a failure toast.
                    final String[] resultt = {""};
                    Utils.mProgress(this, getResources().getString(R.string.loading_page_pdf), false).show();
                    final Handler paymentReportHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                        public void handleMessage(Message msg) {
                            runOnUiThread(() -> {
                                System.out.println("onPostExecute");

                                try {
                                    Utils.mProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Toast.makeText(MainProductView.this, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();
                            });
                        }
                    };

                    new Thread() {
                        public void run() {

                            try {

                                System.out.println("feedback_update_thread starts");

                                HttpHandler sh = new HttpHandler();

                                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<HashMap<String, String>>();

                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("ORDERID", "" + sharedPreference.getString(MainProductView.this, "order_id"));
                                map1.put("productid", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                map1.put("last_id", "" + sharedPreference.getString(MainProductView.this, "last_id"));
                                map1.put("TXNID", "" + finalTransactionID);
                                map1.put("TXNAMOUNT", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_dis_amount"));
                                map1.put("PAYMENTMODE", "UPI");
                                map1.put("CURRENCY", "INR");
                                map1.put("STATUS", "TXN_FAILURE");
                                map1.put("RESPMSG", "Txn Failure");
                                nameValuePairs.add(map1);

                                resultt[0] = sh.makeServiceCall("https://books.example/pdf_store/paytm/response_gpay.php", nameValuePairs);

                                System.out.println("feedback_update_thread ends");

                            } catch (Exception ignored) {
                            }

                            paymentReportHandler.sendEmptyMessage(0);

                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Does not call super; every path ends in finish(), using the deeb_link_via branch described
     * in back_dia.
     */
    @Override
    public void onBackPressed() {
        if (sharedPreference.getInt(MainProductView.this, "deeb_link_via") == 1) {

            sharedPreference.putInt(MainProductView.this, "deeb_link_via", 0);
            if (Utils.getOpenActivity(MainProductView.this) != null) {
                Intent intent1 = new Intent(MainProductView.this, Utils.getOpenActivity(MainProductView.this));
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_product_view_pdf);

        mToolbar = findViewById(R.id.app_bar);
        app_bar_lay = findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("PDF Book Store");
        getSupportActionBar().setTitle("PDF Book Store");
        mToolbar.setBackgroundColor(Utils.get_color(this));
        app_bar_lay.setBackgroundColor(Utils.get_color(this));

        tabLayout = findViewById(R.id.tabs);
        container = findViewById(R.id.container);
        // Reset because the static value survives from any earlier instance.
        val = 0;

        Bundle bundle = getIntent().getExtras();

        // getExtras() may return null; the catch turns the resulting exception into an empty
        // default.
        try {
            from = bundle.getString("from");
        } catch (Exception e) {
            from = "";
        }

        try {
            from_lang = bundle.getString("lang");
        } catch (Exception e) {
            from_lang = "";
        }

        // Applies the locale from the lang extra if there is one. Utils.lang_code then picks the
        // stored Language name and id: en 1, ta 2, te 3, hi 4, kn 5. Any other code leaves the
        // stored values unchanged.
        if (from_lang != null && !from_lang.equals("")) {
            Utils.setLocale(MainProductView.this, from_lang);
        }

        if (Utils.lang_code.equals("en")) {
            sharedPreference.putString(MainProductView.this, "Language", "English");
            sharedPreference.putString(MainProductView.this, "Language_id", "1");
        } else if (Utils.lang_code.equals("ta")) {
            sharedPreference.putString(MainProductView.this, "Language", "Tamil");
            sharedPreference.putString(MainProductView.this, "Language_id", "2");
        } else if (Utils.lang_code.equals("te")) {
            sharedPreference.putString(MainProductView.this, "Language", "TELUGU");
            sharedPreference.putString(MainProductView.this, "Language_id", "3");
        } else if (Utils.lang_code.equals("hi")) {
            sharedPreference.putString(MainProductView.this, "Language", "HINDI");
            sharedPreference.putString(MainProductView.this, "Language_id", "4");
        } else if (Utils.lang_code.equals("kn")) {
            sharedPreference.putString(MainProductView.this, "Language", "Kannada");
            sharedPreference.putString(MainProductView.this, "Language_id", "5");
        }

        // The tab order (0 All, 1 My) matches the positions frag_set handles.
        tabLayout.addTab(tabLayout.newTab().setText("All PDFs"));
        tabLayout.addTab(tabLayout.newTab().setText("My PDFs"));

        // Attached after the tabs are added, so the first tab's automatic selection does not call
        // frag_set. Reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                frag_set(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Without a "Success" status, the default list is loaded here once; val1 stops onResume
        // from loading it again.
        if (!sharedPreference.getString(MainProductView.this, "status").equals("Success")) {
            if (val1 == 0) {
                val1 = 1;
                frag_set(-1);
            }
        }

        // The flag is stored before the dialog shows, so the info dialog appears only on the first
        // run.
        if (sharedPreference.getInt(MainProductView.this, "PDFSTORE_INFO_DIA") == 0) {
            sharedPreference.putInt(MainProductView.this, "PDFSTORE_INFO_DIA", 1);
            info_dia(0);
        }
    }

    /**
     * Hides the filter and favourite items, shows action_call with a help icon, and gives
     * action_dash a contact icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_menu_pdf, menu);

        MenuItem item = menu.findItem(R.id.action_filter);
        MenuItem item1 = menu.findItem(R.id.action_dash);
        MenuItem item3 = menu.findItem(R.id.action_call);
        MenuItem item2 = menu.findItem(R.id.action_fav);
        item3.setVisible(true);
        item.setVisible(false);
        item2.setVisible(false);
        item1.setIcon(R.drawable.contect_pdf);
        item3.setIcon(R.drawable.pdf_store_help_pdf);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clears deeb_link_via so a later instance starts without it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sharedPreference.putInt(this, "deeb_link_via", 0);
        // Compares the static against this instance's view so that a reference set by a newer
        // instance is kept.
        if (tabLayout == findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        d_dialog_global = null;
    }

    /**
     * Routes the back key through onBackPressed and consumes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No return follows this branch, so the other item checks and super still run after
        // finish().
        if (item.getItemId() == android.R.id.home) {
            if (sharedPreference.getInt(MainProductView.this, "deeb_link_via") == 1) {

                sharedPreference.putInt(MainProductView.this, "deeb_link_via", 0);
                if (Utils.getOpenActivity(MainProductView.this) != null) {
                    Intent intent1 = new Intent(MainProductView.this, Utils.getOpenActivity(MainProductView.this));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    finish();
                } else {
                    finish();
                }

            } else {
                finish();
            }
        }

        if (item.getItemId() == R.id.action_call) {
            info_dia(1);
        }

        // Needs a network. A "Success" status opens GroupActivity; otherwise account_click is set
        // to "yes" and MainActivity opens.
        if (item.getItemId() == R.id.action_dash) {
            if (Utils.isNetworkAvailable(MainProductView.this)) {
                if (sharedPreference.getString(this, "status").equals("Success")) {
                    startActivity(new Intent(MainProductView.this, GroupActivity.class));
                } else {
                    sharedPreference.putString(MainProductView.this, "account_click", "yes");
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                Utils.toast_center(MainProductView.this, getResources().getString(R.string.no_network_pdf));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets tab visibility and loads or refreshes the list based on the stored status and the
     * one-shot but_click_load flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Points the static at this instance's view again, since another instance may have
        // replaced it.
        tabLayout = findViewById(R.id.tabs);

        if (sharedPreference.getString(this, "status").equals("Success")) {

            // The "onload" value is consumed here. If nothing has loaded yet, the default list
            // loads; otherwise the tab saved in tabs_pos_but_click is selected and that value is
            // reset to 0.
            if (sharedPreference.getString(this, "but_click_load").equals("onload")) {

                sharedPreference.putString(this, "but_click_load", "");

                tabLayout.setVisibility(View.VISIBLE);
                val = 1;

                if (val1 == 0) {
                    val1 = 1;
                    frag_set(-1);
                } else {
                    // For example, a stored 1 selects the My PDFs tab, and the listener then calls
                    // frag_set(1).
                    tabLayout.getTabAt(sharedPreference.getInt(MainProductView.this, "tabs_pos_but_click")).select();
                    sharedPreference.putInt(MainProductView.this, "tabs_pos_but_click", 0);
                }

            } else {
                // The first resume after onCreate (val 0) shows the tabs and loads the list; later
                // resumes only refresh the adapter.
                if (val == 0) {
                    val = 1;

                    tabLayout.setVisibility(View.VISIBLE);

                    frag_set(-1);
                    val1 = 1;
                } else {
                    if (FragmentAllView.ProductRecycler_Adapter != null) {
                        FragmentAllView.ProductRecycler_Adapter.notifyDataSetChanged();
                    }
                }
            }

        } else {

            // Without a "Success" status the tabs stay hidden.
            tabLayout.setVisibility(View.GONE);

        }

        // Clears PDR_STORE_BUY on every resume and applies the locale in Utils.lang_code again.
        sharedPreference.putString(MainProductView.this, "PDR_STORE_BUY", "");
        Utils.setLocale(MainProductView.this, Utils.lang_code);

    }
}
