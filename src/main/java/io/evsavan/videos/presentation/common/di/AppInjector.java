/*
 * Creates the app's Dagger component, injects the application with it, and then watches every
 * activity the application creates. On each creation it injects the activity if it is Injectable
 * or supplies an injector, and for fragment activities it hooks the fragment manager so Injectable
 * fragments are injected before they attach. init must run early in application startup, since
 * only activities created after registration are seen, and calling it twice would register the
 * callbacks twice.
 */
package io.evsavan.videos.presentation.common.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import io.evsavan.videos.presentation.application.ZalravioApplication;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.common.di.component.DaggerAppComponent;

/**
 * Builds the application graph, injects the application, and then injects each Injectable activity
 * and fragment as it is created.
 */
public final class AppInjector {

    /**
     * No instances; everything is static.
     */
    private AppInjector() {
    }

    public static AppComponent init(ZalravioApplication application) {
        AppComponent component = DaggerAppComponent.builder().build();
        component.inject(application);
        // Only onActivityCreated does work; the other callbacks are left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                handleActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
        return component;
    }

    private static void handleActivity(Activity activity) {
        // AndroidInjection.inject takes its injector from the application, so this depends on the
        // component having injected the application in init.
        if (activity instanceof Injectable || activity instanceof HasAndroidInjector) {
            AndroidInjection.inject(activity);
        }
        // The true flag makes the callback recursive, so fragments nested in other fragments are
        // injected too.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                            if (f instanceof Injectable) {
                                AndroidSupportInjection.inject(f);
                            }
                        }
                    }, true);
        }
    }
}
