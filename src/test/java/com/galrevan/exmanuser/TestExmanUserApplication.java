package com.galrevan.exmanuser;

import com.squareup.picasso.Picasso;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's own Application for tests (robolectric.properties names it): each test starts the app
 * anew in one JVM, where Picasso's singleton from the previous test would refuse the app's
 * setSingletonInstance, so it is cleared first. The app's server requests run on RxJava's io
 * threads, here one counted pool: a request still running when a test ends would post its answer
 * into the next test's start, before Robolectric has an app again, so the test's end waits for it.
 */
public class TestExmanUserApplication extends ExmanUserApplication {
    private static final ThreadPoolExecutor IO = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(IO));
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            for (int i = 0; i < 3000 && IO.getCompletedTaskCount() < IO.getTaskCount(); i++) Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }
}
