/*
 * Runs the PDF store screen. It applies any locale passed in the launch intent, stores the
 * matching language name and id in SharedPref, and puts one of two list fragments into the
 * container as the "All PDFs" or "My PDFs" tab is picked. A purchase starts in the static load
 * method, which fetches an order id on a worker thread, stores it, then builds a UPI payment URI
 * and opens a payment app with request code 1000. onActivityResult takes the app's reply, reports
 * success or failure to the server on another thread and, on success, appends the product id to
 * the stored purchase list. Up, back and the exit dialog share one exit path that depends on the
 * "deeb_link_via" flag.
 */
package com.brinoria.pdf_store;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainProductView extends AppCompatActivity {

    Toolbar mToolbar;
    FrameLayout container;
    /**
     * Static and reassigned in every onCreate, so it always points at the tab strip of the most
     * recently created instance.
     */
    public static TabLayout tabLayout;
    SharedPref sharedPreference = new SharedPref();
    /**
     * 0 until onResume has shown the tab strip and added the first fragment for a "Success"
     * status, then 1; onCreate resets it because the static value outlives any single activity.
     */
    public static int val = 0;
    AppBarLayout app_bar_lay;
    String from = "";
    /**
     * Set to 1 once frag_set(-1) has added the initial fragment, from either onCreate or onResume,
     * so later resumes select a tab instead.
     */
    int val1 = 0;
    int language_id = 0;
    String language = "";
    String from_lang = "";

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
        mToolbar.setBackgroundColor(Utils.get_color(MainProductView.this));
        app_bar_lay.setBackgroundColor(Utils.get_color(MainProductView.this));

        tabLayout = findViewById(R.id.tabs);
        container = findViewById(R.id.container);

        val = 0;
        // getExtras() is null when the intent carries no extras, and getString on it then throws;
        // both catches below turn that case into an empty string.
        Bundle bundle = getIntent().getExtras();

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

        // A missing "lang" key gives null and a null bundle gives "", and both skip setLocale, so
        // the current locale is kept.
        if (from_lang != null && !from_lang.equals("")) {
            Utils.setLocale(MainProductView.this, from_lang);
        }

        // Maps the active language code to the display name and numeric id kept in SharedPref, for
        // example "ta" stores "Tamil" and "2"; a code outside these five leaves the earlier stored
        // values as they were.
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

        // These tabs sit at positions 0 and 1, the values frag_set receives from onTabSelected
        // below.
        tabLayout.addTab(tabLayout.newTab().setText("All PDFs"));
        tabLayout.addTab(tabLayout.newTab().setText("My PDFs"));


        // Only selecting a different tab swaps fragments; reselecting the current tab or leaving
        // one does nothing.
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

        // Without a "Success" status the All PDFs list is added here, and onResume then hides the
        // tab strip, so that single list is all the user sees. With "Success", onResume adds the
        // first fragment instead.
        if (!sharedPreference.getString(MainProductView.this, "status").equals("Success")) {
            if (val1 == 0) {
                val1 = 1;

                frag_set(-1);
            }
        }


        // The info dialog appears only while the stored value is 0; it is set to 1 before showing,
        // so later launches skip it.
        if (sharedPreference.getInt(MainProductView.this, "PDFSTORE_INFO_DIA") == 0) {
            sharedPreference.putInt(MainProductView.this, "PDFSTORE_INFO_DIA", 1);
            info_dia(0);
        }
    }


    /**
     * An i of 0 shows the first-launch text, and any other value shows the help text used by the
     * action_call menu item. The cancel card stays hidden, and both buttons only dismiss.
     */
    public void info_dia(int i) {

        Dialog b_dialog = new Dialog(MainProductView.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        b_dialog.setContentView(R.layout.info_dia_pdf);
        b_dialog.setCancelable(true);


        AppCompatButton btn_ok = b_dialog.findViewById(R.id.btnSend);
        AppCompatButton cancel = b_dialog.findViewById(R.id.btncancel);
        AppCompatTextView txt = b_dialog.findViewById(R.id.textt);
        CardView cancel_card = b_dialog.findViewById(R.id.cancel_card);
        CardView ok_card = b_dialog.findViewById(R.id.ok_card);
        AppCompatTextView title = b_dialog.findViewById(R.id.textView1);

        cancel_card.setVisibility(View.GONE);

        if (i == 0) {
            txt.setText(getResources().getString(R.string.info_pdf));
        } else {
            txt.setText(getResources().getString(R.string.info_1_pdf));
        }
        btn_ok.setText(getResources().getString(R.string.ok_pdf));

        btn_ok.setOnClickListener(v -> b_dialog.dismiss());

        cancel.setOnClickListener(v -> b_dialog.dismiss());

        // Skips showing a window for an activity that is already going away.
        if (!isFinishing()) {
            b_dialog.show();
        }

    }

    /**
     * Uses the same layout as info_dia, but shows the cancel card and turns the dialog into a
     * yes/no exit prompt. "Yes" follows the same exit path as the up button and the back key.
     */
    public void back_dia() {

        Dialog b_dialog = new Dialog(MainProductView.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        b_dialog.setContentView(R.layout.info_dia_pdf);


        AppCompatButton btn_ok = b_dialog.findViewById(R.id.btnSend);
        AppCompatButton cancel = b_dialog.findViewById(R.id.btncancel);
        AppCompatTextView txt = b_dialog.findViewById(R.id.textt);
        CardView cancel_card = b_dialog.findViewById(R.id.cancel_card);
        CardView ok_card = b_dialog.findViewById(R.id.ok_card);
        AppCompatTextView title = b_dialog.findViewById(R.id.textView1);

        cancel_card.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.exit_title_pdf));
        cancel.setText(getResources().getString(R.string.exit_no_pdf));
        btn_ok.setText(getResources().getString(R.string.exit_yes_pdf));
        txt.setText(getResources().getString(R.string.exit_dia_pdf));

        cancel.setOnClickListener(v -> b_dialog.dismiss());

        btn_ok.setOnClickListener(v -> {

            b_dialog.dismiss();

            // When the flag is 1 it is cleared first, so it cannot affect a later exit. Then the
            // activity from Utils.getOpenActivity is started as the root of a fresh task, with the
            // old task cleared. If there is no such activity, or the flag is 0, the screen just
            // finishes.
            if (sharedPreference.getInt(MainProductView.this, "deeb_link_via") == 1) {

                sharedPreference.putInt(MainProductView.this, "deeb_link_via", 0);

                if (Utils.getOpenActivity(MainProductView.this) != null) {

                    Intent intent = new Intent(MainProductView.this, Utils.getOpenActivity(MainProductView.this));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        });
        if (!isFinishing()) {
            b_dialog.show();
        }

    }

    /**
     * A pos of 0 replaces the container's fragment with a new All PDFs list. A pos of 1 adds My
     * PDFs with tag "myview", and any other value, such as the -1 callers pass, adds All PDFs. Any
     * exception is printed and ends the call.
     */
    public void frag_set(int pos) {
        // Removes the container's child views at once, before the transactions below run, which
        // happens later when they are committed.
        container.removeAllViews();

        try {

            if (pos == 0) {
                FragmentAllView frag_1 = new FragmentAllView();
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().
                        findFragmentById(R.id.container)).commit();
                FragmentTransaction ft = getSupportFragmentManager().
                        beginTransaction();
                ft.replace(R.id.container, frag_1, frag_1.toString());
                ft.commit();
            } else if (pos == 1) {
                FragmentMyView frag_2 = new FragmentMyView();
                FragmentTransaction ft_2 = getSupportFragmentManager().
                        beginTransaction();
                // add, unlike replace, leaves any fragment already in the container attached in
                // the fragment manager; only its views were cleared above.
                ft_2.add(R.id.container, frag_2, "myview");
                ft_2.commit();
            } else {
                FragmentAllView frag_1 = new FragmentAllView();
                FragmentTransaction ft = getSupportFragmentManager().
                        beginTransaction();
                ft.add(R.id.container, frag_1);
                ft.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code that both launches in Amount_pay_fun_old use, so only UPI
        // payment replies reach the code below.
        if (requestCode == 1000) {
            if (data != null) {

                // Of the reply extras, only Status and txnId affect the outcome; txnRef and
                // responseCode are only logged.
                String paymentStatus = data.getStringExtra("Status");

                String finalTransactionID = data.getStringExtra("txnId");
                String orderID = data.getStringExtra("txnRef");
                String paymentID = data.getStringExtra("responseCode");

                System.out.println("dddd onActivityResult paymentStatus--" + paymentStatus);
                System.out.println("dddd onActivityResult transactionID--" + finalTransactionID);
                System.out.println("dddd onActivityResult orderID--" + orderID);
                System.out.println("dddd onActivityResult paymentID--" + paymentID);

                // Comparing from the literal handles a missing Status. A null matches neither
                // branch, so nothing is reported and no progress dialog opens.
                if ("SUCCESS".equalsIgnoreCase(paymentStatus)) {

                    final String result[] = {""};
                    Dialog dialog = Utils.mProgress(MainProductView.this, getResources().getString(R.string.loading_page_pdf), false);
                    dialog.show();

                    // Bound to the calling thread's looper. The worker sends message 0 when its
                    // network call ends or fails, and handleMessage then posts the view updates to
                    // the UI thread.
                    Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                        @Override
                        public void handleMessage(Message msg) {

                            Runnable myRunnable = () -> {
                                System.out.println("onPostExecute success");

                                try {
                                    // Dismisses through the static Utils.mProgress field, not the
                                    // local dialog; a failure there is only printed.
                                    Utils.mProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Also closes the dialog that was handed to load, if it is still
                                // on screen.
                                if (d_dialog_global != null && d_dialog_global.isShowing()) {
                                    d_dialog_global.dismiss();
                                }

                                // Builds a comma-separated list of bought product ids. If the list
                                // is empty and the product is "12", it becomes "12". If "12" is
                                // stored and the product is "15", it becomes "12,15". Repeat ids
                                // are not filtered.
                                if (sharedPreference.getString(MainProductView.this, "purchased_book").equals("")) {
                                    sharedPreference.putString(MainProductView.this, "purchased_book",
                                            sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                } else {
                                    sharedPreference.putString(MainProductView.this, "purchased_book",
                                            sharedPreference.getString(MainProductView.this, "purchased_book") + "," +
                                                    sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                }

                                String p_book = sharedPreference.getString(MainProductView.this, "purchased_book");
                                String p_book_ar[] = p_book.split(",");

                                // The adapter is a static field of FragmentAllView, refreshed here
                                // so its rows redraw against the updated purchase list.
                                if (FragmentAllView.ProductRecycler_Adapter != null) {
                                    FragmentAllView.ProductRecycler_Adapter.notifyDataSetChanged();
                                }
                            };
                            runOnUiThread(myRunnable);
                        }
                    };

                    // Reports the payment using the order_id and last_id stored by load, the
                    // stored discounted amount and the app's txnId, with fixed UPI, INR and
                    // success fields.
                    Thread download_Thread = new Thread() {
                        @Override
                        public void run() {
                            try {

                                System.out.println("feedback_update_thread starts");

                                HttpHandler sh = new HttpHandler();
                                ArrayList<HashMap<String, String>> data_list = new ArrayList<>();

                                HashMap<String, String> feed_map = new HashMap<>();
                                feed_map.put("ORDERID", "" + sharedPreference.getString(MainProductView.this, "order_id"));
                                feed_map.put("productid", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                feed_map.put("last_id", "" + sharedPreference.getString(MainProductView.this, "last_id"));
                                feed_map.put("TXNID", "" + finalTransactionID);
                                feed_map.put("TXNAMOUNT", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_dis_amount"));
                                feed_map.put("PAYMENTMODE", "UPI");
                                feed_map.put("CURRENCY", "INR");
                                feed_map.put("STATUS", "TXN_SUCCESS");
                                feed_map.put("RESPMSG", "Txn Success");

                                data_list.add(feed_map);
                                result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/response_gpay.php", data_list);

                                System.out.println("feedback_update_thread ends");
                            } catch (Exception ignored) {
                            }
                            // Sent outside the try, so the progress dialog closes and the purchase
                            // list is updated whether or not the report request threw.
                            handler.sendEmptyMessage(0);
                        }
                    };
                    download_Thread.start();
                } else if ("FAILURE".equalsIgnoreCase(paymentStatus) || "FAILED".equalsIgnoreCase(paymentStatus)) {

                    // A status of "FAILURE" or "FAILED", in any letter case, sends the same report
                    // marked TXN_FAILURE. Afterwards the UI only closes the progress dialog and
                    // shows a toast.
                    final String result[] = {""};
                    Dialog dialog = Utils.mProgress(MainProductView.this, getResources().getString(R.string.loading_page_pdf), false);
                    dialog.show();

                    Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                        @Override
                        public void handleMessage(Message msg) {

                            Runnable myRunnable = () -> {
                                System.out.println("onPostExecute");

                                try {
                                    Utils.mProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Toast.makeText(MainProductView.this, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();
                            };
                            runOnUiThread(myRunnable);
                        }
                    };

                    Thread download_Thread = new Thread() {
                        @Override
                        public void run() {
                            try {

                                System.out.println("feedback_update_thread starts");

                                HttpHandler sh = new HttpHandler();
                                ArrayList<HashMap<String, String>> data_list = new ArrayList<>();

                                HashMap<String, String> feed_map = new HashMap<>();
                                feed_map.put("ORDERID", "" + sharedPreference.getString(MainProductView.this, "order_id"));
                                feed_map.put("productid", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_product_id"));
                                feed_map.put("last_id", "" + sharedPreference.getString(MainProductView.this, "last_id"));
                                feed_map.put("TXNID", "" + finalTransactionID);
                                feed_map.put("TXNAMOUNT", "" + sharedPreference.getString(MainProductView.this, "PDR_STORE_BUY_dis_amount"));
                                feed_map.put("PAYMENTMODE", "UPI");
                                feed_map.put("CURRENCY", "INR");
                                feed_map.put("STATUS", "TXN_FAILURE");
                                feed_map.put("RESPMSG", "Txn Failure");

                                data_list.add(feed_map);
                                result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/response_gpay.php", data_list);

                                System.out.println("feedback_update_thread ends");
                            } catch (Exception ignored) {
                            }
                            // Sent even after an exception, so the progress dialog is always
                            // closed and the toast is shown.
                            handler.sendEmptyMessage(0);
                        }
                    };
                    download_Thread.start();

                }
            }
        }
    }

    /**
     * Starts a UPI payment for the order id in tnx_id, the stored title and the stored discounted
     * amount. The result arrives in onActivityResult under code 1000. context is cast to Activity,
     * so callers must pass one.
     */
    public static void Amount_pay_fun_old(Context context, String tnx_id, Dialog dialog, String pay_pac) {


        SharedPref sharedPreference = new SharedPref();

        // With tnx_id "A1" and a stored amount of "49", the builder appends tr=A1 and am=49 after
        // the payee fields, then the note made from Utils.getUPIReferrer plus the title, and
        // cu=INR last. The builder encodes each value.
        Uri uri = new Uri.Builder().
                scheme("upi").
                authority("pay").
                appendQueryParameter("pa", "merchant@upi.example").
                appendQueryParameter("pn", "Store Merchant").
                appendQueryParameter("tr", "" + tnx_id).
                appendQueryParameter("tn", Utils.getUPIReferrer(context) +
                        sharedPreference.getString(context, "PDR_STORE_BUY_title")).
                appendQueryParameter("am", "" +
                        sharedPreference.getString(context, "PDR_STORE_BUY_dis_amount")).
                appendQueryParameter("cu", "INR").
                build();

        Intent upiIntent = new Intent(Intent.ACTION_VIEW);
        upiIntent.setData(uri);

        // "other_upi" opens a system chooser over every app that handles the URI. Any other value
        // is treated as a package name and sends the intent straight to that app.
        if (pay_pac.equals("other_upi")) {
            // This is for normal upi flow...
            Intent upiChooser = Intent.createChooser(upiIntent, "Pay with");

            // A null means no installed app handles the URI, so a toast is shown instead of
            // launching. Only in this branch is the load dialog closed right after the launch.
            if (upiChooser.resolveActivity(context.getPackageManager()) != null) {


                ((Activity) context).startActivityForResult(upiChooser, 1000);

                if (d_dialog_global != null && d_dialog_global.isShowing()) {
                    d_dialog_global.dismiss();
                }

            } else {

                Toast.makeText(context, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This is for Google Pay, Phone pay upi flow...
            try {
                // Limits resolution to the given package. An app that is not installed makes
                // startActivityForResult throw ActivityNotFoundException.
                upiIntent.setPackage(pay_pac);
                ((Activity) context).startActivityForResult(upiIntent, 1000);
            } catch (ActivityNotFoundException e) {
                // the chosen UPI app isn't installed
                Toast.makeText(context, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the dialog passed to load, so Amount_pay_fun_old and onActivityResult can close it
     * later from outside load.
     */
    public static Dialog d_dialog_global;

    /**
     * Entry point of a purchase. b_context must be an Activity because of the runOnUiThread cast.
     * It must be called on a thread with a Looper, since Looper.myLooper() must not be null.
     */
    public static void load(Context b_context, Dialog b_dialog, String pay_pac) {

        SharedPref sharedPreference = new SharedPref();

        d_dialog_global = b_dialog;

        final String[] result = {""};
        Dialog dialog = Utils.mProgress(b_context, b_context.getResources().getString(R.string.loading_page_pdf), false);
        dialog.show();

        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {

                Runnable myRunnable = () -> {
                    System.out.println("onPostExecute");

                    try {

                        JSONArray jsonArray = null;

                        // Expects a JSON array whose first object holds ORDER_ID and last_id. A
                        // parse failure, including the empty result left when the request threw,
                        // is printed and no payment app opens.
                        jsonArray = new JSONArray(result[0]);

                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // These values are read back by onActivityResult when it reports the
                        // payment outcome.
                        sharedPreference.putString(b_context, "order_id", jsonObject.getString("ORDER_ID"));
                        sharedPreference.putString(b_context, "last_id", jsonObject.getString("last_id"));

                        String str_order_id = "" + jsonObject.getString("ORDER_ID");

                        Amount_pay_fun_old(b_context, str_order_id, b_dialog, pay_pac);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs after the parse try, so the progress dialog closes on both the success
                    // and the error path.
                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                };
                ((Activity) b_context).runOnUiThread(myRunnable);
            }
        };

        Thread download_Thread = new Thread() {
            @Override
            public void run() {
                try {

                    System.out.println("feedback_update_thread starts");

                    HttpHandler sh = new HttpHandler();
                    ArrayList<HashMap<String, String>> data_list = new ArrayList<>();
                    HashMap<String, String> feed_map = new HashMap<>();

                    // The stored campaign gets a "_UPI" suffix, so "abc" is sent as "abc_UPI". The
                    // product id and phone number come from SharedPref as stored.
                    feed_map.put("action", "payment");
                    feed_map.put("campaign", sharedPreference.getString(b_context, "campaign") + "_UPI");
                    feed_map.put("productid", "" + sharedPreference.getString(b_context, "PDR_STORE_BUY_product_id"));
                    feed_map.put("phonenumber", "" + sharedPreference.getString(b_context, "mobile_no"));

                    data_list.add(feed_map);
                    result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/pgRedirect_gpay.php", data_list);

                    System.out.println("feedback_update_thread ends " + result[0]);
                } catch (Exception ignored) {
                }
                // Sent even if the request threw, so handleMessage always runs and the progress
                // dialog is dismissed.
                handler.sendEmptyMessage(0);
            }
        };
        download_Thread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides the filter and favourite items and shows help. The action_dash item gets a
        // different icon.
        getMenuInflater().inflate(R.menu.dash_menu_pdf, menu);
        MenuItem item = menu.findItem(R.id.action_filter);
        MenuItem home = menu.findItem(R.id.action_dash);
        MenuItem help = menu.findItem(R.id.action_call);
        MenuItem favourite = menu.findItem(R.id.action_fav);
        help.setVisible(true);
        item.setVisible(false);
        favourite.setVisible(false);
        home.setIcon(R.drawable.contect_pdf);
        help.setIcon(R.drawable.pdf_store_help_pdf);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The three checks are independent ifs, and the super call runs after whichever one matched.
     * Up uses the same exit path as back; action_call shows the help dialog.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (sharedPreference.getInt(MainProductView.this, "deeb_link_via") == 1) {

                sharedPreference.putInt(MainProductView.this, "deeb_link_via", 0);

                if (Utils.getOpenActivity(MainProductView.this) != null) {

                    Intent intent = new Intent(MainProductView.this, Utils.getOpenActivity(MainProductView.this));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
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
        // Needs a network connection. A "Success" status opens GroupActivity, and any other status
        // opens MainActivity; offline, only a centred toast is shown.
        if (item.getItemId() == R.id.action_dash) {
            if (Utils.isNetworkAvailable(MainProductView.this)) {
                if (sharedPreference.getString(MainProductView.this, "status").equals("Success")) {
                    Intent intent2 = new Intent(MainProductView.this, GroupActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent1 = new Intent(MainProductView.this,
                            MainActivity.class);
                    startActivity(intent1);

                }
            } else {
                Utils.toast_center(MainProductView.this, getResources().getString(R.string.no_network_pdf));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so it is 0 again for the next instance unless something sets it anew.
        sharedPreference.putInt(MainProductView.this, "deeb_link_via", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Only a "Success" status shows the tab strip. Otherwise it stays hidden, leaving the
        // single list added in onCreate.
        if (sharedPreference.getString(MainProductView.this, "status").equals("Success")) {
            // "onload" is a one-shot marker, cleared at once. If no initial fragment has been
            // added yet, one is added. Otherwise the stored tab position is selected, which runs
            // frag_set through the listener when it differs from the current tab.
            if (sharedPreference.getString(MainProductView.this, "but_click_load").equals("onload")) {
                sharedPreference.putString(MainProductView.this, "but_click_load", "");

                tabLayout.setVisibility(View.VISIBLE);
                val = 1;

                if (val1 == 0) {
                    val1 = 1;

                    frag_set(-1);
                } else {
                    // The stored position has to be 0 or 1, the only tabs; it is reset to 0 after
                    // use.
                    tabLayout.getTabAt(sharedPreference.getInt(MainProductView.this, "tabs_pos_but_click")).select();

                    sharedPreference.putInt(MainProductView.this, "tabs_pos_but_click", 0);
                }

            } else {
                // A val of 0 means this is the first resume since onCreate, so the strip is shown
                // and the All PDFs list added. Later resumes only refresh the adapter.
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
            tabLayout.setVisibility(View.GONE);
        }

        // Clears "PDR_STORE_BUY" on every resume, whatever the status.
        sharedPreference.putString(MainProductView.this, "PDR_STORE_BUY", "");


        // Reapplies the locale from Utils.lang_code each time the screen returns to the
        // foreground.
        Utils.setLocale(MainProductView.this, Utils.lang_code);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after the shared exit path; every other key goes to
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (sharedPreference.getInt(MainProductView.this, "deeb_link_via") == 1) {

                    sharedPreference.putInt(MainProductView.this, "deeb_link_via", 0);

                    if (Utils.getOpenActivity(MainProductView.this) != null) {

                        Intent intent = new Intent(MainProductView.this, Utils.getOpenActivity(MainProductView.this));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
