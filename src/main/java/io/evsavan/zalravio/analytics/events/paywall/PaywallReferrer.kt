/*
 * Paywall entry points, each mapped to the lowercase string that paywall events pass as the
 * referer parameter.
 */
package io.evsavan.zalravio.analytics.events.paywall

import java.io.Serializable

enum class PaywallReferrer(val value: String): Serializable {
    Onboarding("onboarding"),
    Archive("archive"),
    Hd("hd"),
    Launch("launch"),
    Settings("settings"),
    Monitor("monitor"),
    Camera("camera")
}
