/*
 * Shows one store product reached through a deep link and handles viewing, downloading and buying
 * its PDFs. onCreate pulls a book id out of the "url" extra and calls load_products, whose
 * Retrofit callback copies the first product's fields into this activity, renders its description
 * in the WebView and sets the button labels from the stored purchase list and the price. Those
 * labels are the shared state the click handlers read: a "View PDF…" label downloads a file
 * through DownloadFile, and any other label starts a purchase. A purchase either hands off to
 * MainActivity, opens Payment_Webview through payment_web, or runs the UPI chain upi_process →
 * Amount_pay_fun_old → onActivityResult. That chain must run in this order, because order_id and
 * last_id are only filled by upi_process before the UPI intent is built and the result is
 * reported.
 */
package com.brinoria.pdf_store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.brinoria.pdf_store.retrofit.APIService;
import com.brinoria.pdf_store.retrofit.ApiUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity holding every product field as a plain string so the callbacks, click handlers and
 * payment steps can share it without passing arguments. Most fields start as "" and are
 * overwritten once load_products gets a non-empty list.
 */
public class WebDetailsSingle extends AppCompatActivity {
    WebView content_view;
    TextView txt_viewbook, txt_viewbook1, txt_buybook1, txt_buybook;
    LinearLayout progress_lay;
    TextView txt_detailbook;
    TextView progress_text;
    LinearLayout line, line1;
    APIService apiService;
    /**
     * details is the HTML body shown in the WebView. postdetails is a form-encoded body
     * ("action=…&productid=…") built in load_products and extended with phone number and campaign
     * before it goes to payment_web.
     */
    String details = "", postdetails = "";
    /**
     * Relative paths of the two sample PDFs; the click handlers prefix them with the admin base
     * address and use their last path segment as the local file name.
     */
    String sample1 = "", sample2 = "";
    /**
     * Each value is read as "" + map value, so a key missing from the response becomes the
     * four-letter text "null", not a Java null. The *_size strings are parsed as floats by
     * DownloadFile to decide whether a cached file is complete.
     */
    String product_id = "", title = "", filename = "", filename1 = "", amount = "", discount_amount = "", filename_size = "", spdf_filename_size = "", filename1_size = "", spdf_filename1_size = "";
    /**
     * Every key/value access in this activity goes through this one helper, including the
     * comma-separated "purchased_book" list.
     */
    SharedPref sharedPreference = new SharedPref();
    /**
     * Filled by upi_process from the server's JSON reply. Both are then read by Amount_pay_fun_old
     * (order_id as the UPI transaction reference) and by the status report sent from
     * onActivityResult.
     */
    String order_id = "", last_id = "";
    /**
     * Payment-method dialog currently open, if any. It is kept as a field so the UPI chooser path
     * and the success handler can dismiss it after the dialog's own listeners have finished.
     */
    Dialog b_dialog = null;
    /**
     * Raw product maps from the API; only element 0 is ever read.
     */
    ArrayList<HashMap<String, Object>> product_listaray = new ArrayList<>();
    /**
     * Campaign code taken from the deep link's "c=" parameter. It is sent unencoded with both web
     * and UPI payment requests, and stays "" when the link has none.
     */
    String campaign = "";

    /**
     * Fetches product data for book_ids through APIService.Get_product and fills the activity from
     * the first result. On Android, Retrofit runs these callbacks on the main thread, which is why
     * the views are changed directly inside them. It can only run after onCreate has set
     * apiService.
     */
    private void load_products(String book_ids) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "product_list");
        map.put("book_ids", "" + book_ids);
        map.put("v_code", "1");
        // Cleared before the request so a repeated call cannot leave an earlier product at index
        // 0.
        product_listaray.clear();
        apiService.Get_product(map).enqueue(new retrofit2.Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<HashMap<String, Object>>> call, @NonNull Response<ArrayList<HashMap<String, Object>>> response) {
                // A null body (for example a non-2xx HTTP status) goes to the "Please Try Again"
                // branch. An empty list is treated as a valid answer that found nothing.
                if (response.body() != null) {
                    product_listaray.addAll(response.body());
                    progress_lay.setVisibility(View.GONE);
                    System.out.println("response  " + response.body());
                    // An empty list is explained by connectivity: offline shows "No Internet
                    // Connection", online shows "No PDF Found". Both leave the button labels
                    // untouched.
                    if (product_listaray.size() == 0) {
                        if (!Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                            progress_text.setText("No Internet Connection");
                            progress_text.setVisibility(View.VISIBLE);
                        } else {
                            progress_text.setText("No PDF Found");
                            progress_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Only the first product is used even if the server returns several.
                        details = "" + product_listaray.get(0).get("description");
                        sample1 = "" + product_listaray.get(0).get("spdf_filename");
                        sample2 = "" + product_listaray.get(0).get("spdf_filename1");
                        product_id = "" + product_listaray.get(0).get("id");
                        title = "" + product_listaray.get(0).get("title");
                        filename = "" + product_listaray.get(0).get("filename");
                        filename1 = "" + product_listaray.get(0).get("filename1");
                        filename_size = "" + product_listaray.get(0).get("filename_size");
                        spdf_filename_size = "" + product_listaray.get(0).get("spdf_filename_size");
                        filename1_size = "" + product_listaray.get(0).get("filename1_size");
                        spdf_filename1_size = "" + product_listaray.get(0).get("spdf_filename1_size");
                        amount = "" + product_listaray.get(0).get("amount");
                        discount_amount = "" + product_listaray.get(0).get("discount_amount");
                        try {
                            // Each value is URL-encoded on its own. For id 42 this yields
                            // "action=payment&productid=42", which the "other_payment" button
                            // later extends with "&phonenumber=…&campaign=…".
                            postdetails = "action=" + URLEncoder.encode("payment", "UTF-8") + "&productid=" + URLEncoder.encode("" + product_listaray.get(0).get("id"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        txt_detailbook.setText(title);
                        // Returning true consumes every long press, so the WebView shows no
                        // text-selection or context menu over the description.
                        content_view.setOnLongClickListener(view -> true);
                        content_view.getSettings().setJavaScriptEnabled(true);
                        // Wraps the description in a minimal HTML page that declares a font face
                        // loaded from the app's assets. The description text is inserted as raw
                        // HTML without escaping.
                        String s = "<!DOCTYPE html> <html><head><style>  table { <font face='bamini' > }</style>" +
                                "<style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> " +
                                "</head> <body><br>" + details + "</body></html>";
                        if (details != null) {
                            // Loaded as data rather than from an address, so links the user taps
                            // in the description reach shouldOverrideUrlLoading below.
                            content_view.loadDataWithBaseURL("", s, "text/html", "utf-8", null);
                        } else {
                            content_view.loadDataWithBaseURL("", s, "text/html", "utf-8", null);
                        }

                        // The client shows the shared progress dialog while a page loads and
                        // decides where tapped links open.
                        content_view.setWebViewClient(new WebViewClient() {

                            // The dismiss is wrapped so that a failure inside Utils.mProgress
                            // cannot break page loading.
                            public void onPageFinished(WebView view, String url) {
                                try {
                                    Utils.mProgress.dismiss();
                                } catch (Exception ignored) {

                                }
                                super.onPageFinished(view, url);
                            }

                            // Shows the progress dialog each time a page starts, including the
                            // first data load, so onPageFinished has something to close.
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                try {
                                    Utils.mProgress(WebDetailsSingle.this, getResources().getString(R.string.loading_page_pdf), true).show();
                                } catch (Exception ignored) {

                                }
                                super.onPageStarted(view, url, favicon);
                            }

                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                // Links that contain either of the two site prefixes stay inside
                                // this WebView. Every other link opens through Utils.custom_tabs.
                                // Returning true in both cases stops the WebView from loading the
                                // address itself.
                                if (url.contains("https://apps.example/") || url.contains("https://bookstore.example/")) {
                                    view.loadUrl(url);
                                } else {
                                    try {
                                        Utils.custom_tabs(WebDetailsSingle.this, url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return true;
                            }
                        });

                        // Chooses the button labels. A purchased or free product shows "View PDF"
                        // (one file) or "View PDF1"/"View PDF2" (two files); an unpaid one shows
                        // "Buy PDF" plus sample buttons. The click handlers compare these exact
                        // label strings, so renaming one label breaks its handler.
                        if (!product_id.equals("")) {
                            // Book is Buy Show that book

                            sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY", "");
                            // "purchased_book" holds product ids joined by commas. The match is
                            // exact per element: with "12,7,30" and product_id "7", indexOf
                            // returns 1 (purchased), while "70" would not match "7".
                            String[] bought_items = sharedPreference.getString(WebDetailsSingle.this, "purchased_book").split(",");
                            List<String> bought_list = new ArrayList<String>(Arrays.asList(bought_items));

                            if (bought_list.indexOf(product_id) > -1) {

                                // filename1 is the optional second PDF. Empty (or absent) means a
                                // single file, so only txt_buybook is used and both sample buttons
                                // are hidden because the full file is available.
                                if (filename1 == null) {
                                    txt_buybook.setText("View PDF");
                                    txt_viewbook.setVisibility(View.GONE);
                                    txt_viewbook1.setVisibility(View.GONE);
                                } else {
                                    if (filename1.equals("")) {
                                        txt_buybook.setText("View PDF");
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    } else {
                                        // With two files the second button becomes visible as
                                        // "View PDF2"; txt_buybook1 handles that label by
                                        // downloading filename1.
                                        txt_buybook.setText("View PDF1");
                                        txt_buybook1.setText("View PDF2");
                                        txt_buybook1.setVisibility(View.VISIBLE);
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    }
                                }

                            } else if (amount.equals("0")) {
                                if (filename1 == null) {
                                    txt_buybook.setText("View PDF");
                                    txt_viewbook.setVisibility(View.GONE);
                                    txt_viewbook1.setVisibility(View.GONE);
                                } else {
                                    if (filename1.equals("")) {
                                        txt_buybook.setText("View PDF");
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    } else {
                                        txt_buybook.setText("View PDF1");
                                        txt_buybook1.setText("View PDF2");
                                        txt_buybook1.setVisibility(View.VISIBLE);
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Unpaid product: the main button starts a purchase, and the
                                // sample buttons appear, one per available sample.
                                txt_buybook.setText("Buy PDF");
                                if (filename1 == null) {
                                    txt_viewbook.setVisibility(View.VISIBLE);
                                    txt_viewbook1.setVisibility(View.GONE);
                                } else {
                                    if (filename1.equals("")) {
                                        txt_viewbook.setVisibility(View.VISIBLE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    } else {
                                        // Two files means two samples, labelled so the user can
                                        // tell them apart.
                                        txt_viewbook.setVisibility(View.VISIBLE);
                                        txt_viewbook1.setVisibility(View.VISIBLE);
                                        txt_viewbook.setText("View Sample1");
                                        txt_viewbook1.setText("View Sample2");
                                    }
                                }
                            }
                        } else {
                            // Without a product id there is no purchase lookup; only the price
                            // decides between viewing and buying.
                            if (amount.equals("0")) {
                                if (filename1 == null) {
                                    txt_buybook.setText("View PDF");
                                    txt_viewbook.setVisibility(View.GONE);
                                    txt_viewbook1.setVisibility(View.GONE);
                                } else {
                                    if (filename1.equals("")) {
                                        txt_buybook.setText("View PDF");
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    } else {
                                        txt_buybook.setText("View PDF1");
                                        txt_buybook1.setText("View PDF2");
                                        txt_buybook1.setVisibility(View.VISIBLE);
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                txt_buybook.setText("Buy PDF");
                                if (filename1 == null) {
                                    txt_viewbook.setVisibility(View.VISIBLE);
                                    txt_viewbook1.setVisibility(View.GONE);
                                } else {
                                    if (filename1.equals("")) {
                                        txt_viewbook.setVisibility(View.VISIBLE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    } else {
                                        txt_viewbook.setVisibility(View.VISIBLE);
                                        txt_viewbook1.setVisibility(View.VISIBLE);
                                        txt_viewbook.setText("View Sample1");
                                        txt_viewbook1.setText("View Sample2");
                                    }
                                }
                            }
                        }
                    }
                    // Shown after any non-null body, including an empty list; they start INVISIBLE
                    // in onCreate so no buttons appear before data arrives.
                    line.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                } else {
                    // Same recovery text as onFailure so the user sees one message for both a null
                    // body and a transport error.
                    progress_text.setText("Please Try Again");
                    progress_text.setVisibility(View.VISIBLE);
                    progress_lay.setVisibility(View.GONE);
                }
            }

            // Called for network errors and for responses that cannot be converted to the expected
            // list.
            @Override
            public void onFailure(@NonNull Call<ArrayList<HashMap<String, Object>>> call, @NonNull Throwable t) {

                progress_text.setText("Please Try Again");
                progress_text.setVisibility(View.VISIBLE);
                progress_lay.setVisibility(View.GONE);
                System.out.println("error===" + t.getMessage());
            }
        });
    }

    /**
     * Builds a UPI pay URI and starts a UPI app for result with request code 1000, which
     * onActivityResult matches. order_id must already be set by upi_process, because it goes into
     * the tr parameter that the UPI app returns as txnRef.
     */
    public void Amount_pay_fun_old(String pac_name) {

        System.out.println("pac name : " + pac_name);

        // Uri.Builder encodes each query value. tr carries order_id, tn the referrer text from
        // Utils.getUPIReferrer followed by the book title, am the discount_amount string as
        // received (for example "49"), and cu the fixed currency code.
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "merchant@axisbank")
                .appendQueryParameter("pn", "Example Store") // Company Name
                .appendQueryParameter("tr", "" + order_id)
                .appendQueryParameter("tn", Utils.getUPIReferrer(this) + title) // Book name
                .appendQueryParameter("am", "" + discount_amount)
                .appendQueryParameter("cu", "INR")
                .build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // "other_upi" is the tag of the dialog row that lets the user pick any installed UPI app.
        // Any other value is treated as a package name.
        if (pac_name.equals("other_upi")) {
            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");

            // resolveActivity returns null when no installed app handles the URI, which is the
            // case shown by the "No UPI app found" toast.
            if (null != chooser.resolveActivity(getPackageManager())) {
                startActivityForResult(chooser, 1000);

                // Only this chooser path closes the payment dialog here. After a direct launch the
                // dialog stays open until the success handler in onActivityResult dismisses it.
                if (b_dialog != null) {
                    if (b_dialog.isShowing()) {
                        b_dialog.dismiss();
                    }
                }
            } else {
                Toast.makeText(WebDetailsSingle.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // Restricting the intent to one package makes startActivityForResult throw
                // ActivityNotFoundException if that app cannot handle it, which the catch turns
                // into a toast.
                upiPayIntent.setPackage(pac_name);
                startActivityForResult(upiPayIntent, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(WebDetailsSingle.this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shows a blocking progress dialog, then on a worker thread downloads fileurl into
     * getFilesDir()/subfile/filename unless a file of the expected size is already there.
     * Afterwards it opens the file in an external PDF viewer through FileProvider. It must be
     * called from a thread with a Looper (here the main thread), or Objects.requireNonNull throws.
     */
    public void DownloadFile(String fileurl, String filename, String subfile, String filesize) {
        final ProgressDialog progressDialog = new ProgressDialog(WebDetailsSingle.this);
        progressDialog.setMessage(getResources().getString(R.string.loading_page_pdf));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // A one-element array lets the worker thread hand the output path to the handler. It is
        // reset to "" on any exception, which the handler reads as failure.
        final String[] file = {""};
        final android.os.Handler UIHandler;
        // Bound to the caller's Looper, so handleMessage already runs on the main thread; the
        // extra runOnUiThread just posts again on that same thread.
        UIHandler = new android.os.Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                WebDetailsSingle.this.runOnUiThread(() -> {
                    System.out.println("onPostExecute");
                    // an empty or missing file is a failed download
                    if (!(file[0].equals("")) && new File(file[0]).length() > 0) {
                        // The authority passed is the app's package name, so a FileProvider
                        // declared with exactly that authority must cover the files directory.
                        // Otherwise getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(WebDetailsSingle.this, "" + getPackageName(), new File(file[0]));

                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.setDataAndType(uri, "application/pdf");
                        // Grants the viewer temporary read access to this private file through the
                        // content URI. Without it the viewer could not open the file.
                        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(pdfIntent);
                        } catch (Exception e) {
                            // Thrown when no installed app can view application/pdf.
                            Toast.makeText(WebDetailsSingle.this, "" + getResources().getString(R.string.no_activity_pdf), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WebDetailsSingle.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                    // Runs on both the success and the failure path, so the non-cancelable dialog
                    // never stays on screen.
                    progressDialog.dismiss();
                });
            }
        };

        Thread t3 = new Thread() {
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");

                    String url = fileurl;
                    String finename = filename;
                    String sub_pat = subfile;

                    // Files go to app-private internal storage. mkdir creates only this one level,
                    // and its result is ignored when the folder already exists.
                    File path = getFilesDir();
                    File directory = new File(path, sub_pat);
                    directory.mkdir();

                    File outputFile = new File(directory, finename);
                    // Recorded before downloading so the handler can check the file's length even
                    // when the download writes nothing.
                    file[0] = outputFile.toString();

                    // A missing file is created and downloaded. An existing file is downloaded
                    // again only when its length differs from the server's size.
                    if (!outputFile.exists()) {
                        try {
                            outputFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PDFDownloader.downloadFile(url, outputFile);
                    } else {
                        // filesize is parsed as a float and truncated, so "2048.0" compares as
                        // 2048. A value such as "null" throws NumberFormatException, which the
                        // outer catch turns into file[0] = "" and a "Please Try Again" toast.
                        if (outputFile.length() != (int) Float.valueOf(filesize).floatValue()) {
                            try {
                                // createNewFile does nothing for an existing file, so the
                                // re-download writes over the stale copy through
                                // PDFDownloader.downloadFile.
                                outputFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            PDFDownloader.downloadFile(url, outputFile);
                        }
                    }
                    System.out.println("feedback_update_thread ends");
                } catch (Exception ignored) {
                    file[0] = "";
                }
                // Sent after both success and exception, so the progress dialog created above is
                // always dismissed.
                UIHandler.sendEmptyMessage(0);
            }
        };
        t3.start();

    }

    /**
     * Receives the UPI app's reply for request code 1000 and reads the Status, txnId, txnRef and
     * responseCode extras. SUCCESS and FAILURE/FAILED each report the outcome to the server on a
     * worker thread; any other status does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1000) && data != null)
        {
            String paymentStatus = data.getStringExtra("Status");
            String finalTransactionID = data.getStringExtra("txnId");
            String orderID = data.getStringExtra("txnRef");
            String paymentID = data.getStringExtra("responseCode");

            System.out.println("dddd onActivityResult paymentStatus--" + paymentStatus);
            System.out.println("dddd onActivityResult transactionID--" + finalTransactionID);
            System.out.println("dddd onActivityResult orderID--" + orderID);
            System.out.println("dddd onActivityResult paymentID--" + paymentID);


            // Compared case-insensitively, so "success" and "Success" both count.
            if (paymentStatus.equalsIgnoreCase("SUCCESS")) {
                final String[] result = {""};
                // Non-cancelable progress shown while the success report is sent; the handler
                // below closes it.
                Utils.mProgress(WebDetailsSingle.this, getResources().getString(R.string.loading_page_pdf), false).show();

                final android.os.Handler UIHandler;
                // Created on the main thread inside onActivityResult, so the callback runs there
                // and may touch views and the dialog.
                UIHandler = new android.os.Handler(Objects.requireNonNull(Looper.myLooper())) {
                    public void handleMessage(Message msg) {
                        runOnUiThread(() -> {
                            System.out.println("onPostExecute");

                            try {
                                Utils.mProgress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Closes the payment dialog left open by a direct-package UPI launch.
                            if (b_dialog != null) {
                                if (b_dialog.isShowing()) {
                                    b_dialog.dismiss();
                                }
                            }

                            // Appends this product to the comma list: "" becomes "7", and "7"
                            // becomes "7,12". A repeated success appends the id again, which the
                            // indexOf lookup still matches.
                            if (sharedPreference.getString(WebDetailsSingle.this, "purchased_book").equals("")) {
                                sharedPreference.putString(WebDetailsSingle.this, "purchased_book", product_id);
                            } else {
                                sharedPreference.putString(WebDetailsSingle.this, "purchased_book", sharedPreference.getString(WebDetailsSingle.this, "purchased_book") + "," + product_id);
                            }
                            // The result of the server report is not read; once the report thread
                            // finishes, the purchase is recorded locally and the buttons switch to
                            // their "View" labels.
                            String[] bought_items = sharedPreference.getString(WebDetailsSingle.this, "purchased_book").split(",");
                            List<String> bought_list = new ArrayList<String>(Arrays.asList(bought_items));

                            // After the append above, this lookup matches, so the labels always
                            // switch to viewing here.
                            if (bought_list.indexOf(product_id) > -1) {

                                if (filename1 == null) {
                                    txt_buybook.setText("View PDF");
                                    txt_viewbook.setVisibility(View.GONE);
                                    txt_viewbook1.setVisibility(View.GONE);
                                } else {
                                    if (filename1.equals("")) {
                                        txt_buybook.setText("View PDF");
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    } else {
                                        txt_buybook.setText("View PDF1");
                                        txt_buybook1.setText("View PDF2");
                                        txt_buybook1.setVisibility(View.VISIBLE);
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    }
                                }

                            }

                        });
                    }
                };

                // Sends the success record to the server. Any exception is swallowed so the
                // handler message is still sent.
                Thread t3 = new Thread() {

                    public void run() {
                        try {
                            System.out.println("feedback_update_thread starts");

                            com.brinoria.pdf_store.HttpHandler sh = new com.brinoria.pdf_store.HttpHandler();

                            ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                            HashMap<String, String> hashMap = new HashMap<>();

                            // ORDERID and last_id come from upi_process, and TXNID from the UPI
                            // app. TXNAMOUNT is the discount price that was shown and charged.
                            hashMap.put("ORDERID", "" + order_id);
                            hashMap.put("productid", "" + product_id);
                            hashMap.put("last_id", "" + last_id);
                            hashMap.put("TXNID", "" + finalTransactionID);
                            hashMap.put("TXNAMOUNT", "" + discount_amount);
                            hashMap.put("PAYMENTMODE", "UPI");
                            hashMap.put("CURRENCY", "INR");
                            hashMap.put("STATUS", "TXN_SUCCESS");
                            hashMap.put("RESPMSG", "Txn Success");
                            arrayList.add(hashMap);
                            result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/response_gpay.php", arrayList);

                            System.out.println("feedback_update_thread ends");
                        } catch (Exception ignored) {
                        }

                        // Posted even after an exception, so the progress dialog closes and the
                        // purchase is recorded either way.
                        UIHandler.sendEmptyMessage(0);
                    }
                };
                t3.start();
            } else if (paymentStatus.equalsIgnoreCase("FAILURE") || paymentStatus.equalsIgnoreCase("FAILED")) {
                final String[] result = {""};
                Utils.mProgress(WebDetailsSingle.this, getResources().getString(R.string.loading_page_pdf), false).show();

                final android.os.Handler UIHandler;
                UIHandler = new android.os.Handler(Objects.requireNonNull(Looper.myLooper())) {
                    public void handleMessage(Message msg) {
                        runOnUiThread(() -> {
                            System.out.println("onPostExecute");

                            try {
                                Utils.mProgress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The user is told after the report attempt finishes, whatever its
                            // outcome.
                            Toast.makeText(WebDetailsSingle.this, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();
                        });
                    }
                };

                // Same reporting thread as the success path, differing only in STATUS and RESPMSG.
                Thread t3 = new Thread() {

                    public void run() {
                        try {
                            System.out.println("feedback_update_thread starts");

                            com.brinoria.pdf_store.HttpHandler sh = new com.brinoria.pdf_store.HttpHandler();

                            ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                            HashMap<String, String> hashMap = new HashMap<>();

                            hashMap.put("ORDERID", "" + order_id);
                            hashMap.put("productid", "" + product_id);
                            hashMap.put("last_id", "" + last_id);
                            hashMap.put("TXNID", "" + finalTransactionID);
                            hashMap.put("TXNAMOUNT", "" + discount_amount);
                            hashMap.put("PAYMENTMODE", "UPI");
                            hashMap.put("CURRENCY", "INR");
                            hashMap.put("STATUS", "TXN_FAILURE");
                            hashMap.put("RESPMSG", "Txn Failure");
                            arrayList.add(hashMap);
                            result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/response_gpay.php", arrayList);

                            System.out.println("feedback_update_thread ends");
                        } catch (Exception ignored) {
                        }

                        // Always posted so the progress dialog opened for the failure report is
                        // closed.
                        UIHandler.sendEmptyMessage(0);
                    }
                };
                t3.start();
            }
        }
    }

    /**
     * Value from the deep link's "close=" parameter (0 when absent). It is saved under
     * "deeb_link_via" each time this screen leaves for MainProductView.
     */
    int deep_value = 0;

    /**
     * Back never returns to the previous activity. It saves deep_value, opens MainProductView and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        new SharedPref().putInt(WebDetailsSingle.this, "deeb_link_via", deep_value);
        startActivity(new Intent(WebDetailsSingle.this, MainProductView.class));
        finish();
    }

    /**
     * Binds the views and hides the content lines until load_products has data. It then derives a
     * book id from the "url" extra. When no usable id is found, it jumps to MainProductView
     * instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details_pdf);
        content_view = (WebView) findViewById(R.id.web);
        txt_viewbook = findViewById(R.id.txt_viewbook);
        txt_viewbook1 = findViewById(R.id.txt_viewbook1);
        txt_buybook1 = findViewById(R.id.txt_buybook1);
        txt_buybook = findViewById(R.id.txt_buybook);
        txt_detailbook = findViewById(R.id.txt_detailbook);
        progress_lay = findViewById(R.id.progress_lay);
        progress_text = findViewById(R.id.progress_text);
        line = findViewById(R.id.line);
        line1 = findViewById(R.id.line1);
        // Progress shown and content hidden so nothing stale is visible before the first response
        // arrives.
        progress_lay.setVisibility(View.VISIBLE);
        line.setVisibility(View.INVISIBLE);
        line1.setVisibility(View.INVISIBLE);
        apiService = ApiUtils.getAPIService();

        Bundle mBundle = getIntent().getExtras();

        // A missing, null or empty "url" extra skips all parsing and goes to the else branch at
        // the end, which leaves for MainProductView.
        if (mBundle != null && mBundle.getString("url") != null && !mBundle.getString("url").equals("")) {
            String fullurl = "" + mBundle.getString("url");

            try {
                // Drops the first six characters and URL-decodes the rest. If decoding is
                // unsupported, the undecoded text (still including those six characters) is parsed
                // below.
                fullurl = URLDecoder.decode(fullurl.substring(6), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // First link shape, with an explicit "&id=" query parameter. The id is the text after
            // the first "id=" up to the next "&": "…?x=1&id=42&c=promo" gives 42, and the campaign
            // then becomes "promo".
            if (fullurl.contains("&id=")) {
                String[] url_resualt = fullurl.split("id=");
                System.out.println("url result : " + url_resualt[1]);

                String[] url_resualt1 = url_resualt[1].split("&");
                load_products(url_resualt1[0]);

                if (fullurl.contains("&c=")) {
                    campaign = fullurl.split("c=")[1].split("&")[0];
                }

            } else {
                // Second shape, with no id parameter but a campaign. The id is the second
                // dash-separated part of the last path segment before "&c=": "a/b/title-42?&c=x" →
                // "title-42?" → "title-42" → 42.
                if (fullurl.contains("&c=")) {
                    String[] url_resualt1 = fullurl.split("&c=");
                    System.out.println("url result : " + url_resualt1[1]);

                    String[] url_resualt = url_resualt1[0].split("/");

                    // Taking index 1 assumes the segment has a dash. A segment like "title42"
                    // leaves one element and throws ArrayIndexOutOfBoundsException.
                    String[] url_resualt2 = url_resualt[url_resualt.length - 1].replace("?", "").split("-");
                    load_products(url_resualt2[1]);


                    campaign = fullurl.split("c=")[1].split("&")[0];
                } else {

                    // Third shape, with neither id nor campaign. Anything from "&close=" on is
                    // ignored, and a path containing "pdf_store/" is parsed like the second shape.
                    String[] url_resualt4 = fullurl.split("&close=");

                    if (url_resualt4[0].split("pdf_store/").length > 1) {
                        String[] url_resualt3 = url_resualt4[0].split("/");

                        String[] url_resualt2 = url_resualt3[url_resualt3.length - 1].replace("?", "").split("-");
                        load_products(url_resualt2[1]);

                    } else {
                        // No product can be found, so only the close value is kept: "…close=3&y=1"
                        // gives deep_value 3. It is saved before leaving for MainProductView.
                        String[] url_resualt2 = fullurl.split("close=");

                        if (url_resualt2.length > 1) {
                            // parseInt throws NumberFormatException for a non-numeric close value,
                            // which this method does not catch.
                            deep_value = Integer.parseInt(url_resualt2[1].split("&")[0]);
                        }
                        new SharedPref().putInt(WebDetailsSingle.this, "deeb_link_via", deep_value);
                        startActivity(new Intent(WebDetailsSingle.this, MainProductView.class));
                        finish();
                    }

                }

            }

            // Runs for every parsed link so onBackPressed later saves the close value. "close=5"
            // sets deep_value to 5, and no "close=" leaves it at 0.
            String[] url_resualt2 = fullurl.split("close=");

            if (url_resualt2.length > 1) {
                deep_value = Integer.parseInt(url_resualt2[1].split("&")[0]);
            }

        } else {
            // No usable link at all: the same hand-off as Back, using the default deep_value 0.
            new SharedPref().putInt(WebDetailsSingle.this, "deeb_link_via", deep_value);
            startActivity(new Intent(WebDetailsSingle.this, MainProductView.class));
            finish();
        }

        // Downloads the first sample when online. The local name is the last path segment
        // ("s/x/abc.pdf" → "abc.pdf"), stored under "sample_pdf" and checked against
        // spdf_filename_size.
        txt_viewbook.setOnClickListener(view -> {

            if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                if (sample1 != null) {
                    if (!sample1.equals("")) {
                        String[] samp2 = sample1.split("/");
                        DownloadFile("https://www.bookstore.example/pdf_store/admin/" + sample1, samp2[samp2.length - 1], "sample_pdf", spdf_filename_size);
                    }
                }
            } else {
                Utils.toast_center(WebDetailsSingle.this, getResources().getString(R.string.no_network_pdf));
            }

        });

        // Second sample, kept in its own "sample_pdf1" folder so two samples with the same file
        // name do not overwrite each other.
        txt_viewbook1.setOnClickListener(view -> {
            if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                if (sample2 != null) {
                    if (!sample2.equals("")) {
                        String[] samp2 = sample2.split("/");
                        DownloadFile("https://www.bookstore.example/pdf_store/admin/" + sample2, samp2[samp2.length - 1], "sample_pdf1", spdf_filename1_size);
                    }
                }
            } else {
                Utils.toast_center(WebDetailsSingle.this, getResources().getString(R.string.no_network_pdf));
            }

        });

        // Dispatches on the label set by the purchase-state logic. "View PDF" and "View PDF1" both
        // download the first file; any other label ("Buy PDF") starts a purchase. Offline, it only
        // shows a centred toast.
        txt_buybook.setOnClickListener(view -> {

            if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                if (txt_buybook.getText().toString().equals("View PDF")) {
                    // The local name is the segment after the first slash, so "pdfs/book.pdf"
                    // gives "book.pdf" but "a/b/c.pdf" gives "b". A filename without a slash
                    // throws ArrayIndexOutOfBoundsException.
                    DownloadFile("https://www.bookstore.example/pdf_store/admin/" + filename, filename.split("/")[1], "download_pdf", filename_size);
                } else if (txt_buybook.getText().toString().equals("View PDF1")) {
                    DownloadFile("https://www.bookstore.example/pdf_store/admin/" + filename, filename.split("/")[1], "download_pdf", filename_size);
                } else {

                    // An empty "status" value sends the purchase to MainActivity. The product
                    // details are written to shared preferences first, because MainActivity
                    // receives no extras.
                    if (sharedPreference.getString(WebDetailsSingle.this, "status").equals("")) {

                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php");
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_product_id", "" + product_id);
                        // Set to "yes" here and cleared again by onResume and load_products, so it
                        // marks a hand-off that is in progress.
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY", "yes");
                        sharedPreference.putString(WebDetailsSingle.this, "view_pdf", "yes");
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_amount", "" + amount);
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_dis_amount", "" + discount_amount);
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_title", "" + title);
                        startActivity(new Intent(WebDetailsSingle.this, MainActivity.class));
                    } else {

                        // Builds a full-screen payment chooser on each tap. The new dialog
                        // replaces b_dialog, so later dismiss calls act on this instance.
                        b_dialog = new Dialog(WebDetailsSingle.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        b_dialog.setContentView(R.layout.payment_dialog);

                        // One-element arrays shared by the five row listeners. selected_* is the
                        // current choice and pre_selected_* the one to un-highlight on the next
                        // tap.
                        final View[] pre_selected_view = {null};
                        final View[] selected_view = {null};

                        final ImageView[] pre_selected_img = {null};
                        final ImageView[] selected_img = {null};

                        ImageView cancel_img = b_dialog.findViewById(R.id.img_close);
                        LinearLayout g_pay = b_dialog.findViewById(R.id.g_pay);
                        LinearLayout p_pay = b_dialog.findViewById(R.id.p_pay);
                        LinearLayout other_pay = b_dialog.findViewById(R.id.other_pay);
                        LinearLayout net_pay = b_dialog.findViewById(R.id.net_pay);
                        LinearLayout card_pay = b_dialog.findViewById(R.id.card_pay);
                        ImageView select_gpay_img = b_dialog.findViewById(R.id.select_gpay_img);
                        ImageView select_ppay_img = b_dialog.findViewById(R.id.select_ppay_img);
                        ImageView select_othpay_img = b_dialog.findViewById(R.id.select_othpay_img);
                        ImageView select_netpay_img = b_dialog.findViewById(R.id.select_netpay_img);
                        ImageView select_cardpay_img = b_dialog.findViewById(R.id.select_cardpay_img);
                        TextView intimat_text = b_dialog.findViewById(R.id.intimate_text);
                        TextView btn_ok = b_dialog.findViewById(R.id.btn_ok);

                        // Shows the discount price with the rupee sign; this is the same value
                        // that is charged.
                        intimat_text.setText("\u20B9 " + discount_amount);
                        btn_ok.setText("PAY" + " " + "\u20B9" + " " + discount_amount);

                        Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);

                        // UPI rows are hidden when Utils.appInstalledOrNot reports their package
                        // missing, so a hidden row's package never reaches Amount_pay_fun_old.
                        if (!(Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", WebDetailsSingle.this))) {
                            g_pay.setVisibility(View.GONE);
                        }

                        if (!(Utils.appInstalledOrNot("com.phonepe.app", WebDetailsSingle.this))) {
                            p_pay.setVisibility(View.GONE);
                        }

                        // Row selection: restore the previous row's background and check image,
                        // then highlight this row and pulse the pay button. Tapping the same row
                        // twice deselects it and immediately reselects it, leaving it selected.
                        g_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    // The previous marker now points at this row, so the next tap
                                    // clears it.
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                // Each row has its own check image, swapped between the selected
                                // and deselected drawables.
                                selected_img[0] = select_gpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                // One-shot zoom on the chosen row; the looping zoom_out goes on
                                // the pay button to prompt confirmation.
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }

                        });

                        // Same selection logic for the second UPI row; only its check image
                        // differs.
                        p_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_ppay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        // Row for choosing any UPI app. Its tag decides whether the chooser path
                        // in Amount_pay_fun_old is used.
                        other_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_othpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);

                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        // Net-banking row. Its tag is passed to upi_process like any other
                        // non-"other_payment" tag.
                        net_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_netpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);

                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        // Card row, with the same selection handling as the other four rows.
                        card_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_cardpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);

                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        // Closing the dialog discards the selection; the next buy tap builds a
                        // fresh dialog.
                        cancel_img.setOnClickListener(view1 -> b_dialog.dismiss());

                        // Needs a selected row. The tag "other_payment" goes to the web checkout
                        // with postdetails. Any other tag goes to upi_process, where "other_upi"
                        // opens a chooser and any other tag is treated as an app package.
                        btn_ok.setOnClickListener(view1 -> {
                            if (selected_view[0] != null) {
                                if (selected_view[0].getTag().toString().equals("other_payment")) {
                                    if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                                        try {
                                            // The phone number is URL-encoded but campaign is
                                            // appended as is. Any exception leaves postdetails
                                            // unchanged, and the web payment is still started.
                                            postdetails = postdetails + "&phonenumber=" + URLEncoder.encode("" + sharedPreference.getString(WebDetailsSingle.this, "mobile_no"), "UTF-8") + "&campaign=" + campaign;
                                        } catch (Exception ignored) {
                                        }

                                        payment_web(postdetails, product_id);
                                        // The web checkout runs in Payment_Webview, so the dialog
                                        // is closed right away; the UPI branch leaves it open.
                                        b_dialog.dismiss();
                                    } else {
                                        Toast.makeText(WebDetailsSingle.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                                        // Only starts the order request; the UPI app opens after
                                        // upi_process receives ORDER_ID and last_id.
                                        upi_process("" + selected_view[0].getTag().toString());
                                    } else {
                                        Toast.makeText(WebDetailsSingle.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(WebDetailsSingle.this, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
                            }
                        });

                        b_dialog.show();
                    }
                }
            } else {
                Utils.toast_center(WebDetailsSingle.this, getResources().getString(R.string.no_network_pdf));
            }

        });

        // Second file button. "View PDF2" downloads filename1 into "download_pdf1", kept separate
        // from the first file's folder. Any other label runs the same purchase flow as
        // txt_buybook.
        txt_buybook1.setOnClickListener(view -> {

            if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                if (txt_buybook1.getText().toString().equals("View PDF2")) {
                    // Same rule as the first file: filename1 needs a slash, and the segment after
                    // the first slash becomes the local name.
                    DownloadFile("https://www.bookstore.example/pdf_store/admin/" + filename1, filename1.split("/")[1], "download_pdf1", filename1_size);
                } else {

                    // Identical hand-off to MainActivity when "status" is empty, using the same
                    // keys as the first button.
                    if (sharedPreference.getString(WebDetailsSingle.this, "status").equals("")) {
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php");
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_product_id", "" + product_id);
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY", "yes");
                        sharedPreference.putString(WebDetailsSingle.this, "view_pdf", "yes");
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_amount", "" + amount);
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_dis_amount", "" + discount_amount);
                        sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY_title", "" + title);
                        startActivity(new Intent(WebDetailsSingle.this, MainActivity.class));
                    } else {

                        // Builds the same payment dialog as the first button, with the same row
                        // selection and confirmation logic.
                        b_dialog = new Dialog(WebDetailsSingle.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        b_dialog.setContentView(R.layout.payment_dialog);

                        final View[] pre_selected_view = {null};
                        final View[] selected_view = {null};

                        final ImageView[] pre_selected_img = {null};
                        final ImageView[] selected_img = {null};

                        ImageView cancel_img = b_dialog.findViewById(R.id.img_close);
                        LinearLayout g_pay = b_dialog.findViewById(R.id.g_pay);
                        LinearLayout p_pay = b_dialog.findViewById(R.id.p_pay);
                        LinearLayout other_pay = b_dialog.findViewById(R.id.other_pay);
                        LinearLayout net_pay = b_dialog.findViewById(R.id.net_pay);
                        LinearLayout card_pay = b_dialog.findViewById(R.id.card_pay);
                        ImageView select_gpay_img = b_dialog.findViewById(R.id.select_gpay_img);
                        ImageView select_ppay_img = b_dialog.findViewById(R.id.select_ppay_img);
                        ImageView select_othpay_img = b_dialog.findViewById(R.id.select_othpay_img);
                        ImageView select_netpay_img = b_dialog.findViewById(R.id.select_netpay_img);
                        ImageView select_cardpay_img = b_dialog.findViewById(R.id.select_cardpay_img);
                        TextView intimat_text = b_dialog.findViewById(R.id.intimate_text);
                        TextView btn_ok = b_dialog.findViewById(R.id.btn_ok);

                        intimat_text.setText("\u20B9 " + discount_amount);
                        btn_ok.setText("PAY" + " " + "\u20B9" + " " + discount_amount);

                        // Only the installed-app checks differ from the layout defaults; every
                        // other row stays visible.
                        if (!(Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", WebDetailsSingle.this))) {
                            g_pay.setVisibility(View.GONE);
                        }

                        if (!(Utils.appInstalledOrNot("com.phonepe.app", WebDetailsSingle.this))) {
                            p_pay.setVisibility(View.GONE);
                        }

                        // Row listeners identical to the first dialog's, each sharing this
                        // dialog's own selection arrays.
                        g_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_gpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }

                        });

                        p_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_ppay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        other_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_othpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);

                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        net_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_netpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);

                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        card_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selected_view[0] = view;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = view;
                                }

                                selected_img[0] = select_cardpay_img;

                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = selected_img[0];
                                }

                                selected_view[0].setBackground(getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);

                                Animation animation = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out_one_time);
                                selected_view[0].startAnimation(animation);

                                Animation animation1 = AnimationUtils.loadAnimation(WebDetailsSingle.this, R.anim.zoom_out);
                                btn_ok.startAnimation(animation1);
                            }
                        });

                        cancel_img.setOnClickListener(view1 -> b_dialog.dismiss());

                        // Same confirmation rules as the first dialog. Both buttons buy the same
                        // product_id, so either dialog leads to the same order.
                        btn_ok.setOnClickListener(view1 -> {
                            if (selected_view[0] != null) {
                                if (selected_view[0].getTag().toString().equals("other_payment")) {
                                    if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                                        try {
                                            // Same extension of postdetails as in the first
                                            // dialog.
                                            postdetails = postdetails + "&phonenumber=" + URLEncoder.encode("" + sharedPreference.getString(WebDetailsSingle.this, "mobile_no"), "UTF-8") + "&campaign=" + campaign;
                                        } catch (Exception ignored) {
                                        }

                                        payment_web(postdetails, product_id);
                                        b_dialog.dismiss();
                                    } else {
                                        Toast.makeText(WebDetailsSingle.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (Utils.isNetworkAvailable(WebDetailsSingle.this)) {
                                        upi_process("" + selected_view[0].getTag().toString());
                                    } else {
                                        Toast.makeText(WebDetailsSingle.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(WebDetailsSingle.this, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
                            }
                        });

                        b_dialog.show();
                    }
                }
            } else {
                Utils.toast_center(WebDetailsSingle.this, getResources().getString(R.string.no_network_pdf));
            }

        });
    }

    /**
     * Rebuilds the button labels every time the screen returns, for example from MainActivity,
     * Payment_Webview or the UPI app. On the first start product_id and amount are still "", so it
     * shows "Buy PDF" and one sample button behind the still-invisible lines.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!product_id.equals("")) {
            // Book is Buy Show that book

            sharedPreference.putString(WebDetailsSingle.this, "PDR_STORE_BUY", "");
            // Reads purchases saved by onActivityResult or elsewhere, so a book bought in another
            // screen shows as viewable on return.
            String[] bought_items = sharedPreference.getString(WebDetailsSingle.this, "purchased_book").split(",");
            List<String> bought_list = new ArrayList<String>(Arrays.asList(bought_items));

            if (bought_list.indexOf(product_id) > -1) {

                if (filename1 == null) {
                    txt_buybook.setText("View PDF");
                    txt_viewbook.setVisibility(View.GONE);
                    txt_viewbook1.setVisibility(View.GONE);
                } else {
                    if (filename1.equals("")) {
                        txt_buybook.setText("View PDF");
                        txt_viewbook.setVisibility(View.GONE);
                        txt_viewbook1.setVisibility(View.GONE);
                    } else {
                        txt_buybook.setText("View PDF1");
                        txt_buybook1.setText("View PDF2");
                        txt_buybook1.setVisibility(View.VISIBLE);
                        txt_viewbook.setVisibility(View.GONE);
                        txt_viewbook1.setVisibility(View.GONE);
                    }
                }

            } else if (amount.equals("0")) {
                if (filename1 == null) {
                    txt_buybook.setText("View PDF");
                    txt_viewbook.setVisibility(View.GONE);
                    txt_viewbook1.setVisibility(View.GONE);
                } else {
                    if (filename1.equals("")) {
                        txt_buybook.setText("View PDF");
                        txt_viewbook.setVisibility(View.GONE);
                        txt_viewbook1.setVisibility(View.GONE);
                    } else {
                        txt_buybook.setText("View PDF1");
                        txt_buybook1.setText("View PDF2");
                        txt_buybook1.setVisibility(View.VISIBLE);
                        txt_viewbook.setVisibility(View.GONE);
                        txt_viewbook1.setVisibility(View.GONE);
                    }
                }
            } else {
                txt_buybook.setText("Buy PDF");
                if (filename1 == null) {
                    txt_viewbook.setVisibility(View.VISIBLE);
                    txt_viewbook1.setVisibility(View.GONE);
                } else {
                    if (filename1.equals("")) {
                        txt_viewbook.setVisibility(View.VISIBLE);
                        txt_viewbook1.setVisibility(View.GONE);
                    } else {
                        txt_viewbook.setVisibility(View.VISIBLE);
                        txt_viewbook1.setVisibility(View.VISIBLE);
                        txt_viewbook.setText("View Sample1");
                        txt_viewbook1.setText("View Sample2");
                    }
                }
            }
        } else {
            if (amount.equals("0")) {
                if (filename1 == null) {
                    txt_buybook.setText("View PDF");
                    txt_viewbook.setVisibility(View.GONE);
                    txt_viewbook1.setVisibility(View.GONE);
                } else {
                    if (filename1.equals("")) {
                        txt_buybook.setText("View PDF");
                        txt_viewbook.setVisibility(View.GONE);
                        txt_viewbook1.setVisibility(View.GONE);
                    } else {
                        txt_buybook.setText("View PDF1");
                        txt_buybook1.setText("View PDF2");
                        txt_buybook1.setVisibility(View.VISIBLE);
                        txt_viewbook.setVisibility(View.GONE);
                        txt_viewbook1.setVisibility(View.GONE);
                    }
                }
            } else {
                txt_buybook.setText("Buy PDF");
                if (filename1 == null) {
                    txt_viewbook.setVisibility(View.VISIBLE);
                    txt_viewbook1.setVisibility(View.GONE);
                } else {
                    if (filename1.equals("")) {
                        txt_viewbook.setVisibility(View.VISIBLE);
                        txt_viewbook1.setVisibility(View.GONE);
                    } else {
                        txt_viewbook.setVisibility(View.VISIBLE);
                        txt_viewbook1.setVisibility(View.VISIBLE);
                        txt_viewbook.setText("View Sample1");
                        txt_viewbook1.setText("View Sample2");
                    }
                }
            }
        }

        // Reapplies the app's language code on each resume so a change made elsewhere takes effect
        // when returning here.
        Utils.setLocale(WebDetailsSingle.this, Utils.lang_code);
    }

    /**
     * Opens the web checkout page in Payment_Webview, passing the form body and product id as
     * extras for that activity to post.
     */
    public void payment_web(String post, String product_id1) {

        Intent intentpdf = new Intent(WebDetailsSingle.this, Payment_Webview.class);
        intentpdf.putExtra("url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php");
        intentpdf.putExtra("post", "" + post);
        intentpdf.putExtra("product_id", "" + product_id1);
        startActivity(intentpdf);
    }

    /**
     * First step of a UPI payment. It posts the product, campaign and stored phone number on a
     * worker thread. On the main thread it then parses a JSON array whose first object must carry
     * ORDER_ID and last_id, and only then calls Amount_pay_fun_old with pac_name.
     */
    public void upi_process(String pac_name) {
        final String[] result = {""};
        // Non-cancelable, so the user cannot start a second order while this one is being created.
        Utils.mProgress(WebDetailsSingle.this, getResources().getString(R.string.loading_page_pdf), false).show();

        final android.os.Handler UIHandler;
        UIHandler = new android.os.Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                runOnUiThread(() -> {
                    System.out.println("onPostExecute");
                    // A null reply skips the payment step. The progress dialog is still dismissed
                    // below.
                    if (result[0] != null) {
                        try {
                            // Invalid JSON, an empty array or missing keys throw JSONException,
                            // which stops before the UPI intent so no payment starts without an
                            // order id.
                            JSONArray j = new JSONArray(result[0]);

                            JSONObject jobj = j.getJSONObject(0);

                            // Stored in fields because Amount_pay_fun_old and the later status
                            // report in onActivityResult both read them.
                            order_id = jobj.getString("ORDER_ID");
                            last_id = jobj.getString("last_id");
                            Amount_pay_fun_old(pac_name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs after the UPI intent is launched or the parse has failed, so the dialog
                    // closes on every path.
                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }
        };

        Thread t3 = new Thread() {

            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");

                    com.brinoria.pdf_store.HttpHandler sh = new com.brinoria.pdf_store.HttpHandler();

                    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                    HashMap<String, String> hashMap = new HashMap<>();

                    // Same request shape as the web checkout body (action, productid, phonenumber,
                    // campaign), sent here as a map instead of an encoded string.
                    hashMap.put("action", "payment");
                    hashMap.put("campaign", "" + campaign);
                    hashMap.put("productid", "" + product_id);
                    hashMap.put("phonenumber", "" + sharedPreference.getString(WebDetailsSingle.this, "mobile_no"));
                    arrayList.add(hashMap);
                    result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/pgRedirect_gpay.php", arrayList);

                    System.out.println("feedback_update_thread ends " + result[0]);
                } catch (Exception ignored) {
                }

                // Posted even when makeServiceCall throws, so the handler runs with result still
                // "" and fails the JSON parse rather than leaving the progress dialog open.
                UIHandler.sendEmptyMessage(0);
            }
        };
        t3.start();

    }

}
