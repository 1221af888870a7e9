// Stand-in for Glide: Glide.with(context).load(url)...into(imageView) fetches the URL's bytes, decodes them and sets
// the image; placeholder and error drawables as asked.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
