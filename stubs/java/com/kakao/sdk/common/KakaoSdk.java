// Stand-in for Kakao's SDK entry point (com.kakao.sdk.common.KakaoSdk), which no registry serves
// here: only the member the app calls. It checks and keeps the app key it is given; there is no
// Kakao service behind it.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static String appKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("app key is empty");
        }
        KakaoSdk.appKey = appKey;
    }
}
