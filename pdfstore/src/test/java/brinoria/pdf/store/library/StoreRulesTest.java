/*
 * Checks single rules behind the store's jobs: how purchased ids are matched, how a deep link's
 * URL gives the product id and campaign, and how the OTP resend countdown gates a second request.
 * Each test opens only what its rule needs: the store home, a WebDetailsSingle built from a url
 * extra, or the sign-in screen built directly.
 */
package brinoria.pdf.store.library;

import static brinoria.pdf.store.library.Store.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import brinoria.pdf.store.library.pinview.PinView;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the store's jobs rest on: the purchase check, deep-link parsing, the OTP countdown and resend. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void rowsOfferTheFileOnlyForIdsInThePurchasedCommaList() throws Exception {
        // The ids are matched as whole comma entries: 106 counts as bought, while 10 matches
        // neither 106 nor 202.
        pref("purchased_book", "10,106");
        MainProductView a = open(null);
        ((Spinner) a.findViewById(R.id.category_spinner)).setSelection(3); // General Knowledge: 106, then 202
        idleUntil(() -> ((ListView) a.findViewById(R.id.rc_view)).getCount() == 2);
        assertEquals("General Knowledge Digest", text(row(a, 0), R.id.txt_bookname));
        assertEquals("View PDF", text(row(a, 0), R.id.txt_buybook));
        // A bought row hides the sample button and offers the file instead.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.txt_viewbook).getVisibility());
        assertEquals("Buy PDF", text(row(a, 1), R.id.txt_buybook));
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.txt_viewbook).getVisibility());
    }

    static WebDetailsSingle deepLink(String url) {
        return Robolectric.buildActivity(WebDetailsSingle.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void deepLinksNameTheProductByTheLastPathSegmentAndOtherLinksOpenTheStore() throws Exception {
        server();
        // The id is read from the segment's trailing -105, and c=mail becomes the campaign even
        // after "?&".
        WebDetailsSingle s = deepLink("https://bookstore.example/pdf_store/book/puzzlesandseating-105?&c=mail");
        assertEquals("105", last("product_list").get("book_ids"));
        assertEquals("mail", s.getCampaign());
        // Here '&' ends the segment's id instead of '?', and 106 is still found.
        deepLink("https://bookstore.example/pdf_store/book/gkdigest-106&close=1");
        idleUntil(() -> "106".equals(sent("product_list").get(sent("product_list").size() - 1).get("book_ids")));

        // A link without a product segment opens the store home, finishes this screen and saves
        // deeb_link_via 1.
        WebDetailsSingle other = deepLink("https://bookstore.example/offers?&close=1");
        started(MainProductView.class.getName());
        assertTrue(other.isFinishing());
        assertEquals(1, new SharedPref().getInt(RuntimeEnvironment.getApplication(), "deeb_link_via"));
    }

    @Test
    public void otpCanBeResentOnlyAfterTheCountdownAndTheResentOtpLogsIn() throws Exception {
        server();
        // account_click "yes" lets the sign-in screen be built directly.
        pref("account_click", "yes");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        requestOtp(m, "9876500011");
        TextView resend = m.findViewById(R.id.resend);
        // The countdown starts at 90, and after 30 seconds it reads 60. A click while it runs
        // sends no new check.
        assertEquals("90", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("60", resend.getText().toString());
        resend.performClick();
        assertEquals(1, sent("check").size());

        // 61 more seconds pass zero, so the label turns to RESEND OTP. A click then sends a second
        // check, shows a toast and restarts the count at 90.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("RESEND OTP", resend.getText().toString());
        resend.performClick();
        idleUntil(() -> sent("check").size() == 2);
        assertEquals("OTP has been resent", ShadowToast.getTextOfLatestToast());
        assertEquals("90", resend.getText().toString());
        ((PinView) m.findViewById(R.id.pinView)).setText(new JSONArray(last("check").get("reply")).getJSONObject(0).getString("otp"));
        // The resent OTP signs the user in and opens the account screen.
        m.findViewById(R.id.otp_cview).performClick();
        started(GroupActivity.class.getName());
        assertEquals("9876500011", pref("mobile_no"));
    }
}
