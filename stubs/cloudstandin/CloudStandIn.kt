// Stand-in for the app's cloud service: its REST API under /public/api, the WebSocket and the MQTT broker, kept in memory on 127.0.0.1.
package cloudstandin

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.NullNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.hivemq.embedded.EmbeddedHiveMQ
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URI
import java.nio.file.Files
import java.security.KeyStore
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * The cloud service the app talks to, for runs and tests on one machine. Point the app at [url]
 * with the server setting it already has (shared preference "hosturl", Settings > Servers).
 */
class CloudStandIn private constructor(port: Int) {

    private val http: HttpsServer = HttpsServer.create(InetSocketAddress(HOST, port), 0)
    private val ws = Socket()
    private val mqttDir = Files.createTempDirectory("cloudstandin-mqtt").toFile().apply { deleteOnExit() }
    private var mqtt: EmbeddedHiveMQ? = null
    private val json = ObjectMapper()
    private val routes = mutableListOf<Route>()
    private val state = State()
    private val proxy = ServerSocket(0, 50, InetAddress.getByName(HOST))
    private val rtsp = ServerSocket(0, 50, InetAddress.getByName(HOST))

    /** The bound base URL, e.g. https://127.0.0.1:40123 (the app adds /public/api/ itself). */
    val url: String get() = "https://$HOST:${http.address.port}"
    /** The MQTT 5 broker's port (the app's clients are HiveMQ Mqtt5Client); it lets every client in. */
    val mqttPort: Int = ServerSocket(0).use { it.localPort }
    /**
     * An HTTPS proxy (CONNECT) that takes the camera-phone library's own service hosts ([PROXIED_HOSTS]: it picks one by
     * the environment its QR code names and has no server setting) to this stand-in; a run sets it as the device's proxy.
     */
    val proxyPort: Int get() = proxy.localPort

    /** The sign-in code last issued for [email] (the real service mails it). */
    fun codeFor(email: String): String? = state.codes[email.lowercase()]

    /** The tokens of the invitation links that the account of [email] has made (each link ends with its token). */
    fun inviteTokensOf(email: String): List<String> = state.invites.values.filter { it.ownerId == state.byEmail(email)?.id }.map { it.token }

    /** Pushes (the host sends them as FCM would): the id of the camera [title] of [email]'s account, and the push token that account last subscribed. */
    fun cameraIdOf(email: String, title: String): String? = state.byEmail(email)?.let { a -> state.camerasOf(a).firstOrNull { it.title == title }?.id }
    fun pushTokenOf(email: String): String? = state.byEmail(email)?.pushToken
    /** The messenger connection code last issued to the account of [email] (the user sends it to the bot). */
    fun messengerCodeFor(email: String): String? = synchronized(state) {
        state.byEmail(email)?.let { a -> messengerCodes.entries.lastOrNull { it.value.ownerId == a.id }?.key }
    }

    /** What the messenger bot does when the chat [name] sends it [code]: the chat is connected to the code's account. */
    fun connectChat(code: String, name: String): Unit = synchronized(state) {
        val issued = messengerCodes.remove(code)?.takeIf { it.expires > now() } ?: error("No messenger code $code")
        Chat(Random.nextLong(1_000_000_000L, 9_999_999_999L).toString(), issued.ownerId, name, issued.platform).let { chats[it.id] = it }
    }

    override fun toString() = url

    fun stop() {
        state.cameras.values.forEach { it.device?.stop() }
        http.stop(0)
        ws.stop(500)
        mqtt?.stop()?.join()
        mqtt?.close()
        proxy.close()
        rtsp.close()
        mqttDir.deleteRecursively()
    }

    private fun startAll(): CloudStandIn {
        // HiveMQ's home (else the folder of its jar, which a test's class loader does not tell)
        System.setProperty("hivemq.home", mqttDir.path)
        val conf = File(mqttDir, "conf").apply { mkdirs() }
        File(conf, "config.xml").writeText(
            "<hivemq><listeners><tcp-listener><port>$mqttPort</port><bind-address>$HOST</bind-address></tcp-listener></listeners>" +
                "<persistence><mode>in-memory</mode></persistence><anonymous-usage-statistics><enabled>false</enabled></anonymous-usage-statistics></hivemq>",
        )
        mqtt = EmbeddedHiveMQ.builder().withConfigurationFolder(conf.toPath())
            .withDataFolder(File(mqttDir, "data").apply { mkdirs() }.toPath())
            .withExtensionsFolder(File(mqttDir, "extensions").apply { mkdirs() }.toPath())
            .build().also { it.start().join() }
        ws.isReuseAddr = true
        ws.start()
        ws.started.await(10, TimeUnit.SECONDS)
        routes()
        http.httpsConfigurator = HttpsConfigurator(tls())
        http.createContext("/") { handle(it) }
        http.start()
        serve(proxy, ::tunnel)
        serve(rtsp, ::ingest)
        return this
    }

    /**
     * The app's release build talks TLS only (its OkHttp client has no cleartext spec): a key and a certificate for
     * 127.0.0.1 made by the JDK's keytool, which this JVM then trusts (its trust store while the stand-in runs).
     */
    private fun tls(): SSLContext {
        val store = File.createTempFile("cloudstandin", ".p12").apply { delete(); deleteOnExit() }
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "EC", "-alias", "cloud",
            "-dname", "CN=$HOST", "-ext", "SAN=ip:$HOST," + PROXIED_HOSTS.joinToString(",") { "dns:$it" }, "-validity", "30", "-storetype", "PKCS12", "-keystore", store.path,
            "-storepass", STORE_PASSWORD).inheritIO().start().waitFor()
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, STORE_PASSWORD.toCharArray()) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, STORE_PASSWORD.toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
    }

    // ---- state ----

    private class Account(val id: String, var email: String) {
        var locale = "en"
        val created: Instant = now()
        var locations: JsonNode? = null
        var pushToken: String? = null
        val notifications = linkedMapOf<String, Any?>(
            "billingPushEnabled" to true, "billingEmailEnabled" to true, "invitationPushEnabled" to true,
            "newsPushEnabled" to true, "newsEmailEnabled" to true, "cameraEventsPushEnabled" to true,
            "cameraStatusPushEnabled" to true, "cameraStatusPushFrequency" to "EveryHour", "chats" to emptyList<Any>(),
        )
        val doNotDisturb = linkedMapOf<String, Any?>("isEnabled" to false, "isScheduleEnabled" to false)
        val orders = linkedMapOf<String, Map<String, Any?>>()
        val exports = linkedMapOf<String, MutableMap<String, Any?>>()
    }

    private class Access(var full: Boolean, var audio: Boolean, var archive: Boolean, var until: String?)

    private class Camera(val id: String, val ownerId: String, var title: String, val serial: String, val platform: String) {
        val deviceId = UUID.randomUUID().toString()
        var device: CameraStandIn? = null                // the camera itself, on the broker (CameraStandIn.kt)
        val access = linkedMapOf<String, Access>()       // customer id -> rights, the owner excluded
        val eventPush = mutableMapOf<String, Boolean>()  // event type -> push on
        var muteUntil: String? = null
        var pushMuted = false
        var isFavorite = false
        var isHidden = false
        val settings = mutableMapOf<String, JsonNode>()  // reporting settings by kind
        // Recording: the camera records from the moment it comes online (when it is created here) until now, a phone from
        // its start-archive to its stop-archive; the recording holds no picture, only its time ranges (an open one runs
        // until now), less what was deleted of the archive. Detections are the events it has recorded.
        val recordingSince: Instant = now()
        val recordings = mutableListOf<Pair<Instant, Instant?>>(recordingSince to null)
        val events = mutableListOf<Event>()

        /** Whether it records now: on opens a recorded range, off closes it. */
        var recording: Boolean
            get() = recordings.any { it.second == null }
            set(on) { if (on && !recording) recordings += now() to null else if (!on) recordings.replaceAll { it.first to (it.second ?: now()) } }

        /** The recorded parts of [from, to), in order. */
        fun recorded(from: Instant, to: Instant): List<Pair<Instant, Instant>> =
            recordings.map { (start, end) -> maxOf(from, start) to minOf(to, end ?: now()) }.filter { it.first < it.second }

        /** Deletes [from, to) of the archive: its recorded time and events; a recording that runs goes on after it. */
        fun delete(from: Instant, to: Instant) {
            val kept = recordings.flatMap { (start, end) -> listOf(start to minOf(from, end ?: now()), maxOf(start, minOf(to, now())) to end) }
            recordings.clear(); recordings += kept.filter { (start, end) -> end == null || start < end }
            events.removeAll { it.time in from..to }
        }
    }

    private class Event(val id: String, val cameraId: String, val type: String, val time: Instant)

    private class Invite(val id: String, val ownerId: String, val token: String) {
        var cameraIds: List<String> = emptyList()
        var full = false; var audio = false; var archive = false
        var until: String? = null
        var revoked = false
        val created: Instant = now()
    }

    /** A registration token that a monitor asked for; the phone that links with it becomes [cameraId]. */
    private class Registration(val ownerId: String) { var cameraId: String? = null }

    /** A linked phone: its camera and the device token it signs its calls with; its camera records while it archives. */
    private class Phone(val camera: Camera, val token: String) {
        val cameraId = camera.id
        var archiving by camera::recording
    }

    private class State {
        val accounts = ConcurrentHashMap<String, Account>()       // by id
        val codes = ConcurrentHashMap<String, String>()           // email -> code
        val access = ConcurrentHashMap<String, String>()          // access token -> account id
        val refresh = ConcurrentHashMap<String, String>()         // refresh token -> account id
        val cameras = ConcurrentHashMap<String, Camera>()
        val invites = ConcurrentHashMap<String, Invite>()
        val registrations = ConcurrentHashMap<String, Registration>() // registration token -> registration
        val phones = ConcurrentHashMap<String, Phone>()               // device id -> phone
        fun byEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email, true) }
        fun camerasOf(a: Account) = cameras.values.filter { it.ownerId == a.id || a.id in it.access }.sortedBy { it.title }
    }

    // Messenger chats and pairing, kept under the state's lock like State.
    private class Chat(val id: String, val ownerId: String, val name: String, val platform: String) {
        var isEnabled = true
        var isAiEnabled = false
        var updated: Instant = now()
    }

    private class MessengerCode(val ownerId: String, val platform: String, val expires: Instant)

    private val chats = linkedMapOf<String, Chat>()
    private val messengerCodes = linkedMapOf<String, MessengerCode>()   // code -> the account it connects a chat to
    private val ipChecks = linkedMapOf<Pair<String, String>, String>()  // (account id, address) -> name of the checked camera
    private val registrations = linkedMapOf<String, String>()           // registration token -> camera id

    // ---- HTTP plumbing ----

    private class Call(
        val method: String, val path: List<String>, val query: Map<String, List<String>>,
        val body: JsonNode, val account: Account?, val base: String, val params: Map<String, String>,
    ) {
        fun q(name: String) = query[name]?.firstOrNull()
        fun p(name: String) = params.getValue(name)
        fun str(name: String) = body.get(name)?.takeUnless { it.isNull }?.asText()
        fun bool(name: String) = body.get(name)?.takeUnless { it.isNull }?.asBoolean()
        val me: Account get() = account ?: throw Reply(401, mapOf("message" to "Unauthorized"))
    }

    private class Reply(val status: Int, val body: Any? = null, val type: String = "application/json") : RuntimeException()
    private class Route(val method: String, val pattern: List<String>, val open: Boolean, val run: (Call) -> Any?)

    private fun on(method: String, pattern: String, open: Boolean = false, run: (Call) -> Any?) {
        routes += Route(method, pattern.split('/'), open, run)
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val raw = ex.requestURI.rawPath.removePrefix(API)
            val segments = raw.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.groupBy(
                { URLDecoder.decode(it.substringBefore('='), "UTF-8") }, { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") })
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank() || ex.requestHeaders.getFirst("Content-Type")?.contains("json") != true) NullNode.instance else json.readTree(text)
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val account = token?.let { state.access[it] }?.let { state.accounts[it] }
            val host = ex.requestHeaders.getFirst("Host") ?: "$HOST:${http.address.port}"
            val matches = routes.filter { it.pattern.size == segments.size && it.pattern.zip(segments).all { (a, b) -> a.startsWith("{") || a == b } }
            val route = matches.firstOrNull { it.method == ex.requestMethod }
                ?: throw Reply(if (matches.isEmpty()) 404 else 405, mapOf("message" to "No ${ex.requestMethod} /$raw"))
            val params = route.pattern.zip(segments).filter { it.first.startsWith("{") }.associate { it.first.trim('{', '}') to it.second }
            val call = Call(ex.requestMethod, segments, query, body, account, "https://$host", params)
            if (!route.open) call.me
            synchronized(state) { route.run(call) }.let { it as? Reply ?: Reply(if (it == null) 204 else 200, it) }
        } catch (r: Reply) {
            r
        } catch (e: Exception) {
            Reply(400, mapOf("message" to (e.message ?: e.toString())))
        }
        val bytes = when (val b = reply.body) {
            null -> ByteArray(0)
            is String -> b.toByteArray()
            is ByteArray -> b
            else -> json.writeValueAsBytes(b)
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        if (reply.status == 401) ex.responseHeaders.add("WWW-Authenticate", "Bearer")
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    // ---- answers ----

    private fun issueTokens(a: Account): Map<String, Any?> {
        state.access.values.removeAll { it == a.id }
        state.refresh.values.removeAll { it == a.id }
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        state.access[access] = a.id
        state.refresh[refresh] = a.id
        val expires = now().plus(1, ChronoUnit.HOURS).toString()
        // The Retrofit models read snake_case (TokenSet), the Ktor models camelCase (TokenResponse).
        return mapOf(
            "access_token" to access, "refresh_token" to refresh, "token_type" to "Bearer",
            "expires_in" to expires, "customer_id" to a.id, "analytics_id" to a.id,
            "accessToken" to access, "refreshToken" to refresh, "tokenType" to "Bearer",
            "expiresIn" to expires, "customerId" to a.id, "analyticsId" to a.id, "sub" to a.id,
        )
    }

    private fun newAccount(email: String): Account {
        val a = Account(UUID.randomUUID().toString(), email)
        state.accounts[a.id] = a
        // A new account starts with two cameras, so the dashboard has something to show: one of the maker's own and one
        // third-party camera on the embedded platform, which is billed for its cloud archive.
        listOf("Front door" to "ZalravioCamera", "Living room" to "Embedded").forEach { (title, platform) -> newCamera(a.id, title, platform) }
        return a
    }

    /** The one way a camera comes to be: built, its device stand-in started on the broker, kept in the state. */
    private fun newCamera(ownerId: String, title: String, platform: String, serial: String = "SN" + Random.nextInt(100000, 999999)): Camera {
        val c = Camera(UUID.randomUUID().toString(), ownerId, title, serial, platform)
        c.device = CameraStandIn(c.deviceId, c.serial, mqttPort).start()
        state.cameras[c.id] = c
        return c
    }

    private fun camera(c: Call, id: String = c.p("cameraId")): Camera =
        state.cameras[id]?.takeIf { it.ownerId == c.me.id || c.me.id in it.access } ?: throw Reply(404, mapOf("message" to "No camera $id"))

    private fun ownCamera(c: Call, id: String = c.p("cameraId")): Camera =
        camera(c, id).takeIf { it.ownerId == c.me.id } ?: throw Reply(403, mapOf("message" to "Not the owner of $id"))

    private fun cameraJson(cam: Camera, a: Account, base: String): Map<String, Any?> {
        val rights = cam.access[a.id]
        return mapOf(
            "id" to cam.id, "deviceId" to cam.deviceId, "title" to cam.title,
            "previewUrl" to "$base/media/${cam.id}/preview.jpg",
            "archiveUrl" to "$base/media/${cam.id}/archive/index.m3u8",
            "archiveApiUrl" to "$base/media/${cam.id}", "archiveApiToken" to emptyMap<String, String>(),
            // The embedded camera's cloud archive is billed and no plan is paid for, so none of it is kept.
            // No RTSP address: the monitor would hand it to libvlc, whose native code does not load here, and libvlc then ends the JVM.
            "archiveDays" to if (cam.platform == "Embedded") 0 else recordedDays(cam).size, "liveRtspUrl" to null, "liveHlsUrl" to "$base/media/${cam.id}/live/index.m3u8",
            "isOnline" to (cam.device?.isOnline == true), "lastOnlineDate" to null, "cameraModel" to cam.device?.model, "platform" to cam.platform,
            "serialNumber" to cam.serial, "firmwareVersion" to cam.device?.firmwareVersion, "applicationVersion" to cam.device?.firmwareVersion, "os" to null,
            "isOwner" to (cam.ownerId == a.id), "isFullAccess" to (rights?.full ?: true),
            "isArchiveGranted" to (rights?.archive ?: true), "isAudioGranted" to (rights?.audio ?: true),
            "tempAccessExpiryDate" to rights?.until, "pushMutedUntilDate" to cam.muteUntil, "isPushMutedForever" to cam.pushMuted,
            "hasInAppPremium" to false, "sourceType" to null, "localStorageUrl" to null,
            "isFavorite" to cam.isFavorite, "isHidden" to cam.isHidden,
        )
    }

    private fun customerJson(id: String, cam: Camera): Map<String, Any?> {
        val r = cam.access[id]
        return mapOf(
            "id" to id, "email" to state.accounts[id]?.email, "isOwner" to (cam.ownerId == id),
            "isFullAccess" to (r?.full ?: true), "isAudioGranted" to (r?.audio ?: true),
            "isArchiveGranted" to (r?.archive ?: true), "tempAccessExpiryDate" to r?.until,
        )
    }

    private fun inviteJson(i: Invite) = mapOf(
        "id" to i.id, "createDate" to i.created.toString(), "customerId" to i.ownerId, "expiryDate" to i.until,
        "cameraIds" to i.cameraIds, "isArchiveGranted" to i.archive, "isAudioGranted" to i.audio,
        "isExpired" to (i.until?.let { Instant.parse(it) < now() } ?: false), "isFullAccess" to i.full,
        "isRevoked" to i.revoked, "revokeDate" to null, "tempAccessExpiryDate" to i.until, "token" to i.token,
    )

    private fun invite(c: Call): Invite =
        state.invites[c.p("inviteId")]?.takeIf { it.ownerId == c.me.id } ?: throw Reply(404, mapOf("message" to "No invite"))

    private fun applyInvite(i: Invite, body: Call) {
        body.body.get("cameraIds")?.let { ids -> i.cameraIds = ids.map { it.asText() }.filter { id -> state.cameras[id]?.ownerId == i.ownerId } }
        body.bool("isFullAccess")?.let { i.full = it }
        body.bool("isAudioGranted")?.let { i.audio = it }
        body.bool("isArchiveGranted")?.let { i.archive = it }
        body.str("tempAccessExpiryDate")?.let { i.until = it }
        if (body.bool("nonExpiry") == true) i.until = null
    }

    private fun eventSettings(cam: Camera, type: String) =
        mapOf("push" to mapOf("isEnabled" to (cam.eventPush[type] ?: true)), "telegramChat" to emptyList<Any>(), "chats" to emptyList<Any>())

    private fun routes() {
        val cp = "v2/cameraphone"
        // sign-in
        on("POST", "$cp/customers/login", open = true) { c ->
            val email = c.str("email")?.trim()?.lowercase()?.takeIf { '@' in it } ?: throw Reply(400, mapOf("message" to "email required"))
            val code = (Random.nextInt(900000) + 100000).toString()
            state.codes[email] = code
            println("CloudStandIn: sign-in code for $email is $code")
            null
        }
        on("POST", "$cp/customers/login/confirmation", open = true) { c ->
            val email = c.str("email")?.trim()?.lowercase() ?: throw Reply(400, mapOf("message" to "email required"))
            if (state.codes[email] == null || state.codes[email] != c.str("otp")) throw Reply(400, mapOf("message" to "Wrong code"))
            state.codes.remove(email)
            val a = state.byEmail(email) ?: newAccount(email)
            c.str("deviceToken")?.let { a.pushToken = it }
            issueTokens(a)
        }
        on("POST", "$cp/customers/auth/token", open = true) { c ->
            val old = c.str("refreshToken") ?: c.str("refresh_token")
            val a = old?.let { state.refresh[it] }?.let { state.accounts[it] } ?: throw Reply(401, mapOf("message" to "Unknown refresh token"))
            issueTokens(a)
        }
        on("GET", "$cp/customers/profile") { c -> mapOf("email" to c.me.email, "locale" to c.me.locale, "language" to c.me.locale) }
        on("PATCH", "$cp/customers/profile") { c -> c.str("locale")?.let { c.me.locale = it }; null }
        on("POST", "$cp/customers/email/confirmation") { c ->
            val email = c.str("email")?.lowercase() ?: throw Reply(400, mapOf("message" to "email required"))
            if (state.byEmail(email) != null) throw Reply(409, mapOf("message" to "Email in use"))
            state.codes[email] = (Random.nextInt(900000) + 100000).toString()
            println("CloudStandIn: email change code for $email is ${state.codes[email]}")
            null
        }
        on("PUT", "$cp/customers/email") { c ->
            val email = c.str("email")?.lowercase() ?: throw Reply(400, mapOf("message" to "email required"))
            if (state.codes[email] == null || state.codes[email] != c.str("otp")) throw Reply(400, mapOf("message" to "Wrong code"))
            state.codes.remove(email); c.me.email = email; null
        }
        on("DELETE", "$cp/customers") { c ->
            val me = c.me
            state.cameras.values.filter { it.ownerId == me.id }.forEach { it.device?.stop(); state.cameras.remove(it.id) }
            state.cameras.values.forEach { it.access.remove(me.id) }
            state.invites.values.removeAll { it.ownerId == me.id }
            state.access.values.removeAll { it == me.id }; state.refresh.values.removeAll { it == me.id }
            state.accounts.remove(me.id); null
        }
        on("GET", "$cp/ws/url") { c -> mapOf("url" to "ws://$HOST:${ws.port}/ws?customerId=${c.me.id}") }
        on("POST", "$cp/mqtt/auth", open = true) { c -> // a customer, or a phone camera by its device id and token
            mapOf("host" to HOST, "port" to mqttPort, "username" to (c.account?.id ?: phone(c, c.str("deviceId")).cameraId), "password" to UUID.randomUUID().toString())
        }
        on("POST", "v1/pushnotifications/subscription") { c -> c.me.pushToken = c.str("token") ?: c.body.asText(); null }
        on("DELETE", "v1/pushnotifications/subscription") { c -> c.me.pushToken = null; null }
        on("POST", "$cp/feedbacks") { c -> c.me; null }

        // cameras
        // the camera models that can be paired (read from the host's root): the stand-in sells none
        on("GET", "models/models_list.json", open = true) { _ -> emptyList<Any>() }
        on("GET", "v3/cameras") { c -> state.camerasOf(c.me).map { cameraJson(it, c.me, c.base) } }
        on("GET", "v3/cameras/{cameraId}") { c -> cameraJson(camera(c), c.me, c.base) }
        on("PATCH", "v1/cameras/{cameraId}") { c ->
            val cam = ownCamera(c)
            c.str("title")?.let { cam.title = it }
            c.bool("isFavorite")?.let { cam.isFavorite = it }
            c.bool("isHidden")?.let { cam.isHidden = it }
            cameraJson(cam, c.me, c.base)
        }
        on("DELETE", "$cp/cameras/{cameraId}") { c -> state.cameras.remove(ownCamera(c).id)?.device?.stop(); null }
        on("GET", "$cp/cameras/{cameraId}/reporting/{kind}/settings") { c ->
            camera(c).settings[c.p("kind")] ?: mapOf("isEnabled" to false)
        }
        on("POST", "$cp/cameras/{cameraId}/reporting/{kind}/settings") { c -> ownCamera(c).settings[c.p("kind")] = c.body; c.body }
        on("DELETE", "$cp/cameras/{cameraId}/archive") { c -> ownCamera(c).delete(Instant.parse(c.q("startDate")), Instant.parse(c.q("endDate"))); null }
        // The live playlist has no segments (the recording holds no picture); the archive's routes are in recordingRoutes.
        on("GET", "media/{cameraId}/live/index.m3u8") { c ->
            // the camera's live stream, while it is online: it sends no segments (nothing plays here)
            val device = camera(c).device?.takeIf { it.isOnline } ?: throw Reply(404, mapOf("message" to "Camera offline"))
            Reply(200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:${device.uptimeSeconds / 2}\n", "application/vnd.apple.mpegurl")
        }
        // The camera's preview (every camera JSON's previewUrl, an invite's cameras too, so open as the events' previews): its
        // snapshot made now, as its device makes one for snapshot/get; a linked phone (no device stand-in) is drawn the same way.
        on("GET", "media/{cameraId}/preview.jpg", open = true) { c ->
            val cam = state.cameras[c.p("cameraId")] ?: throw Reply(404, mapOf("message" to "No camera ${c.p("cameraId")}"))
            Reply(200, CameraStandIn.snapshot(cam.serial), "image/jpeg")
        }

        // recordings, events and archive exports
        recordingRoutes(cp)

        // locations and rooms
        on("GET", "$cp/cameras/locations") { c ->
            val mine = state.camerasOf(c.me).map { it.id }.toSet()
            val saved = c.me.locations
            mapOf(
                "locations" to (saved?.get("locations") ?: emptyList<Any>()),
                "rooms" to (saved?.get("rooms") ?: emptyList<Any>()),
                "cameras" to (saved?.get("cameras")?.filter { it.get("id")?.asText() in mine } ?: emptyList<Any>()),
            )
        }
        on("POST", "$cp/cameras/locations") { c -> c.me.locations = c.body; null }

        // sharing: invites and camera customers
        on("GET", "$cp/invites") { c -> state.invites.values.filter { it.ownerId == c.me.id }.map(::inviteJson) }
        on("GET", "$cp/cameras/{cameraId}/invites") { c ->
            val cam = ownCamera(c); state.invites.values.filter { cam.id in it.cameraIds }.map(::inviteJson)
        }
        on("POST", "$cp/invites") { c ->
            val i = Invite(UUID.randomUUID().toString(), c.me.id, UUID.randomUUID().toString().take(8))
            applyInvite(i, c)
            state.invites[i.id] = i
            inviteJson(i)
        }
        on("PATCH", "$cp/invites/{inviteId}") { c -> applyInvite(invite(c), c); null }
        on("DELETE", "$cp/invites/{inviteId}") { c -> invite(c).revoked = true; null }
        on("GET", "v3/invites/by-token/{token}") { c ->
            val i = state.invites.values.firstOrNull { it.token == c.p("token") && !it.revoked } ?: throw Reply(404, mapOf("message" to "No invite"))
            mapOf("id" to i.id, "isArchiveGranted" to i.archive, "isAudioGranted" to i.audio, "isFullAccess" to i.full,
                "cameras" to i.cameraIds.mapNotNull { state.cameras[it] }.map {
                    mapOf("cameraId" to it.id, "title" to it.title, "previewUrl" to "${c.base}/media/${it.id}/preview.jpg", "isOnline" to (it.device?.isOnline == true))
                })
        }
        on("POST", "$cp/invites/accept/{token}") { c ->
            val i = state.invites.values.firstOrNull { it.token == c.p("token") && !it.revoked } ?: throw Reply(404, mapOf("message" to "No invite"))
            if (i.until?.let { Instant.parse(it) < now() } == true) throw Reply(410, mapOf("message" to "Invite expired"))
            if (i.ownerId != c.me.id) i.cameraIds.mapNotNull { state.cameras[it] }.forEach { it.access[c.me.id] = Access(i.full, i.audio, i.archive, i.until) }
            inviteJson(i)
        }
        on("GET", "$cp/cameras/{cameraId}/customers") { c ->
            val cam = camera(c); (listOf(cam.ownerId) + cam.access.keys).map { customerJson(it, cam) }
        }
        on("GET", "$cp/cameras/{cameraId}/customers/{customerId}") { c ->
            val cam = camera(c); val id = c.p("customerId")
            if (id != cam.ownerId && id !in cam.access) throw Reply(404, mapOf("message" to "No customer")) else customerJson(id, cam)
        }
        on("PATCH", "$cp/cameras/{cameraId}/customers/{customerId}") { c ->
            val r = ownCamera(c).access[c.p("customerId")] ?: throw Reply(404, mapOf("message" to "No customer"))
            c.bool("isFullAccess")?.let { r.full = it }; c.bool("isAudioGranted")?.let { r.audio = it }
            c.bool("isArchiveGranted")?.let { r.archive = it }; null
        }
        on("DELETE", "$cp/cameras/{cameraId}/customers/{customerId}") { c -> ownCamera(c).access.remove(c.p("customerId")); null }
        on("GET", "$cp/cameras/customers") { c ->
            val mine = state.cameras.values.filter { it.ownerId == c.me.id }
            mine.flatMap { it.access.keys }.distinct().map { id ->
                mapOf("id" to id, "email" to state.accounts[id]?.email, "cameras" to mine.filter { id in it.access }.map { cam ->
                    val r = cam.access.getValue(id)
                    mapOf("id" to cam.id, "name" to cam.title, "previewUrl" to "${c.base}/media/${cam.id}/preview.jpg", "isOwner" to false,
                        "isFullAccess" to r.full, "isAudioGranted" to r.audio, "isArchiveGranted" to r.archive)
                })
            }
        }
        on("DELETE", "$cp/cameras/customers/{customerId}") { c ->
            state.cameras.values.filter { it.ownerId == c.me.id }.forEach { it.access.remove(c.p("customerId")) }; null
        }

        // notification settings
        on("GET", "$cp/notification-settings") { c -> c.me.notifications + ("doNotDisturb" to c.me.doNotDisturb) }
        mapOf("billing/email" to "billingEmailEnabled", "billing/push" to "billingPushEnabled", "camera-events/push" to "cameraEventsPushEnabled",
            "camera-status/push" to "cameraStatusPushEnabled", "invitations/push" to "invitationPushEnabled",
            "news/email" to "newsEmailEnabled", "news/push" to "newsPushEnabled").forEach { (path, key) ->
            on("PATCH", "$cp/notification-settings/$path") { c -> c.me.notifications[key] = c.bool("isEnabled") ?: false; null }
        }
        on("PATCH", "$cp/notification-settings/camera-status/frequency") { c ->
            c.me.notifications["cameraStatusPushFrequency"] = c.str("pushFrequency") ?: throw Reply(400, mapOf("message" to "pushFrequency required")); null
        }
        on("PATCH", "$cp/notification-settings/do-not-disturb") { c -> c.me.doNotDisturb["isEnabled"] = c.bool("isEnabled") ?: false; c.me.doNotDisturb }
        on("PATCH", "$cp/notification-settings/do-not-disturb/schedule") { c ->
            listOf("isScheduleEnabled", "timeZoneId", "daysOfWeek", "quietStart", "quietEnd").forEach { k ->
                c.body.get(k)?.let { c.me.doNotDisturb[k] = json.treeToValue(it, Any::class.java) }
            }
            c.me.doNotDisturb
        }
        on("GET", "$cp/cameras/{cameraId}/notification-settings") { c ->
            val cam = camera(c); mapOf("isEnabled" to !cam.pushMuted, "muteUntilDate" to cam.muteUntil)
        }
        on("PATCH", "$cp/cameras/{cameraId}/notification-settings") { c ->
            val cam = camera(c); cam.pushMuted = c.bool("isEnabled") == false; cam.muteUntil = c.str("muteUntilDate"); null
        }
        on("GET", "$cp/cameras/{cameraId}/event-types/{eventType}/notification-settings") { c -> eventSettings(camera(c), c.p("eventType")) }
        on("GET", "v3/cameras/{cameraId}/event-types/{eventType}/notification-settings") { c -> eventSettings(camera(c), c.p("eventType")) }
        on("PATCH", "$cp/cameras/{cameraId}/event-types/{eventType}/notification-settings") { c ->
            val cam = camera(c); cam.eventPush[c.p("eventType")] = c.bool("isEnabled") ?: false; eventSettings(cam, c.p("eventType"))
        }
        on("GET", "$cp/cameras/event-types/{eventType}/notification-settings") { c ->
            state.camerasOf(c.me).map { mapOf("cameraId" to it.id, "cameraName" to it.title, "enabled" to (it.eventPush[c.p("eventType")] ?: true)) }
        }

        // camera devices (CameraStandIn): firmware, as the camera reports it; it knows of nothing newer
        on("GET", "$cp/cameras/{cameraId}/firmware/latest") { c ->
            mapOf("applicationVersion" to camera(c).device?.firmwareVersion, "status" to "CameraIsUpToDate")
        }
        on("POST", "$cp/cameras/{cameraId}/firmware/update") { c ->
            mapOf("applicationVersion" to ownCamera(c).device?.firmwareVersion, "status" to "CameraIsUpToDate")
        }

        // billing: nothing is ever paid, so no subscription is active and the balance stays zero
        on("GET", "$cp/billing/plans") { c -> c.me; listOf(PLAN) }
        on("GET", "v3/billing/account/balance") { c -> c.me; mapOf("amount" to 0.0, "currency" to CURRENCY) }
        on("GET", "v3/subscriptions") { c -> c.me; emptyList<Any>() }
        on("GET", "v2/subscriptions/subscriptions/google") { c ->
            mapOf("customerDeviceId" to c.me.id, "isSubscribed" to false, "isTrialUsed" to false,
                "lastExpireDate" to c.me.created.toString(), "productId" to "")
        }
        on("POST", "v2/subscriptions/purchases/intention") { c -> c.me; null }
        on("POST", "v2/subscriptions/purchases/google") { _ -> throw Reply(402, mapOf("message" to "Purchase not verified")) }
        on("POST", "v2/subscriptions/premiumtokens") { _ -> throw Reply(402, mapOf("message" to "Premium token not valid")) }
        on("GET", "$cp/customers/payment-methods") { c -> c.me; emptyList<Any>() }
        on("POST", "$cp/customers/payment-methods") { c -> c.me; mapOf("paymentUrl" to null) }
        on("GET", "$cp/billing/upcoming-invoices") { c -> c.me
            mapOf("balance" to 0, "credits" to 0, "total" to 0, "currency" to CURRENCY, "items" to emptyList<Any>())
        }
        on("POST", "$cp/billing/orders") { c ->
            val names = c.body.get("cameraPlans")?.mapNotNull { it.get("planName")?.asText() ?: it.get("plan")?.asText() }.orEmpty()
            val order = mapOf("orderId" to UUID.randomUUID().toString(), "amount" to names.size * (PLAN["price"] as Double),
                "currency" to CURRENCY, "status" to "Pending")
            c.me.orders[order["orderId"] as String] = order
            order
        }
        on("POST", "$cp/billing/invoices/dry-run") { c ->
            val items = c.body.get("cameraPlans")?.mapNotNull { state.cameras[it.get("cameraId")?.asText()] }.orEmpty()
                .filter { it in state.camerasOf(c.me) }.map { cam ->
                    mapOf("cameraId" to cam.id, "cameraTitle" to cam.title, "amount" to PLAN["price"], "planName" to PLAN["name"], "planTitle" to PLAN["title"])
                }
            val total = items.size * (PLAN["price"] as Double) // no credits and a zero account balance: all of it is left to pay
            mapOf("total" to total, "credits" to 0, "balance" to total, "currency" to CURRENCY, "items" to items)
        }
        on("GET", "$cp/billing/orders/{orderId}") { c -> c.me.orders[c.p("orderId")] ?: throw Reply(404, mapOf("message" to "No order")) }
        on("POST", "$cp/billing/orders/{orderId}/payments") { _ -> throw Reply(402, mapOf("message" to "Payments are not taken")) }
        on("POST", "$cp/billing/account/balance") { c ->
            mapOf("orderId" to UUID.randomUUID().toString(), "amount" to (c.body.get("amount")?.asDouble() ?: 0.0),
                "currency" to CURRENCY, "status" to "Pending", "paymentSuccessful" to false)
        }

        messengerRoutes(cp)
        pairingRoutes(cp)
        phoneRoutes(cp)
    }

    private fun messengerRoutes(cp: String) {
        // A connection code per request (the Telegram screen's and the AI agent's, by platform); connectChat, as the bot,
        // turns a code into a chat of its account.
        fun code(c: Call, platform: String): Map<String, Any?> {
            val code = (Random.nextInt(90000000) + 10000000).toString()
            val expires = now().plus(10, ChronoUnit.MINUTES)
            messengerCodes[code] = MessengerCode(c.me.id, platform, expires)
            return mapOf("token" to code, "expireDate" to expires.toString())
        }
        fun chat(c: Call, id: String) = chats[id]?.takeIf { it.ownerId == c.me.id } ?: throw Reply(404, mapOf("message" to "No chat $id"))
        on("POST", "$cp/telegram/auth/token") { c -> code(c, "Telegram") }
        on("POST", "api/chats/token") { c -> code(c, c.str("platform") ?: "Telegram") }
        on("GET", "api/chats") { c ->
            chats.values.filter { it.ownerId == c.me.id }.map {
                mapOf("id" to it.id, "name" to it.name, "isEnabled" to it.isEnabled, "isKickedFromChat" to false, "isBlockedInChat" to false,
                    "isAiEnabled" to it.isAiEnabled, "updatedAt" to it.updated.toString(), "platform" to it.platform)
            }
        }
        on("PATCH", "api/chats/{chatId}") { c -> chat(c, c.p("chatId")).run { c.bool("isAiEnabled")?.let { isAiEnabled = it }; updated = now() }; null }
        on("PUT", "api/chats/{id}/disable") { c -> chat(c, c.p("id")).isEnabled = false; null }
        on("PUT", "$cp/telegram-chats/{id}/disable") { c -> chat(c, c.p("id")).isEnabled = false; null }
    }

    private fun pairingRoutes(cp: String) {
        // IP cameras: a check answers with the camera at the request's address and a snapshot drawn for it; a connection
        // request (the lead) naming a checked address connects that camera to the account, which the service's staff do.
        fun check(c: Call, address: String): Map<String, Any?> {
            val name = "IP camera $address"
            ipChecks[c.me.id to address] = name
            val image = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 64) for (y in 0 until 36) image.setRGB(x, y, address.hashCode() + y * 0x0101)
            val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
            return mapOf("status" to "Ok", "camera" to mapOf("name" to name, "snapshot" to Base64.getEncoder().encodeToString(png)))
        }
        on("POST", "$cp/ip-cameras/onvif/check") { c -> check(c, c.str("ip")?.takeIf { it.isNotBlank() } ?: throw Reply(400, mapOf("message" to "ip required"))) }
        on("POST", "$cp/ip-cameras/rtsp/check") { c ->
            check(c, c.str("rtspUrl")?.let { URI(it).host } ?: throw Reply(400, mapOf("message" to "rtspUrl with a host required")))
        }
        on("POST", "$cp/amo-crm/leads/complex") { c ->
            val values = c.body.findValuesAsText("value").toSet()
            ipChecks.keys.filter { (owner, address) -> owner == c.me.id && address in values }
                .forEach { newCamera(c.me.id, ipChecks.remove(it)!!, "ThirdParty") }
            null
        }
        // By serial number: the service has the camera of that serial register with a new token, to the caller's account.
        on("POST", "$cp/zalravio-cameras/registration/token/by-serial") { c ->
            val serial = c.str("serialNumber")?.trim()?.takeIf { it.isNotEmpty() } ?: throw Reply(400, mapOf("message" to "serialNumber required"))
            if (state.cameras.values.any { it.serial == serial }) throw Reply(409, mapOf("message" to "Camera $serial is registered"))
            val token = UUID.randomUUID().toString()
            registrations[token] = newCamera(c.me.id, "Camera $serial", "ZalravioCamera", serial).id
            mapOf("registrationToken" to token)
        }
        on("GET", "v3/cameras/by-token/{registrationToken}") { c ->
            val id = registrations[c.p("registrationToken")] ?: state.registrations[c.p("registrationToken")]?.takeIf { it.ownerId == c.me.id }?.cameraId
                ?: throw Reply(404, mapOf("message" to "Nothing registered with this token"))
            cameraJson(camera(c, id), c.me, c.base)
        }
    }

    // ---- recordings and detections ----

    /** Makes the camera [cameraTitle] of the account of [email] detect an event of [eventType] (as the app names it) now. */
    fun detect(email: String, cameraTitle: String, eventType: String) = synchronized(state) {
        val cam = state.camerasOf(state.byEmail(email)!!).first { it.title == cameraTitle }
        cam.events += Event(UUID.randomUUID().toString(), cam.id, eventType, now())
    }

    /** The days (their UTC midnights) that the camera's recording touches so far. */
    private fun recordedDays(cam: Camera): List<Instant> = cam.recordings.flatMap { (start, end) ->
        generateSequence(start.truncatedTo(ChronoUnit.DAYS)) { it.plus(1, ChronoUnit.DAYS) }.takeWhile { it <= (end ?: now()) }.toList()
    }.distinct()

    /** The range the archive routes ask for: start (epoch seconds) and duration (seconds); the whole recording without them. */
    private fun window(c: Call): Pair<Instant, Instant> {
        val from = c.q("start")?.let { Instant.ofEpochSecond(it.toLong()) } ?: Instant.EPOCH
        return from to (c.q("duration")?.let { from.plusSeconds(it.toLong()) } ?: now())
    }

    private fun seconds(range: Pair<Instant, Instant>) = ChronoUnit.SECONDS.between(range.first, range.second)

    private fun eventJson(e: Event, base: String) = mapOf(
        "id" to e.id, "cameraId" to e.cameraId, "type" to e.type, "startTime" to e.time.toString(),
        "endTime" to e.time.plusSeconds(EVENT_SECONDS).toString(), "mergedEventsCount" to 1,
        "previewUrl" to "$base/media/${e.cameraId}/events/${e.id}.png", "attributes" to emptyList<Any>(),
    )

    /** An event's preview, drawn now: the camera's colour with a box where the detection was, in its type's colour. */
    private fun preview(e: Event): ByteArray {
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(e.cameraId.hashCode() and 0x7f7f7f); fillRect(0, 0, 320, 180)
            color = Color(e.type.hashCode() or 0x808080); fillRect((e.time.epochSecond % 240).toInt(), 40, 80, 100)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** An export is prepared for [EXPORT_SECONDS], then ready with its file's URL and size. */
    private fun advance(export: MutableMap<String, Any?>, base: String): Map<String, Any?> {
        if (export["status"] == "InProgress" && Instant.parse(export["createDate"] as String).plusSeconds(EXPORT_SECONDS) <= now()) {
            export += mapOf("status" to "Completed", "completedDate" to now().toString(), "sizeBytes" to export["durationSeconds"] as Long * BYTES_PER_SECOND,
                "videoUrl" to "$base/media/${export["cameraId"]}/exports/${export["id"]}.mp4")
        }
        return export
    }

    /** The exported file: an MP4 container (a file type box and free space) as long as the recorded range; the recording holds no picture. */
    private fun mp4(size: Int): ByteArray =
        ByteBuffer.allocate(size).putInt(16).put("ftypisom".toByteArray()).putInt(512).putInt(size - 16).put("free".toByteArray()).array()

    private fun recordingRoutes(cp: String) {
        // the archive: fragments of the recorded ranges, their size in bytes, the recorded days
        on("GET", "media/{cameraId}/timeline") { c ->
            val cam = camera(c)
            cam.recorded(window(c).first, window(c).second).flatMap { recorded ->
                generateSequence(recorded.first) { it.plusSeconds(FRAGMENT_SECONDS) }.takeWhile { it < recorded.second }.map { start ->
                    val end = minOf(start.plusSeconds(FRAGMENT_SECONDS), recorded.second)
                    mapOf("time" to start.epochSecond, "duration" to seconds(start to end), "offset" to seconds(cam.recordingSince to start))
                }.toList()
            }
        }
        on("GET", "media/{cameraId}/size") { c -> mapOf("size" to camera(c).recorded(window(c).first, window(c).second).sumOf(::seconds) * BYTES_PER_SECOND) }
        on("GET", "v1/cameras/{cameraId}/archive/days") { c -> mapOf("days" to recordedDays(camera(c)).map { it.toString() }) }
        on("GET", "v1/cameras/{cameraId}/archive") { c ->
            val cam = camera(c)
            mapOf("quality" to "HD", "days" to recordedDays(cam).size, "motion" to true, "audio" to false, "url" to "${c.base}/media/${cam.id}",
                "token" to "", "isBlocked" to false)
        }

        // events: the detections of the asked cameras (all of the account's when none), by type and time range, newest first unless asked
        on("GET", "$cp/events") { c ->
            val cameras = c.query["cameraIds"].orEmpty().map { camera(c, it) }.ifEmpty { state.camerasOf(c.me) }
            val types = c.query["eventTypes"]
            val from = c.q("startDate")?.let(Instant::parse) ?: Instant.EPOCH
            val to = c.q("endDate")?.let(Instant::parse) ?: now()
            val found = cameras.flatMap { it.events }.filter { (types == null || it.type in types) && it.time >= from && it.time <= to }
                .sortedBy { it.time }.let { if (c.q("sortOrder") == "Asc") it else it.reversed() }
            val limit = c.q("limit")?.toInt() ?: found.size
            mapOf("items" to found.take(limit).map { eventJson(it, c.base) }, "hasMore" to (found.size > limit))
        }
        on("GET", "media/{cameraId}/events/{file}", open = true) { c ->
            val event = state.cameras[c.p("cameraId")]?.events?.firstOrNull { "${it.id}.png" == c.p("file") } ?: throw Reply(404, mapOf("message" to "No event"))
            Reply(200, preview(event), "image/png")
        }

        // archive exports: a recorded range is prepared, then ready with its file; a range with nothing recorded fails at once
        on("GET", "$cp/archive-exports") { c -> c.me.exports.values.map { advance(it, c.base) } }
        on("POST", "$cp/cameras/{cameraId}/archive-exports") { c ->
            val cam = camera(c); val id = UUID.randomUUID().toString()
            val recorded = cam.recorded(Instant.parse(c.str("startDate")), Instant.parse(c.str("endDate")))
            mutableMapOf<String, Any?>("id" to id, "archiveId" to cam.id, "cameraId" to cam.id, "cameraName" to cam.title, "startDate" to c.str("startDate"),
                "endDate" to c.str("endDate"), "createDate" to now().toString(), "audioEnabled" to false)
                .apply { this += if (recorded.isEmpty()) mapOf("status" to "Failed", "failedDate" to now().toString()) else mapOf("status" to "InProgress", "durationSeconds" to recorded.sumOf(::seconds)) }
                .also { c.me.exports[id] = it }
        }
        on("GET", "$cp/archive-exports/{id}") { c -> advance(c.me.exports[c.p("id")] ?: throw Reply(404, mapOf("message" to "No export")), c.base) }
        on("DELETE", "$cp/archive-exports/{id}") { c -> c.me.exports.remove(c.p("id")) ?: throw Reply(404, mapOf("message" to "No export")); null }
        on("GET", "media/{cameraId}/exports/{file}") { c ->
            val export = c.me.exports.values.firstOrNull { "${it["id"]}.mp4" == c.p("file") && it["status"] == "Completed" } ?: throw Reply(404, mapOf("message" to "No export file"))
            // The file holds only ftyp and free boxes and no moov box, so, unlike a real camera's
            // export, no player finds a track in it.
            Reply(200, mp4((export["sizeBytes"] as Long).toInt()), "video/mp4")
        }
    }

    private fun phone(c: Call, deviceId: String? = c.p("deviceId")): Phone =
        state.phones[deviceId]?.takeIf { it.token == c.str("deviceToken") } ?: throw Reply(401, mapOf("message" to "Unknown device $deviceId"))

    /**
     * Phone as camera: a monitor asks for a registration token and shows it as a QR code; the phone that scans it links
     * itself with the token (its own client, no customer token: the device id and token it gets are its credentials),
     * becomes a camera of the monitor's account and publishes its stream to the RTSP ingest ([ingest]).
     */
    private fun phoneRoutes(cp: String) {
        on("POST", "$cp/registration/token") { c ->
            val token = UUID.randomUUID().toString().take(12)
            state.registrations[token] = Registration(c.me.id)
            mapOf("registrationToken" to token)
        }
        on("POST", "$cp/zalravio-cameras/link", open = true) { c ->
            val r = state.registrations[c.str("registrationToken")]?.takeIf { it.cameraId == null } ?: throw Reply(404, mapOf("message" to "Unknown registration token"))
            // The phone is the camera's device itself (its own MQTT client takes the device's identifier): no device stand-in;
            // it records only while it archives.
            val cam = newCamera(r.ownerId, c.str("cameraModel") ?: "Phone", c.str("platform") ?: "Mobile").apply { device?.stop(); device = null; recordings.clear() }
            r.cameraId = cam.id
            val phone = Phone(cam, UUID.randomUUID().toString()).also { state.phones[cam.deviceId] = it }
            mapOf("deviceId" to cam.deviceId, "deviceToken" to phone.token)
        }
        on("POST", "$cp/zalravio-cameras/{deviceId}", open = true) { c ->
            val p = phone(c)
            mapOf("rtspUrl" to "rtsp://$HOST:${rtsp.localPort}/live/${p.cameraId}?token=${p.token}", "streamingMode" to "ContinuousArchive", "quality" to listOf("SD", "HD"))
        }
        on("POST", "$cp/zalravio-cameras/{deviceId}/start-archive", open = true) { c -> phone(c).archiving = true; null }
        on("POST", "$cp/zalravio-cameras/{deviceId}/stop-archive", open = true) { c -> phone(c).archiving = false; null }
    }

    /** Accepts connections on [socket] until it is closed, each on a thread of its own. */
    private fun serve(socket: ServerSocket, handle: (java.net.Socket) -> Unit) = thread(isDaemon = true) {
        while (true) {
            val s = runCatching { socket.accept() }.getOrNull() ?: break
            thread(isDaemon = true) { s.use { runCatching { handle(it) } } }
        }
    }

    /** A request's head (HTTP or RTSP): its lines up to the blank one; null at the end of the stream. */
    private fun head(input: InputStream): List<String>? {
        val bytes = ByteArrayOutputStream()
        while (!bytes.toString().endsWith("\r\n\r\n")) bytes.write(input.read().takeIf { it >= 0 } ?: return null)
        return bytes.toString().trim().lines()
    }

    /** The proxy: a CONNECT to one of [PROXIED_HOSTS] is joined to the stand-in's HTTPS port; any other is refused. */
    private fun tunnel(client: java.net.Socket) {
        val host = head(client.getInputStream())?.first()?.split(' ')?.getOrNull(1)?.substringBefore(':')
        if (host !in PROXIED_HOSTS) return client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".toByteArray())
        java.net.Socket(HOST, http.address.port).use { server ->
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            thread(isDaemon = true) { runCatching { client.getInputStream().copyTo(server.getOutputStream()); server.shutdownOutput() } }
            server.getInputStream().copyTo(client.getOutputStream())
        }
    }

    /** RTSP ingest: a linked phone publishes to the URL it was given (its token in it); the media is not kept. */
    private fun ingest(s: java.net.Socket) {
        while (true) {
            val head = head(s.getInputStream()) ?: break
            head.firstOrNull { it.startsWith("Content-Length:", true) }?.substringAfter(':')?.trim()?.toInt()?.let { s.getInputStream().readNBytes(it) }
            val uri = head.first().split(' ').getOrElse(1) { "" }
            val known = synchronized(state) { state.phones.values.any { "/live/${it.cameraId}?token=${it.token}" in uri } }
            val cseq = head.firstOrNull { it.startsWith("CSeq:", true) }?.substringAfter(':')?.trim()
            // Every request gets a bare status with only CSeq, without the Public, Transport or
            // Session headers that RTSP servers send for OPTIONS and SETUP.
            s.getOutputStream().write("RTSP/1.0 ${if (known) "200 OK" else "404 Not Found"}\r\nCSeq: $cseq\r\n\r\n".toByteArray())
        }
    }

    /** The WebSocket: answers the app's "hb" heartbeat and greets each connection. */
    private inner class Socket : WebSocketServer(InetSocketAddress(HOST, 0)) {
        val started = CountDownLatch(1)
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = conn.send(json.writeValueAsString(mapOf("Type" to "SYSTEM_MESSAGE")))
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) = Unit
        override fun onMessage(conn: WebSocket, message: String) { if (message == "hb") conn.send("hb") }
        override fun onError(conn: WebSocket?, ex: Exception) = Unit
        override fun onStart() = started.countDown()
    }

    companion object {
        private const val HOST = "127.0.0.1"
        private const val STORE_PASSWORD = "cloudstandin"
        private const val API = "/public/api"
        private const val CURRENCY = "USD"
        /** The recording's fragments, the rate its size is counted at, how long an event and an export's preparing last. */
        private const val FRAGMENT_SECONDS = 600L
        private const val BYTES_PER_SECOND = 4_000L
        private const val EVENT_SECONDS = 5L
        private const val EXPORT_SECONDS = 3L
        /** The hosts the camera-phone library talks to (staging for a QR code of a non-production server, else production). */
        private val PROXIED_HOSTS = listOf("api-staging.example", "api.example")
        /** The one plan offered; none is ever paid for. */
        private val PLAN = mapOf("name" to "cloud-7", "title" to "Cloud archive, 7 days", "productName" to "cloud",
            "priceList" to "default", "archiveDepth" to 7, "billingPeriod" to "Monthly", "price" to 5.0, "currency" to CURRENCY, "isTrial" to false)

        private fun now(): Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)

        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): CloudStandIn = CloudStandIn(port).startAll()

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.firstOrNull()?.toInt() ?: 0)
            println(s.url)
            println("WebSocket port ${s.ws.port}, MQTT port ${s.mqttPort}")
            Runtime.getRuntime().addShutdownHook(Thread { s.stop() })
        }
    }
}
