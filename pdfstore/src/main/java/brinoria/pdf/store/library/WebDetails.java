/*
 * Shows one book's HTML description in a WebView and sets its buttons to buy, sample or view,
 * based on the price, the second file name and a comma-separated list of bought product IDs in
 * shared preferences. Viewing downloads a PDF into an app-private folder on a worker thread and
 * opens it through a FileProvider. Buying either hands off to MainActivity or shows a payment
 * dialog, where the selected row's tag picks web checkout or UPI. For UPI, upi_process fetches an
 * order and stores order_id and last_id, Amount_pay_fun_old launches the payment with request code
 * 1000, and onActivityResult reports the outcome and, on success, records the purchase.
 */
package brinoria.pdf.store.library;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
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

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebDetails extends AppCompatActivity {
    WebView content_view;
    /**
     * The button labels act as state, not just text. The click handlers of txt_buybook and
     * txt_buybook1 compare their text against View PDF, View PDF1 and View PDF2, which onResume
     * and the payment success path set, so any label change must be made in every one of those
     * places.
     */
    TextView txt_buybook, txt_buybook1, txt_viewbook, txt_viewbook1, txt_detailbook;
    /**
     * Filled from the launching Intent's extras in onCreate. Bundle.getString returns null for a
     * missing key, so each field may end up null even though it starts as an empty string.
     * filename and filename1 are server paths of the form folder/name, and a non-empty filename1
     * marks a book sold as two PDFs.
     */
    String details = "", postdetails = "", sample1 = "", sample2 = "", product_id = "", title = "", filename = "", filename1 = "", amount = "", discount_amount = "";
    /**
     * Expected byte lengths, as numeric strings, of the two full PDFs and their samples.
     * DownloadFile compares a stored file's length against these to decide whether to fetch it
     * again.
     */
    String filename_size = "", spdf_filename_size = "", filename1_size = "", spdf_filename1_size = "";
    /**
     * Preference wrapper through which this screen reads and writes purchased_book, status,
     * mobile_no, campaign and the PDR_STORE_BUY handoff keys.
     */
    SharedPref sharedPreference = new SharedPref();
    /**
     * Set by upi_process from the server's order reply and read afterwards by Amount_pay_fun_old,
     * which sends order_id as the UPI transaction reference, and by both reports in
     * onActivityResult. They therefore describe the most recent order request.
     */
    String order_id = "",last_id="";

    /**
     * Builds a UPI payment URI and starts it for result with request code 1000, which
     * onActivityResult matches. It expects upi_process to have set order_id just before, because
     * that value becomes the tr reference and is reported again on return. pac_nam is the tag of
     * the chosen dialog row: other_upi opens a system chooser over every app that handles the URI,
     * and any other value is taken as a package name so only that app receives it.
     */
    public void Amount_pay_fun_old(String pac_nam) {
        System.out.println("pac name : " + pac_nam);

        // appendQueryParameter encodes each value, so a title with spaces is carried intact. The
        // note tn joins a referrer string from Utils with the book title, and am is the discounted
        // price rather than amount.
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "store@examplebank")
                .appendQueryParameter("pn", "Example Store")
                .appendQueryParameter("tr", order_id + "")
                .appendQueryParameter("tn", Utils.getUPIReferrer(WebDetails.this) + title)
                .appendQueryParameter("am", discount_amount + "")
                .appendQueryParameter("cu", "INR")
                .build();

        Intent upii = new Intent(Intent.ACTION_VIEW);
        upii.setData(uri);

        // equals is called on pac_nam, so it must not be null; both callers pass a string built by
        // prefixing the row tag with an empty string.
        if (pac_nam.equals("other_upi")) {
            Intent chooser = Intent.createChooser(upii, "Pay with");

            // resolveActivity returns null when no installed app handles the upi scheme. In that
            // case the chooser is not started, only a toast appears, and the payment dialog stays
            // open.
            if (chooser.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(chooser, 1000);
                // The dialog is closed once the chooser is started. In the direct-package branch
                // it stays open under the payment app until a successful result in
                // onActivityResult closes it.
                if (b_dialog != null && b_dialog.isShowing()) {
                    b_dialog.dismiss();
                }
            } else {
                Toast.makeText(WebDetails.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // setPackage limits resolution to that single app. If the app is not installed,
                // startActivityForResult throws ActivityNotFoundException, which becomes a generic
                // toast.
                upii.setPackage(pac_nam);
                startActivityForResult(upii, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(WebDetails.this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Makes a local copy of a PDF and opens it in an external viewer. The worker thread builds the
     * path filesDir/subfile1/filename1, downloads when the file is missing or its length differs
     * from filesize1, and then messages the handler. The handler's runnable, on the UI thread,
     * opens the file or shows an error and always dismisses the progress dialog. Callers use four
     * different subfile1 folders, which keeps samples, the first book file and the second book
     * file apart even when their names match.
     */
    public void DownloadFile(String fileurl1, String filename1, String subfile1, String filesize1) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_page_pdf));
        // Not cancelable, so the dialog is removed only by the handler's runnable once the worker
        // has finished.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // One-element array so the worker thread can write the path and the UI runnable can read
        // it, since lambdas and anonymous classes may only capture effectively final locals. An
        // empty value signals failure.
        final String[] filepath = {""};

        // Bound to the calling thread's Looper. requireNonNull throws if DownloadFile runs on a
        // thread without one, so it must be called from the UI thread, as the click listeners do.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(@NonNull Message msg) {

                Runnable myRunnable = () -> {
                    System.out.println("onPostExecute");

                    // Success needs both a path and a non-empty file. A failure has cleared the
                    // path, and a zero-length file, such as one created but never filled, is
                    // treated as a failed download.
                    if (!filepath[0].equals("") && new File(filepath[0]).length() > 0) {
                        // The authority is the app's package name, so a FileProvider must be
                        // declared under exactly that authority; otherwise getUriForFile throws.
                        Uri path = FileProvider.getUriForFile(WebDetails.this, "" + getPackageName(), new File(filepath[0]));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(path, "application/pdf");
                        // Grants the receiving viewer read access to this content URI, because the
                        // file itself lies in private app storage.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            // If no installed app can show application/pdf, control lands in the
                            // catch and the no-activity string is shown.
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(WebDetails.this, "" + getResources().getString(R.string.no_activity_pdf), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WebDetails.this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
                    }
                    // Reached on every path, errors included, so the non-cancelable dialog never
                    // stays on screen.
                    progressDialog.dismiss();
                };
                WebDetails.this.runOnUiThread(myRunnable);
            }
        };

        Thread downloadThread = new Thread() {
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    String filename = filename1, filefolder = subfile1, filesize = filesize1;

                    // getFilesDir is app-private internal storage, so no storage permission is
                    // involved.
                    File file = WebDetails.this.getFilesDir();
                    File pdfDirectory = new File(file, filefolder);
                    // mkdir creates only this one level under filesDir and returns false when the
                    // folder already exists; the result is ignored.
                    pdfDirectory.mkdir();
                    File pdfFile = new File(pdfDirectory, filename);

                    // Recorded before any download, so the UI side can check the file's length
                    // even when nothing was fetched.
                    filepath[0] = pdfFile.toString();

                    // A missing file is created empty and then downloaded. An existing file is
                    // kept only when its length equals the expected size: a filesize of 204800.0
                    // parses to a float and truncates to 204800, so a 204800-byte file is reused
                    // and any other length triggers a new download. A null or non-numeric size
                    // throws, is caught below and is reported as a failure.
                    if (!pdfFile.exists()) {
                        try {
                            pdfFile.createNewFile();
                        } catch (IOException ie) {
                            ie.printStackTrace();
                        }
                        // Fetches fileurl1 into pdfFile on this worker thread, which keeps network
                        // work off the UI thread.
                        PDFDownloader.downloadFile(fileurl1, pdfFile);
                    } else {
                        // re-download when the stored file size differs from the expected one
                        if (pdfFile.length() != ((int) Float.valueOf(filesize).floatValue())) {
                            try {
                                // createNewFile does nothing and returns false when the file
                                // already exists, as it does in this branch.
                                pdfFile.createNewFile();
                            } catch (IOException ie) {
                                ie.printStackTrace();
                            }
                            PDFDownloader.downloadFile(fileurl1, pdfFile);
                        }
                    }
                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the path makes the UI runnable take its error branch.
                    filepath[0] = "";
                }
                // Sent outside the try, so the handler runs after success and failure alike.
                handler.sendEmptyMessage(0);
            }
        };
        downloadThread.start();
    }

    /**
     * Receives the UPI app's reply to the request started with code 1000; resultCode is not
     * consulted. Status, txnId, txnRef and responseCode are read from the result Intent. SUCCESS
     * leads to a success report and a local purchase record, FAILURE or FAILED lead to a failure
     * report and a toast, and a null data Intent does nothing. Each report is posted on a worker
     * thread and followed on the UI thread by closing the progress dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            String paymentStatus = data.getStringExtra("Status");
            String transactionID = data.getStringExtra("txnId");
            String orderID = data.getStringExtra("txnRef");
            String paymentID = data.getStringExtra("responseCode");

            System.out.println("dddd " + "onActivityResult" + " paymentStatus--" + paymentStatus);
            System.out.println("dddd " + "onActivityResult" + " transactionID--" + transactionID);
            System.out.println("dddd " + "onActivityResult" + " orderID--" + orderID);
            System.out.println("dddd " + "onActivityResult" + " paymentID--" + paymentID);

            // Calling equalsIgnoreCase on the literal is null-safe, so a missing Status matches
            // neither branch and nothing happens.
            if ("SUCCESS".equalsIgnoreCase(paymentStatus)) {

                final String[] result = {""};

                // Shown as dd but closed later through the Utils.mProgress field, inside the
                // handler's runnable.
                ProgressDialog dd = Utils.mProgress(WebDetails.this, WebDetails.this.getResources().getString(R.string.loading_page_pdf), false);
                dd.show();

                // Like DownloadFile's handler, this is bound to the current UI Looper and reposts
                // its work with runOnUiThread.
                final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {

                        Runnable myRunnable = () -> {
                            System.out.println("onPostExecute");
                            try {
                                Utils.mProgress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Closes the payment dialog that stays open when the payment app is
                            // launched directly.
                            if (b_dialog != null && b_dialog.isShowing()) {
                                b_dialog.dismiss();
                            }

                            // purchased_book is a comma-separated list of bought product IDs. With
                            // none stored it becomes just product_id, otherwise the ID is
                            // appended, so 12 followed by a purchase of 40 gives 12,40. A repeated
                            // purchase appends the same ID again.
                            if (sharedPreference.getString(WebDetails.this, "purchased_book").equals("")) {
                                sharedPreference.putString(WebDetails.this, "purchased_book", product_id);

                            } else {
                                sharedPreference.putString(WebDetails.this, "purchased_book", sharedPreference.getString(WebDetails.this, "purchased_book") + "," + product_id);
                            }

                            // Split back into a list so indexOf compares whole IDs: in 12,40 the
                            // ID 4 is not found while 40 is. Having just been added, product_id is
                            // normally found, and the buttons switch to their view labels.
                            String[] str = sharedPreference.getString(WebDetails.this, "purchased_book").split(",");
                            List<String> arrList = new ArrayList<String>(Arrays.asList(str));
                            int arr = arrList.indexOf(product_id);

                            if (arr > -1) {

                                // With no second file name the book has one PDF and one View PDF
                                // button; otherwise txt_buybook and txt_buybook1 become View PDF1
                                // and View PDF2. The sample buttons are hidden in both cases, as
                                // onResume does for bought books.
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
                                        txt_viewbook.setVisibility(View.GONE);
                                        txt_buybook1.setVisibility(View.VISIBLE);
                                        txt_viewbook1.setVisibility(View.GONE);
                                    }
                                }

                            }

                        };
                        WebDetails.this.runOnUiThread(myRunnable);
                    }
                };

                // Reports the successful payment to the server with the order_id and last_id from
                // upi_process. If the UPI app sent no txnId, concatenating it with an empty string
                // produces the text null. The reply stored in result is not read afterwards.
                Thread paymentReportThread = new Thread() {
                    public void run() {
                        try {
                            System.out.println("feedback_update_thread starts");
                            HttpHandler sh = new HttpHandler();
                            ArrayList<HashMap<String, String>> pairs1 = new ArrayList<>();
                            HashMap<String, String> hmap = new HashMap<>();
                            hmap.put("ORDERID", order_id + "");
                            hmap.put("productid", product_id + "");
                            hmap.put("last_id", last_id + "");
                            hmap.put("TXNID", transactionID + "");
                            // TXNAMOUNT is discount_amount, the same value sent as am in the UPI
                            // URI.
                            hmap.put("TXNAMOUNT", discount_amount + "");
                            hmap.put("PAYMENTMODE", "UPI");
                            hmap.put("CURRENCY", "INR");
                            hmap.put("STATUS", "TXN_SUCCESS");
                            hmap.put("RESPMSG", "Txn Success");
                            pairs1.add(hmap);
                            result[0] = sh.makeServiceCall("https://www.pdfshop.example/pdf_store/paytm/response_gpay.php", pairs1);
                            System.out.println("feedback_update_thread ends");
                        } catch (Exception e) {
                        }
                        // Sent whether or not the report succeeded, so the purchase is recorded
                        // locally and the progress closed even if the request threw.
                        handler.sendEmptyMessage(0);
                    }
                };
                paymentReportThread.start();

            } else if ("FAILURE".equalsIgnoreCase(paymentStatus) || "FAILED".equalsIgnoreCase(paymentStatus)) {

                final String[] result = {""};

                // Mirrors the success path but sends a failure report and ends with a toast. The
                // payment dialog stays open and nothing is recorded, so another method can be
                // chosen.
                ProgressDialog dd = Utils.mProgress(WebDetails.this, WebDetails.this.getResources().getString(R.string.loading_page_pdf), false);
                dd.show();

                final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {

                        Runnable myRunnable = () -> {
                            System.out.println("onPostExecute");
                            try {
                                Utils.mProgress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(WebDetails.this, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show();

                        };
                        WebDetails.this.runOnUiThread(myRunnable);

                    }
                };

                // Same report fields as on success, with STATUS TXN_FAILURE and RESPMSG Txn
                // Failure.
                Thread paymentReportThread = new Thread() {
                    public void run() {
                        try {
                            System.out.println("feedback_update_thread starts");
                            HttpHandler sh = new HttpHandler();
                            ArrayList<HashMap<String, String>> pairs1 = new ArrayList<>();
                            HashMap<String, String> hmap = new HashMap<>();
                            hmap.put("ORDERID", order_id + "");
                            hmap.put("productid", product_id + "");
                            hmap.put("last_id", last_id + "");
                            hmap.put("TXNID", transactionID + "");
                            hmap.put("TXNAMOUNT", discount_amount + "");
                            hmap.put("PAYMENTMODE", "UPI");
                            hmap.put("CURRENCY", "INR");
                            hmap.put("STATUS", "TXN_FAILURE");
                            hmap.put("RESPMSG", "Txn Failure");
                            pairs1.add(hmap);
                            result[0] = sh.makeServiceCall("https://www.pdfshop.example/pdf_store/paytm/response_gpay.php", pairs1);
                            System.out.println("feedback_update_thread ends");
                        } catch (Exception e) {
                        }
                        handler.sendEmptyMessage(0);
                    }
                };
                paymentReportThread.start();
            }

        }
    }

    /**
     * Payment dialog currently in use. Each buy click replaces it with a new Dialog, and
     * Amount_pay_fun_old, onActivityResult and the dialog's own buttons dismiss whichever instance
     * it holds at that moment.
     */
    Dialog b_dialog = null;

    /**
     * Binds the views, copies the book data from the Intent extras into fields, renders the
     * description and installs all click listeners. Button labels and visibility are not set here
     * but in onResume, which runs right after; the label-based branching in the buy listeners
     * depends on that.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details_pdf);
        content_view = findViewById(R.id.web);
        txt_viewbook = findViewById(R.id.txt_viewbook);
        txt_viewbook1 = findViewById(R.id.txt_viewbook1);
        txt_buybook1 = findViewById(R.id.txt_buybook1);
        txt_buybook = findViewById(R.id.txt_buybook);
        txt_detailbook = findViewById(R.id.txt_detailbook);


        // Without extras every field keeps its initial empty string; with extras, any missing key
        // leaves its field null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            details = extras.getString("details");
            postdetails = extras.getString("postdetails");
            sample1 = extras.getString("sample1");
            sample2 = extras.getString("sample2");
            product_id = extras.getString("product_id");
            title = extras.getString("title");
            filename = extras.getString("filename");
            filename1 = extras.getString("filename1");

            filename_size = extras.getString("filename_size");
            spdf_filename_size = extras.getString("spdf_filename_size");
            filename1_size = extras.getString("filename1_size");
            spdf_filename1_size = extras.getString("spdf_filename1_size");
            amount = extras.getString("amount");
            discount_amount = extras.getString("discount_amount");
        }
        txt_detailbook.setText(title);

        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        content_view.setOnLongClickListener(v -> true);
        content_view.getSettings().setJavaScriptEnabled(true);
        // Wraps the description in a minimal page whose @font-face rule loads a font bundled in
        // the app assets. details is concatenated as is, so its HTML is rendered directly, and a
        // null value appears as the text null.
        String cssString = "<!DOCTYPE html> <html>" + "<head>" + "<style> " + " table { <font face='bamini' > }" + "</style>" + "<style> " + "@font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } " + "</style> </head>" + " <body><br>" + details + "</body></html>";
        if (details != null) {
            content_view.loadDataWithBaseURL("", cssString, "text/html", "utf-8", null);
        } else {
            content_view.loadDataWithBaseURL("", cssString, "text/html", "utf-8", null);
        }

        // Navigation policy for the description. A progress dialog is shown when any page starts
        // and dismissed when it finishes, with exceptions ignored in both, for example when no
        // progress dialog exists yet.
        content_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.mProgress.dismiss();
                } catch (Exception e) {
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    Utils.mProgress(WebDetails.this, WebDetails.this.getResources().getString(R.string.loading_page_pdf), true).show();
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the store's own pages stay inside the WebView
                if (!url.contains("https://apps.example/") && !url.contains("https://pdfshop.example/")) {
                    try {
                        // Links outside the two store addresses are handed to Utils.custom_tabs
                        // instead of loading here; a failure there is only logged.
                        Utils.custom_tabs(WebDetails.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Always returning true stops the WebView's default handling, because both
                // branches have already dealt with the URL.
                return true;
            }
        });

        // Sample 1 button. With a network and a non-empty sample1 URL, the last path segment
        // becomes the local file name, so a URL ending in samples/book12.pdf is kept as book12.pdf
        // in the sample_pdf folder and checked against spdf_filename_size.
        txt_viewbook.setOnClickListener(view -> {
            if (!Utils.isNetworkAvailable(WebDetails.this)) {
                Utils.toast_center(WebDetails.this, WebDetails.this.getResources().getString(R.string.no_network_pdf));
            } else {
                // A null and an empty sample1 both do nothing, with no message.
                if (sample1 != null) {
                    if (!sample1.equals("")) {

                        String url = sample1;

                        String[] parts = url.split("/");
                        // split drops trailing empty strings, so the last array element is the
                        // last non-empty segment.
                        String newurl = parts[parts.length - 1];

                        DownloadFile(url, newurl, "sample_pdf", spdf_filename_size);
                    }
                }
            }
        });

        // Second sample button: same rules as the first, stored in sample_pdf1 and checked against
        // its own expected size.
        txt_viewbook1.setOnClickListener(view -> {
            if (!Utils.isNetworkAvailable(WebDetails.this)) {
                Utils.toast_center(WebDetails.this, WebDetails.this.getResources().getString(R.string.no_network_pdf));
            } else {
                if (sample2 != null) {
                    if (!sample2.equals("")) {

                        String url = sample2;

                        String[] parts = url.split("/");
                        String newurl = parts[parts.length - 1];

                        DownloadFile(url, newurl, "sample_pdf1", spdf_filename1_size);
                    }
                }
            }
        });

        // Main button, whose behaviour follows its current label. View PDF and View PDF1 both open
        // the first full file, and any other label, normally Buy PDF, starts a purchase.
        txt_buybook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkAvailable(WebDetails.this)) {
                    Utils.toast_center(WebDetails.this, WebDetails.this.getResources().getString(R.string.no_network_pdf));
                } else {
                    if (txt_buybook.getText().toString().equals("View PDF")) {

                        // filename is a server-relative path such as uploads/book12.pdf. It is
                        // appended to the store's admin base address, and its second segment,
                        // book12.pdf, names the local copy. It must contain a slash, or parts[1]
                        // does not exist.
                        String url = "https://www.pdfshop.example/pdf_store/admin/" + filename;
                        String[] parts = filename.split("/");
                        String newurl = parts[1];

                        DownloadFile(url, newurl, "download_pdf", filename_size);

                    } else {
                        if (txt_buybook.getText().toString().equals("View PDF1")) {
                            String url = "https://www.pdfshop.example/pdf_store/admin/" + filename;
                            String[] parts = filename.split("/");
                            String newurl = parts[1];

                            DownloadFile(url, newurl, "download_pdf", filename_size);
                        } else {
                            // An empty status preference sends the purchase to MainActivity
                            // instead of the dialog. The product, both prices, the title and a
                            // fixed checkout address are stored under the PDR_STORE_BUY keys, with
                            // PDR_STORE_BUY and view_pdf set to yes for that screen to read.
                            // onResume here clears PDR_STORE_BUY again when the user returns.
                            if (sharedPreference.getString(WebDetails.this, "status").equals("")) {
                                sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php");
                                sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_product_id", product_id);
                                sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY", "yes");
                                sharedPreference.putString(WebDetails.this, "view_pdf", "yes");
                                sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_amount", "" + amount);
                                sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_dis_amount", discount_amount + "");
                                sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_title", title + "");
                                Intent i = new Intent(WebDetails.this, MainActivity.class);
                                startActivity(i);
                            } else {
                                // Otherwise a new full-screen translucent payment dialog is built
                                // on each click and kept in b_dialog.
                                b_dialog = new Dialog(WebDetails.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                                b_dialog.setContentView(R.layout.payment_dialog);
                                // One-element arrays hold this dialog's selection state: the row
                                // and tick image chosen now and the ones chosen before. The row
                                // listeners can only capture effectively final locals, and the
                                // arrays let them update that state.
                                final View[] pre_selected_view = {null};
                                final View[] selected_view = {null};
                                final ImageView[] pre_selected_img = {null};
                                final ImageView[] selected_img = {null};

                                ImageView img_close = b_dialog.findViewById(R.id.img_close);
                                LinearLayout g_pay = b_dialog.findViewById(R.id.g_pay);
                                LinearLayout p_pay = b_dialog.findViewById(R.id.p_pay);
                                LinearLayout oth_pay = b_dialog.findViewById(R.id.other_pay);
                                LinearLayout net_pay = b_dialog.findViewById(R.id.net_pay);
                                LinearLayout card_pay = b_dialog.findViewById(R.id.card_pay);
                                ImageView select_gpay_img = b_dialog.findViewById(R.id.select_gpay_img);
                                ImageView select_ppay_img = b_dialog.findViewById(R.id.select_ppay_img);
                                ImageView select_othpay_img = b_dialog.findViewById(R.id.select_othpay_img);
                                ImageView select_net_img = b_dialog.findViewById(R.id.select_netpay_img);
                                ImageView select_card_img = b_dialog.findViewById(R.id.select_cardpay_img);
                                TextView txt = b_dialog.findViewById(R.id.intimate_text);
                                TextView btn_ok = b_dialog.findViewById(R.id.btn_ok);

                                // Both the summary and the pay button show the discounted price
                                // after a rupee sign, so 49 appears as ₹ 49 and PAY ₹ 49.
                                txt.setText("\u20B9" + " " + discount_amount);
                                btn_ok.setText("PAY" + " " + "\u20B9" + " " + discount_amount);

                                // The rows for two specific UPI apps are hidden when
                                // Utils.appInstalledOrNot reports their package missing, so they
                                // cannot be selected.
                                if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", WebDetails.this)) {
                                    g_pay.setVisibility(View.GONE);
                                }
                                if (!Utils.appInstalledOrNot("com.phonepe.app", WebDetails.this)) {
                                    p_pay.setVisibility(View.GONE);
                                }
                                // Selection behaves like a radio group. On the first tap on row A,
                                // nothing was selected before, so A and its tick become the
                                // previous selection and are highlighted. On a later tap on row B,
                                // A's background and tick are reset and its animation cleared, B
                                // becomes the previous selection, and B is highlighted, ticked and
                                // animated while the pay button pulses. Tapping A twice resets it
                                // and then highlights it again.
                                View.OnClickListener on_d = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selected_view[0] = view;

                                        if (pre_selected_view[0] != null) {
                                            pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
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
                                            pre_selected_img[0] = select_gpay_img;
                                        }

                                        selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);
                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                    }
                                };
                                g_pay.setOnClickListener(on_d);

                                // Same selection logic as on_d, using this row's own tick image;
                                // the three rows below repeat it with theirs.
                                p_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selected_view[0] = view;

                                        if (pre_selected_view[0] != null) {
                                            pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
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
                                            pre_selected_img[0] = select_ppay_img;
                                        }

                                        selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);
                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                    }
                                });

                                oth_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selected_view[0] = view;

                                        if (pre_selected_view[0] != null) {
                                            pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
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
                                            pre_selected_img[0] = select_othpay_img;
                                        }

                                        selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);
                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                    }
                                });

                                net_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selected_view[0] = view;

                                        if (pre_selected_view[0] != null) {
                                            pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
                                            pre_selected_view[0].clearAnimation();
                                            pre_selected_view[0] = selected_view[0];

                                        } else {
                                            pre_selected_view[0] = view;
                                        }

                                        selected_img[0] = select_net_img;
                                        if (pre_selected_img[0] != null) {
                                            pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                            pre_selected_img[0] = selected_img[0];
                                        } else {
                                            pre_selected_img[0] = select_net_img;
                                        }

                                        selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);
                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                    }
                                });

                                card_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selected_view[0] = view;

                                        if (pre_selected_view[0] != null) {
                                            pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
                                            pre_selected_view[0].clearAnimation();
                                            pre_selected_view[0] = selected_view[0];

                                        } else {
                                            pre_selected_view[0] = view;
                                        }

                                        selected_img[0] = select_card_img;
                                        if (pre_selected_img[0] != null) {
                                            pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                            pre_selected_img[0] = selected_img[0];
                                        } else {
                                            pre_selected_img[0] = select_card_img;
                                        }

                                        selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                        selected_img[0].setImageResource(R.drawable.select_check);
                                        selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                        btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                    }
                                });

                                // Closing only dismisses the dialog; the selection arrays belong
                                // to this dialog instance and are discarded with it.
                                img_close.setOnClickListener(view1 -> b_dialog.dismiss());

                                // Pay acts on the selected row's tag, which the layout must set on
                                // every row because getTag().toString() fails on a missing tag.
                                // other_payment goes to web checkout. Any other tag goes to
                                // upi_process and then to Amount_pay_fun_old, as a package name or
                                // the chooser marker. Without a selection only a toast appears.
                                btn_ok.setOnClickListener(view1 -> {
                                    if (selected_view[0] != null) {
                                        if (selected_view[0].getTag().toString().equals("other_payment")) {
                                            if (Utils.isNetworkAvailable(WebDetails.this)) {

                                                String user_no = "" + sharedPreference.getString(WebDetails.this, "mobile_no");
                                                // postdetails from the Intent is the form body. The
                                                // stored mobile number and campaign are URL-encoded
                                                // and appended, so a number +91 9876 is sent as
                                                // phonenumber=%2B91+9876.
                                                String post_data = postdetails;
                                                try {
                                                    user_no = URLEncoder.encode(user_no, "UTF-8");
                                                    post_data += "&phonenumber=" + user_no + "&campaign="+ URLEncoder.encode("" + sharedPreference.getString(WebDetails.this, "campaign"), "UTF-8") ;
                                                } catch (Exception e){}

                                                // The dialog closes once web checkout starts. In the
                                                // UPI branch it stays open until a result arrives.
                                                payment_web(post_data, product_id);
                                                b_dialog.dismiss();

                                            } else {
                                                Toast.makeText(WebDetails.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {

                                            if (Utils.isNetworkAvailable(WebDetails.this)) {
                                                upi_process("" + selected_view[0].getTag().toString());
                                            } else {
                                                Toast.makeText(WebDetails.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } else {
                                        Toast.makeText(WebDetails.this, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                b_dialog.show();
                            }
                        }
                    }
                }
            }
        });

        // Second book button, labelled View PDF2 only for bought two-file books. That label opens
        // filename1 from the download_pdf1 folder, checked against filename1_size; any other label
        // runs the same purchase flow as txt_buybook.
        txt_buybook1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkAvailable(WebDetails.this)) {
                    Utils.toast_center(WebDetails.this, WebDetails.this.getResources().getString(R.string.no_network_pdf));
                } else {
                    if (txt_buybook1.getText().toString().equals("View PDF2")) {
                        String url = "https://www.pdfshop.example/pdf_store/admin/" + filename1;
                        String[] parts = filename1.split("/");
                        // Same folder/name rule as for filename: the second segment names the
                        // local file, so filename1 must contain a slash.
                        String newurl = parts[1];

                        DownloadFile(url, newurl, "download_pdf1", filename1_size);
                    } else {

                        // Same handoff to MainActivity as on the main button when status is empty.
                        if (sharedPreference.getString(WebDetails.this, "status").equals("")) {
                            sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php");
                            sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_product_id", product_id);
                            sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY", "yes");
                            sharedPreference.putString(WebDetails.this, "view_pdf", "yes");
                            sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_amount", "" + amount);
                            sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_dis_amount", discount_amount + "");
                            sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY_title", title + "");
                            Intent i = new Intent(WebDetails.this, MainActivity.class);
                            startActivity(i);

                        } else {
                            // Otherwise the same payment dialog as the main button's is built
                            // afresh and again stored in b_dialog, with its own selection arrays.
                            b_dialog = new Dialog(WebDetails.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                            b_dialog.setContentView(R.layout.payment_dialog);
                            final View[] pre_selected_view = {null};
                            final View[] selected_view = {null};
                            final ImageView[] pre_selected_img = {null};
                            final ImageView[] selected_img = {null};

                            ImageView img_close = b_dialog.findViewById(R.id.img_close);
                            LinearLayout g_pay = b_dialog.findViewById(R.id.g_pay);
                            LinearLayout p_pay = b_dialog.findViewById(R.id.p_pay);
                            LinearLayout oth_pay = b_dialog.findViewById(R.id.other_pay);
                            LinearLayout net_pay = b_dialog.findViewById(R.id.net_pay);
                            LinearLayout card_pay = b_dialog.findViewById(R.id.card_pay);
                            ImageView select_gpay_img = b_dialog.findViewById(R.id.select_gpay_img);
                            ImageView select_ppay_img = b_dialog.findViewById(R.id.select_ppay_img);
                            ImageView select_othpay_img = b_dialog.findViewById(R.id.select_othpay_img);
                            ImageView select_net_img = b_dialog.findViewById(R.id.select_netpay_img);
                            ImageView select_card_img = b_dialog.findViewById(R.id.select_cardpay_img);
                            TextView txt = b_dialog.findViewById(R.id.intimate_text);
                            TextView btn_ok = b_dialog.findViewById(R.id.btn_ok);

                            txt.setText("\u20B9" + " " + discount_amount);
                            btn_ok.setText("PAY" + " " + "\u20B9" + " " + discount_amount);

                            if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", WebDetails.this)) {
                                g_pay.setVisibility(View.GONE);
                            }
                            if (!Utils.appInstalledOrNot("com.phonepe.app", WebDetails.this)) {
                                p_pay.setVisibility(View.GONE);
                            }
                            View.OnClickListener on_d = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selected_view[0] = view;

                                    if (pre_selected_view[0] != null) {
                                        pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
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
                                        pre_selected_img[0] = select_gpay_img;
                                    }

                                    selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                    selected_img[0].setImageResource(R.drawable.select_check);
                                    selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                    btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                }
                            };
                            g_pay.setOnClickListener(on_d);

                            p_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selected_view[0] = view;

                                    if (pre_selected_view[0] != null) {
                                        pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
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
                                        pre_selected_img[0] = select_ppay_img;
                                    }

                                    selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                    selected_img[0].setImageResource(R.drawable.select_check);
                                    selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                    btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                }
                            });

                            oth_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selected_view[0] = view;

                                    if (pre_selected_view[0] != null) {
                                        pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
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
                                        pre_selected_img[0] = select_othpay_img;
                                    }

                                    selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                    selected_img[0].setImageResource(R.drawable.select_check);
                                    selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                    btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                }
                            });

                            net_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selected_view[0] = view;

                                    if (pre_selected_view[0] != null) {
                                        pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
                                        pre_selected_view[0].clearAnimation();
                                        pre_selected_view[0] = selected_view[0];

                                    } else {
                                        pre_selected_view[0] = view;
                                    }

                                    selected_img[0] = select_net_img;
                                    if (pre_selected_img[0] != null) {
                                        pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                        pre_selected_img[0] = selected_img[0];
                                    } else {
                                        pre_selected_img[0] = select_net_img;
                                    }

                                    selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                    selected_img[0].setImageResource(R.drawable.select_check);
                                    selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                    btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                }
                            });

                            card_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selected_view[0] = view;

                                    if (pre_selected_view[0] != null) {
                                        pre_selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.deselect_payment));
                                        pre_selected_view[0].clearAnimation();
                                        pre_selected_view[0] = selected_view[0];

                                    } else {
                                        pre_selected_view[0] = view;
                                    }

                                    selected_img[0] = select_card_img;
                                    if (pre_selected_img[0] != null) {
                                        pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                        pre_selected_img[0] = selected_img[0];
                                    } else {
                                        pre_selected_img[0] = select_card_img;
                                    }

                                    selected_view[0].setBackground(WebDetails.this.getResources().getDrawable(R.drawable.select_payment));
                                    selected_img[0].setImageResource(R.drawable.select_check);
                                    selected_view[0].startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out_one_time));
                                    btn_ok.startAnimation(AnimationUtils.loadAnimation(WebDetails.this, R.anim.zoom_out));
                                }
                            });

                            img_close.setOnClickListener(view1 -> b_dialog.dismiss());

                            // Same pay handling as the main button's dialog: web checkout for the
                            // other_payment tag, UPI for any other tag.
                            btn_ok.setOnClickListener(view1 -> {
                                if (selected_view[0] != null) {
                                    if (selected_view[0].getTag().toString().equals("other_payment")) {

                                        if (Utils.isNetworkAvailable(WebDetails.this)) {

                                            String user_no = "" + sharedPreference.getString(WebDetails.this, "mobile_no");
                                            String post_data = postdetails;
                                            try {
                                                user_no = URLEncoder.encode(user_no, "UTF-8");
                                                post_data += "&phonenumber=" + user_no + "&campaign="+ URLEncoder.encode("" + sharedPreference.getString(WebDetails.this, "campaign"), "UTF-8") ;
                                            } catch (Exception e){}

                                            payment_web(post_data, product_id);
                                            b_dialog.dismiss();

                                        } else {
                                            Toast.makeText(WebDetails.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (Utils.isNetworkAvailable(WebDetails.this)) {
                                            upi_process("" + selected_view[0].getTag().toString());
                                        } else {
                                            Toast.makeText(WebDetails.this, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(WebDetails.this, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
                                }
                            });

                            b_dialog.show();

                        }
                    }
                }
            }
        });
    }

    /**
     * Runs after onCreate and whenever this screen returns to the front, for example from
     * MainActivity, the web checkout or a PDF viewer, and sets every button from the current
     * state. Bought books, whose product_id is in purchased_book, and free books show view labels
     * with the samples hidden. Paid books that are not yet bought show Buy PDF with one or two
     * sample buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Clears the flag set before handing a purchase to MainActivity, so it does not stay set
        // once this screen is back in front.
        sharedPreference.putString(WebDetails.this, "PDR_STORE_BUY", "");
        // Read on every resume, so a change to purchased_book made while another screen was in
        // front shows up here. The split list matches whole IDs only.
        String[] str = sharedPreference.getString(WebDetails.this, "purchased_book").split(",");
        List<String> arrList = new ArrayList<String>(Arrays.asList(str));
        int arr = arrList.indexOf(product_id);

        if (arr > -1) {

            // Same label rules as the success path in onActivityResult: one View PDF button, or
            // View PDF1 and View PDF2 for a two-file book.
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
                    txt_viewbook.setVisibility(View.GONE);
                    txt_buybook1.setVisibility(View.VISIBLE);
                    txt_viewbook1.setVisibility(View.GONE);
                }
            }

        } else {

            // Free is decided by an exact string match: an amount of 0 counts as free, while 0.00
            // does not. A null amount would make equals throw, so the amount extra must be
            // present.
            if (amount.equals("0")) {

                if (filename1 == null){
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
                        txt_viewbook.setVisibility(View.GONE);
                        txt_buybook1.setVisibility(View.VISIBLE);
                        txt_viewbook1.setVisibility(View.GONE);
                    }
                }
            } else {

                // Paid and not bought: the main button becomes Buy PDF. A single-file book shows
                // only txt_viewbook with its layout text, and a two-file book shows both sample
                // buttons, labelled View Sample1 and View Sample2.
                txt_buybook.setText("Buy PDF");

                if (filename1 == null) {
                    txt_viewbook.setVisibility(View.VISIBLE);
                    txt_viewbook1.setVisibility(View.GONE);
                }else {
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
        // Applies Utils.lang_code as the locale at the end of every resume.
        Utils.setLocale(this,Utils.lang_code);
    }

    /**
     * Opens the web checkout screen. The url parameter carries the POST body built by the pay
     * button; the page address is fixed, and the product ID goes along as a separate extra.
     */
    public void payment_web(String url, String pro_id) {
        Intent intent = new Intent(WebDetails.this, Payment_Webview.class);
        intent.putExtra("url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php");
        intent.putExtra("post", "" + url);
        intent.putExtra("product_id", "" + pro_id);
        startActivity(intent);
    }

    /**
     * Requests a new order for product_id before any UPI payment. A worker thread posts the
     * action, campaign, product and phone number to the order endpoint. The handler then parses
     * the reply on the UI thread, stores order_id and last_id, and only after that calls
     * Amount_pay_fun_old with pay_pac, so the payment always carries the order just created.
     */
    public void upi_process(String pay_pac) {
        final String[] result = {""};

        // Closed through Utils.mProgress in the runnable whether or not the reply parsed.
        ProgressDialog dd = Utils.mProgress(WebDetails.this, WebDetails.this.getResources().getString(R.string.loading_page_pdf),false);
        dd.show();

        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(@NonNull Message msg) {

                Runnable myRunnable = () -> {
                    System.out.println("onPostExecute");

                    // result starts as an empty string. A request that threw therefore reaches the
                    // parser as empty text, which JSONArray rejects, producing the error toast. A
                    // null reply skips parsing and only closes the progress.
                    String res = result[0];
                    if (result[0] != null) {

                        try {
                            // The reply must be a JSON array whose first object has ORDER_ID and
                            // last_id. An empty array or a missing key throws JSONException, and
                            // no payment starts.
                            JSONArray jsonArray = new JSONArray(res);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            order_id = jsonObject.getString("ORDER_ID");
                            last_id = jsonObject.getString("last_id");

                            Amount_pay_fun_old(pay_pac);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(WebDetails.this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                WebDetails.this.runOnUiThread(myRunnable);
            }
        };

        Thread orderRequestThread = new Thread() {
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    HttpHandler sh = new HttpHandler();
                    ArrayList<HashMap<String, String>> pairs1 = new ArrayList<>();
                    HashMap<String, String> hmap1 = new HashMap<>();
                    hmap1.put("action", "payment");
                    // The stored campaign gets the suffix _UPI, so abc is sent as abc_UPI; the web
                    // checkout body sends the campaign without the suffix.
                    hmap1.put("campaign", sharedPreference.getString(WebDetails.this, "campaign")+"_UPI");
                    hmap1.put("productid", product_id + "");
                    hmap1.put("phonenumber", sharedPreference.getString(WebDetails.this, "mobile_no") + "");
                    pairs1.add(hmap1);
                    result[0] = sh.makeServiceCall("https://www.pdfshop.example/pdf_store/paytm/pgRedirect_gpay.php", pairs1);
                    System.out.println("feedback_update_thread ends " + result[0]);
                } catch (Exception e) {

                }
                // Sent even after an exception, so the handler always runs and the progress dialog
                // is closed.
                handler.sendEmptyMessage(0);
            }

        };
        orderRequestThread.start();
    }
}
