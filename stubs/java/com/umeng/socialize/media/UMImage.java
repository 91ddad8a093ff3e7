/*
 * Stands in for Umeng's image share content. Here: an image given as a web address is shared as
 * that address in text; a local file path, a drawable resource or a Bitmap is shared as a stream
 * Uri (a Bitmap is first written as a PNG into the app's cache folder, when the share starts).
 */
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UMImage {
    private final Context context;
    private String url;
    private File file;
    private Bitmap bitmap;
    private int resId;

    /**
     * @param urlOrPath an http(s) address, or else the path of a local image file
     */
    public UMImage(Context context, String urlOrPath) {
        this.context = context;
        if (urlOrPath != null && (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://"))) {
            this.url = urlOrPath;
        } else if (urlOrPath != null) {
            this.file = new File(urlOrPath);
        }
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * The web address of the image, or null when the image is local.
     */
    public String toUrl() {
        return url;
    }

    /**
     * A Uri the share intent can stream, or null for an image given by web address.
     */
    public Uri asStreamUri() throws IOException {
        if (bitmap != null && file == null) {
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File out = new File(dir, "share_" + System.currentTimeMillis() + ".png");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                stream.close();
            }
            file = out;
        }
        if (file != null) {
            return Uri.fromFile(file);
        }
        if (resId != 0) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
        }
        return null;
    }
}
