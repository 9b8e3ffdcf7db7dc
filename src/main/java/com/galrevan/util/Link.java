/*
 * Builds share intents aimed at a given app package and starts posting flows for fixed packages.
 * The static methods first check whether the target package has a launch intent. If it does not,
 * they open its market page and return null, so callers must handle null. The instance methods
 * build a custom-scheme posting URL from URL-encoded query parameters, optionally add a JSON
 * block, and start the activity themselves.
 */
package com.galrevan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Link {
	public Link() {
	}
	
	/**
	 * 텍스트 공유 Intent 생성
	 */
	public static Intent getSendIntent() {
		try {

			// No target package or text is set here, so the caller adds the extras. NEW_TASK lets
			// the intent be started from a non-activity context.
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.setType("text/*");
			return sendIntent;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Intent getSendIntent(Activity parentActivity, String encText, String encImage, String packageName) {
		PackageManager pm = parentActivity.getPackageManager();
		// A null result means the package is not installed or has no launchable activity.
		Intent i = pm.getLaunchIntentForPackage(packageName);
		if (i == null) {
			parentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			return null;
		}

		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.setType("text/plain");

			// The text and image strings are joined with no separator: "hi" and "img" give
			// "hiimg". If both are empty, the extra is "".
			String MSG = "";
			if (!TextUtils.isEmpty(encText))
				MSG += encText;
			if (!TextUtils.isEmpty(encImage))
				MSG += encImage;
			sendIntent.putExtra(Intent.EXTRA_TEXT, MSG);
			sendIntent.setPackage(packageName);
			return sendIntent;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**************************************
	 * @ param packageName 선택 메신저의 패키지명
	 * @ param parentActivity 호출당한쪽액티비티
	 * @ param encText 특정 이미지에 대한 텍스트(option)
	 * @ param encImage 특정 이미지에 대한 uri (SD카드)
	 ***************************************/
	public static Intent getSendImageIntent(Activity parentActivity, String encText, String encImage, String packageName) {
		PackageManager pm = parentActivity.getPackageManager();
		Intent i = pm.getLaunchIntentForPackage(packageName);
		if (i == null) {
			parentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			return null;
		}
		try {

			// encImage is treated as a file path, not a URI string.
			File file = new File(encImage);

			Uri uri;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile( parentActivity, parentActivity.getPackageName() + ".provider", file );
			}
			else {
				uri = Uri.fromFile(file);
			}

			//전송할 Intent
			Intent i2 = new Intent(Intent.ACTION_SEND);
			i2.setType("image/*");
			i2.putExtra(Intent.EXTRA_STREAM, uri);   //보내고자 하는 파일
			i2.putExtra(Intent.EXTRA_TEXT, encText); //이미지와 같이 보내고 싶은 문자
			String sPackageName = packageName;
			i2.setPackage(sPackageName);             //전송할 앱의 패키지명
			return i2;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 밴드 Intent 생성
	 */

	public static Intent Band(Activity parent, String encText, String encURL) {
		PackageManager pm = parent.getPackageManager();
		Intent i = pm.getLaunchIntentForPackage("com.nhn.android.band");
		if (i == null) {
			parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.band")));
			return null;
		}

		String strNew = "";

		try {
			// Re-decoding the default-charset bytes as UTF-8 keeps the text unchanged only when
			// the platform default is UTF-8. If an exception occurs, strNew stays "" and the post
			// text is empty.
			strNew = new String(encText.getBytes(), "utf-8");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Uri uri = Uri.parse("bandapp://create/post?text=" + strNew + "&route=" + encURL);

		return new Intent(Intent.ACTION_VIEW, uri);
	}

	public void KakaoStoryImage(Context context){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/png");

		sendIntent.putExtra("title", "title");

		//전송할 이미지 url
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(""));

		sendIntent.setPackage("com.kakao.story");

		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(sendIntent);
	}

	public void KakaoStoryText(Context context ,String content, String appKey, String appVer, String appName, String apiver) {
		// Delegates with null extra parameters, so no urlinfo block is appended.
		KakaoStoryText( context, content, appKey, appVer, appName, apiver, null);
	}

	public void KakaoStoryText(Context context, String content, String appKey, String appVer, String appName, String apiver, Map<String, Object> urlParams) {

		// Parameters are added as name=value& pairs in a fixed order; for example, content "a b"
		// adds "post=a+b&". The trailing "&" lets urlinfo follow directly.
		String scheme = getBaseStoryLinkUrl();
		scheme += appendParam("post", content);
		scheme += appendParam("appid", appKey);
		scheme += appendParam("appver", appVer);
		scheme += appendParam("apiver", apiver);
		scheme += appendParam("appname", appName);

		if ( urlParams != null) {
			scheme += appendUrlInfo(urlParams);
		}

		Intent sendIntent = new Intent(Intent.ACTION_SEND, Uri.parse(scheme));
		// setDataAndType sets the data and the type together, because setType alone would clear
		// the data set by the constructor.
		sendIntent.setDataAndType(Uri.parse(scheme), "image/png");

		//전송할 이미지 url
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(""));

		sendIntent.setPackage("com.kakao.story");

		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(sendIntent);
	}

	private String getBaseStoryLinkUrl() {
		return "storylink://posting?";
	}

	/**
	 * Returns "" if encoding fails, which leaves that parameter out of the URL.
	 */
	private String appendParam(String name, String value) {
		String encodedValue = null;

		try {
			encodedValue = java.net.URLEncoder.encode(value, Charset.forName("UTF-8").name());

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return name + "=" + encodedValue + "&";

	}

	/**
	 * Builds one JSON object from the map. The "imageurl" value is expected to be a String[] and
	 * becomes a JSON array, while other values are stored as is. A JSONException stops the loop
	 * but keeps the keys added so far. If encoding fails, only "urlinfo=" is returned.
	 */
	private String appendUrlInfo(Map<String, Object> urlParams) {
		StringBuilder param = new StringBuilder("urlinfo=");
		String encodedValue ;
		JSONObject jsonUrlObj = new JSONObject();

		try {
			Iterator<String> keys = urlParams.keySet().iterator();

			while (keys.hasNext()) {
				String key = keys.next();
				Object objValue = urlParams.get(key);

				if("imageurl".equals(key)) {

					JSONArray arrayObj = null;

						arrayObj = getImageUrl(objValue);

					jsonUrlObj.put(key, arrayObj);
				} else {
					jsonUrlObj.put(key, objValue);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			encodedValue = java.net.URLEncoder.encode(jsonUrlObj.toString(), Charset.forName("UTF-8").name());
			param = new StringBuilder("urlinfo=" + encodedValue);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return param.toString();
	}

	/**
	 * Copies the strings in order, so the array keeps the caller's image order.
	 */
	private JSONArray getImageUrl(Object objValue) {
		JSONArray array = new JSONArray();

		String[] imgUrls = (String[]) objValue;
		for (int i = 0; i<imgUrls.length; i++) {
			array.put(imgUrls[i]);
		}
		return array;
	}
}
