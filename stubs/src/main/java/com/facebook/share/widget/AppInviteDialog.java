// Stand-in for Facebook share AppInviteDialog: there is no Facebook app here, so it can never show.
package com.facebook.share.widget;

import android.app.Activity;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    private AppInviteDialog() {
    }

    public static boolean canShow() {
        return false;
    }

    public static void show(Activity activity, AppInviteContent appInviteContent) {
    }
}
