// Stand-in for support-v4 NotificationCompat (GCMIntentService): inherits Builder and the styles of the AndroidX
// core stand-in.
package android.support.v4.app;

public class NotificationCompat extends androidx.core.app.NotificationCompat {
    protected NotificationCompat() {
    }
}
