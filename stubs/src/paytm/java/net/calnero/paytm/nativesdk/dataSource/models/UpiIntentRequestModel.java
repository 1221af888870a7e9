// Stand-in for the Paytm native SDK's UpiIntentRequestModel: the UPI app a transaction is to open.
package net.calnero.paytm.nativesdk.dataSource.models;

import android.content.pm.ActivityInfo;

public class UpiIntentRequestModel {
    public final String paymentFlow, appName;
    public final ActivityInfo activityInfo;

    public UpiIntentRequestModel(String paymentFlow, String appName, ActivityInfo activityInfo) {
        this.paymentFlow = paymentFlow;
        this.appName = appName;
        this.activityInfo = activityInfo;
    }
}
