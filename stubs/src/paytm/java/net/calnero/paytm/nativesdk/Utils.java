// Stand-in for the Paytm native SDK's Utils: the server choice.
package net.calnero.paytm.nativesdk;

public class Utils {
    public enum Server {
        PRODUCTION, STAGING
    }
}
