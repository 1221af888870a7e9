// Stand-in for the Paytm native SDK's UpiOptionsModel: one payment choice (a UPI app, or none for cards and banking).
package net.calnero.paytm.nativesdk.instruments.upicollect.models;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class UpiOptionsModel {
    private final ResolveInfo resolveInfo;
    private final String appName;
    private final Drawable drawable;

    public UpiOptionsModel(ResolveInfo resolveInfo, String appName, Drawable drawable) {
        this.resolveInfo = resolveInfo;
        this.appName = appName;
        this.drawable = drawable;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
