/*
 * Stands in for Umeng's share action. Here: open() and share() put the text, the link (title,
 * description, address) or the image into an Intent.ACTION_SEND, start it through
 * Intent.createChooser from the given activity, and report onStart, then onResult for the chosen
 * platform (setPlatform, or the first of setDisplayList); onError if the intent could not be
 * built or started. The platform only labels the report: Android's chooser lets the user pick.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.IOException;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platform = platforms.length > 0 ? platforms[0] : null;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        share();
    }

    public void open(ShareBoardConfig config) {
        share();
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.startActivity(Intent.createChooser(buildIntent(), "分享"));
        } catch (IOException | ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private Intent buildIntent() throws IOException {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (image != null) {
            Uri stream = image.asStreamUri();
            if (stream != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, stream);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.putExtra(Intent.EXTRA_TEXT, image.toUrl());
            }
        } else if (web != null) {
            if (web.getTitle() != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            }
            StringBuilder body = new StringBuilder();
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
                if (part != null && !part.isEmpty()) {
                    if (body.length() > 0) {
                        body.append('\n');
                    }
                    body.append(part);
                }
            }
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
        } else {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        return send;
    }
}
