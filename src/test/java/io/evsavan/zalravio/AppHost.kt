// The program's host: runs the app in Robolectric from its launcher, once as a phone and once as a TV,
// against the cloud stand-in (stubs/cloudstandin), and writes a PNG of each first screen.
// Start: see the README (mvn -B test-compile surefire:test@compose-ui -Dtest=AppHost)
package io.evsavan.zalravio

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.MotionEvent
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cloudstandin.CloudStandIn
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import dagger.hilt.android.EntryPointAccessors
import io.evsavan.cameraphone.Const
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.zalravio.presentation.mobile.MobileMainActivity
import io.evsavan.zalravio.presentation.mobile.cameraphone.streamingService.VideoStreamingService
import io.evsavan.zalravio.presentation.tv.TVActivity
import io.evsavan.zalravio.snapshot.domain.model.SnapshotSource
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.ui.component.CameraSnapshotEntryPoint
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalravioApplication::class, shadows = [ShadowPlayServicesUtilLight::class])
class AppHost {

    private val started = mutableListOf<ActivityController<out Activity>>()

    /** Every started activity is destroyed and its last frames run, so no later test inherits a busy UI dispatcher. */
    @After
    fun stop() {
        started.asReversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }

    /** One stand-in for the class: the app's network clients keep the base URL they were first built with. */
    companion object {
        private val cloud = CloudStandIn.start()
        private var lifecycleApp: Context? = null

        @JvmStatic @AfterClass
        fun stopCloud() = cloud.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phone() = start("phone", deviceType = null).let {
        assertEquals(MobileMainActivity::class.java, it.javaClass)
        assertTrue(it.getString(R.string.sign_in_title) in texts(it))
    }

    /** A TV user picks "TV" once in the launcher's device-type selector; the app keeps that choice. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun tv() = start("tv", deviceType = "Tv").let {
        assertEquals(TVActivity::class.java, it.javaClass)
        assertTrue(it.getString(R.string.app_name) in texts(it))
    }

    /** TV: a user signs in with email and code on the TV and reaches the stand-in's cameras. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun tvSignsIn() = start("tv", deviceType = "Tv").let {
        val email = "tom@example.org"
        val field = { n: SemanticsNode -> SemanticsProperties.EditableText in n.config }
        it.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString(email)) }
        tap(it.getString(R.string.email_entry_continue_button))
        it.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString(cloud.codeFor(email)!!)) } // six digits submit themselves
        assertTrue(texts(it).containsAll(listOf("Front door", "Living room")))
    }

    /** A new user signs in through the screens (email, terms, code) and reaches the dashboard with the stand-in's cameras. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneSignsIn() = signedIn().let {
        assertTrue(texts(it).containsAll(listOf("Front door", "Living room")))
    }

    /** Live player: a tap on a camera of the dashboard opens its monitor, titled with the camera's name; its card showed the camera's preview. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneOpensLive() = signedIn().let {
        // While cameras are selected (a card's menu > Select), a tap on one of the list selects it instead; back ends that.
        (1..10).any { _ -> settle(); "Living room" in texts(it) }
        it.act(SemanticsActions.OnLongClick, { n -> "Living room" in texts(n) }) { longClick -> longClick() }
        tap(it.getString(R.string.dashboard_camera_card_menu_select_button)); tap("Front door")
        assertTrue(it.resources.getQuantityString(R.plurals.camera_list_edition_title, 2, 2) in texts(it))
        (it as ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle()
        assertTrue("Front door" in tap("Front door"))
        // "Front door" is not on the embedded platform, whose cards ask the camera itself: its card loads the camera's previewUrl.
        val snapshots = EntryPointAccessors.fromApplication(it, CameraSnapshotEntryPoint::class.java).cameraSnapshotRepository()
        val frontDoor = cloud.cameraIdOf("ann@example.org", "Front door")!!
        assertTrue((1..10).any { settle(); snapshots.snapshotStateFlow(frontDoor).value.snapshot?.source == SnapshotSource.Backend })
    }

    /** The monitor's menu opens the camera's settings, with the stand-in's name and version of it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneOpensCameraSettings() {
        val app = signedIn()
        tap("Front door"); tap("menu")
        assertTrue(tap(app.getString(R.string.monitor_main_menu_settings_button)).containsAll(listOf("Front door", "1.0.0")))
    }

    /** Billing: the embedded camera's settings show it unpaid; its subscription row offers the stand-in's plan and price, which goes to the cart; paying fails (the stand-in takes no payment). */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneOpensBilling() {
        val app = signedIn()
        tap("Living room"); tap("menu")
        val unpaid = app.getString(R.string.subscription_camera_settings_no_subscription_subtitle)
        assertTrue(unpaid in tap(app.getString(R.string.monitor_main_menu_settings_button)))
        assertTrue(tap(unpaid).containsAll(listOf("Cloud archive, 7 days", "5 $")))
        assertTrue("Cloud archive, 7 days" in tap(app.getString(R.string.subscription_choose_your_plan_select))) // the cart
        tap(app.getString(R.string.subscription_payment_methods_button)) // the invoice, priced by the stand-in's dry run
        assertTrue(app.getString(R.string.subscription_payment_methods_failure_title) in tap(app.getString(R.string.subscription_cart_pay_button))) // payment refused
    }

    /** Sharing: the monitor's share makes an invitation link, which shows the stand-in's token. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneSharesCamera() {
        val app = signedIn()
        tap("Front door"); tap("menu")
        tap(app.getString(R.string.monitor_main_menu_share_button))
        val link = tap(app.getString(R.string.user_access_create_button)).single { "/s/" in it }
        assertEquals(cloud.inviteTokensOf("ann@example.org").single(), link.substringAfterLast("/s/"))
    }

    /** Pairing: "Add" offers the camera types, and an IP camera starts at the ONVIF connection step. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneAddsCamera() {
        val app = signedIn()
        tap("Add")
        assertTrue(app.getString(R.string.onvif_connection_start_title) in tap(app.getString(R.string.security_camera_type_selection_ip_cam_title)))
    }

    /** Push: the app subscribes its token; a push for "Front door" (as FCM delivers it to the service the manifest names) posts a notification whose tap opens that camera's monitor; one with neither title, body nor known type posts nothing. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneOpensPush() {
        val app = signedIn()
        assertEquals(FirebaseMessaging.getInstance().token.result, cloud.pushTokenOf("ann@example.org"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val cameraId = cloud.cameraIdOf("ann@example.org", "Front door")!!
        val count = notifications.size() // the HTTP inspector's own
        push(app, "CameraId" to cameraId)
        assertEquals(count, notifications.size())
        push(app, "CameraId" to cameraId, "gcm.n.title" to "Motion", "gcm.n.body" to "Front door saw motion")
        val tapped = notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Motion" }.contentIntent
        started.removeAll { it.pause().stop().destroy(); true } // the user has left the app
        var activity = launch(shadowOf(tapped).savedIntent)
        while (true) activity = launch(shadowOf(activity).nextStartedActivity ?: break)
        val shown = texts(activity)
        assertTrue("Front door" in shown && "Living room" !in shown)
    }

    /** Force update: with the remote minimal version above the app's versionCode, the start shows the update screen instead of sign-in (on a phone with Play services, the only one the start fetches remote config on). */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneMustUpdate() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; versionCode = Int.MAX_VALUE })
        FirebaseRemoteConfig.publish("minimal_build_number", "${app.packageManager.getPackageInfo(app.packageName, 0).versionCode + 1}")
        try {
            val shown = texts(start("phone", deviceType = null))
            assertTrue(app.getString(R.string.force_update_title) in shown && app.getString(R.string.sign_in_title) !in shown)
        } finally { // the app keeps active values: take the value out of the console and let the app fetch again
            FirebaseRemoteConfig.publish("minimal_build_number", null)
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    /** Delivers a push as FCM does: a MESSAGING_EVENT intent with the message's extras, started at the service that the manifest gives the action; waits until the service has handled it. */
    private fun push(app: Context, vararg extras: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName).putExtras(bundleOf(*extras))
        val name = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        val service = Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent.setClassName(app, name)).create().startCommand(0, 1).get()
        for (i in 1..50) if (!shadowOf(service).isStoppedBySelf) Thread.sleep(100)
        settle()
    }

    /** Messenger: Events > Connect shows the code the stand-in issued; once the bot connects a chat with it, Manage chats lists that chat. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneConnectsMessengerChat() {
        val app = signedIn("pat@example.org")
        tap(app.getString(R.string.bottom_nav_event_feed_label))
        val shown = tap(app.getString(R.string.event_feed_tg_banner_connect_button))
        val code = cloud.messengerCodeFor("pat@example.org")!!
        assertTrue("${code.take(4)}-${code.drop(4)}" in shown)
        cloud.connectChat(code, "Family chat")
        assertTrue("Family chat" in tap(app.getString(R.string.telegram_notifications_manage_chats_button)))
    }

    /** Pairing an IP camera by its address: the stand-in's ONVIF check shows its preview, and the connection request puts it on the dashboard. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneAddsIpCamera() {
        val app = signedIn("ivy@example.org")
        tap("Add"); tap(app.getString(R.string.security_camera_type_selection_ip_cam_title))
        tap(app.getString(R.string.onvif_connection_start_continue_button))
        tap(app.getString(R.string.onvif_connection_compatibility_continue_button))
        type("203.0.113.7")
        tap(app.getString(R.string.onvif_connection_address_continue_button))
        tap(app.getString(R.string.onvif_connection_port_forwarding_continue_button))
        val preview = tap(app.getString(R.string.onvif_connection_camera_settings_continue_button))
        assertTrue(app.getString(R.string.onvif_connection_camera_preview_title) in preview)
        tap(app.getString(R.string.onvif_connection_camera_settings_continue_button)) // the preview's continue
        type("12025550123", app.getString(R.string.onvif_connection_pricing_request_phone_label))
        tap(app.getString(R.string.onvif_connection_additional_data_continue_button))
        tap(app.getString(R.string.onvif_connection_finish_close_button))
        assertTrue("IP camera 203.0.113.7" in app.pullDown())
    }

    /** Delete camera: the monitor's menu deletes "Living room"; the dashboard shows again, and read again it lists only "Front door". */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneDeletesCamera() {
        val app = signedIn("lee@example.org")
        tap("Living room"); tap("menu")
        tap(app.getString(R.string.monitor_main_menu_delete_camera_button))
        tap(app.getString(R.string.monitor_owner_delete_dialog_confirm_button))
        assertTrue(app.pullDown().let { "Front door" in it && "Living room" !in it }) // the dashboard, read again
    }

    /** Pairing by serial number: the camera registers with the stand-in's token, is placed and named, and shows on the dashboard. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneAddsCameraBySerial() {
        val app = signedIn("sam@example.org")
        tap("Add")
        // The top bar's menu button has no label: the rightmost unlabelled button at the top.
        nodes().filter { SemanticsActions.OnClick in it.config && texts(it, labels = true).isEmpty() }
            .maxBy { it.boundsInWindow.right - it.boundsInWindow.top }.config[SemanticsActions.OnClick].action!!()
        tap(app.getString(R.string.security_camera_type_selection_serial_number_action))
        tap(app.getString(R.string.add_by_serial_connection_start_continue_button))
        tap(app.getString(R.string.enter_manually_button_text))
        type("ZC7001234")
        tap(app.getString(R.string.add_camera_button_text))
        type("Home"); tap(app.getString(R.string.location_creation_continue_button))
        type("Hall"); tap(app.getString(R.string.room_creation_continue_button))
        assertTrue("Camera ZC7001234" in tap(app.getString(R.string.camera_name_save_button))) // its monitor
        app.onBackPressed(); settle() // back from the monitor
        assertTrue("Camera ZC7001234" in texts(app)) // the dashboard
    }

    /** Event feed: "Front door" detects a person and a vehicle; the Events tab lists both, and a filter by type leaves the person. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneListsEvents() {
        val app = signedIn("eve@example.org")
        cloud.detect("eve@example.org", "Front door", "Human"); cloud.detect("eve@example.org", "Front door", "Vehicle")
        val human = app.getString(R.string.event_feed_human_type_label); val vehicle = app.getString(R.string.event_feed_vehicle_type_label)
        assertTrue(tap(app.getString(R.string.bottom_nav_event_feed_label)).containsAll(listOf(human, vehicle)))
        val today = app.getString(R.string.monitor_today_button)
        app.act(SemanticsActions.OnClick, { n -> texts(n).isEmpty() && n.parent!!.children.any { chip -> chip.children.any { today in texts(it, false) } } }) { click -> click() } // the filter chip
        val filter = app.getString(R.string.event_feed_vehicle_filter_label) // its switch follows it, in the sheet's window
        nodes().let { all -> all.drop(all.indexOfLast { filter in texts(it, false) }) }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        (app as ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle()
        assertTrue(human in texts(app) && vehicle !in texts(app))
    }

    /** Archive: the monitor of "Front door" shows the day's two detections and a recorded range on its timeline; once that range is deleted, neither the feed nor the monitor opened again shows the detections. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneShowsArchive() {
        val app = signedIn("max@example.org") as FragmentActivity
        cloud.detect("max@example.org", "Front door", "Human"); cloud.detect("max@example.org", "Front door", "Pet")
        val detections = listOf(app.getString(R.string.event_feed_human_type_label), app.getString(R.string.event_feed_pet_type_label))
        assertTrue(tap("Front door").containsAll(detections))
        val timeline = app.supportFragmentManager.findFragmentByTag("timeline")!!.requireView()
        assertTrue(recyclers(timeline).any { (it.adapter as ListAdapter<*, *>).currentList.any { item -> item is TimelineSegmentItemModel } })
        // Delete archive: the selection starts as the last four minutes recorded, which hold the detections; the dialog confirms.
        tap("menu"); tap(app.getString(R.string.monitor_main_menu_delete_archive_button)); tap(app.getString(R.string.monitor_delete_archive_button))
        nodes().last { SemanticsActions.OnClick in it.config && app.getString(R.string.monitor_delete_archive_dialog_confirm_button) in texts(it) }.config[SemanticsActions.OnClick].action!!()
        val deleted = app.getString(R.string.monitor_archive_delete_success) // a snackbar, shown for seconds
        assertTrue((1..5).any { deleted in nodes().flatMap { texts(it, false) }.also { settle() } })
        (app as ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle()
        // The app deletes its own copy of the events at once: the feed reads the day's events from the stand-in again.
        assertTrue(tap(app.getString(R.string.bottom_nav_event_feed_label)).none { it in detections })
        tap(app.getString(R.string.bottom_nav_dashboard_label))
        assertTrue(tap("Front door").none { it in detections })
    }

    /** Downloads: "Download archive" exports a recorded range; Settings > Downloads lists it ready and downloads its file. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneDownloadsArchive() {
        val app = signedIn("kim@example.org")
        tap("Front door"); tap("menu")
        tap(app.getString(R.string.monitor_main_menu_download_archive_button))
        tap(app.getString(R.string.monitor_selection_download_button))
        (app as ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle()
        tap(app.getString(R.string.bottom_nav_settings_label)); tap(app.getString(R.string.settings_downloads_button))
        val downloaded = app.getString(R.string.archive_exports_status_downloaded)
        assertTrue((1..10).any { downloaded in nodes().flatMap { texts(it, false) }.also { settle() } })
        assertEquals("ftyp", app.filesDir.parentFile!!.walk().single { it.name.endsWith(".mp4") }.readBytes().decodeToString(4, 8))
    }

    /** Camera controls: the monitor's detection settings show the camera's detections; one switched and saved stays switched after leaving and coming back, as the camera reports it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneSwitchesDetection() {
        val app = signedIn()
        tap("Front door")
        val human = app.getString(R.string.human_detection_title)
        assertTrue(human in tap(app.getString(R.string.monitor_detection_settings_button)))
        assertEquals(ToggleableState.Off, switchAfter(human).config[SemanticsProperties.ToggleableState])
        switchAfter(human).config[SemanticsActions.OnClick].action!!()
        settle()
        tap(app.getString(R.string.camera_controls_save_button)) // sends it to the camera and closes
        (app as ComponentActivity).onBackPressedDispatcher.onBackPressed() // leaves the settings sheet
        settle()
        tap(app.getString(R.string.monitor_detection_settings_button))
        assertEquals(ToggleableState.On, switchAfter(human).config[SemanticsProperties.ToggleableState])
    }

    /** TV: the TV opens a camera of its dashboard, which the stand-in's camera device keeps online. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun tvOpensCamera() {
        val app = start("tv", deviceType = "Tv")
        val field = { n: SemanticsNode -> SemanticsProperties.EditableText in n.config }
        app.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString("tia@example.org")) }
        tap(app.getString(R.string.email_entry_continue_button))
        app.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString(cloud.codeFor("tia@example.org")!!)) }
        tap("Front door")
        // The remote's center button shows the monitor's overlay: the camera's name, and no "unavailable" as it is online.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { app.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_DPAD_CENTER)) }
        settle()
        assertTrue("Front door" in texts(app))
        assertTrue(app.getString(R.string.monitor_player_unavailable) !in texts(app))
    }

    /**
     * A 360x740 dp phone: from the start, touches reach sign-in, the code, each tab, "Add" and a camera's monitor and
     * menu; on each screen every control and text is laid out on the screen with a size, and each touch lands.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
    fun phoneFitsSmallScreen() {
        val app = start("phone", deviceType = null).also { walker = it }
        val field = { n: SemanticsNode -> SemanticsProperties.EditableText in n.config }
        fits("sign-in")
        app.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString("sam@example.org")) }
        val terms = app.getString(R.string.email_entry_checkbox_agreement_part1)
        touch({ Offset(it.left + it.height / 2, it.center.y) }) { n -> texts(n).any { it.startsWith(terms) } } // the terms box, at the row's start
        touch { app.getString(R.string.sign_in_primary_button) in texts(it) }
        fits("code")
        app.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString(cloud.codeFor("sam@example.org")!!)) }
        (1..10).any { settle(); "Front door" in texts(app) }
        fits("dashboard")
        listOf(R.string.bottom_nav_event_feed_label, R.string.bottom_nav_ai_agent_label, R.string.bottom_nav_settings_label,
            R.string.bottom_nav_dashboard_label).forEach { tab -> touch(app.getString(tab)); fits(app.getString(tab)) }
        touch("Add"); fits("add")
        (app as ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle()
        touch("Front door"); fits("monitor")
        touch("menu"); fits("monitor menu")
        assertEquals(emptyList<String>(), misfits)
    }

    private val misfits = mutableListOf<String>()
    private var walker: Activity? = null

    /** Touches, where a finger would, the centre of the last clickable node that shows [label]. */
    private fun touch(label: String) = touch { label in texts(it, labels = true) }

    private fun touch(at: (Rect) -> Offset = { it.center }, where: (SemanticsNode) -> Boolean) {
        val (root, node) = (1..15).firstNotNullOfOrNull {
            windows(walker).flatMap { r -> all(r).map { r to it } }.lastOrNull { (_, n) -> SemanticsActions.OnClick in n.config && where(n) } ?: null.also { settle() }
        } ?: throw AssertionError("nothing to touch")
        // What a user sees: the texts, and the pictures of the windows (a box that a touch ticks shows no text).
        fun seen() = nodes().map { texts(it, false) } + windows(walker).map { it.view.rootView }.distinct().map { v ->
            Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }.let { b -> IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.contentHashCode() }
        }
        val before = seen()
        val point = at(node.boundsInWindow)
        val view = root.view.rootView
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(0, 50L, it, point.x, point.y, 0)) }
        for (i in 1..10) { settle(); if (seen() != before) return }
        throw AssertionError("a touch at $point (${texts(node, labels = true)}) changed nothing")
    }

    /**
     * Prints the place and size of each control and text that the screen added (nodes and views), writes each window's
     * picture, and notes one that is 0 px or lies past its window's edge (outside a scrolling list).
     */
    private fun fits(name: String) {
        val faults = mutableListOf<String>()
        val windows = windows(walker).map { it.view.rootView }.distinct()
        windows.forEachIndexed { i, window ->
            val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
            File("target/walk/$name-$i.png").absoluteFile.apply { parentFile.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            fun walk(n: SemanticsNode, scrolled: Boolean) {
                val shown = texts(n, false, true).filter { it.isNotBlank() }
                val control = SemanticsActions.OnClick in n.config || SemanticsActions.SetText in n.config
                if ((control || shown.isNotEmpty()) && n.id !in seenNodes) {
                    val b = n.boundsInWindow
                    val whole = Rect(n.positionInWindow, n.size.toSize())
                    println("$name/$i ${n.id} $shown${if (control) " control ${texts(n, labels = true)}" else ""} ${n.size} at $whole, shown $b")
                    if (n.size.width == 0 || n.size.height == 0) faults += "${texts(n, labels = true)} is ${n.size} px"
                    else if (!scrolled && !b.isEmpty && (whole.left < -1 || whole.top < -1 || whole.right > window.width + 1 || whole.bottom > window.height + 1)) faults += "$shown lies at $whole, past ${window.width}x${window.height}"
                }
                val scrolls = scrolled || SemanticsProperties.VerticalScrollAxisRange in n.config || SemanticsProperties.HorizontalScrollAxisRange in n.config
                n.children.forEach { walk(it, scrolls) }
            }
            // A Compose view that its code leaves empty (the timeline's selection handles out of selection) shows nothing.
            roots(window).filter { it.view.width > 0 && it.view.height > 0 }.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode, false) }
            // The views of the window's layouts (the timeline's, for one): each shown button and text has a size and lies on the window.
            views(window).filter { v -> v.isShown && v !is ViewRootForTest && (v.isClickable || (v is TextView && v.text.isNotBlank())) && v !in seenViews }.forEach { v ->
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                val label = (v as? TextView)?.text ?: v.contentDescription ?: runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
                println("$name/$i view \"$label\" ${v.width} x ${v.height} at ${at[0]},${at[1]}")
                val listed = generateSequence(v.parent) { it.parent }.any { it is RecyclerView || it is android.widget.ScrollView || it is androidx.core.widget.NestedScrollView }
                if (v.width == 0 || v.height == 0) faults += "view \"$label\" is ${v.width}x${v.height} px"
                else if (!listed && (at[0] < 0 || at[1] < 0 || at[0] + v.width > window.width || at[1] + v.height > window.height)) faults += "view \"$label\" lies past ${window.width}x${window.height}"
            }
        }
        windows.forEach { w -> roots(w).forEach { seenNodes += all(it).map { n -> n.id } }; seenViews += views(w) }
        misfits += faults.map { "$name: $it" }
    }

    private val seenNodes = mutableSetOf<Int>()
    private val seenViews = mutableSetOf<View>()

    /** The Compose roots of every window (the activities', their dialogs' and popups'; only [of]'s, if given), in the order they were added. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(of: Activity? = null): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getInstance").invoke(null) }
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // An activity's own window, its dialogs and its popups carry its token or its window's.
        val tokens = of?.window?.let { setOf(it.attributes.token, it.decorView.windowToken) }
        return views.toList().filter { tokens == null || (it.layoutParams as? WindowManager.LayoutParams)?.token in tokens }.flatMap { roots(it) }
    }

    /** The switch that follows [label] on screen, as a switch row shows it. */
    private fun switchAfter(label: String): SemanticsNode = nodes().let { all ->
        all.drop(all.indexOfLast { label in texts(it, false) }).first { SemanticsProperties.ToggleableState in it.config }
    }

    /**
     * Phone as camera: a monitor's registration shows a QR code; a second phone of the account (Settings > Phone as
     * security camera) grants the permissions, scans the code, links itself and streams; the monitor's dashboard lists it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun phoneBecomesCamera() {
        val monitor = signedIn("joy@example.org")
        tap("Add"); tap(monitor.getString(R.string.device_pairing_type_mobile_device_title))
        tap(monitor.getString(R.string.mobile_pairing_type_selection_monitor_title))
        tap(monitor.getString(R.string.cameraphone_registration_button))
        val screen = monitor.window.decorView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        val qr = QRCodeReader().decode(BinaryBitmap(GlobalHistogramBinarizer(RGBLuminanceSource(screen.width, screen.height, pixels))), mapOf(DecodeHintType.TRY_HARDER to true)).text
        repeat(4) { tap("back") } // the monitor waits on its dashboard
        shadowOf(monitor.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // The camera-phone library picks its server by the QR code's environment: the phone reaches it through the stand-in's proxy.
        System.setProperty("https.proxyHost", "127.0.0.1"); System.setProperty("https.proxyPort", "${cloud.proxyPort}")
        try {
            val phone = start("phone", deviceType = null)
            tap(phone.getString(R.string.bottom_nav_settings_label)); tap(phone.getString(R.string.main_preferences_phone_as_security_camera))
            tap(phone.getString(R.string.camera_permissions_continue_button)) // the system asks; the user allows
            shadowOf(phone.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            tap(phone.getString(R.string.camera_permissions_continue_button)); tap(phone.getString(R.string.camera_permissions_continue_button))
            tap(phone.getString(R.string.cameraphone_registration_button))
            // The scanner's camera sees the monitor's code and its decoder hands the text on.
            val scanner = views(phone.window.decorView).filterIsInstance<BarcodeView>().single()
            (BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(scanner) as BarcodeCallback)
                .barcodeResult(BarcodeResult(Result(qr, null, null, BarcodeFormat.QR_CODE), null))
            settle()
            val service = Robolectric.buildService(VideoStreamingService::class.java, shadowOf(phone.application).nextStartedService).create()
            service.startCommand(0, 1)
            assertTrue((1..20).any { settle(); phone.getString(R.string.player_status_rec) in texts(phone) })
            // One process holds both devices' storage, and a phone never lists itself: it gives up being this camera (Reset).
            tap("menu"); tap(phone.getString(R.string.cameraphone_reset_menu_button)); tap(phone.getString(R.string.cameraphone_reset_dialog_button))
            // Unregistered, the phone goes back to its registration.
            assertTrue((1..10).any { settle(); phone.getString(R.string.cameraphone_registration_button) in texts(phone) })
            monitor.pullDown() // pull to refresh
            assertTrue((1..10).any { settle(); Const.CAMERA_MODEL in texts(monitor) })
            service.destroy()
        } finally {
            System.clearProperty("https.proxyHost"); System.clearProperty("https.proxyPort")
        }
    }

    private fun signedIn(email: String = "ann@example.org") = start("phone", deviceType = null).also {
        val field = { n: SemanticsNode -> SemanticsProperties.EditableText in n.config }
        it.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString(email)) }
        it.act(SemanticsActions.OnClick, { n -> !field(n) }) { click -> click() } // the terms box
        it.act(SemanticsActions.OnClick, { n -> it.getString(R.string.sign_in_primary_button) in texts(n) }) { click -> click() }
        it.act(SemanticsActions.SetText, field) { set -> set(AnnotatedString(cloud.codeFor(email)!!)) } // six digits submit themselves
    }

    /** Taps the innermost clickable node that shows [label] (a text or an icon's description), in any window; returns the texts that then appear. */
    private fun tap(label: String): List<String> {
        val before = nodes().map { it.id }.toSet()
        // A busy machine answers late: wait for the label, and after the tap until the texts hold still.
        val node = (1..15).firstNotNullOfOrNull { nodes().lastOrNull { n -> SemanticsActions.OnClick in n.config && label in texts(n, labels = true) } ?: null.also { settle() } }
        if (node == null) dump("no $label")
        node!!.config[SemanticsActions.OnClick].action!!()
        var shown: List<String>? = null
        for (i in 1..10) { settle(); shown = nodes().flatMap { texts(it, false) }.takeIf { it != shown } ?: break }
        // Prices are written with no-break spaces; read them as plain ones.
        return nodes().filter { it.id !in before }.flatMap { texts(it, false, true) }.map { it.replace('\u00a0', ' ').replace('\u202f', ' ') }.also { println("after $label: $it") }
    }

    private fun dump(name: String) {
        println("== $name")
        nodes().forEach { n -> println("  ${n.id} ${texts(n, false, true)} ${n.config.map { it.key.name }.filter { k -> k.startsWith("On") || k == "SetText" }}") }
    }

    /** Pulls the activity's content down, as a user's swipe does (the dashboard reloads its cameras); returns its texts then. */
    private fun Activity.pullDown(): List<String> {
        val view = window.decorView
        fun send(action: Int, step: Int) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 16L, action, view.width / 2f, view.height / 3f + step * 40f, 0))
        send(MotionEvent.ACTION_DOWN, 0)
        (1..20).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 20)
        settle(); settle()
        return texts(this).also { println("after pull: $it") }
    }

    /** Types [text] into the last field that shows [label] (any field without one), once it is there. */
    private fun type(text: String, label: String = "") {
        val field = (1..15).firstNotNullOfOrNull { nodes().lastOrNull { n -> SemanticsActions.SetText in n.config && (label.isEmpty() || label in texts(n, labels = true)) } ?: null.also { settle() } }
        if (field == null) dump("no field $label")
        field!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /** Runs [action] of the first node that has it and matches [where], as a user's tap or typing would. */
    private fun <T : Function<Boolean>> Activity.act(action: SemanticsPropertyKey<AccessibilityAction<T>>, where: (SemanticsNode) -> Boolean, run: (T) -> Boolean) {
        run(nodes(this).first { action in it.config && where(it) }.config[action].action!!)
        settle()
    }

    /** The texts that the activity's Compose roots show, read from their semantics. */
    private fun texts(activity: Activity): List<String> = nodes(activity).flatMap { texts(it, false) }

    private fun texts(node: SemanticsNode, deep: Boolean = true, labels: Boolean = false): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            (if (labels) node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() else emptyList()) +
            if (deep) node.children.flatMap { texts(it, true, labels) } else emptyList()

    /** Every semantics node of the activity's Compose roots, parents before children. */
    private fun nodes(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView).flatMap { all(it) }

    /** Every semantics node of every window (the activities', their dialogs' and popups'), in the order they were added. */
    private fun nodes(): List<SemanticsNode> = windows().flatMap { all(it) }

    private fun all(root: ViewRootForTest): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    private fun start(name: String, deviceType: String?): Activity {
        // Frames only when the clock moves: the start screens' endless animations would keep idle() busy forever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences("Zalravio", Context.MODE_PRIVATE).edit()
            .putString("hosturl", cloud.url).putString("deviceType", deviceType).commit()
        // A device starts the process lifecycle from the manifest's startup provider; Robolectric starts no provider and keeps
        // the owner of the last test's application: attach it to this one (the MQTT repository listens while it is started).
        // Once per application: a second attach (a run that starts a second device) counts its activities twice.
        if (lifecycleApp !== app) ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process_release", Context::class.java).invoke(null, app)
        lifecycleApp = app
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) activity = launch(shadowOf(activity).nextStartedActivity ?: break)
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").absoluteFile.apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name: ${activity.javaClass.simpleName} -> $file")
        return activity
    }

    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // Compose's delay() runs on the real clock and the looper on Robolectric's: let both pass.
        return Robolectric.buildActivity(type, intent).also { started += it }.setup().get().also {
            // Robolectric runs each traversal but never draws the window, and Compose lays out what changed when its view
            // draws: draw where a device would, so that a recomposition's effects (focus requests) find their nodes laid out.
            val view = it.window.decorView
            val canvas by lazy { Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) }
            view.viewTreeObserver.addOnPreDrawListener { view.draw(canvas); true }
            settle()
        }
    }

    private fun recyclers(view: View): List<RecyclerView> = (if (view is RecyclerView) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { recyclers(view.getChildAt(it)) } else emptyList())

    private fun settle() = repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}
