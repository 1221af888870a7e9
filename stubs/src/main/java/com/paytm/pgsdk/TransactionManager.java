// Stand-in for the Paytm PG SDK's TransactionManager: no gateway is reachable, so every transaction answers unpaid
// (STATUS TXN_FAILURE) on the main thread.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /**
     * This is ignored here, whereas the SDK uses it to choose whether to open the Paytm app.
     */
    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void setShowPaymentUrl(String url) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        Bundle response = new Bundle();
        for (String key : new String[]{"CHECKSUMHASH", "TXNID", "RESPCODE", "BANKTXNID"}) {
            response.putString(key, "");
        }
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("ORDERID", order.orderId);
        response.putString("MID", order.mid);
        response.putString("TXNAMOUNT", order.amount);
        response.putString("CURRENCY", "INR");
        response.putString("RESPMSG", "Payment gateway not available");
        // requestCode is unused, and onActivityResult is never reached.
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
