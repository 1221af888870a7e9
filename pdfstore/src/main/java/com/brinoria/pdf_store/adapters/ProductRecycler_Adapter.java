/*
 * Shows a scrolling list of PDF products, where each non-null map is one book and each null entry
 * is a spinner row that stands for the next page still loading. While binding a book row, the
 * adapter chooses labels and visibility for the sample, buy/view and share buttons. It does this
 * by checking the comma-separated id list stored under "purchased_book" in SharedPref, the
 * via_from mode and whether the amount is "0". Clicks lead to DownloadFile, which fetches into app
 * storage on a worker thread and opens the PDF on the calling thread. They also lead to the
 * dynamic-link share flow, the image zoom dialog or a payment-method dialog. The scroll listener
 * and setLoaded share the isLoading flag, which lets only one load-more request run at a time.
 */
package com.brinoria.pdf_store.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.brinoria.pdf_store.MainActivity;
import com.brinoria.pdf_store.MainProductView;
import com.brinoria.pdf_store.OnLoadMoreListener;
import com.brinoria.pdf_store.PDFDownloader;
import com.brinoria.pdf_store.Payment_Webview;
import com.brinoria.pdf_store.R;
import com.brinoria.pdf_store.SharedPref;
import com.brinoria.pdf_store.Utils;
import com.brinoria.pdf_store.WebDetails;
import com.brinoria.pdf_store.imageslider.TouchImageView;
import com.brinoria.pdf_store.permissioncheck;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Handles two row kinds, book rows and loading rows, and holds every click flow a book row can
 * start.
 */
public class ProductRecycler_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType for a non-null list entry; onCreateViewHolder inflates the book
     * row layout for it.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Returned for a null list entry; the caller appends a null to show a spinner row at the end
     * of the list while the next page loads.
     */
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Set to the same Activity as the activity field; it is used for resources, SharedPref access,
     * toasts and starting activities.
     */
    Context mcontext;
    /**
     * Each map holds the product fields read during binding, such as "id", "title", "amount",
     * "discount_amount", "filename", "spdf_filename" and their "_size" companions. The constructor
     * replaces this initial list with the caller's list.
     */
    ArrayList<HashMap<String, Object>> product_listaray = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds the payment dialog opened most recently; each purchase click creates a new one, and
     * the close and OK handlers dismiss whatever this field points to at that moment.
     */
    Dialog b_dialog;
    List<ResolveInfo> listApp;
    /**
     * Reads and writes the string preferences that drive binding, such as "purchased_book",
     * "campaign", "status" and "view_pdf".
     */
    SharedPref sharedPreference;
    /**
     * Stored by checkpermissionlistiner.
     */
    private permissioncheck mAdapterCallback;
    Activity activity;
    /**
     * When this equals "mypdf", every bound product is shown as owned and its id is added to
     * "purchased_book".
     */
    String via_from = "";
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Becomes true when a load-more call is made while the network is up; this blocks further
     * calls until setLoaded resets it.
     */
    private boolean isLoading;
    /**
     * Refreshed on every scroll event from the layout manager's item count, which includes any
     * null loading row.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Number of positions past the last visible one that still count as reaching the end. With a
     * value of 1, the trigger fires only once the final position is visible.
     */
    private final int visibleThreshold = 1;


    /**
     * Leaves the context, activity and preferences unset and keeps the empty list, so getItemCount
     * reports 0 until real data is supplied through the other constructor.
     */
    public ProductRecycler_Adapter() {
        b_dialog = null;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so rows the caller adds or removes
     * show up after it notifies the adapter. The RecyclerView must already have a
     * LinearLayoutManager set, because the cast below needs one.
     */
    public ProductRecycler_Adapter(Activity activity, ArrayList<HashMap<String, Object>> listdetails, RecyclerView recyclerView, String via_from) {
        this.product_listaray = listdetails;
        this.mcontext = activity;
        this.activity = activity;
        sharedPreference = new SharedPref();
        this.via_from = via_from;
        b_dialog = null;

        // Captured once here, so the scroll listener reads positions from the layout manager that
        // was attached when the adapter was built.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Registered on the RecyclerView each time this constructor runs. Scrolling drives
        // pagination through this listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts every adapter position, including a trailing null loading row.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                System.out.println("total count : " + totalItemCount);
                System.out.println("last count : " + lastVisibleItem);

                // Worked example: with 20 items and last visible position 19, the check 20 <= 19 +
                // 1 holds and load-more fires. With last visible position 18, 20 <= 19 fails and
                // nothing happens. The isLoading check stops repeat calls while a page is pending.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    System.out.println("inside count : 1");

                    // Called even when offline, so the listener itself must handle having no
                    // network.
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // isLoading is set only when the network is up. Offline, every scroll event at
                    // the end of the list calls onLoadMore again.
                    if (Utils.isNetworkAvailable(activity)) {
                        isLoading = true;
                    }
                }
            }
        });

    }

    /**
     * Caches the book row's views. b_view and b_view1 are the two sample buttons, b_puy and b_puy1
     * are the buy/view buttons, and txt_share starts sharing.
     */
    class DataViewHoldernew extends RecyclerView.ViewHolder {
        ImageView book_image;
        TextView b_name, b_price, b_discount, b_view, b_view1, b_puy, b_puy1, b_details, txt_share;

        DataViewHoldernew(View view) {
            super(view);
            book_image = (ImageView) view.findViewById(R.id.book_image);
            b_name = (TextView) view.findViewById(R.id.txt_bookname);
            b_price = (TextView) view.findViewById(R.id.txt_bookprice);
            b_discount = (TextView) view.findViewById(R.id.txt_bookdiscount);
            b_view = (TextView) view.findViewById(R.id.txt_viewbook);
            b_view1 = (TextView) view.findViewById(R.id.txt_viewbook1);
            b_puy = (TextView) view.findViewById(R.id.txt_buybook);
            b_puy1 = (TextView) view.findViewById(R.id.txt_buybook1);
            b_details = (TextView) view.findViewById(R.id.txt_detailbook);
            txt_share = (TextView) view.findViewById(R.id.txt_share);
        }
    }


    /**
     * When online, builds a long dynamic link around url, asks Firebase Dynamic Links to shorten
     * it, and shares the short link through the system chooser. When offline, it shares the url
     * passed in, unchanged. A progress dialog from Utils.mProgress covers the wait and is
     * dismissed in the listeners.
     */
    private void shareLinks(Activity activity, String subject, String url) {
        if (Utils.isNetworkAvailable(activity)) {
            Utils.mProgress(activity, "Sharing...", false).show();

            // The apn value and the link prefix are read from the app's manifest metadata under
            // these keys, not set in code.
            String apn = Utils.getContentFromMetaData(activity, "apn_for_pdf_store");
            String page_link = Utils.getContentFromMetaData(activity, "page_link_for_pdf_store");

            // Percent-encodes only colon, slash, question mark, ampersand and equals, so the whole
            // product url can sit inside one "link" parameter. For example, "p?c=x&id=5" becomes
            // "p%3Fc%3Dx%26id%3D5". Other characters, such as spaces, '#' or '%', pass through as
            // they are.
            String link = url;
            String replaceStr1 = link.replaceAll(":", "%3A");
            String replaceStr2 = replaceStr1.replaceAll("/", "%2F");
            // The question mark is escaped as "\\?" because replaceAll takes a regular expression,
            // in which a bare "?" is a quantifier.
            String replaceStr3 = replaceStr2.replaceAll("\\?", "%3F");
            String replaceStr4 = replaceStr3.replaceAll("&", "%26");
            String replaceStr5 = replaceStr4.replaceAll("=", "%3D");
            // Reassigning url here means the offline branch below still sees the original product
            // url.
            url = page_link + "?apn=" + apn + "&" + "link=" + replaceStr5;

            System.out.println("---longLink : test 1 " + replaceStr5);
            System.out.println("---longLink : test 2 " + url);


            // Shortening runs asynchronously. Both listeners are bound to the activity, so Play
            // Services Tasks drop them once that activity stops, and they run on the main thread.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(Uri.parse(url.toString()))
                    .buildShortDynamicLink()
                    .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            // On failure, both this else branch and the separate failure listener
                            // run, and each one dismisses the progress dialog.
                            if (task.isSuccessful()) {
                                // Short link created
                                Uri shortLink = task.getResult().getShortLink();
                                task.getResult().getPreviewLink();
                                // The share intent is built only when the returned short link is
                                // non-empty.
                                if (shortLink.toString().length() != 0) {
                                    Utils.mProgress.dismiss();
                                    SharedPref sharedPreference = new SharedPref();
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    // The subject is the stored "campaign" preference. The "" +
                                    // prefix turns a null result into the text "null".
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "" + sharedPreference.getString(activity, "campaign"));
                                    // The body is the app name, a blank line, then the subject and
                                    // the link. Callers pass a subject that already ends in two
                                    // newlines, which puts the link on its own line.
                                    intent.putExtra(Intent.EXTRA_TEXT, Utils.get_app_name(activity) + "\n\n" + subject + shortLink.toString() + "\n\n");
                                    activity.startActivity(Intent.createChooser(intent, "Share Via"));
                                }

                            } else {
                                Utils.mProgress.dismiss();
                            }

                        }
                    }).addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Utils.mProgress.dismiss();
                    System.out.println("---Error : " + e.getMessage());
                }
            });

        } else {
            // Offline fallback, with the same subject and body layout as the online path but using
            // the unshortened url.
            SharedPref sharedPreference = new SharedPref();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "" + sharedPreference.getString(activity, "campaign"));
            intent.putExtra(Intent.EXTRA_TEXT, Utils.get_app_name(activity) + "\n\n" + subject + url + "\n\n");
            activity.startActivity(Intent.createChooser(intent, "Share Via"));

        }
    }


    /**
     * Builds a UPI "pay" URI for the given product and amount and starts a chooser for a result
     * with request code 1000. It does this only when a specific payment app package is installed;
     * otherwise it shows a toast. mcontext must be an Activity for startActivityForResult, and the
     * result reaches that activity's onActivityResult.
     */
    public void Amount_pay_fun_old(String product_id, String amount) {
        System.out.println("-----appInstall " + Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", mcontext));
        if (Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", mcontext)) {
            // nextInt(888886) returns 0 to 888885. Adding 111111 gives a six-digit reference from
            // 111111 to 999996, sent as the "tr" parameter.
            int random = new Random().nextInt(888886) + 111111;

            // The query parameters are the payee address and name, a note made of the referrer
            // value plus the product id, the random reference, the amount string exactly as passed
            // in, and the currency "INR".
            Uri uri = Uri.parse("upi://pay").buildUpon()
                    .appendQueryParameter("pa", "payee@examplebank") //merchant or receiver upi address
                    .appendQueryParameter("pn", "Example Store") //merchant or receiver name
                    .appendQueryParameter("tn", Utils.getUPIReferrer(mcontext) + product_id)//transaction note or referance note
                    .appendQueryParameter("tr", random + "") //unique id for every transaction
                    .appendQueryParameter("am", amount) // amount
                    .appendQueryParameter("cu", "INR") //currency
                    .build();

            Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
            upiPayIntent.setData(uri);
            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
            // Checks that some activity can handle the chooser before starting it; if none can, a
            // toast is shown instead.
            if (null != chooser.resolveActivity(mcontext.getPackageManager())) {
                ((Activity) mcontext).startActivityForResult(chooser, 1000);
            } else {
                Toast.makeText(mcontext, "No UPI app found, please install one to continue",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mcontext, "App Not Found Please Select Another Payment Method", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Shows a modal progress dialog, then downloads on a worker thread into
     * getFilesDir()/folder_name/filename. An existing file is reused when its length matches
     * file_size. The handler then opens the file in a PDF viewer on the thread that called this
     * method. That thread must have a Looper, which the click handlers' main thread does.
     */
    public void DownloadFile(String DownloadUrl, String filename, String folder_name, String file_size) {
        // Cannot be cancelled by back or outside touch; the handler dismisses it on both success
        // and failure.
        final ProgressDialog progressDialog = new ProgressDialog(mcontext);
        progressDialog.setMessage(mcontext.getResources().getString(R.string.loading_page_pdf));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A one-element array, because the worker thread writes the path and the handler's lambda
        // reads it, while both need an effectively final reference.
        final String[] filePath = {""};

        // Bound to the calling thread's Looper, so handleMessage runs there and can show toasts,
        // start activities and dismiss the dialog. requireNonNull throws if the caller has no
        // Looper.
        @SuppressLint("HandlerLeak") final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {


            @Override
            public void handleMessage(Message mesg) {
                // Builds the Runnable and runs it at once inside handleMessage, so it behaves the
                // same as writing the code inline.
                final Runnable r = () -> {

                    System.out.println("onPostExecute");
                    // A download counts as successful only if a path was recorded and the file is
                    // non-empty; the worker's catch block clears the path, which lands here in the
                    // error toast.
                    if (!filePath[0].equals("") && new File(filePath[0]).length() > 0) {
                        sharedPreference.putString(mcontext, "view_pdf", "yes");
                        // The FileProvider authority is the app's package name, so the manifest
                        // must declare a provider with that authority whose paths cover the files
                        // directory.
                        Uri uri = FileProvider.getUriForFile(mcontext, ""+mcontext.getPackageName(), new File(filePath[0]));
                        System.out.println("FileProvider : " + uri);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/pdf");
                        // Grants the viewer app read access to the content URI, because the file
                        // itself lives in private app storage.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Catches the case where no installed app can handle "application/pdf" and
                        // shows a message instead.
                        try {
                            mcontext.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(mcontext, "" + mcontext.getResources().getString(R.string.no_activity_pdf), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mcontext, "Unable to download the PDF", Toast.LENGTH_SHORT).show();
                    }

                    // Runs in both branches, so the progress dialog is always closed once the
                    // worker finishes.
                    progressDialog.dismiss();
                };
                r.run();
            }
        };

        Thread feedback_update_thread = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    String downloadUrl = DownloadUrl;
                    String fileName = filename;
                    String folderName = folder_name;

                    // Set the path for the downloaded file with the specified file name within the folder
                    File storagePath = mcontext.getFilesDir();
                    // mkdir creates only this one level under the files directory, and its result
                    // is ignored, so an existing folder is fine.
                    File folder = new File(storagePath, folderName);
                    folder.mkdir();
                    File myFile = new File(folder, fileName);

                    // Recorded before any download, so the handler checks this same file
                    // afterwards.
                    filePath[0] = myFile.getAbsolutePath();
                    // A missing file is created and then downloaded.
                    if (!myFile.exists()) {
                        try {
                            myFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Download the file
                        PDFDownloader.downloadFile(downloadUrl, myFile);
                    } else {
                        // file_size is parsed as a float and cast to int, which truncates it. For
                        // example, "20480.0" gives 20480, and a 20480-byte file is reused without
                        // downloading. A non-numeric size throws NumberFormatException, which the
                        // outer catch turns into a cleared path and the error toast.
                        if (!(myFile.length() == (int) Float.valueOf(file_size).floatValue())) {
                            try {
                                // createNewFile does nothing when the file already exists; the
                                // download then writes to the same File object.
                                myFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Download the file
                            PDFDownloader.downloadFile(downloadUrl, myFile);
                        }
                    }

                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the path makes the handler report failure, even if a partial file
                    // is on disk.
                    filePath[0] = "";
                }
                // Sent after the try/catch, so the handler runs and the dialog closes on every
                // path through the thread.
                handler.sendEmptyMessage(0);
            }
        };
        feedback_update_thread.start();
    }


    /**
     * Stores the permission callback in mAdapterCallback.
     */
    public void checkpermissionlistiner(permissioncheck listener) {
        this.mAdapterCallback = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return product_listaray == null ? 0 : product_listaray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row, and any non-null map is a book row.
        return (product_listaray.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    /**
     * Binds either a book row or a loading row. Click listeners capture the position given here
     * and read product_listaray.get(position) when the click happens.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataViewHoldernew) {
            DataViewHoldernew hold = (DataViewHoldernew) holder;
            String price;
            // The free check compares the stored object with the String "0", so a free product
            // must keep its "amount" as the text "0"; for example, an Integer 0 would take the
            // paid branch.
            if (product_listaray.get(position).get("amount").equals("0")) {
                // A free product shows free_text in bold. A paid one, for example amount "199" and
                // discount "99", shows "₹ 199" struck through, then "₹ 99" in bold.
                price = "<b>" + product_listaray.get(position).get("free_text");
            } else {
                price = "<strike>₹ " + product_listaray.get(position).get("amount") + "</strike> - <b>₹ " + product_listaray.get(position).get("discount_amount") + "</b>";
            }

            hold.b_name.setText("" + product_listaray.get(position).get("title"));
            hold.b_price.setText(Html.fromHtml(price));
            hold.b_discount.setText("Pages " + product_listaray.get(position).get("pages"));


            // Loads the cover image, using the empty-PDF drawable both while it loads and if it
            // fails.
            Glide.with(mcontext)
                    .load(product_listaray.get(position).get("image_url"))
                    .placeholder(R.drawable.pdf_store_empty_pdf)
                    .error(R.drawable.pdf_store_empty_pdf)
                    .skipMemoryCache(false)
                    .into(hold.book_image);

            // Tapping the cover opens show_dialog with the same image URL for a zoomable view.
            hold.book_image.setOnClickListener(v ->
                    show_dialog(mcontext, "" + product_listaray.get(position).get("image_url")));


            // Opens WebDetails with a form-encoded body "action=payment&productid=<id>", up to two
            // sample URLs and the product fields as strings. The "" + prefix turns any missing key
            // into "null".
            hold.b_details.setOnClickListener(v -> {
                sharedPreference.putString(mcontext, "view_pdf", "yes");
                String encodeString = "";

                try {
                    encodeString = "action=" + URLEncoder.encode("payment", "UTF-8") + "&" +
                            "productid=" + URLEncoder.encode("" + product_listaray.get(position).get("id"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String sample1 = "";
                String sample2 = "";
                // A sample URL is built only when its file name is non-empty. These keys must be
                // present, because toString on a missing (null) value throws.
                if (!product_listaray.get(position).get("spdf_filename").toString().equals(""))
                    sample1 = "https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("spdf_filename");
                if (!product_listaray.get(position).get("spdf_filename1").toString().equals(""))
                    sample2 = "https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("spdf_filename1");

                Intent wb = new Intent(mcontext, WebDetails.class);
                wb.putExtra("details", "" + product_listaray.get(position).get("description"));
                wb.putExtra("postdetails", encodeString);
                wb.putExtra("sample1", sample1);
                wb.putExtra("sample2", sample2);
                wb.putExtra("title", "" + product_listaray.get(position).get("title"));
                wb.putExtra("product_id", "" + product_listaray.get(position).get("id"));
                wb.putExtra("filename", "" + product_listaray.get(position).get("filename"));
                wb.putExtra("filename1", "" + product_listaray.get(position).get("filename1"));
                wb.putExtra("filename_size", "" + product_listaray.get(position).get("filename_size"));
                wb.putExtra("spdf_filename_size", "" + product_listaray.get(position).get("spdf_filename_size"));
                wb.putExtra("filename1_size", "" + product_listaray.get(position).get("filename1_size"));
                wb.putExtra("spdf_filename1_size", "" + product_listaray.get(position).get("spdf_filename1_size"));
                wb.putExtra("amount", "" + product_listaray.get(position).get("amount"));
                wb.putExtra("discount_amount", "" + product_listaray.get(position).get("discount_amount"));
                mcontext.startActivity(wb);
            });


            // Prefers the first sample and falls back to the second. The stored file name is the
            // segment after the first '/': "samples/book.pdf" gives "book.pdf", and "a/b/c.pdf"
            // gives "b". A name with no '/' throws ArrayIndexOutOfBoundsException.
            hold.b_view.setOnClickListener(v -> {
                if (Utils.isNetworkAvailable(mcontext)) {
                    if (!product_listaray.get(position).get("spdf_filename").toString().equals("")) {
                        DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("spdf_filename"), product_listaray.get(position).get("spdf_filename").toString().split("/")[1], "sample_pdf", product_listaray.get(position).get("spdf_filename_size").toString());
                    } else if (!product_listaray.get(position).get("spdf_filename1").toString().equals("")) {
                        DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("spdf_filename1"), product_listaray.get(position).get("spdf_filename1").toString().split("/")[1], "sample_pdf1", product_listaray.get(position).get("spdf_filename1_size").toString());
                    }
                } else {
                    // Offline, this shows a centred toast and does not download.
                    Utils.toast_center(mcontext, mcontext.getResources().getString(R.string.no_network_pdf));
                }
            });


            // Always downloads the second sample into its own "sample_pdf1" folder, so it never
            // overwrites a first-sample file of the same name.
            hold.b_view1.setOnClickListener(v -> {
                if (Utils.isNetworkAvailable(mcontext)) {
                    if (!product_listaray.get(position).get("spdf_filename1").toString().equals("")) {
                        DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("spdf_filename1"), product_listaray.get(position).get("spdf_filename1").toString().split("/")[1], "sample_pdf1", product_listaray.get(position).get("spdf_filename1_size").toString());
                    }
                } else {
                    Utils.toast_center(mcontext, mcontext.getResources().getString(R.string.no_network_pdf));
                }
            });

            // "purchased_book" holds ids joined by commas, such as "12,15". An empty preference
            // splits into a single empty element, so indexOf only matches an exactly equal id
            // string.
            String s = sharedPreference.getString(mcontext, "purchased_book");
            String[] splitString = s.split(",");
            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(splitString));

            // Sample buttons: with one sample, only b_view shows, labelled "View Sample". With
            // two, both show, labelled "View Sample1" and "View Sample2".
            if (product_listaray.get(position).get("spdf_filename1").toString().equals("")) {
                hold.b_view1.setVisibility(View.GONE);
                hold.b_view.setText("View Sample");
            } else {
                hold.b_view1.setVisibility(View.VISIBLE);
                hold.b_view.setText("View Sample1");
                hold.b_view1.setText("View Sample2");
            }

            // The order matters: an owned id, then "mypdf" mode, then free, then paid. The labels
            // set here are what the b_puy and b_puy1 click handlers compare against, so changing a
            // label string changes what a click does.
            if (arrayList.indexOf(product_listaray.get(position).get("id").toString()) > -1) {
                if (product_listaray.get(position).get("filename1").toString().equals("")) {
                    hold.b_puy1.setVisibility(View.GONE);
                    hold.b_puy.setText("View PDF");
                } else {
                    hold.b_puy.setText("View PDF1");
                    hold.b_puy1.setText("View PDF2");
                    hold.b_puy1.setVisibility(View.VISIBLE);
                }
                // Owned products hide both sample buttons, because the full PDF is available.
                hold.b_view.setVisibility(View.GONE);
                hold.b_view1.setVisibility(View.GONE);
                System.out.println("split string : " + arrayList.indexOf(product_listaray.get(position).get("id").toString()));
            } else if (via_from.equals("mypdf")) {
                if (sharedPreference.getString(mcontext, "purchased_book").equals("")) {
                    sharedPreference.putString(mcontext, "purchased_book", product_listaray.get(position).get("id").toString());
                } else {
                    sharedPreference.putString(mcontext, "purchased_book", sharedPreference.getString(mcontext, "purchased_book") + "," + product_listaray.get(position).get("id").toString());
                }

                if (product_listaray.get(position).get("filename1").toString().equals("")) {
                    hold.b_puy1.setVisibility(View.GONE);
                    hold.b_puy.setText("View PDF");
                } else {
                    hold.b_puy.setText("View PDF1");
                    hold.b_puy1.setText("View PDF2");
                    hold.b_puy1.setVisibility(View.VISIBLE);
                }
                hold.b_view.setVisibility(View.GONE);
                hold.b_view1.setVisibility(View.GONE);
            } else if (product_listaray.get(position).get("amount").equals("0")) {
                if (product_listaray.get(position).get("filename1").toString().equals("")) {
                    hold.b_puy1.setVisibility(View.GONE);
                    hold.b_puy.setText("View PDF");
                } else {
                    hold.b_puy.setText("View PDF1");
                    hold.b_puy1.setText("View PDF2");
                    hold.b_puy1.setVisibility(View.VISIBLE);
                }
                hold.b_view.setVisibility(View.GONE);
                hold.b_view1.setVisibility(View.GONE);

            } else {
                // Paid and not owned: b_puy becomes the buy button and b_view shows the first
                // sample. b_view1 keeps the visibility set by the sample block above.
                hold.b_puy.setText("Buy PDF");
                hold.b_puy1.setVisibility(View.GONE);
                hold.b_view.setVisibility(View.VISIBLE);
            }


            // Shares a link built from the product "url" with query parameters c (campaign), id
            // and close=1. '&' in the title is replaced with '-'.
            hold.txt_share.setOnClickListener(v -> {
                String txt = "Click below link to purchase PDF " + product_listaray.get(position).get("title").toString().replaceAll("&", "-") + "\n\n";
                String content = "" + product_listaray.get(position).get("url").toString();
                String id = "" + product_listaray.get(position).get("id").toString();
                String campaign = "" + sharedPreference.getString(mcontext, "campaign");
                shareLinks(activity, txt, content + "?c=" + campaign + "&id=" + id + "&close=1");
            });

            hold.b_name.setBackgroundColor(Color.parseColor("#035b76"));


            // Acts on the button's current label. "View PDF" and "View PDF1" download the main
            // file into "download_pdf". Any other label, which is "Buy PDF" after binding, starts
            // a purchase: with an empty "status" preference it stores the purchase details and
            // opens MainActivity; otherwise it shows the payment-method dialog.
            hold.b_puy.setOnClickListener(v -> {
                if (Utils.isNetworkAvailable(mcontext)) {
                    if (hold.b_puy.getText().toString().equals("View PDF")) {
                        DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("filename"), product_listaray.get(position).get("filename").toString().split("/")[1], "download_pdf", product_listaray.get(position).get("filename_size").toString());
                    } else if (hold.b_puy.getText().toString().equals("View PDF1")) {
                        DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("filename"), product_listaray.get(position).get("filename").toString().split("/")[1], "download_pdf", product_listaray.get(position).get("filename_size").toString());
                    } else if (sharedPreference.getString(mcontext, "status").equals("")) {
                        sharedPreference.putString(mcontext, "view_pdf", "yes");
                        // Writes the payment URL, product id, amounts and title under the
                        // PDR_STORE_BUY keys, and sets the PDR_STORE_BUY flag to "yes", before
                        // MainActivity starts.
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php");
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray.get(position).get("id"));
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY", "yes");
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_amount", "" + product_listaray.get(position).get("amount"));
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_dis_amount", "" + product_listaray.get(position).get("discount_amount"));
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_title", "" + product_listaray.get(position).get("title"));
                        mcontext.startActivity(new Intent(mcontext, MainActivity.class));
                    } else {
                        sharedPreference.putString(mcontext, "view_pdf", "yes");
                        // A new full-screen translucent dialog on each click. It replaces the one
                        // b_dialog held before, and the handlers below dismiss through that field.
                        b_dialog = new Dialog(mcontext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        b_dialog.setContentView(R.layout.payment_dialog);

                        // Each holder is a one-element array, so the anonymous listeners below can
                        // share and reassign the current and previous selection.
                        View[] pre_selected_view = {null};
                        View[] selected_view = {null};
                        ImageView[] pre_selected_img = {null};
                        ImageView[] selected_img = {null};

                        ImageView img_close = b_dialog.findViewById(R.id.img_close);
                        TextView btn_ok = b_dialog.findViewById(R.id.btn_ok);
                        LinearLayout g_pay, p_pay, other_pay, net_pay, card_pay;

                        g_pay = b_dialog.findViewById(R.id.g_pay);
                        p_pay = b_dialog.findViewById(R.id.p_pay);
                        other_pay = b_dialog.findViewById(R.id.other_pay);
                        net_pay = b_dialog.findViewById(R.id.net_pay);
                        card_pay = b_dialog.findViewById(R.id.card_pay);

                        ImageView select_gpay_img = b_dialog.findViewById(R.id.select_gpay_img);
                        ImageView select_ppay_img = b_dialog.findViewById(R.id.select_ppay_img);
                        ImageView select_othpay_img = b_dialog.findViewById(R.id.select_othpay_img);
                        ImageView select_netpay_img = b_dialog.findViewById(R.id.select_netpay_img);
                        ImageView select_cardpay_img = b_dialog.findViewById(R.id.select_cardpay_img);
                        TextView intimate_text = b_dialog.findViewById(R.id.intimate_text);

                        intimate_text.setText("₹ " + product_listaray.get(position).get("discount_amount"));
                        btn_ok.setText("PAY ₹ " + product_listaray.get(position).get("discount_amount"));

                        // Hides an option when the payment app package it relies on is not
                        // installed, so only usable methods can be picked.
                        if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", mcontext)) {
                            //not install
                            g_pay.setVisibility(View.GONE);
                        }
                        if (!Utils.appInstalledOrNot("com.phonepe.app", mcontext)) {
                            //not install
                            p_pay.setVisibility(View.GONE);
                        }


                        // Selection works like a radio group. The previously selected row and
                        // check image are reset to the deselect drawables and lose their
                        // animation, then this row and its image get the select drawables and a
                        // one-time zoom. On the first pick there is nothing to reset. Picking the
                        // same row again resets it and then selects it again.
                        g_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_gpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_gpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                // Animates the pay button each time a method is picked, to draw
                                // attention to it.
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });


                        // Same radio-style selection, for the second app-based option.
                        p_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_ppay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_ppay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });


                        // Same selection, for the option whose view tag is checked as
                        // "other_payment" in the OK handler.
                        other_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_othpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_othpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });

                        // Same selection, for the net-banking row.
                        net_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;
                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_netpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_netpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });
                        // Same selection, for the card row.
                        card_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_cardpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_cardpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });

                        // Closes the dialog without recording any choice.
                        img_close.setOnClickListener(v1 -> b_dialog.dismiss());

                        // Needs a selection first. The chosen row's view tag decides the route, so
                        // each option row must have a tag in the layout. "other_payment" posts
                        // phone number, action, product id and campaign to payment_web. Any other
                        // tag stores the product details and hands the dialog and tag to
                        // MainProductView.load.
                        btn_ok.setOnClickListener(v1 -> {
                            if (selected_view[0] != null) {
                                String encodeString = "";
                                if (selected_view[0].getTag().toString().equals("other_payment")) {
                                    if (Utils.isNetworkAvailable(mcontext)) {
                                        try {
                                            // The phone number, action and product id are
                                            // URL-encoded, but the campaign value is appended as
                                            // stored.
                                            encodeString = "phonenumber=" + URLEncoder.encode("" + sharedPreference.getString(mcontext, "mobile_no"), "UTF-8") + "&" +
                                                    "action=" + URLEncoder.encode("payment", "UTF-8") + "&" +
                                                    "productid=" + URLEncoder.encode("" + product_listaray.get(position).get("id"), "UTF-8") + "&" +
                                                    "campaign=" + sharedPreference.getString(mcontext, "campaign");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        payment_web(encodeString, "" + product_listaray.get(position).get("id"));
                                        // Closed only after the web payment activity is started;
                                        // the other route passes the dialog on to
                                        // MainProductView.load.
                                        b_dialog.dismiss();
                                    } else {
                                        Toast.makeText(mcontext, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Written before the network check, so these preferences are
                                    // updated even when the toast then reports no connection.
                                    sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray.get(position).get("id"));
                                    sharedPreference.putString(mcontext, "PDR_STORE_BUY_dis_amount", "" + product_listaray.get(position).get("discount_amount"));
                                    sharedPreference.putString(mcontext, "PDR_STORE_BUY_title", "" + product_listaray.get(position).get("title"));
                                    if (Utils.isNetworkAvailable(mcontext)) {
                                        MainProductView.load(mcontext, b_dialog, "" + selected_view[0].getTag().toString());
                                    } else {
                                        Toast.makeText(mcontext, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(mcontext, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
                            }
                        });
                        b_dialog.show();
                    }
                } else {
                    Utils.toast_center(mcontext, mcontext.getResources().getString(R.string.no_network_pdf));
                }
            });


            // "View PDF2" downloads the second full file into "download_pdf1". Any other label
            // runs the same purchase flow as b_puy.
            hold.b_puy1.setOnClickListener(v -> {
                if (Utils.isNetworkAvailable(mcontext)) {
                    if (hold.b_puy1.getText().toString().equals("View PDF2")) {
                        DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + product_listaray.get(position).get("filename1"), product_listaray.get(position).get("filename1").toString().split("/")[1], "download_pdf1", product_listaray.get(position).get("filename1_size").toString());
                    } else if (sharedPreference.getString(mcontext, "status").equals("")) {
                        sharedPreference.putString(mcontext, "view_pdf", "yes");
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php");
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray.get(position).get("id"));
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY", "yes");
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_amount", "" + product_listaray.get(position).get("amount"));
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_dis_amount", "" + product_listaray.get(position).get("discount_amount"));
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_title", "" + product_listaray.get(position).get("title"));
                        mcontext.startActivity(new Intent(mcontext, MainActivity.class));
                    } else {
                        sharedPreference.putString(mcontext, "view_pdf", "yes");
                        // Builds the same payment dialog as the b_puy handler, with the same
                        // radio-style selection and OK routing.
                        b_dialog = new Dialog(mcontext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        b_dialog.setContentView(R.layout.payment_dialog);

                        View[] pre_selected_view = {null};
                        View[] selected_view = {null};
                        ImageView[] pre_selected_img = {null};
                        ImageView[] selected_img = {null};

                        ImageView img_close = b_dialog.findViewById(R.id.img_close);
                        TextView btn_ok = b_dialog.findViewById(R.id.btn_ok);
                        LinearLayout g_pay, p_pay, other_pay, net_pay, card_pay;

                        g_pay = b_dialog.findViewById(R.id.g_pay);
                        p_pay = b_dialog.findViewById(R.id.p_pay);
                        other_pay = b_dialog.findViewById(R.id.other_pay);
                        net_pay = b_dialog.findViewById(R.id.net_pay);
                        card_pay = b_dialog.findViewById(R.id.card_pay);

                        ImageView select_gpay_img = b_dialog.findViewById(R.id.select_gpay_img);
                        ImageView select_ppay_img = b_dialog.findViewById(R.id.select_ppay_img);
                        ImageView select_othpay_img = b_dialog.findViewById(R.id.select_othpay_img);
                        ImageView select_netpay_img = b_dialog.findViewById(R.id.select_netpay_img);
                        ImageView select_cardpay_img = b_dialog.findViewById(R.id.select_cardpay_img);
                        TextView intimate_text = b_dialog.findViewById(R.id.intimate_text);

                        intimate_text.setText("₹ " + product_listaray.get(position).get("discount_amount"));
                        btn_ok.setText("PAY ₹ " + product_listaray.get(position).get("discount_amount"));

                        // Hides options whose payment app packages are missing, as in the b_puy
                        // dialog.
                        if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", mcontext)) {
                            //not install
                            g_pay.setVisibility(View.GONE);
                        }
                        if (!Utils.appInstalledOrNot("com.phonepe.app", mcontext)) {
                            //not install
                            p_pay.setVisibility(View.GONE);
                        }


                        // Radio-style selection, the same as the first dialog's handlers.
                        g_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_gpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_gpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });


                        // Same selection for the second app-based option.
                        p_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_ppay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_ppay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });


                        // Same selection for the "other_payment" row.
                        other_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_othpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_othpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });

                        // Same selection for the net-banking row.
                        net_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;
                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_netpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_netpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });
                        // Same selection for the card row.
                        card_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected_view[0] = v;

                                if (pre_selected_view[0] != null) {
                                    pre_selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.deselect_payment));
                                    pre_selected_view[0].clearAnimation();
                                    pre_selected_view[0] = selected_view[0];
                                } else {
                                    pre_selected_view[0] = v;
                                }

                                selected_img[0] = select_cardpay_img;
                                if (pre_selected_img[0] != null) {
                                    pre_selected_img[0].setImageResource(R.drawable.deselect_check);
                                    pre_selected_img[0] = selected_img[0];
                                } else {
                                    pre_selected_img[0] = select_cardpay_img;
                                }

                                selected_view[0].setBackground(mcontext.getResources().getDrawable(R.drawable.select_payment));
                                selected_img[0].setImageResource(R.drawable.select_check);
                                selected_view[0].startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time));
                                btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out));
                            }
                        });

                        img_close.setOnClickListener(v1 -> b_dialog.dismiss());

                        // Same tag-based routing as the b_puy dialog's pay button.
                        btn_ok.setOnClickListener(v1 -> {
                            if (selected_view[0] != null) {
                                String encodeString = "";
                                if (selected_view[0].getTag().toString().equals("other_payment")) {
                                    if (Utils.isNetworkAvailable(mcontext)) {
                                        try {
                                            encodeString = "phonenumber=" + URLEncoder.encode("" + sharedPreference.getString(mcontext, "mobile_no"), "UTF-8") + "&" +
                                                    "action=" + URLEncoder.encode("payment", "UTF-8") + "&" +
                                                    "productid=" + URLEncoder.encode("" + product_listaray.get(position).get("id"), "UTF-8") + "&" +
                                                    "campaign=" + sharedPreference.getString(mcontext, "campaign");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        payment_web(encodeString, "" + product_listaray.get(position).get("id"));
                                        b_dialog.dismiss();
                                    } else {
                                        Toast.makeText(mcontext, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray.get(position).get("id"));
                                    sharedPreference.putString(mcontext, "PDR_STORE_BUY_dis_amount", "" + product_listaray.get(position).get("discount_amount"));
                                    sharedPreference.putString(mcontext, "PDR_STORE_BUY_title", "" + product_listaray.get(position).get("title"));
                                    if (Utils.isNetworkAvailable(mcontext)) {
                                        MainProductView.load(mcontext, b_dialog, "" + selected_view[0].getTag().toString());
                                    } else {
                                        Toast.makeText(mcontext, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(mcontext, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
                            }
                        });
                        b_dialog.show();
                    }
                } else {
                    Utils.toast_center(mcontext, mcontext.getResources().getString(R.string.no_network_pdf));
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            // Chosen at bind time: online shows the spinner, offline shows the text view instead.
            // Nothing rebinds this row on its own when connectivity changes.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (Utils.isNetworkAvailable(mcontext)) {
                loadingViewHolder.rotateloading_txt.setVisibility(View.GONE);
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.rotateloading_txt.setVisibility(View.VISIBLE);
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these two values, so the null branch is reached only if a
        // new type is added without a layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(mcontext).inflate(R.layout.productview_layout_pdf, parent, false);
            return new DataViewHoldernew(v);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.progressbar_dialog_pdf, parent, false);
            return new LoadingViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Opens Payment_Webview with a fixed payment URL, the form-encoded body and the product id as
     * string extras.
     */
    public void payment_web(String postdetails, String product_id) {
        Intent i = new Intent(mcontext, Payment_Webview.class);
        i.putExtra("url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php");
        i.putExtra("post", "" + postdetails);
        i.putExtra("product_id", "" + product_id);
        mcontext.startActivity(i);
    }

    /**
     * Holds the spinner and the offline text for the null loading row.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView rotateloading_txt;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.rotateloading);
            rotateloading_txt = (TextView) view.findViewById(R.id.rotateloading_txt);

        }
    }

    /**
     * The caller should call this once the next page has been appended and the loading row
     * removed, so the next scroll to the end can trigger load-more again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Called by the scroll listener when the end of the list is reached; if it is null, only the
     * isLoading state changes.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Opens a new translucent dialog on every call, showing the image in a TouchImageView. It
     * shows the logo drawable while loading and on error.
     */
    public void show_dialog(Context mContext, String url) {
        Dialog settingsDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(R.layout.image_view_dialog_pdf);
        TouchImageView image = settingsDialog.findViewById(R.id.image);
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.brinoria_logo_pdf)
                .error(R.drawable.brinoria_logo_pdf)
                .skipMemoryCache(false)
                .into(image);
        settingsDialog.show();
    }
}
