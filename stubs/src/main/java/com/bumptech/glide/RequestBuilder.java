// Stand-in for Glide's RequestBuilder: loads the model's bytes on a worker thread and sets the decoded bitmap on the
// main thread, unless the view was given another model meanwhile.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    private static final Map<ImageView, Object> TARGETS = new WeakHashMap<>();
    private final RequestManager manager;
    private final Object model;
    private int placeholder;
    private int error;

    RequestBuilder(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        error = resourceId;
        return this;
    }

    /**
     * Nothing is cached at all here, so every into() downloads the image again.
     */
    public RequestBuilder skipMemoryCache(boolean skip) {
        return this;
    }

    public void into(ImageView view) {
        final Object token = new Object();
        synchronized (TARGETS) {
            TARGETS.put(view, token);
        }
        // With no placeholder the old image stays until the load ends, whereas Glide clears the
        // view at once.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(String.valueOf(model)).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                synchronized (TARGETS) {
                    if (TARGETS.get(view) != token) {
                        return;
                    }
                }
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            });
        }, "glide-load").start();
    }
}
