/*
 * Application entry point that waits for Hilt to inject its fields, then installs a crash handler
 * that logs the root cause. It then starts Firebase, the crashlytics logger, AppMetrica and
 * OneSignal, prepares the QA log file and finally starts Koin for the shared multiplatform
 * modules. WorkManager builds workers through the injected Hilt factory. The companion keeps the
 * running instance so foreground services can be started without passing a context, which only
 * works once onCreate has run.
 */
package io.evsavan.zalravio.application

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.evsavan.common.log.ZalravioCrashlyticsLogger
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.data.repository.DeviceRepository
import io.evsavan.zalravio.application.utils.LogUtils
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.zalravio.kmpdomain.di.kmpDomainModule
import io.zalravio.kmpsharedpresentation.di.presentationModule
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.startKoin

@HiltAndroidApp
class ZalravioApplication : Hilt_ZalravioApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var sharedPrefWrapper: ISharedPrefWrapper

    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var crashlyticsLogger: ZalravioCrashlyticsLogger

    /**
     * WorkManager reads this when it needs it, so workers come from the injected Hilt factory and
     * can receive injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // Hilt fills the @Inject fields during this call, so every helper below that reads them
        // must run after it.
        super.onCreate()
        // Assigned before anything else so the context-free startForegroundService overload works
        // as soon as startup begins.
        sInstance = this

        // Installed before the SDK setup so an exception thrown there already passes through the
        // root-cause logging.
        initCustomExceptionHandler()
        FirebaseApp.initializeApp(this)
        initCrashlyticsLogger()
        initAppMetrica()
        initOneSignal()

        LogUtils.prepareFileForFullQALogs(this)

        val appContext = applicationContext
        
        val kmmCheckInterceptor = ChuckerInterceptor.Builder(appContext).build()

        val interceptors = listOf(kmmCheckInterceptor)

        // Koin runs alongside Hilt: the Android module supplies the token resolver, and the
        // Chucker interceptor list is handed to presentationModule.
        startKoin {
            modules(
                listOf(androidAppModule(appContext))
                    + presentationModule(interceptors)
                    + kmpDomainModule()
            )
        }
    }

    private fun initAppMetrica() {
        val config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .withRevenueAutoTrackingEnabled(false)
            .build()
        AppMetrica.activate(this, config)

        // Sent right after activation, so each process start records one app_start event.
        AppMetrica.reportEvent("app_start")
    }

    private fun initCrashlyticsLogger() {
        crashlyticsLogger.appInit(deviceRepository.getSavedDeviceId())
        crashlyticsLogger.setCustomKey("CustomerId", sharedPrefWrapper.getCustomerId())
    }

    private fun initOneSignal() {
        val appId = "YOUR_ONESIGNAL_APP_ID"
        OneSignal.initWithContext(this, appId)

        val dispatcher = CoroutineScope(Dispatchers.IO)
        // The permission request runs in a new coroutine on the IO dispatcher, so onCreate returns
        // without waiting for it.
        dispatcher.launch {
            OneSignal.Notifications.requestPermission(true)
        }
    }

    private fun initCustomExceptionHandler() {
        // Получаем стандартную системную обработку ошибки
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Заменяем стандартный обработчик на наш, а в конце вызываем стандартный
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            logD("ZalravioApplication", "onCustomExceptionHandler $throwable")
            // Получение корневой причины
            var rootCause: Throwable = throwable
            // Follows the cause chain to the innermost throwable; getCause returns null when a
            // throwable is its own cause, so that case stops the loop.
            while (rootCause.cause != null) {
                rootCause = rootCause.cause!!
            }
            logD("ZalravioApplication", "onCustomExceptionHandler: rootCause $rootCause")
            // The original throwable, not the root cause, goes to the previous handler so the
            // usual crash handling still happens; if there was none, the handler only logs.
            defaultExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        /**
         * Reading it before onCreate throws UninitializedPropertyAccessException; only this class
         * can assign it.
         */
        lateinit var sInstance: ZalravioApplication
            private set

        // Starts the service in the foreground; the action, when given, is the intent's action.
        fun startForegroundService(serviceClass: Class<*>, action: String? = null) {
            startForegroundService(sInstance, serviceClass, action)
        }

        fun startForegroundService(context: Context, serviceClass: Class<*>, action: String? = null) {
            val intent = Intent(context, serviceClass)
            action?.let { intent.action = it }
            // On API 26 and above this calls startForegroundService, so the service must call
            // startForeground promptly; on older versions it falls back to startService.
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
