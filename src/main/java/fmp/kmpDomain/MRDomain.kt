/*
 * Exposes a fixed set of moko-resources string keys for shared UI text (alert buttons, error
 * messages, the clipboard notice, a calendar label and time-unit labels), each bound to an Android
 * string resource id from the module's generated R class. Callers take a key from MRDomain.strings
 * and resolve it to text through moko-resources, while values() lets code walk every key the
 * container holds.
 */
package fmp.kmpDomain

import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.ResourcePlatformDetails
import dev.icerock.moko.resources.StringResource
import io.zalravio.kmpdomain.R

object MRDomain {
  private val contentHash: String = "a44e4099842fef76758aa056073db6e8"

  /**
   * Each property wraps exactly one R.string id in a StringResource, so the text it yields is
   * whatever the packaged Android string resources hold for that id.
   */
  object strings : ResourceContainer<StringResource> {
    /**
     * Required by the ResourceContainer contract and built with no arguments.
     */
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

    val alert_cancel: StringResource = StringResource(R.string.alert_cancel)

    val alert_close: StringResource = StringResource(R.string.alert_close)

    val alert_dismiss: StringResource = StringResource(R.string.alert_dismiss)

    val alert_ok: StringResource = StringResource(R.string.alert_ok)

    val calendar_today: StringResource = StringResource(R.string.calendar_today)

    val clipboard_copied: StringResource = StringResource(R.string.clipboard_copied)

    val error_error: StringResource = StringResource(R.string.error_error)

    val error_no_internet_connection: StringResource = StringResource(R.string.error_no_internet_connection)

    val error_unknown: StringResource = StringResource(R.string.error_unknown)

    val time_duration_hour: StringResource = StringResource(R.string.time_duration_hour)

    val time_duration_minute: StringResource = StringResource(R.string.time_duration_minute)

    val time_duration_second: StringResource = StringResource(R.string.time_duration_second)

    val time_hour: StringResource = StringResource(R.string.time_hour)

    val time_min: StringResource = StringResource(R.string.time_min)

    val time_sec: StringResource = StringResource(R.string.time_sec)

    /**
     * Returns the same fifteen properties in declaration order; a string added above shows up in
     * enumeration only if it is also listed here.
     */
    override fun values(): List<StringResource> = listOf(
      alert_cancel,
      alert_close,
      alert_dismiss,
      alert_ok,
      calendar_today,
      clipboard_copied,
      error_error,
      error_no_internet_connection,
      error_unknown,
      time_duration_hour,
      time_duration_minute,
      time_duration_second,
      time_hour,
      time_min,
      time_sec
    )
  }
}
