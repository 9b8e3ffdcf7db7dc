package com.galrevan.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands an image (with or without text) to another app for sharing: to a given messenger package
 * (its store page opens when it is not installed, as Link does), or as an MMS through the default
 * message app. The file goes out through the app's FileProvider.
 */
public class LinkUtil {

    public static void shareImageAndText(Activity activity, String text, File image, String packageName) {
        Intent intent = Link.getSendImageIntent(activity, text, image.getPath(), packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }

    public static void shareImage(Activity activity, File image, String packageName) {
        shareImageAndText(activity, null, image, packageName);
    }

    public static void shareImageAndTextForMMS(Activity activity, String text, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", image));
        if (text != null) {
            intent.putExtra("sms_body", text);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        String smsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
        if (smsPackage != null) {
            intent.setPackage(smsPackage);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static void shareImageForMMS(Activity activity, File image) {
        shareImageAndTextForMMS(activity, null, image);
    }

    public static void recommendImageAndTextForMMS(Activity activity, String text, File image) {
        shareImageAndTextForMMS(activity, text, image);
    }

    /** Sends the recommendation's text, image address and link to KakaoTalk as one message. */
    public static void recommendKakaoTalk(Activity activity, String text, String imageUrl, String linkUrl) {
        Intent intent = Link.getSendIntent(activity, text + "\n" + linkUrl + "\n", imageUrl, "com.kakao.talk");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
