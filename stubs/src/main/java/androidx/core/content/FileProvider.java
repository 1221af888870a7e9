// Stand-in for AndroidX Core's FileProvider: content:// URIs for files under the roots that the provider's
// android.support.FILE_PROVIDER_PATHS XML names (files-path), and a provider that opens them.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final String META_DATA = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        for (Map.Entry<String, String> root : roots(context, authority).entrySet()) {
            if (path.startsWith(root.getValue() + "/")) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root.getKey()) + "/" + Uri.encode(path.substring(root.getValue().length() + 1), "/"))
                        .build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private static Map<String, String> roots(Context context, String authority) {
        Map<String, String> roots = new LinkedHashMap<>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser in = context.getResources().getXml(info.metaData.getInt(META_DATA))) {
            for (int type = in.next(); type != XmlResourceParser.END_DOCUMENT; type = in.next()) {
                if (type != XmlResourceParser.START_TAG) continue;
                // Only files-path is honored; cache-path, external-path and the other tags
                // FileProvider accepts are skipped.
                File base = in.getName().equals("files-path") ? context.getFilesDir() : null;
                String name = in.getAttributeValue(null, "name");
                String sub = in.getAttributeValue(null, "path");
                if (base != null && name != null) {
                    roots.put(name, canonical(sub == null ? base : new File(base, sub)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA + " meta-data", e);
        }
        return roots;
    }

    private static String canonical(File file) {
        try {
            String path = file.getCanonicalPath();
            return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String root = uri.getPathSegments().isEmpty() ? null : roots(getContext(), uri.getAuthority()).get(uri.getPathSegments().get(0));
        String path = uri.getPath();
        if (root == null) {
            throw new FileNotFoundException("No root for " + uri);
        }
        return new File(root, path.substring(path.indexOf('/', 1) + 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String ext = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null, unlike FileProvider, which returns a cursor with the file's display name
        // and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and returns 0, unlike FileProvider, which deletes the file and returns 1
        // on success.
        return 0;
    }
}
