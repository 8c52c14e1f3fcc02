/*
 * Sets up the whole application process. Loading the class first loads a native library, and
 * onCreate then starts VK, Sentry, Crashlytics (production only) and Yandex Metrica, opens both
 * databases and installs a global RxJava error handler. It then registers and checks UI resources
 * and finally starts Koin. The order matters: the open init*Res hooks register resources and
 * checkResources verifies them right after, so a missing ResourceType aborts startup before any DI
 * graph exists. The Koin graph joins the app and preference modules defined here with feature
 * modules, and shares appId, vuforiaKey, versionName and deviceId as Koin properties.
 */
package com.landalin.core.app

import android.content.Context
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.landalin.BuildConfig
import com.landalin.R
import com.landalin.albums.di.albumModule
import com.landalin.analytics.Analytic
import com.landalin.common.ResourceItem
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceNotFoundExceprion
import com.landalin.common.ResourceType
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.ILinkHandler
import com.landalin.common.link.LinkManager
import com.landalin.common.models.Environment
import com.landalin.common.models.FirstStartPreference
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.DeviceIdUtil
import com.landalin.common.utils.getAppId
import com.landalin.common.utils.detectDataStore
import com.landalin.common.utils.firstStartDataStore
import com.landalin.common.utils.playerDataStore
import com.landalin.common.utils.getVuforiaKey
import com.landalin.core.location.LocationProvider
import com.landalin.core.viewmodel.MainViewModel
import com.landalin.person.di.personModule
import com.landalin.player.ScriptUpdater
import com.landalin.player.database.getAliasesDatabase
import com.landalin.player.database.getDatabase
import com.landalin.player.di.playerModule
import com.landalin.recognition.DatasetUpdater
import com.landalin.recognition.di.recognitionModule
import com.landalin.recognition.vuforia.VWrapper
import com.facebook.CallbackManager
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talmetro.downloader.DownloadManager
import com.talmetro.downloader.TimingListener
import com.talmetro.transceiver.Transceiver
import com.talmetro.transceiver.interfaces.IReceiver
import com.talmetro.transceiver.interfaces.ISender
import com.talmetro.transceiver.interfaces.ITransceiver
import com.talmetro.transceiver.mqtt.MQTTHelper
import com.landalin.common.models.analytics.InfoMessage
import com.vk.api.sdk.VK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import io.sentry.android.AndroidSentryClientFactory
import io.sentry.event.Event
import io.sentry.event.EventBuilder
import java.io.File
import java.io.IOException
import java.net.SocketException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

private const val TAG = "MQTTEX"

/**
 * Implements Configuration.Provider so WorkManager takes its configuration from the application
 * object. Subclasses may override the open init*Res hooks to supply different resources.
 */
open class ArginApp : MultiDexApplication(), Configuration.Provider {
    companion object {
        //Vuforia initialize
        init {
            // The static initializer runs once when the class is initialized, before onCreate. An
            // Exception while loading is printed and the process is ended with exit status 0
            // instead of continuing.
            try {
                System.loadLibrary("VuforiaSample")
            } catch (e: Exception) {
                e.printStackTrace()
                System.exit(0)
            }
        }
        var ISITTEST = false

        /**
         * Set from the first value of the first-start preference flow inside onCreate. Because
         * that runs on a background coroutine, code reading it right after onCreate can still see
         * the initial false.
         */
        var IS_FIRST_START = false
    }

    /**
     * WorkManager uses this when it initializes; the DEBUG minimum level makes its internal logs
     * visible in logcat.
     */
    override fun getWorkManagerConfiguration() =
        Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()

    override fun onCreate() {
        super.onCreate()

        VK.initialize(applicationContext)

        // Sentry is initialized before the RxJava handler below, because that handler reports
        // through sendToSentry.
        Sentry.init("http://SENTRY_PUBLIC_KEY@monitor.example:9000/10", AndroidSentryClientFactory(applicationContext))

        // Crashlytics collection is switched on only for the production environment; other builds
        // do not initialize FirebaseApp here.
        if (BuildConfig.environment == Environment.production) {
            // Crashlytics
            FirebaseApp.initializeApp(this)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }

        // YANDEX metrika
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.APP_METRIKA_KEY)).withLocationTracking(false).build()
        // Metrica is activated with location tracking off. Activity auto tracking is then enabled
        // on this Application, so screens are tracked without per-activity calls.
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)


        // Both results are discarded: the calls run only for their side effects, before any DI
        // consumer can ask for the databases.
        getDatabase(applicationContext)
        getAliasesDatabase(applicationContext)

        // ошибки в RXJava exception handler
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                // Installing a handler keeps RxJava from passing undeliverable errors to the
                // thread's uncaught-exception handler. RxJava's UndeliverableException extends
                // IllegalStateException, so such an error is logged here and then also matched by
                // the IllegalStateException branch below. It is therefore printed twice and sent
                // to Sentry.
                e.printStackTrace();
                Log.d("MQTTEX", e.message ?: "UndeliverableException")
            }

            // The checks run in order and the first matching type wins. I/O, socket and
            // interruption errors are only logged. NullPointerException, IllegalArgumentException
            // and IllegalStateException are also reported to Sentry. Anything else is logged as a
            // warning.
            if ((e is IOException || e is SocketException)) {
                Log.d("MQTTEX", e.message ?: "IN RX IOException || SocketException")
                e.printStackTrace();
            }else if(e is InterruptedException){
                Log.d("MQTTEX", e.message ?: "IN RX InterruptedException")
                e.printStackTrace();
            }else if(e is NullPointerException || e is IllegalArgumentException){
                e.printStackTrace();
                Log.d("MQTTEX", e.message ?: "IN RX NullPointerException")

                sendToSentry(e);
            }else if(e is IllegalStateException){

                e.printStackTrace();
                Log.d("MQTTEX", "IllegalStateException "+e.message)
                sendToSentry(e);
            }else{
                e.printStackTrace()
                Log.w("MQTTEX",e.message ?: "")
            }
        }

        // инициализация ресурсов
        initResources();

        // проверка ресурсов
        checkResources();

        // Initialized once at startup with a Glide-based loader, so later big-image views load
        // through Glide.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))

        // Runs on coroutineScope's IO dispatcher and suspends until the preference flow emits
        // once; first() then stops collecting.
        coroutineScope.launch {
            IS_FIRST_START = isFirstStartLiveData.first().isFirstStart
        }

        // dependency injection
        startKoin {
            androidLogger(Level.ERROR)
            // appId and vuforiaKey may be null. They are stored as empty strings, so every
            // property key in the map always has a value.
            val appId = getAppId(this@ArginApp)
            val vuforiaKey = getVuforiaKey(this@ArginApp)

            // The external version handed to LinkManager is this literal, not a value read from
            // the package.
            val versionName = "1.1.3"

            val deviceId = DeviceIdUtil.getDeviceId(applicationContext);
            properties(mapOf(
                "appId" to (appId ?: ""),
                "vuforiaKey" to (vuforiaKey ?: ""),
                "versionName" to versionName,
                "deviceId" to deviceId)
            )
            androidContext(this@ArginApp)
            // Koin resolves get() calls only when a definition is first requested, so appModule
            // can refer to the named SharedPreferences declared in preferences regardless of list
            // order.
            modules(
                listOf(
                    appModule,
                    personModule,
                    albumModule,
                    playerModule,
                    recognitionModule,
                    preferences
                )
            )
        }
    }

    // отправка ошибок в sentry
    private fun sendToSentry(e: Throwable?) {
        // Only the message and the ERROR level reach Sentry, not the exception itself, so stack
        // traces appear only in logcat. For a null e the message falls back to "RX exception".
        Sentry.capture(EventBuilder()
            .withMessage(e?.message ?: "RX exception")
            .withLevel(Event.Level.ERROR));
        e?.printStackTrace();
    }

    // отдельно жизненный цикл для приложения
    private val coroutineJob: CompletableJob = SupervisorJob()

    // отдельный скоуп для приложения , а не для активити
    private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.IO)

    // поток настройки первого запуска
    private val isFirstStartLiveData: Flow<FirstStartPreference> by lazy {
        // Evaluated on first access, which is the coroutine launched in onCreate. The repository
        // comes from PreferencesRepository's first-start factory over firstStartDataStore.
        PreferencesRepository.getInstanceFirstStart(applicationContext.firstStartDataStore).firstStartPreferencesFlow
    }

    // получение гугл клиента
    private fun createGoogleApi(): GoogleSignInClient {
        // The client asks for the user's email on top of the default sign-in options; appModule
        // keeps one instance as a singleton.
        return GoogleSignIn.getClient(
            this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        )
    }

    //region DI
    private val appModule = module {

        single<GoogleSignInClient> { createGoogleApi() }
        // One MQTTHelper instance is registered under both ISender and IReceiver, so Transceiver
        // below gets the same object as its receiver and its sender.
        single { MQTTHelper() } binds arrayOf(ISender::class, IReceiver::class)
        single<IAnalytics> { Analytic(context = this@ArginApp) }
        single<ITransceiver> { Transceiver(receiver = get(), sender = get()) }
        // The two localized strings are read from resources once, when the singleton is first
        // created.
        single {
            ParamProvider (
                somethingWrongText = resources.getString(R.string.OOPS),
                serverErrorText = resources.getString(R.string.SERVER_ERROR)
            )
        }
        single { LocationProvider(context = this@ArginApp) }
        // LinkManager reads appId, deviceId and versionName from the Koin properties set in
        // startKoin. It uses the "linksPrefs" SharedPreferences from the preferences module.
        single { LinkManager(
            environment = BuildConfig.environment,
            params = get(),
            appId = getProperty("appId"),
            deviceId = getProperty("deviceId"),
            externalVersion = getProperty("versionName"),
            preferences = get(named("linksPrefs")))
        } bind ILinkHandler::class

        // SOCIAL
        single {
            CallbackManager.Factory.create()
        }



        // Parameterized factory: each get with a subfolder name returns a File under the external
        // cache dir, creating the folder and any missing parents first. For example, "images"
        // yields <externalCacheDir>/images.
        factory { (subFolder: String) ->
            File(
                this@ArginApp.externalCacheDir,
                subFolder
            ).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }
        // When appSpecific is true, returns the absolute path of a created folder under the
        // app-specific external files dir; otherwise returns null, so callers must handle a null
        // path.
        factory { (subFolder: String, appSpecific: Boolean) ->
            if (appSpecific) {
                File(
                    getExternalFilesDir(null),
                    subFolder
                ).apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }.absolutePath
            } else {
                null
            }
        }

        // Each call creates a new DownloadManager whose save folder is externalCacheDir plus
        // "/temp/loader" plus the postfix. For example, postfix 2 gives
        // <externalCacheDir>/temp/loader2. Unlike the folder factories above, this one does not
        // create the folder.
        factory { (tempPostfix: Any) ->
            DownloadManager(
                prefs = get(named("downloadPrefs")),
                saveFolder = File(
                    this@ArginApp.externalCacheDir,
                    "/temp/loader" + tempPostfix
                ).path,
                timingListener = object : TimingListener {
                    // Each timing the downloader reports is forwarded as an InfoMessage.timing
                    // event to the IAnalytics singleton, which is looked up on every call.
                    override fun onLoading(url: String, loading: Long, fileSize: Long) {
                        get<IAnalytics>().send(
                            InfoMessage.timing(loading, fileSize, url)
                        )
                    }
                }
            )
        }

        // Callers pass the four parameters in this order. The other collaborators come from the
        // Koin graph and deviceId from the properties, while a player preferences repository is
        // obtained from PreferencesRepository on each creation.
        factory { (
                      unzipFolder: String,
                      scriptsUrl: String,
                      localScriptsUrl: String,
                      reloadIdentificationModule: ((String) -> Unit)?) ->

            ScriptUpdater(unzipFolder,
                scriptsUrl,
                localScriptsUrl,
                reloadIdentificationModule,
                transceiver = get(),
                analytic = get(),
                linkHandler = get(),
                scriptEventListener = get(),
                deviceId = getProperty("deviceId"),
                playerRepository = PreferencesRepository.getInstancePlayerPref(applicationContext.playerDataStore),
            )
        }
        // Same pattern as the script updater: four caller-supplied parameters in order, with
        // transceiver, analytics, link handler and activator resolved from the graph.
        factory { (unzipFolder: String,
                      datasetsUrl: String,
                      ArginContent: String,
                      reloadIdentificationModule: ((Boolean) -> Unit)?) ->
            DatasetUpdater(unzipFolder,
                datasetsUrl,
                ArginContent,
                reloadIdentificationModule,
                transceiver = get(),
                analytic = get(),
                linkHandler = get(),
                activator = get())
        }

        // MainViewModel receives the application object itself, not a dependency resolved from
        // Koin.
        viewModel { MainViewModel(application = this@ArginApp) }


            // Vuforia
            factory {
                // Each request builds a new VWrapper, pairing the last-detects preferences
                // repository with a recognition dependency resolved from the graph.
                VWrapper(
                    detectPreferences = PreferencesRepository.getInstanceLastDetects(applicationContext.detectDataStore)
                    ,recognition= get()
                )
            }

    }


    // SharedPreferences
    private val preferences = module {
        // Named SharedPreferences singletons; other definitions use these names to pick the right
        // file, for example DownloadManager asks for "downloadPrefs" and LinkManager for
        // "linksPrefs".
        single(named("downloadPrefs")) { getSharedPreferences("DOWNLOADED_FILES", Context.MODE_PRIVATE) }
        single(named("linksPrefs")) { getSharedPreferences("LINKS", Context.MODE_PRIVATE) }
        single(named("socialNetworkPrefs")) {
            getSharedPreferences("SOCIAL", Context.MODE_PRIVATE)
        }

    }

//endregion

    open fun initLocaleRes() {
        // These open hooks let a subclass replace locale, images and fonts. Whatever they register
        // must still cover every ResourceType, or checkResources fails at startup.
        ResourceManager.defaultLocale = "en";
    }

    open fun initImagesRes() {
        // Each item pairs a ResourceType with a file name and a folder prefix. Most files live
        // under "textures/", while the video entries use an empty folder.
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.FULL_SCREEN_DISABLE,
                "full_screen_disable.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.FULL_SCREEN_ENABLE,
                "full_screen_enable.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.ARROW_LEFT,
                "arrow_left.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.ARROW_RIGHT,
                "arrow_right.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.ZOOM_PLUS,
                "zoom_plus.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.ZOOM_MINUS,
                "zoom_minus.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.PLAY_BUTTON,
                "play.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.PAUSE_BUTTON,
                "pause.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.DEFAULT_CONTENT,
                "default_content.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.DEFAULT_BUTTON,
                "default_button.png",
                "textures/"
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.LINK,
                "link_icon.png",
                "textures/"
            )
        );

        ResourceManager.setResource(
            ResourceItem(
                ResourceType.LOADING_VIDEO,
                "download_animation.mp4",
                ""
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.LOADING_IMAGE,
                "ellipse.png",
                "textures/"
            )
        );
        // BARCODE_SEARCH reuses the same animation file as LOADING_VIDEO.
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.BARCODE_SEARCH,
                "download_animation.mp4",
                ""
            )
        );
        ResourceManager.setResource(
            ResourceItem(
                ResourceType.AUDIO,
                "equalizer.mp4",
                ""
            )
        );
    }

    open fun initFontsRes() {
        // The semibold font becomes ResourceManager's default typeface.
        ResourceManager.defaultTypeface =
            ResourcesCompat.getFont(
                applicationContext,
                R.font.proxima_nova_semibold
            )
    }

    private fun initResources() {
        // Called from onCreate just before checkResources; the three hooks write into
        // ResourceManager's shared state.
        initLocaleRes();
        initImagesRes();
        initFontsRes();
    }

    private fun checkResources() {
        // Walks every ResourceType value and throws on the first one with no registered resource,
        // which stops onCreate before Koin starts. For example, adding an enum value without a
        // matching setResource call makes the app fail at launch.
        for (resourceType in ResourceType.values()) {
            if (ResourceManager.getResource(resourceType) == null) {
                throw ResourceNotFoundExceprion(resourceType.name + " resource doesn't exist");
            }
        }
    }
}
