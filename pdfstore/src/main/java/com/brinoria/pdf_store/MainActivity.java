/*
 * Runs a mobile-number and OTP sign-in screen, and can then start a pending PDF purchase. The flow
 * is: a 10-character number is confirmed in a dialog, then a "check" request returns the user id,
 * purchased book list, OTP and status. The OTP layout then shows a 90-second countdown that
 * re-enables resending. When the typed PIN matches, the user data is written to SharedPref. If the
 * PDR_STORE_BUY flag is "yes", a payment dialog offers web or UPI payment. For UPI, upi_process
 * gets an order id from the server, Amount_pay_fun_old launches the UPI app with request code
 * 1000, and onActivityResult reports the outcome back. Shared fields such as otp, phone_num,
 * order_id and last_id carry data between these asynchronous steps.
 */
package com.brinoria.pdf_store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.brinoria.pdf_store.pinview.PinView;
import com.brinoria.pdf_store.retrofit.APIService;
import com.brinoria.pdf_store.retrofit.ApiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single activity holding both pages (number entry and OTP entry) and toggling their visibility
 * rather than starting another screen; the payment dialog is also built here on demand.
 */
public class MainActivity extends AppCompatActivity {

    EditText mobli_num;
    CardView send_card;
    APIService apiService;
    TextView mobile_number_error;
    LinearLayout mobileno_page, otp_layout;
    CardView otp_submit;
    PinView pinView;
    /**
     * OTP from the latest check response, with any part after a dot removed; it stays null until a
     * response arrives, so any comparison with it fails before then.
     */
    String otp;
    SharedPref pref;
    TextView resend;
    /**
     * Timer for the resend countdown; a new instance is created on each successful send or resend
     * and is cancelled only when the user backs out of the OTP page.
     */
    public CountDownTimer countDownTimer;
    /**
     * Seconds shown on the resend label; it is decremented once per tick on its own instead of
     * being derived from the timer's remaining milliseconds.
     */
    public int counter = 90;
    /**
     * Filled from the check response, but copied into SharedPref only after the typed OTP matches,
     * so a wrong OTP leaves the stored login untouched.
     */
    String user_id, purchased_books, status = "";
    String phone_num = "";
    /**
     * Set by upi_process from the server reply; order_id becomes the tr parameter of the UPI URI,
     * and both are sent back in the payment report.
     */
    String order_id = "";
    String last_id = "";
    /**
     * Kept as a field rather than a local so onActivityResult can close the payment dialog after a
     * successful UPI payment.
     */
    Dialog b_dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or each lookup below returns null.
        setContentView(R.layout.activity_pdfstore_pdf);

        mobli_num = findViewById(R.id.mobile_number);
        send_card = findViewById(R.id.submit_cview);
        apiService = ApiUtils.getAPIService();
        mobile_number_error = findViewById(R.id.mobile_number_error);
        mobileno_page = findViewById(R.id.main_page);
        otp_layout = findViewById(R.id.otp_layout);
        otp_submit = findViewById(R.id.otp_cview);
        pinView = findViewById(R.id.pinView);
        pref = new SharedPref();
        resend = (TextView) findViewById(R.id.resend);

        // Touching the number field hides the error text; returning false lets the touch continue
        // to the EditText, so focus and cursor still work.
        mobli_num.setOnTouchListener((view, motionEvent) -> {
            mobile_number_error.setVisibility(View.INVISIBLE);
            return false;
        });

        // Acts only when the label reads exactly "RESEND OTP"; during the countdown the label
        // shows a number of seconds, so taps then do nothing.
        resend.setOnClickListener(view -> {

            if (resend.getText().toString().equals("RESEND OTP")) {

                // Re-reads the field because the user can return to the number page and edit it;
                // the validation below is the same as in the send handler.
                phone_num = mobli_num.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mobli_num.getWindowToken(), 0);

                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    if (!TextUtils.isEmpty(phone_num)) {
                        System.out.println("moile num length==" + phone_num.length());
                        // Only the length is checked: 10 characters passes, while 9 or 11 shows
                        // the error text.
                        if (phone_num.length() == 10) {
                            Utils.mProgress(MainActivity.this, getResources().getString(R.string.loading_page_pdf), false).show();
                            // Request body for the check call: action "check", the mobile number,
                            // and send_otp set to "1" so a new code is sent.
                            Map<String, Object> map = new HashMap<>();
                            map.put("action", "check");
                            map.put("mobile", "" + phone_num);
                            map.put("send_otp", "1");
                            apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
                                @Override
                                public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                                    System.out.println("response  " + String.valueOf(response.body()));
                                    // A null body is handled like a network problem: the progress
                                    // is closed and the no-network message is shown.
                                    if (response.body() != null) {
                                        // get(0) expects at least one element in the reply, and
                                        // requireNonNull throws if the userid key is missing,
                                        // before any view changes.
                                        user_id = Objects.requireNonNull(response.body().get(0).get("userid")).toString();
                                        purchased_books = Objects.requireNonNull(response.body().get(0).get("purchased_books")).toString();
                                        otp = response.body().get(0).get("otp") + "";
                                        // If the otp value is a number rendered with a fraction,
                                        // e.g. 4821.0, splitting on a literal dot keeps 4821 to
                                        // match the PIN; a value without a dot passes unchanged.
                                        String[] otp_array = otp.split("\\.");
                                        otp = otp_array[0];
                                        status = Objects.requireNonNull(response.body().get(0).get("status")).toString();

                                        mobileno_page.setVisibility(View.GONE);
                                        otp_layout.setVisibility(View.VISIBLE);
                                        if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                                            Utils.mProgress.dismiss();
                                        }
                                        Utils.toast_center(MainActivity.this, "OTP has been resent");
                                        // Reset before starting the new timer so the label counts
                                        // down from 90 again rather than continuing from where the
                                        // last countdown ended.
                                        counter = 90;
                                        // 90000 ms at 1000 ms steps: onTick fires about once a
                                        // second, showing 90, 89 and so on, and onFinish restores
                                        // "RESEND OTP", which re-arms the resend handler.
                                        countDownTimer = new CountDownTimer(90000, 1000) {
                                            @Override
                                            public void onTick(long l) {
                                                // The value is shown before it is decremented, so
                                                // the first tick displays 90.
                                                resend.setText(String.valueOf(counter));
                                                counter--;
                                            }

                                            @Override
                                            public void onFinish() {
                                                resend.setText("RESEND OTP");
                                            }
                                        }.start();

                                    } else {
                                        if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                                            Utils.mProgress.dismiss();
                                        }
                                        // The same message is used for a null body and for a
                                        // failed call.
                                        Utils.toast_center(MainActivity.this, getResources().getString(R.string.no_network_pdf));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                                    System.out.println("failure response   " + t.getMessage());
                                    if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                                        Utils.mProgress.dismiss();
                                    }
                                    Utils.toast_center(MainActivity.this, getResources().getString(R.string.no_network_pdf));
                                }
                            });
                        } else {
                            mobile_number_error.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mobile_number_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utils.toast_center(MainActivity.this, getResources().getString(R.string.no_network_pdf));
                }
            }
        });

        // Validates the number, then asks the user to confirm it in a dialog before any OTP
        // request is sent.
        send_card.setOnClickListener(view -> {
            phone_num = mobli_num.getText().toString();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mobli_num.getWindowToken(), 0);

            if (Utils.isNetworkAvailable(MainActivity.this)) {
                if (!TextUtils.isEmpty(phone_num)) {
                    System.out.println("moile num length==" + phone_num.length());
                    if (phone_num.length() == 10) {

                        // Cannot be cancelled by a touch outside or the back key, so the user must
                        // pick one of the two buttons.
                        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.nodate_dia2_pdf);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        /*defining the view*/
                        TextView no_btn = (TextView) dialog.findViewById(R.id.text_no);
                        TextView yes_btn = (TextView) dialog.findViewById(R.id.text_yes);
                        // The heading view gets its text but is hidden at once, so only the
                        // message body shows.
                        AppCompatTextView head_txt = (AppCompatTextView) dialog.findViewById(R.id.text_head);
                        AppCompatTextView msg_txt = (AppCompatTextView) dialog.findViewById(R.id.text_content);

                        /*set the text*/
                        no_btn.setText(getResources().getString(R.string.con_txt_pdf));
                        yes_btn.setText(getResources().getString(R.string.edit_txt_pdf));
                        head_txt.setText(getResources().getString(R.string.head_text_pdf));
                        head_txt.setVisibility(View.GONE);

                        /*make editor text as html*/
                        msg_txt.setText(Html.fromHtml(getResources().getString(R.string.dia_one_pdf) + " <font color=red><u>" + phone_num + "</u></font> " + getResources().getString(R.string.dia_mid_pdf) + " <font color=blue> " +
                                getResources().getString(R.string.con_txt_pdf) +"</font> "+ getResources().getString(R.string.dia_mid_1_pdf) + " <font color=blue> " + getResources().getString(R.string.edit_txt_pdf) +" </font> "+ getResources().getString(R.string.dia_end_pdf)));

                        /*on click*/
                        no_btn.setOnClickListener(view1 -> {
                            // Checked again because time may pass while the dialog is open;
                            // without a connection the dialog stays open and only a toast appears.
                            if (Utils.isNetworkAvailable(MainActivity.this)) {
                                // The confirmation dialog is closed before the progress dialog
                                // opens, so the two are not stacked.
                                dialog.dismiss();
                                Utils.mProgress(MainActivity.this, getResources().getString(R.string.loading_page_pdf), false).show();
                                Map<String, Object> map = new HashMap<>();
                                map.put("action", "check");
                                map.put("mobile", "" + phone_num);
                                map.put("send_otp", "1");
                                apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                                        System.out.println("response  " + String.valueOf(response.body()));
                                        // Same parsing as the resend path, but here the progress
                                        // is closed and the page switched before the fields are
                                        // read.
                                        if (response.body() != null) {
                                            if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                                                Utils.mProgress.dismiss();
                                            }
                                            mobileno_page.setVisibility(View.GONE);
                                            otp_layout.setVisibility(View.VISIBLE);
                                            user_id = Objects.requireNonNull(response.body().get(0).get("userid")).toString();
                                            purchased_books = Objects.requireNonNull(response.body().get(0).get("purchased_books")).toString();
                                            otp = response.body().get(0).get("otp") + "";
                                            String[] otp_array = otp.split("\\.");
                                            otp = otp_array[0];
                                            status = Objects.requireNonNull(response.body().get(0).get("status")).toString();
                                            // Same 90-second countdown as in the resend handler;
                                            // it drives the resend label on the OTP page.
                                            countDownTimer = new CountDownTimer(90000, 1000) {
                                                @Override
                                                public void onTick(long l) {
                                                    resend.setText(String.valueOf(counter));
                                                    counter--;
                                                }

                                                @Override
                                                public void onFinish() {
                                                    resend.setText("RESEND OTP");
                                                }
                                            }.start();
                                        } else {
                                            Utils.toast_center(MainActivity.this, getResources().getString(R.string.no_network_pdf));
                                            if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                                                Utils.mProgress.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                                        System.out.println("failure response   " + t.getMessage());
                                        // A failed call shows the try-again text, while a null
                                        // body shows the no-network text.
                                        Utils.toast_center(MainActivity.this, getResources().getString(R.string.try_again_pdf));
                                        if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                                            Utils.mProgress.dismiss();
                                        }
                                    }
                                });
                            } else {
                                Utils.toast_center(MainActivity.this, getResources().getString(R.string.no_network_pdf));
                            }
                        });

                        // The button held in yes_btn shows the edit label and only closes the
                        // dialog, leaving the number field ready to correct.
                        yes_btn.setOnClickListener(view1 -> dialog.dismiss());

                        /*show dialog*/
                        dialog.show();
                    } else {
                        mobile_number_error.setVisibility(View.VISIBLE);
                    }
                } else {
                    mobile_number_error.setVisibility(View.VISIBLE);
                }
            } else {
                Utils.toast_center(MainActivity.this, getResources().getString(R.string.no_network_pdf));
            }
        });

        // Watches the PIN as it is typed and hides the keyboard once the text equals the received
        // OTP; it does not submit anything.
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole PIN from the view rather than the change arguments, so it always
                // compares the full current text.
                String pinotp = pinView.getText().toString();
                if (!TextUtils.isEmpty(pinotp)) {
                    if (pinotp.equals(otp)) {
                        Utils.hideKeyboardFrom(MainActivity.this, pinView);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Checks the PIN against the OTP, saves the login, then either opens the payment flow for
        // a pending purchase or just closes.
        otp_submit.setOnClickListener(view -> {

            if (Utils.isNetworkAvailable(MainActivity.this)) {
                String pinotp = pinView.getText().toString();
                if (!TextUtils.isEmpty(pinotp)) {
                    // Diagnostic prints of stored values; they do not affect the comparison, which
                    // uses the otp field.
                    System.out.println("server== otp==" + pref.getString(this, "otp"));
                    System.out.println("server== pinotp==" + pinotp);
                    System.out.println("server== pinotp33==" + pref.getString(this, "Uid"));
                    // Exact string match: "4821" equals "4821", while "4821 " or a partial PIN
                    // does not.
                    if (pinotp.equals(otp)) {
                        Utils.toast_center(MainActivity.this, "OTP verified successfully");
                        // Saved under Uid, mobile_no, purchased_book and status; upi_process later
                        // reads mobile_no from here, not from the field.
                        pref.putString(this, "Uid", user_id);
                        pref.putString(this, "mobile_no", phone_num + "");
                        pref.putString(this, "purchased_book", purchased_books);
                        pref.putString(this, "status", status);
                        // A value of "yes" marks a purchase started elsewhere. It is cleared at
                        // once, so the purchase branch runs only once for each time the flag is
                        // set.
                        if (pref.getString(this, "PDR_STORE_BUY").equals("yes")) {
                            pref.putString(this, "PDR_STORE_BUY","");

                            boolean already_purchased_tag = false;
                            // The list is comma separated and each item is compared whole: "12,45"
                            // matches product "45", but "4" matches nothing. A space after a
                            // comma, as in "12, 45", gives " 45", which does not match "45".
                            String[] array = purchased_books.split(",");
                            for (int i = 0; i < array.length; i++) {
                                if (array[i].equals("" + pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"))) {
                                    already_purchased_tag = true;
                                }
                            }

                            if (!already_purchased_tag) {
                                // Full-screen translucent dialog that lists the payment options
                                // and the amount.
                                b_dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                                b_dialog.setContentView(R.layout.payment_dialog);

                                // Single-element arrays let the anonymous listeners below change
                                // the shared selection, since captured locals must be effectively
                                // final.
                                final View[] selected_view = {null};
                                final View[] pre_selected_view = {null};
                                final ImageView[] selected_img = {null};
                                final ImageView[] pre_selected_img = {null};

                                ImageView img_close;
                                final LinearLayout g_pay, p_pay, other_pay, net_pay, card_pay;
                                final ImageView gpay_img, ppay_img, othpay_img, netpay_img, cardpay_img;
                                TextView txt;
                                TextView btn_ok;

                                img_close = (ImageView) b_dialog.findViewById(R.id.img_close);

                                g_pay = (LinearLayout) b_dialog.findViewById(R.id.g_pay);
                                p_pay = (LinearLayout) b_dialog.findViewById(R.id.p_pay);
                                other_pay = (LinearLayout) b_dialog.findViewById(R.id.other_pay);
                                net_pay = (LinearLayout) b_dialog.findViewById(R.id.net_pay);
                                card_pay = (LinearLayout) b_dialog.findViewById(R.id.card_pay);

                                gpay_img = (ImageView) b_dialog.findViewById(R.id.select_gpay_img);
                                ppay_img = (ImageView) b_dialog.findViewById(R.id.select_ppay_img);
                                othpay_img = (ImageView) b_dialog.findViewById(R.id.select_othpay_img);
                                netpay_img = (ImageView) b_dialog.findViewById(R.id.select_netpay_img);
                                cardpay_img = (ImageView) b_dialog.findViewById(R.id.select_cardpay_img);

                                txt = (TextView) b_dialog.findViewById(R.id.intimate_text);
                                btn_ok = (TextView) b_dialog.findViewById(R.id.btn_ok);

                                // The discounted amount is shown as stored, both in the summary
                                // text and on the pay button.
                                txt.setText("₹ " + pref.getString(MainActivity.this, "PDR_STORE_BUY_dis_amount"));
                                btn_ok.setText("PAY ₹ " + pref.getString(MainActivity.this, "PDR_STORE_BUY_dis_amount"));

                                // The rows for the two UPI app packages named here are hidden when
                                // those packages are not installed, so they cannot be chosen.
                                if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", MainActivity.this)) {
                                    g_pay.setVisibility(View.GONE);
                                }
                                if (!Utils.appInstalledOrNot("com.phonepe.app", MainActivity.this)) {
                                    p_pay.setVisibility(View.GONE);
                                }

                                // Moves the highlight from the previously selected payment row to the tapped one
                                final View.OnClickListener clicked_listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selected_view[0] = v;
                                        if (pre_selected_view[0] != null) {
                                            pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                            pre_selected_view[0].clearAnimation();
                                            pre_selected_view[0] = selected_view[0];
                                        } else {
                                            pre_selected_view[0] = v;
                                        }
                                    }
                                };
                                // Each payment row first runs the shared listener, then swaps its
                                // check icon the same way. Then it highlights its row and animates
                                // both the row and the pay button.
                                g_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clicked_listener.onClick(v);

                                        selected_img[0] = gpay_img;
                                        if (pre_selected_img[0] != null) {
                                            pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                            pre_selected_img[0] = selected_img[0];
                                        } else {
                                            pre_selected_img[0] = gpay_img;
                                        }

                                        // Runs after the shared listener has set selected_view[0],
                                        // so the tapped row always exists here.
                                        selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);

                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out));

                                    }
                                });

                                p_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clicked_listener.onClick(v);

                                        selected_img[0] = ppay_img;
                                        if (pre_selected_img[0] != null) {
                                            pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                            pre_selected_img[0] = selected_img[0];
                                        } else {
                                            pre_selected_img[0] = ppay_img;
                                        }

                                        selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);

                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out));

                                    }
                                });

                                other_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clicked_listener.onClick(v);

                                        selected_img[0] = othpay_img;
                                        if (pre_selected_img[0] != null) {
                                            pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                            pre_selected_img[0] = selected_img[0];
                                        } else {
                                            pre_selected_img[0] = othpay_img;
                                        }

                                        selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);

                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out));

                                    }
                                });

                                net_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clicked_listener.onClick(v);

                                        selected_img[0] = netpay_img;
                                        if (pre_selected_img[0] != null) {
                                            pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                            pre_selected_img[0] = selected_img[0];
                                        } else {
                                            pre_selected_img[0] = netpay_img;
                                        }

                                        // Same steps as the other rows in a different order; the
                                        // end state, highlighted row and checked icon, is the
                                        // same.
                                        selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out_one_time));

                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out));
                                        selected_img[0].setImageResource(R.drawable.select_check);

                                    }
                                });

                                card_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clicked_listener.onClick(v);

                                        selected_img[0] = cardpay_img;
                                        if (pre_selected_img[0] != null) {
                                            pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                            pre_selected_img[0] = selected_img[0];
                                        } else {
                                            pre_selected_img[0] = cardpay_img;
                                        }

                                        selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);

                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out));

                                    }
                                });

                                // Closing leaves the purchase. view_pdf is cleared and
                                // but_click_load set to "onload", the product list is refreshed if
                                // its adapter exists, and the activity ends.
                                img_close.setOnClickListener(view12 -> {
                                    pref.putString(MainActivity.this, "view_pdf", "");
                                    pref.putString(this, "but_click_load", "onload");
                                    // The adapter is read from a static field on FragmentAllView
                                    // and may be null, so the refresh is guarded.
                                    if (FragmentAllView.ProductRecycler_Adapter != null) {
                                        FragmentAllView.ProductRecycler_Adapter.notifyDataSetChanged();
                                    }
                                    finish();
                                    b_dialog.dismiss();
                                });

                                // Without a selected row only a toast appears. The "other_payment"
                                // tag goes to web checkout, and any other tag is passed to
                                // upi_process as the package to pay with.
                                btn_ok.setOnClickListener(v -> {
                                    if (selected_view[0] != null) {
                                        if (selected_view[0].getTag().toString().equals("other_payment")) {
                                            if (Utils.isNetworkAvailable(MainActivity.this)) {
                                                String rString = "";
                                                try {

                                                    // The phone, action and product id are URL-encoded
                                                    // into a form body; the campaign value is appended
                                                    // as stored.
                                                    rString = "phonenumber=" + URLEncoder.encode("" + phone_num, "UTF-8")
                                                            + "&action=" + URLEncoder.encode("payment", "UTF-8")
                                                            + "&productid=" + URLEncoder.encode("" + pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"), "UTF-8") +
                                                            "&campaign=" + pref.getString(MainActivity.this, "campaign") +"";

                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                                // If encoding throws, rString stays empty and the
                                                // web page is opened with an empty post body.
                                                payment_web(rString, pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"));
                                            } else {
                                                Toast.makeText(MainActivity.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (Utils.isNetworkAvailable(MainActivity.this)) {
                                                // The row's tag is used later as an explicit package
                                                // name, or as "other_upi" to show a chooser, in
                                                // Amount_pay_fun_old.
                                                upi_process(selected_view[0].getTag().toString() + "");
                                            } else {
                                                Toast.makeText(MainActivity.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(MainActivity.this, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                // Shown only while the activity is not finishing, so no window is
                                // added to an activity that is closing.
                                if (!isFinishing()) {
                                    b_dialog.show();
                                }

                                // Back does the same cleanup as the close icon. The listener
                                // returns true for every key, so the dialog handles all key events
                                // itself.
                                b_dialog.setOnKeyListener((dialog5, keyCode, event) -> {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                                        pref.putString(MainActivity.this, "view_pdf", "");
                                        pref.putString(MainActivity.this, "but_click_load", "onload");
                                        if (FragmentAllView.ProductRecycler_Adapter != null) {
                                            FragmentAllView.ProductRecycler_Adapter.notifyDataSetChanged();
                                        }
                                        finish();
                                        b_dialog.dismiss();
                                    }
                                    return true;
                                });
                            } else {
                                // The product is already in the user's list, so no payment dialog
                                // is shown; the same reset as a close is done and the activity
                                // ends.
                                Utils.toast_center(MainActivity.this, "PDF already purchased ");
                                pref.putString(this, "view_pdf", "");
                                pref.putString(MainActivity.this, "but_click_load", "onload");
                                if (FragmentAllView.ProductRecycler_Adapter != null) {
                                    FragmentAllView.ProductRecycler_Adapter.notifyDataSetChanged();
                                }
                                finish();
                            }
                        } else {
                            // No pending purchase: the caller is told to reload on tab position 0,
                            // and this screen closes.
                            pref.putString(MainActivity.this, "but_click_load", "onload");
                            pref.putInt(MainActivity.this, "tabs_pos_but_click", 0);
                            finish();
                        }
                    } else {
                        Utils.toast_center(MainActivity.this, "Enter the correct OTP");
                    }
                } else {
                    Utils.toast_center(MainActivity.this, "Enter the correct OTP");
                }
            } else {
                Utils.toast_center(MainActivity.this, getResources().getString(R.string.no_network_pdf));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the dialog reference is dropped; the dialog is not dismissed here.
        super.onDestroy();
        if (b_dialog != null) {
            b_dialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The locale is applied again on each resume, so strings follow Utils.lang_code even if it
        // changed while this screen was in the background.
        Utils.setLocale(MainActivity.this, Utils.lang_code);
    }

    public void Amount_pay_fun_old(String packageName) {

        Uri uri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", "merchant@examplebank").appendQueryParameter("pn", "Merchant").
                appendQueryParameter("tr", "" + order_id).appendQueryParameter("tn", Utils.getUPIReferrer(MainActivity.this) + pref.getString(MainActivity.this, "PDR_STORE_BUY_title")).appendQueryParameter("am", "" + pref.getString(MainActivity.this, "PDR_STORE_BUY_dis_amount")).appendQueryParameter("cu", "INR").
                build();
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(uri);
        // "other_upi" opens a system chooser over every app that handles the URI; if none
        // resolves, only a toast is shown.
        if (packageName.equals("other_upi")) {
            Intent chooser = Intent.createChooser(in, "Pay with");
            if (chooser.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(chooser, 1000);
            } else {
                Toast.makeText(MainActivity.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other value is used as an explicit package; if that app cannot handle the
            // intent, ActivityNotFoundException is caught and a toast is shown.
            try {
                in.setPackage(packageName);
                startActivityForResult(in, 1000);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(MainActivity.this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                String paymentStatus = data.getStringExtra("Status");
                String transactionID = data.getStringExtra("txnId");
                String orderID = data.getStringExtra("txnRef");
                String paymentID = data.getStringExtra("responseCode");

                System.out.println("dddd onActivityResult paymentStatus--" + paymentStatus);
                System.out.println("dddd onActivityResult transactionID--" + transactionID);
                System.out.println("dddd onActivityResult orderID--" + orderID);
                System.out.println("dddd onActivityResult paymentID--" + paymentID);

                final String[] result = {""};

                if ("SUCCESS".equalsIgnoreCase(paymentStatus)) {
                    Utils.mProgress(MainActivity.this, getResources().getString(R.string.loading_page_pdf), false).show();
                    // The Handler is bound to the calling thread's looper, which here is the main
                    // thread. The worker's empty message brings the UI step back to it, where
                    // runOnUiThread runs the runnable at once.
                    @SuppressLint("HandlerLeak") final Handler handler3 = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                        public void handleMessage(Message msg) {
                            Runnable a = () -> {
                                System.out.println("onPostExecute");
                                try {
                                    // Wrapped in try because Utils.mProgress may be null or
                                    // already dismissed by the time the report finishes.
                                    Utils.mProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (b_dialog != null && b_dialog.isShowing()) {
                                    b_dialog.dismiss();
                                }
                                // The product is appended to the local purchased list: empty
                                // becomes "45", and "12" becomes "12,45". This keeps the list in
                                // the format the already-purchased check splits on.
                                if (pref.getString(MainActivity.this, "purchased_book").equals("")) {
                                    pref.putString(MainActivity.this, "purchased_book", pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"));
                                } else {
                                    pref.putString(MainActivity.this, "purchased_book", pref.getString(MainActivity.this, "purchased_book") + "," + pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"));
                                }
                                pref.putString(MainActivity.this, "but_click_load", "onload");
                                // Tab position 1 is stored for the caller after a purchase, while
                                // a plain login stores 0.
                                pref.putInt(MainActivity.this, "tabs_pos_but_click", 1);
                                finish();
                            };
                            MainActivity.this.runOnUiThread(a);
                        }
                    };
                    // The report runs off the main thread. Exceptions are swallowed, but the
                    // message is still sent afterward, so the progress closes and the activity
                    // finishes even if the report failed.
                    Thread thread = new Thread() {
                        public void run() {
                            HttpHandler sh;
                            try {
                                System.out.println("feedback_update_thread starts");

                                sh = new HttpHandler();
                                ArrayList<HashMap<String, String>> feedback_update_params_list = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> feedback_update_params_hash = new HashMap<String, String>();
                                // Order id and last_id come from upi_process, and the transaction
                                // id from the UPI app's txnId extra; the status fields are fixed
                                // success values.
                                feedback_update_params_hash.put("ORDERID", "" + order_id);
                                feedback_update_params_hash.put("productid", "" + pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"));
                                feedback_update_params_hash.put("last_id", "" + last_id);

                                feedback_update_params_hash.put("TXNID", "" + transactionID);
                                feedback_update_params_hash.put("TXNAMOUNT", "" + pref.getString(MainActivity.this, "PDR_STORE_BUY_dis_amount"));
                                feedback_update_params_hash.put("PAYMENTMODE", "UPI");
                                feedback_update_params_hash.put("CURRENCY", "INR");
                                feedback_update_params_hash.put("STATUS", "TXN_SUCCESS");
                                feedback_update_params_hash.put("RESPMSG", "Txn Success");
                                feedback_update_params_list.add(feedback_update_params_hash);
                                result[0] = sh.makeServiceCall("https://www.store.example/pdf_store/paytm/response_gpay.php", feedback_update_params_list);
                                System.out.println("feedback_update_thread ends");
                            } catch (Exception ignored) {
                            }
                            handler3.sendEmptyMessage(0);
                        }
                    };
                    thread.start();
                } else if ("FAILURE".equalsIgnoreCase(paymentStatus) || "FAILED".equalsIgnoreCase(paymentStatus)) {

                    Utils.mProgress(MainActivity.this, getResources().getString(R.string.loading_page_pdf), false).show();
                    // Same report flow as for success, but with failure values; the activity stays
                    // open so the user can choose another method.
                    @SuppressLint("HandlerLeak") final Handler handler3 = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                        public void handleMessage(Message msg) {
                            Runnable a = () -> {
                                System.out.println("onPostExecute");
                                try {
                                    Utils.mProgress.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // After a failure the payment dialog stays open, so the user can
                                // pick a method again.
                                Toast.makeText(MainActivity.this, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();
                            };
                            MainActivity.this.runOnUiThread(a);
                        }
                    };
                    Thread thread = new Thread() {
                        public void run() {
                            HttpHandler sh;
                            try {
                                System.out.println("feedback_update_thread starts");

                                sh = new HttpHandler();
                                ArrayList<HashMap<String, String>> feedback_update_params_list = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> feedback_update_params_hash = new HashMap<String, String>();
                                feedback_update_params_hash.put("ORDERID", "" + order_id);
                                feedback_update_params_hash.put("productid", "" + pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"));
                                feedback_update_params_hash.put("last_id", "" + last_id);

                                feedback_update_params_hash.put("TXNID", "" + transactionID);
                                feedback_update_params_hash.put("TXNAMOUNT", "" + pref.getString(MainActivity.this, "PDR_STORE_BUY_dis_amount"));
                                feedback_update_params_hash.put("PAYMENTMODE", "UPI");
                                feedback_update_params_hash.put("CURRENCY", "INR");
                                feedback_update_params_hash.put("STATUS", "TXN_FAILURE");
                                feedback_update_params_hash.put("RESPMSG", "Txn Failure");
                                feedback_update_params_list.add(feedback_update_params_hash);
                                result[0] = sh.makeServiceCall("https://www.store.example/pdf_store/paytm/response_gpay.php", feedback_update_params_list);
                                System.out.println("feedback_update_thread ends");
                            } catch (Exception ignored) {
                            }
                            handler3.sendEmptyMessage(0);
                        }
                    };
                    thread.start();
                }
            }
        }
    }

    /**
     * From the OTP page, back cancels the timer, resets the counter and shows the number page.
     * From the number page it does the default back action, and if neither page is visible it does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (otp_layout.getVisibility() == View.VISIBLE) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            counter = 90;
            otp_layout.setVisibility(View.GONE);
            mobileno_page.setVisibility(View.VISIBLE);
        } else if (mobileno_page.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    /**
     * Clears view_pdf and opens the web payment screen with the checkout URL, the form body and
     * the stored product id, then finishes this activity so back does not return here.
     */
    public void payment_web(String rString, String productid) {
        pref.putString(this, "view_pdf", "");
        Intent it = new Intent(MainActivity.this, Payment_Webview.class);
        it.putExtra("url", "https://store.example/pdf_store/paytm/pgRedirect_app.php");
        it.putExtra("post", "" + rString);
        it.putExtra("product_id", "" + pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"));
        startActivity(it);
        finish();
    }

    /**
     * Asks the server for an order for the stored product and phone on a worker thread. On the
     * main thread it then reads ORDER_ID and last_id from the first element of the JSON array
     * reply and launches the UPI app with them.
     */
    public void upi_process(final String pay_pac) {
        final String[] result = {""};
        Utils.mProgress(MainActivity.this, getResources().getString(R.string.loading_page_pdf), false).show();
        @SuppressLint("HandlerLeak") final Handler handler3 = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                Runnable a = () -> {
                    System.out.println("onPostExecute");
                    try {
                        // If the request threw, result[0] is still empty. Parsing "" then throws
                        // JSONException, so no UPI app is opened and only the progress closes.
                        JSONArray jsonArray = new JSONArray(result[0]);
                        JSONObject obj = jsonArray.getJSONObject(0);
                        order_id = obj.getString("ORDER_ID");
                        last_id = obj.getString("last_id");
                        // Called only after order_id is set, because Amount_pay_fun_old puts
                        // order_id into the URI's tr parameter.
                        Amount_pay_fun_old(pay_pac);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The progress is closed whether the parse worked or not; the try covers a
                        // null or already closed dialog.
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                MainActivity.this.runOnUiThread(a);
            }
        };
        Thread thread = new Thread() {
            public void run() {
                HttpHandler sh;
                try {
                    System.out.println("feedback_update_thread starts");

                    sh = new HttpHandler();
                    ArrayList<HashMap<String, String>> feedback_update_params_list = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> feedback_update_params_hash = new HashMap<String, String>();
                    feedback_update_params_hash.put("action", "payment");
                    // The campaign is tagged for this path, e.g. a stored "abc" is sent as
                    // "abc_UPI".
                    feedback_update_params_hash.put("campaign", pref.getString(MainActivity.this, "campaign") + "_UPI");
                    feedback_update_params_hash.put("productid", "" + pref.getString(MainActivity.this, "PDR_STORE_BUY_product_id"));
                    // The phone comes from mobile_no in SharedPref, which the OTP submit handler
                    // wrote before this flow can start.
                    feedback_update_params_hash.put("phonenumber", "" + pref.getString(MainActivity.this, "mobile_no"));
                    feedback_update_params_list.add(feedback_update_params_hash);
                    result[0] = sh.makeServiceCall("https://www.store.example/pdf_store/paytm/pgRedirect_gpay.php", feedback_update_params_list);
                    System.out.println("feedback_update_thread ends " + result[0]);
                } catch (Exception ignored) {
                }
                // Sent whether or not the request succeeded, so the main-thread step always runs
                // and closes the progress.
                handler3.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

}
