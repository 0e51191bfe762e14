package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for ShareSDK's one-key share UI: it hands the share to Android's own share chooser, an
 * ACTION_SEND with the title, the text and the url, and the image file when one is set.
 */
public class OnekeyShare {

    private String mTitle;
    private String mText;
    private String mImagePath;
    private String mUrl;

    /** The chooser signs in to no platform, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The chooser has no link for the title; the shared url goes in the text. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Unlike ShareSDK, which shows its own grid of platforms, this opens Android's share chooser.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TITLE, mTitle)
                .putExtra(Intent.EXTRA_TEXT, mText + "\n" + mUrl)
                .setType("text/plain");
        if (mImagePath != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mImagePath))).setType("image/png");
        }
        context.startActivity(Intent.createChooser(send, mTitle));
    }
}
