/*
 * Drives the store's screens under Robolectric against the replacement server, checking both what
 * the views show and the index.php requests the server recorded. Each test either opens the store
 * home through Store.open or builds one activity directly, then follows the activities the app
 * starts with started and follow. The helpers here add a touch pull, a category pick that stops
 * before the reply arrives, the chooser's inner intent and raw downloads for byte comparisons.
 * State reaches across tests through SharedPref values, which tests set before opening the store,
 * and through the static Utils.lang_code, which is cleared after each test.
 */
package brinoria.pdf.store.library;

import static brinoria.pdf.store.library.Store.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import brinoria.pdf.store.library.pinview.PinView;
import brinoria.pdf.store.library.support.BrinoriaPdfUtils;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ReplacementServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The store's jobs, each driven from the started store through its real screens against the replacement
 *  server. Rows 0 and 1 of the full catalogue are 101 "Number Basics" (free) and 102 "Percentages and Profit". */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Deep link to product 103: its last path segment ends in -103, and the detail test below
     * expects this link to produce a product_list request with book_ids 103.
     */
    static final String LINK_103 = "https://bookstore.example/pdf_store/book/timeandwork-103?c=&id=103&close=1";

    /**
     * Utils.lang_code is static, so it would outlive the test; clearing it keeps a language passed
     * by one test (the lang extra, setLocale) out of the next test's requests.
     */
    @After
    public void forgetHostLanguage() {
        Utils.lang_code = "";
    }

    /**
     * Sharing goes through a chooser, so this waits for the ACTION_CHOOSER start and unwraps the
     * intent it carries in EXTRA_INTENT, which is the ACTION_SEND the app built.
     */
    static Intent shared() throws Exception {
        return started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A finger pressed on the view at fromY and dragged down to toY. */
    static void pull(View on, int fromY, int toY) {
        // Both events take one down time, and the move comes 50 ms later at the same x of 100. No
        // ACTION_UP is sent, so callers wait for the reload request the pull causes, not for an
        // ended gesture.
        long t = SystemClock.uptimeMillis();
        on.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        on.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
    }

    /** Picks a category and runs the main looper only until the choice empties the list and asks for its first page. */
    static void choose(Spinner spinner, int position, ListView list) {
        spinner.setSelection(position);
        // Runs single main-looper tasks, at most 100 of them, and stops once the adapter count
        // reaches 0. The caller can then act while the new category's first page is still
        // unanswered; idleUntil would run the reply as well.
        for (int i = 0; i < 100 && list.getAdapter().getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Reads the file straight from the server's admin path, giving the bytes the app should have
     * saved to disk for comparison.
     */
    static byte[] served(String path) throws Exception {
        try (InputStream in = new URL("https://www.bookstore.example/pdf_store/admin/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void storeHomeShowsTabsMenuFirstStartHelpAndTheLanguagePassedInLang() throws Exception {
        // The lang extra "ta" makes the catalogue request carry language 2 and the bar show Tamil,
        // and the server answers with its Tamil rows.
        MainProductView a = open(new Intent(RuntimeEnvironment.getApplication(), MainProductView.class).putExtra("lang", "ta"));
        assertEquals("2", last("get_product_list").get("language"));
        assertEquals("Tamil", text(a, R.id.lan_text));
        assertEquals("Tamil Aptitude Basics", text(row(a, 0), R.id.txt_bookname));
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("My PDFs", tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, tabs.getVisibility()); // shown once signed in

        // On a first start the help dialog is the latest one shown. btnSend dismisses it, after
        // which the menu items can be clicked.
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.info_pdf), text(help, R.id.textt));
        help.findViewById(R.id.btnSend).performClick();
        assertFalse(help.isShowing());
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.action_fav).isVisible());
        shadowOf(a).clickMenuItem(R.id.action_call);
        assertEquals(a.getString(R.string.info_1_pdf), text(ShadowDialog.getLatestDialog(), R.id.textt));
        // action_dash opens the sign-in screen, MainActivity, and saves account_click "yes" first.
        shadowOf(a).clickMenuItem(R.id.action_dash);
        started(MainActivity.class.getName());
        assertEquals("yes", pref("account_click"));

        Robolectric.buildActivity(MainProductView.class).setup(); // the help dialog shows on the first start only
        // Two help-style dialogs were shown: the first-start help and the action_call info. The
        // second start adds none, so the count stays at 2.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.textt) != null).count());
    }

    @Test
    public void catalogueListsCategoriesPagesOnScrollAndReloadsOnPull() throws Exception {
        MainProductView a = open(null);
        Spinner spinner = a.findViewById(R.id.category_spinner);
        // Four spinner entries: ALL CATEGORY at 0, with the server's categories after it,
        // Reasoning at 2.
        assertEquals(4, spinner.getCount());
        assertEquals("ALL CATEGORY", spinner.getItemAtPosition(0));
        assertEquals("Reasoning", spinner.getItemAtPosition(2));
        ListView list = a.findViewById(R.id.rc_view);
        assertEquals(4, list.getCount());
        assertEquals("Pages 3", text(row(a, 1), R.id.txt_bookdiscount));
        // The first page holds 4 rows, and selecting the last one (index 3) asks for the next
        // page. That request carries count 4, the number of rows already loaded, and the list
        // grows to 8.
        list.setSelection(3);
        idleUntil(() -> list.getCount() == 8);
        assertEquals("4", last("get_product_list").get("count"));

        // The category pick sends one request and the pull sends another, hence n + 2. Waiting for
        // calls() == 0 as well lets both replies land before the list is checked.
        int n = sent("get_product_list").size();
        choose(spinner, 2, list);
        list.scrollListBy(-1); // a small scroll before that page arrives
        pull(a.findViewById(R.id.swipe_refresh_layout), 50, 400); // and a pull: the chosen category again
        idleUntil(() -> sent("get_product_list").size() == n + 2 && calls() == 0);
        assertEquals(3, list.getCount()); // one reply shown, not both
        assertEquals("2", last("get_product_list").get("category"));
        // count 0 asks for the first page of category 2, so the pull restarts paging rather than
        // continuing it.
        assertEquals("0", last("get_product_list").get("count"));
        assertEquals("Reasoning", spinner.getSelectedItem());
        assertEquals("Logical Reasoning Drills", text(row(a, 0), R.id.txt_bookname));

        // Category 1 is picked, then the tabs switch away and back before its reply. Waiting for
        // calls() == 0 lets that reply arrive into the replaced catalogue; the test passes if
        // nothing fails on the way.
        choose(spinner, 1, list);
        TabLayout tabs = a.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select(); // a new catalogue: the old one is left before the reply
        idleUntil(() -> calls() == 0);
    }

    @Test
    public void languageLinkOpensLanguagesAndTheChoiceReloadsTheCatalogue() throws Exception {
        MainProductView a = open(null);
        a.findViewById(R.id.lang_img).performClick();
        Intent i = started(Language_Activity.class.getName());
        assertEquals("home", i.getStringExtra("from"));
        pref("Language_id", "1"); // English is the saved language
        Language_Activity l = Robolectric.buildActivity(Language_Activity.class, i).setup().get();
        ListView languages = l.findViewById(R.id.language_listview);
        // The language list shows five rows once the server's reply is bound; Tamil is the second.
        idleUntil(() -> languages.getChildCount() == 5);
        RadioButton tamil = (RadioButton) languages.getChildAt(1);
        assertEquals("Tamil", tamil.getText().toString());
        tamil.performClick();
        languages.getAdapter().getView(0, null, languages); // the saved language's row bound again
        l.findViewById(R.id.submit_language).performClick();
        // Submitting finishes the screen and saves Tamil's id, 2, over the English 1.
        assertTrue(l.isFinishing());
        assertEquals("2", pref("Language_id"));

        // Pausing and resuming the home reloads it with the saved language, so both the category
        // and the product requests carry language 2. This path labels the bar in lowercase,
        // "tamil", where the lang extra gave "Tamil".
        home.pause().resume();
        idleUntil(() -> "Tamil Aptitude Basics".equals(text(row(a, 0), R.id.txt_bookname)));
        assertEquals("2", last("category").get("language"));
        assertEquals("2", last("get_product_list").get("language"));
        assertEquals("tamil", text(a, R.id.lan_text));
    }

    @Test
    public void detailsButtonAndDeepLinkOpenTheSameProductWithItsSecondFileOnlyOnceBought() throws Exception {
        MainProductView a = open(null);
        ((ListView) a.findViewById(R.id.rc_view)).setSelection(2);
        // Selecting position 2 scrolls so that the third product, Time and Work, becomes the first
        // child row.
        idleUntil(() -> "Time and Work".equals(text(row(a, 0), R.id.txt_bookname)));
        click(row(a, 0), R.id.txt_detailbook);
        WebDetails d = follow(WebDetails.class);
        assertEquals("Time and Work", text(d, R.id.txt_detailbook));
        assertTrue(shadowOf((WebView) d.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("Work rates, pipes and cisterns"));
        assertEquals("Buy PDF", text(d, R.id.txt_buybook));
        // Not bought: the one button offers the purchase and the second file's button is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.txt_buybook1).getVisibility());

        // Marking 103 as bought makes the deep-linked page offer both files, one button for each.
        pref("purchased_book", "103");
        WebDetailsSingle s = Robolectric.buildActivity(WebDetailsSingle.class, new Intent().putExtra("url", LINK_103)).setup().get();
        // line becomes visible once the product_list reply for the linked id has been shown.
        idleUntil(() -> s.findViewById(R.id.line).getVisibility() == View.VISIBLE);
        assertEquals("103", last("product_list").get("book_ids"));
        assertEquals("Time and Work", text(s, R.id.txt_detailbook));
        assertTrue(shadowOf((WebView) s.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("Work rates, pipes and cisterns"));
        assertEquals("View PDF1", text(s, R.id.txt_buybook));
        assertEquals(View.VISIBLE, s.findViewById(R.id.txt_buybook1).getVisibility());
        assertEquals("View PDF2", text(s, R.id.txt_buybook1));
    }

    @Test
    public void sampleAndFreeFileDownloadUnderFilesDirAndOpenThroughTheFileProvider() throws Exception {
        MainProductView a = open(null);
        click(row(a, 1), R.id.txt_viewbook);
        // Row 1's sample is saved under filesDir/sample_pdf and handed to a PDF viewer through the
        // provider's content URI, not as a file path.
        Intent view = started(Intent.ACTION_VIEW);
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.parse("content://brinoria.pdf.store.example.provider/sample_pdf/percentages_sample.pdf"), view.getData());
        File sample = new File(a.getFilesDir(), "sample_pdf/percentages_sample.pdf");
        assertArrayEquals(served("sample/percentages_sample.pdf"), Files.readAllBytes(sample.toPath()));

        // Row 0 is free, so its buy button reads View PDF and downloads the full file into
        // download_pdf instead.
        assertEquals("View PDF", text(row(a, 0), R.id.txt_buybook));
        click(row(a, 0), R.id.txt_buybook);
        assertEquals(Uri.parse("content://brinoria.pdf.store.example.provider/download_pdf/number_basics.pdf"), started(Intent.ACTION_VIEW).getData());
        assertArrayEquals(served("pdf/number_basics.pdf"), Files.readAllBytes(new File(a.getFilesDir(), "download_pdf/number_basics.pdf").toPath()));

        // a sample the server does not hold: it answers 404 and an empty file is left
        FragmentAllView.ProductRecycler_Adapter.getProduct_listaray().get(1).put("spdf_filename", "sample/missing_sample.pdf");
        // The adapter's static product list is edited in place, so the next click uses the missing
        // sample's name.
        click(row(a, 1), R.id.txt_viewbook);
        idleUntil(() -> ShadowToast.showedToast("Unable to download PDF, please try again"));
        assertEquals("Unable to download PDF, please try again", ShadowToast.getTextOfLatestToast());
        // After the failed download no viewer activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void otpLoginStoresTheNumberAndOpensTheAccountWithItsPurchases() throws Exception {
        // The purchase of 105 is stored on the server before sign-in, so the login reply can carry
        // it.
        Store.bought("9876500006", "105");
        MainProductView a = open(null);
        shadowOf(a).clickMenuItem(R.id.action_dash);
        MainActivity m = follow(MainActivity.class);
        ((EditText) m.findViewById(R.id.mobile_number)).setText("98765");
        m.findViewById(R.id.submit_cview).performClick();
        // A five-digit number is rejected on the screen with the error view.
        assertEquals(View.VISIBLE, m.findViewById(R.id.mobile_number_error).getVisibility());

        String otp = requestOtp(m, "9876500006");
        assertEquals("1", last("check").get("send_otp"));
        PinView pin = m.findViewById(R.id.pinView);
        // Enters a code that is certain to differ from the real one: 1111 if the OTP is 0000,
        // otherwise 0000.
        pin.setText(otp.equals("0000") ? "1111" : "0000");
        m.findViewById(R.id.otp_cview).performClick();
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        // After a wrong code nothing is saved, so status stays empty.
        assertEquals("", pref("status"));
        pin.setText(otp);
        m.findViewById(R.id.otp_cview).performClick();
        assertEquals("9876500006", pref("mobile_no"));
        assertEquals("Success", pref("status"));
        // A correct code saves the number and status, and copies the number's server purchases,
        // 105 here, into purchased_book.
        assertEquals("105", pref("purchased_book"));

        GroupActivity g = follow(GroupActivity.class);
        assertTrue(m.isFinishing());
        idleUntil(() -> text(g, R.id.purchasedpdf_count).length() > 0);
        // The account screen asks check again with send_otp 0, which fetches the account without
        // sending a new OTP, and counts the one purchase.
        assertEquals("0", last("check").get("send_otp"));
        assertEquals("9876500006", text(g, R.id.mobile_number));
        assertEquals("You have 1 purchased PDF books.", text(g, R.id.purchasedpdf_count));
    }

    @Test
    public void myPdfsListsTheNumbersPurchasesFromTheServer() throws Exception {
        // Saved status and number act as a signed-in user, so the tabs are shown.
        pref("status", "Success");
        pref("mobile_no", "9876500007");
        MainProductView a = open(null);
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.getTabAt(1).select();
        idleUntil(() -> a.findViewById(R.id.empty_lay1).getVisibility() == View.VISIBLE);
        assertEquals("9876500007", last("my_product_list").get("mobile"));
        assertEquals("You Are Not Purchase Any PDF Books.", text(a, R.id.empty_txttt1));

        ConnectivityManager network = a.getSystemService(ConnectivityManager.class);
        // With the network off, leaving My PDFs and returning reloads it, and the panel shows the
        // no-network text. The refresh layout stays visible, so a pull can retry.
        shadowOf(network).setDefaultNetworkActive(false);
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        idleUntil(() -> sent("my_product_list").size() >= 2 && !text(a, R.id.empty_txttt1).isEmpty());
        assertEquals(a.getString(R.string.no_network_text_pdf), text(a, R.id.empty_txttt1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.swipe_refresh_layout).getVisibility());

        // back online, a pull over the offline panel reloads the list
        shadowOf(network).setDefaultNetworkActive(true);
        // The purchase is added while offline, so the next reload returns one product, 103.
        Store.bought("9876500007", "103");
        View panel = a.findViewById(R.id.empty_lay1);
        // The pull goes to the panel's parent and starts 10 px inside the panel, dragging 250 px
        // down.
        pull((View) panel.getParent(), panel.getTop() + 10, panel.getTop() + 260);
        idleUntil(() -> sent("my_product_list").size() >= 3 && row(a, 0) != null);
        assertEquals("Time and Work", text(row(a, 0), R.id.txt_bookname));
        assertEquals("View PDF1", text(row(a, 0), R.id.txt_buybook));
        assertEquals("View PDF2", text(row(a, 0), R.id.txt_buybook1));
        // Loading My PDFs also writes the returned ids into purchased_book.
        assertEquals("103", pref("purchased_book"));

        // A pull is followed by leaving the tab before its reply. The wait covers the one extra
        // request and the end of every running call.
        int n = sent("my_product_list").size();
        pull(((View) panel.getParent()).findViewById(R.id.swipe_refresh_layout), 50, 400);
        tabs.getTabAt(0).select(); // left before the reply
        idleUntil(() -> sent("my_product_list").size() == n + 1 && calls() == 0);
    }

    @Test
    public void buyingGoesThroughPaymentTypeToTheUnpaidStandInAndRecordsNoPurchase() throws Exception {
        MainProductView a = open(null);
        click(row(a, 1), R.id.txt_buybook); // Buy PDF: sign in first, then pay
        MainActivity m = follow(MainActivity.class);
        ((PinView) m.findViewById(R.id.pinView)).setText(requestOtp(m, "9876500008"));
        m.findViewById(R.id.otp_cview).performClick();
        assertEquals("Success", pref("status"));
        // After sign-in the app continues to payment and shows the method dialog once the
        // payment-type reply arrives.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.payment_list) != null);
        assertEquals("get_payment_type", sent("get_payment_type").get(0).get("action"));
        assertEquals("102", last("payment").get("productid"));
        assertEquals("9876500008", last("payment").get("phonenumber"));

        Dialog methods = ShadowDialog.getLatestDialog();
        // The dialog shows product 102's price from the payment reply.
        assertEquals("PAY NOW ₹ 49.00", text(methods, R.id.amount_txt));
        View debitCard = ((ListView) methods.findViewById(R.id.payment_list)).getChildAt(0);
        assertEquals("Debit Card", text(debitCard, R.id.item_text));
        debitCard.findViewById(R.id.item_crd).performClick();
        methods.findViewById(R.id.pay_crd).performClick();
        Intent page = started(Payment_Webview.class.getName());
        // The post body starts with STATUS=TXN_FAILURE, so the page answers with that status.
        assertTrue(page.getStringExtra("post").startsWith("STATUS=TXN_FAILURE&"));
        Payment_Webview w = Robolectric.buildActivity(Payment_Webview.class, page).setup().get();
        // The page's status reaches the app's Android bridge, which finishes the page and reopens
        // the home without recording a purchase.
        assertEquals("TXN_FAILURE", payInPage(w, page));
        assertTrue(w.isFinishing());
        started(MainProductView.class.getName());
        assertEquals("", pref("purchased_book"));
    }

    @Test
    public void signedInBuyFromTheCatalogueRunsTheTokenFlowToTheUnpaidStandIn() throws Exception {
        pref("status", "Success");
        pref("mobile_no", "9876500009");
        MainProductView a = open(null);
        click(row(a, 1), R.id.txt_buybook);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.payment_list) != null);
        // A signed-in buy skips sign-in and sends the payment request straight away, with
        // payment_type upi_payment.
        assertEquals("upi_payment", last("payment").get("payment_type"));
        assertEquals("102", last("payment").get("productid"));
        assertEquals("9876500009", last("payment").get("phonenumber"));
        // The progress dialog is closed by the time the methods are shown.
        assertFalse(BrinoriaPdfUtils.mProgress.isShowing());

        Dialog methods = ShadowDialog.getLatestDialog();
        assertEquals("PAY NOW ₹ 49.00", text(methods, R.id.amount_txt));
        ((ListView) methods.findViewById(R.id.payment_list)).getChildAt(0).findViewById(R.id.item_crd).performClick();
        methods.findViewById(R.id.pay_crd).performClick();
        Intent page = started(Payment_Webview.class.getName());
        assertTrue(page.getStringExtra("post").startsWith("STATUS=TXN_FAILURE&"));
        // The payment page also gets the product id, 102, as an extra.
        assertEquals("102", page.getStringExtra("product_id"));
        assertEquals("", pref("purchased_book"));
    }

    @Test
    public void shareBuildsTheProductLinkAndHandsItToActionSend() throws Exception {
        MainProductView a = open(null);
        click(row(a, 1), R.id.txt_share);
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Click below link to purchase PDF Percentages and Profit"));
        // The link wraps the encoded product page, name-102 with an empty c and close=1, the same
        // shape as LINK_103, in the share address with the app id as apn.
        assertTrue(text, text.contains("https://pdfstore.example/share?apn=brinoria.pdf.store.example&link="
                + "https%3A%2F%2Fbookstore.example%2Fpdf_store%2Fbook%2Fpercentagesandprofit-102%3Fc%3D%26id%3D102%26close%3D1"));
    }

    @Test
    public void hostCallsSetWhatTheStoreShowsAndSends() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host's calls are made before the store opens, so its first screen and first requests
        // use them.
        Utils.set_campaign(host, "spring");
        Utils.set_category(host, "2");
        Utils.set_color_code(host, "#3F51B5");
        Utils.setLocale(host, "hi");
        MainProductView a = open(null);
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) a.findViewById(R.id.app_bar).getBackground()).getColor());
        // setLocale "hi" gives language 4, and set_category "2" preselects Reasoning.
        assertEquals("4", last("get_product_list").get("language"));
        assertEquals("2", last("get_product_list").get("category"));
        assertEquals("Reasoning", ((Spinner) a.findViewById(R.id.category_spinner)).getSelectedItem());
        assertEquals("Hindi Reasoning", text(row(a, 0), R.id.txt_bookname));
        click(row(a, 0), R.id.txt_share);
        Intent send = shared();
        assertEquals("spring", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The campaign becomes the share subject and fills the c parameter of the shared link for
        // product 402.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("c%3Dspring%26id%3D402"));
    }
}
