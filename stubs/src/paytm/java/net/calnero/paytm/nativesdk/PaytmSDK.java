// Stand-in for the Paytm native SDK's PaytmSDK (compiled with the project's TransactionInfo.kt by pdfstore): lists
// the installed UPI apps; no payment service is reachable, so every transaction answers unpaid (TXN_FAILURE).
package net.calnero.paytm.nativesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener;
import net.calnero.paytm.nativesdk.dataSource.models.UpiIntentRequestModel;
import net.calnero.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel;
import net.calnero.paytm.nativesdk.transcation.model.TransactionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class PaytmSDK {
    private final Builder builder;

    private PaytmSDK(Builder builder) {
        this.builder = builder;
    }

    /**
     * This stub ignores the chosen server, unlike the Paytm SDK, where setServer picks the staging
     * or production environment for later transactions.
     */
    public static void setServer(Utils.Server value) {
    }

    public static PaymentsHelper getPaymentsHelper() {
        return new PaymentsHelper();
    }

    /**
     * No payment app opens and activity and request are ignored, unlike the Paytm SDK, which
     * starts the payment flow; the listener always gets TXN_FAILURE, posted to the main looper.
     */
    public void startTransaction(Activity activity, UpiIntentRequestModel request) {
        JSONObject fields = new JSONObject();
        JSONObject txnInfo = new JSONObject();
        try {
            for (String key : new String[]{"CHECKSUMHASH", "TXNID", "RESPCODE", "BANKTXNID"}) {
                fields.put(key, "");
            }
            fields.put("STATUS", "TXN_FAILURE");
            fields.put("ORDERID", builder.orderId);
            fields.put("MID", builder.mid);
            fields.put("TXNAMOUNT", String.valueOf(builder.amount));
            fields.put("CURRENCY", "INR");
            fields.put("RESPMSG", "Payment service not available");
            txnInfo.put("nameValuePairs", fields);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TransactionInfo info = new TransactionInfo(null, txnInfo, null, null);
        new Handler(Looper.getMainLooper()).post(() -> builder.listener.onTransactionResponse(info));
    }

    public static class Builder {
        final String mid, orderId;
        final double amount;
        final CardProcessTransactionListener listener;

        /**
         * This stub ignores context and txnToken, unlike the Paytm SDK, which uses the token to
         * authorise the transaction.
         */
        public Builder(Context context, String mid, String orderId, String txnToken, double amount,
                       CardProcessTransactionListener listener) {
            this.mid = mid;
            this.orderId = orderId;
            this.amount = amount;
            this.listener = listener;
        }

        public PaytmSDK build() {
            return new PaytmSDK(this);
        }
    }

    public static class PaymentsHelper {
        public ArrayList<UpiOptionsModel> getUpiAppsInstalled(Context context) {
            PackageManager pm = context.getPackageManager();
            ArrayList<UpiOptionsModel> apps = new ArrayList<>();
            Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
            for (ResolveInfo info : pm.queryIntentActivities(upi, 0)) {
                apps.add(new UpiOptionsModel(info, String.valueOf(info.loadLabel(pm)), info.loadIcon(pm)));
            }
            return apps;
        }
    }
}
