package com.galrevan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * Captures the whole content of a view as a bitmap, also the part scrolled out of sight: a WebView
 * its full page, a ScrollView its child, any other view its own size. The background is white, so
 * that a saved result page has no transparent parts.
 */
public class NewScreenshotUtil {

    public static Bitmap captureContent(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            height = Math.max(height, (int) (webView.getContentHeight() * webView.getScale()));
        } else if (view instanceof ScrollView && ((ViewGroup) view).getChildCount() > 0) {
            height = Math.max(height, ((ViewGroup) view).getChildAt(0).getHeight());
        }
        if (width <= 0 || height <= 0) {
            // Not laid out yet: measure at its natural size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
