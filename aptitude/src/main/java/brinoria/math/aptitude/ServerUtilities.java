/*
 * Sends device details to the push server. Each public method fills one map of string fields and
 * passes it to post, which wraps the map as the only element of a list and calls
 * HttpHandler.makeServiceCall on SERVER_URL plus the action name plus ".php". Each public method
 * returns whatever that call returns. register and unregister send their own fields, while gcmpost
 * and gcmupdate share the device map and differ only in the action name.
 */
package brinoria.math.aptitude;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers this device's push token with the app's server.
 */
public final class ServerUtilities {

    /**
     * Action names are appended to this, e.g. "gcmupdate" posts to SERVER_URL + "gcmupdate.php".
     */
    static final String SERVER_URL = "https://apps.example/apps/gcm/";

    public static String register(Context context, String name, String email, String regId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("email", email);
        map.put("regId", regId);
        return post("register", map);
    }

    public static String unregister(Context context, String regId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("regId", regId);
        return post("unregister", map);
    }

    public static String gcmpost(String token, String androidId, String versionName, int versionCode, Context context) {
        return post("gcmpost", device(token, androidId, versionName, versionCode));
    }

    public static String gcmupdate(String token, String androidId, String versionName, int versionCode, Context context) {
        return post("gcmupdate", device(token, androidId, versionName, versionCode));
    }

    private static HashMap<String, String> device(String token, String androidId, String versionName, int versionCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The token goes under regId, the same key that register and unregister use.
        map.put("regId", token);
        map.put("deviceid", androidId);
        map.put("vname", versionName);
        // Every map value is a string, so the version code becomes text, e.g. 42 becomes "42".
        map.put("vcode", versionCode + "");
        return map;
    }

    private static String post(String action, HashMap<String, String> map) {
        // makeServiceCall takes a list of maps, so the single map is wrapped here.
        ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
        params.add(map);
        return new HttpHandler().makeServiceCall(SERVER_URL + action + ".php", params);
    }
}
