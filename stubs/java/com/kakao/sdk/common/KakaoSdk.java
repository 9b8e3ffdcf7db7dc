// Stand-in for Kakao's SDK entry point com.kakao.sdk.common.KakaoSdk (not served by the registry
// here): init keeps the application
// context and the native app key that the SDK's later calls would use; the app makes none.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static Context sContext;
    private static String sAppKey;

    private KakaoSdk() {
    }

    public static synchronized void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
    }

}
