/*
 * Sets up process-wide services at app start. onCreate builds the Dagger AppComponent and then
 * starts Firebase, logging, analytics, phone-number support, launch-date logging, OpenCV and a
 * connectivity checker. The class also supplies the CameraX and WorkManager configurations and the
 * Android injector used by dagger-android. OpenCV availability is kept in a static flag that
 * isMotionDetectionEnabled reads.
 */
package io.evsavan.videos.presentation.application;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger;
import io.evsavan.videos.presentation.common.di.AppInjector;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.watchdog.WorkManagerConfigurationFactory;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;
import io.evsavan.videos.presentation.utils.libs.LibPhoneNumber;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.opencv.android.OpenCVLoader;

import timber.log.Timber;

public class ZalravioApplication extends Application implements HasAndroidInjector, CameraXConfig.Provider, Configuration.Provider {
    /**
     * Static, so it guards across instances. getAndSet lets the first onCreate run setup and makes
     * any later call return early.
     */
    private static final AtomicBoolean CREATED = new AtomicBoolean();

    private AppComponent applicationComponent;

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    AccountHolder accountHolder;

    @Inject
    SetUpAmplitudeUseCase setUpAmplitudeUseCase;

    @Inject
    LaunchDatesLogger launchDatesLogger;

    /**
     * Public mutable static. It stays false until initOpenCV runs, and then records whether OpenCV
     * loaded.
     */
    public static boolean isOpenCVInitialized = false;

    public static AppComponent getApplicationComponent(Context appContext) {
        // Casts the application context, so it throws ClassCastException for any other Application
        // type. It returns null if called before onCreate assigns the component.
        return ((ZalravioApplication) appContext.getApplicationContext()).applicationComponent;
    }

    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (CREATED.getAndSet(true)) {
            return;
        }

        // Must come before the steps below, because setupAmplitude and launchDatesLogger use the
        // @Inject fields, which have to be populated by then.
        applicationComponent = AppInjector.init(this);
        FirebaseApp.initializeApp(this);

        // The Timber tree is planted before the other initialisers so their log calls have a
        // destination.
        Timber.plant(new ReleaseLogTree());
        ZalravioAnalytics.init(this);
        setupAmplitude();
        LibPhoneNumber.onAppInit(this);

        launchDatesLogger.logFirstTimeLaunchEvent();

        initOpenCV();
        initConnectivityChecker();

    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return WorkManagerConfigurationFactory.INSTANCE.getConfiguration();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public static boolean isMotionDetectionEnabled() {
        return isOpenCVInitialized;
    }

    private void setupAmplitude() {
        // Each emitted device id triggers setUpAmplitudeUseCase. Errors go to Crashlytics instead
        // of reaching RxJava's global handler, where an unhandled error would crash the app.
        accountHolder.getDeviceIdObservable().subscribe(deviceId -> {
                    setUpAmplitudeUseCase.execute(deviceId);
                }
                , throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)
        );
    }

    private void initConnectivityChecker() {
        new ConnectionStatusChecker(this).execute();
    }

    private void initOpenCV() {
        // initDebug reports whether the native library loaded; on failure motion detection stays
        // disabled rather than startup failing.
        if (!OpenCVLoader.initDebug()) {
            isOpenCVInitialized = false;
            Timber.e("Unable to load OpenCV");
        } else {
            isOpenCVInitialized = true;
            Timber.d("OpenCV loaded");
        }
    }
}
