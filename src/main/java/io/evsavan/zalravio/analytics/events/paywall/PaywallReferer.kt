/*
 * Lists the places a paywall can be opened from, each paired with a lowercase string value.
 */
package io.evsavan.zalravio.analytics.events.paywall

enum class PaywallReferer(val value: String) {
    Onboarding("onboarding"),
    Archive("archive"),
    Hd("hd"),
    Launch("launch"),
    Settings("settings"),
    Monitor("monitor"),
    Camera("camera")
}
