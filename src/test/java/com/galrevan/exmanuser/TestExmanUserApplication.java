package com.galrevan.exmanuser;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The app's own Application for tests (robolectric.properties names it): each test starts the app
 * anew in one JVM, where Picasso's singleton from the previous test would refuse the app's
 * setSingletonInstance, so it is cleared first.
 */
public class TestExmanUserApplication extends ExmanUserApplication {
    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
