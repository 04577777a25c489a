// Stand-in for one camera device of the cloud stand-in: an MQTT 5 client of its broker that speaks the app's camera topics
// (status, features, settings, info, settings updates, snapshot, SD card videos), its state kept in memory.
package cloudstandin

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.util.Base64
import javax.imageio.ImageIO

/**
 * One camera as the app sees it on the broker at 127.0.0.1:[mqttPort]: online while connected (its retained status
 * says so, its will says offline), it answers each refresh with its current features, settings and info, applies the
 * settings the app publishes and reports them changed, makes a snapshot when asked and lists the videos of its SD card.
 */
class CameraStandIn(val deviceId: String, val serial: String, mqttPort: Int) {

    private val json = ObjectMapper()
    private val started: Instant = Instant.now()
    val firmwareVersion = "1.0.0"
    val model = "Stand-in camera"
    /** What the camera can do, as it publishes on its features topic. */
    private val features: ObjectNode = json.readTree(
        """{"eventDetection":{"motion":{"enable":{},"sensitivity":{"min":1,"max":10}},"human":{"enable":{},"confidence":{"min":1,"max":100},"scene":["indoor","outdoor"]}},
        "microphone":{"enable":{},"sensitivity":{"min":1,"max":10}},"nightmode":{"mode":["off","on","auto"]},"video":{"quality":["SD","HD"]},
        "localStorage":{"enable":{},"recordingMode":["continuous","onEvents"]}}""",
    ) as ObjectNode
    /** Its current settings, changed only by the app's updates. */
    val settings: ObjectNode = json.readTree(
        """{"eventDetection":{"motion":{"enable":false,"sensitivity":5},"human":{"enable":false,"confidence":50,"scene":"indoor"}},
        "microphone":{"enable":true,"sensitivity":5},"nightmode":{"mode":"auto"},"video":{"quality":"HD"},"localStorage":{"enable":true,"recordingMode":"onEvents"}}""",
    ) as ObjectNode
    /** The SD card's videos (startDate, durationSec, path): none unless a run records some. */
    val videos = mutableListOf<Map<String, Any?>>()

    private val client = Mqtt5Client.builder().identifier("camera-$deviceId").serverHost("127.0.0.1").serverPort(mqttPort)
        .willPublish().topic(topic("status")).payload("offline".toByteArray()).retain(true).applyWillPublish()
        .buildBlocking()

    val isOnline: Boolean get() = client.state.isConnected
    val uptimeSeconds: Long get() = Instant.now().epochSecond - started.epochSecond

    private fun topic(path: String) = "/cameras/$deviceId/$path"

    fun start(): CameraStandIn {
        client.connect()
        client.toAsync().subscribeWith().topicFilter(topic("#")).noLocal(true).callback(::onMessage).send().join()
        publish(topic("status"), "online", retain = true)
        return this
    }

    fun stop() {
        if (!isOnline) return
        publish(topic("status"), "offline", retain = true)
        client.disconnect()
    }

    private fun onMessage(p: Mqtt5Publish) {
        val path = p.topic.toString().removePrefix(topic(""))
        val answer = p.responseTopic.map { it.toString() }.orElse(null)
        when {
            path == "features/refresh" -> reply(p, answer ?: topic("features/response"), mapOf("features" to features, "status" to "ok"))
            path == "info/refresh" -> reply(p, answer ?: topic("info/response"), info())
            path == "settings/refresh" -> { publish(topic("settings"), json.writeValueAsString(settings)); reply(p, answer, OK) }
            path == "settings/localStorage/format" -> { synchronized(videos) { videos.clear() }; reply(p, answer, OK) }
            path.startsWith("settings/") && path.endsWith("/set") -> {
                val names = path.removePrefix("settings/").removeSuffix("/set").split('/')
                val group = names.fold(settings) { node, name -> node.get(name) as? ObjectNode ?: node.putObject(name) }
                group.setAll<JsonNode>(json.readTree(p.payloadAsBytes) as ObjectNode)
                reply(p, answer, OK)
                publish(topic("settings"), json.writeValueAsString(settings))
            }
            path == "snapshot/get" -> Base64.getEncoder().encodeToString(snapshot(serial)).let { reply(p, topic("snapshot"), mapOf("size" to it.length, "snapshot" to it)) }
            path == "localStorage/videos/get" -> reply(p, answer ?: topic("localStorage/videos/response"), videosIn(json.readTree(p.payloadAsBytes)))
        }
    }

    private fun info() = mapOf(
        "appVersion" to firmwareVersion, "cameraModel" to model, "cameraVendor" to "Stand-in", "firmwareVersion" to firmwareVersion,
        "serialNumber" to serial, "uptime" to uptimeSeconds.toString(),
        "network" to mapOf("interfaces" to listOf(mapOf("name" to "eth0", "type" to "ethernet", "active" to "true",
            "ipv4" to mapOf("ip" to "127.0.0.1", "mode" to "dhcp")))),
        "localStorage" to mapOf("installed" to true, "mounted" to true, "totalSpaceMb" to 32768, "hasIOErrors" to false,
            "usedSpaceMb" to synchronized(videos) { videos.sumOf { (it["durationSec"] as Number).toInt() / 60 } }),
    )

    /** The videos that start within the request's dates, at most its limit. */
    private fun videosIn(request: JsonNode): Map<String, Any?> {
        val from = Instant.parse(request.path("startDate").asText())
        val to = Instant.parse(request.path("endDate").asText())
        val found = synchronized(videos) { videos.filter { Instant.parse(it["startDate"] as String) in from..to } }
        val limit = request.path("limit").asInt(found.size)
        return mapOf("hasMore" to (found.size > limit), "videos" to found.take(limit))
    }

    private fun reply(request: Mqtt5Publish, to: String?, body: Any) {
        if (to != null) publish(to, json.writeValueAsString(body), request.correlationData.map { it.duplicate() }.orElse(null)?.let {
            ByteArray(it.remaining()).also { bytes -> it.get(bytes) }
        })
    }

    private fun publish(to: String, payload: String, correlation: ByteArray? = null, retain: Boolean = false) {
        client.toAsync().publishWith().topic(to).payload(payload.toByteArray()).qos(MqttQos.AT_LEAST_ONCE).retain(retain)
            .let { if (correlation != null) it.correlationData(correlation) else it }.send()
    }

    companion object {
        private val OK = mapOf("status" to "ok")

        /** A JPEG made now (also the cloud's preview of the camera): the camera's picture is a plain image with the time in its shade. */
        fun snapshot(serial: String): ByteArray {
            val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply {
                color = Color((Instant.now().epochSecond % 256).toInt(), 96, 160); fillRect(0, 0, 320, 180)
                color = Color.WHITE; drawString("$serial ${Instant.now()}", 8, 170); dispose()
            }
            return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
        }
    }
}
