/*
 * Exposes a fixed set of raw files, images, colors, one plurals entry and strings as typed
 * moko-resources handles, grouped into five nested objects under MR. Each handle wraps only an
 * integer id taken from R, so reading a field costs nothing. The bytes, pixels, color value or
 * text behind a handle are resolved later, when a caller passes the handle on to moko-resources or
 * platform code. Every container implements ResourceContainer, which adds a values() list for
 * enumerating its handles and a __platformDetails property. All members are read-only vals, so
 * there is no mutable shared state and no required call order beyond Kotlin's own object
 * initialization.
 */
package io.zalravio.kmpsharedpresentation

import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.ResourcePlatformDetails
import dev.icerock.moko.resources.StringResource

/**
 * MR directly holds only the private contentHash. The five containers are nested objects, which
 * Kotlin compiles as separate classes, so each one is initialized on its first access, and
 * touching MR.strings does not build the image or color handles. Object initialization on the JVM
 * runs once under class-loading guarantees, so concurrent first reads from several threads still
 * see a single instance of every handle.
 */
object MR {
  private val contentHash: String = "98a23c35f9d2275d7e587f840d1ba2b3"

  /**
   * Raw file handles. Each FileResource carries one R.raw id and nothing else, so this object
   * neither opens nor caches the file; reading its content happens wherever a caller resolves the
   * handle. Both entries are read-only, so replacing a file means changing the resource behind the
   * id, not this object.
   */
  object files : ResourceContainer<FileResource> {
    /**
     * Required by ResourceContainer. Each of the five containers creates its own
     * ResourcePlatformDetails with no arguments when it is initialized, so no container shares
     * this instance with another. Nothing in this object reads it; it is part of the interface
     * contract, not of any lookup done here.
     */
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()
    /**
     * The two names end in different suffixes, _lottie and _json, and each suffix is also part of
     * the R.raw entry name. Renaming an entry therefore means changing the field, its R.raw
     * reference and its slot in values() together.
     */
    public val lottie_blurry_background_lottie: FileResource =
        FileResource(R.raw.lottie_blurry_background_lottie)
    public val lottie_floating_bubble_json: FileResource =
        FileResource(R.raw.lottie_floating_bubble_json)
    /**
     * Builds a new list on every call from the field instances, in declaration order, so the
     * result has exactly two entries with lottie_blurry_background_lottie at index 0. A field
     * added above is not enumerated until it is also listed here, because the compiler does not
     * link the two. The elements are the very objects the fields hold, so an identity check
     * against MR.files.lottie_floating_bubble_json succeeds.
     */
    override fun values(): List<FileResource> = listOf(
      lottie_blurry_background_lottie,
      lottie_floating_bubble_json
    )
  }

  /**
   * Image handles, each wrapping one R.drawable id; 63 fields are declared, and values() lists
   * them in the same order. Turning a handle into something drawable happens at the call site, so
   * nothing in this object depends on screen density, theme or size.
   */
  object images : ResourceContainer<ImageResource> {
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()
    /**
     * In this object, as in the other four, each field name matches the R entry it wraps one to
     * one. A maintainer can therefore find the asset behind any handle by its field name, and a
     * rename has to change both sides.
     */
    public val ai_bg: ImageResource =
        ImageResource(R.drawable.ai_bg)
    public val brand_max: ImageResource =
        ImageResource(R.drawable.brand_max)
    /**
     * brand_max and brand_max_24 point at two distinct R.drawable ids. Switching from one to the
     * other swaps the asset rather than rescaling the same one; the numeric suffix is only part of
     * the name, and nothing here converts between sizes.
     */
    public val brand_max_24: ImageResource =
        ImageResource(R.drawable.brand_max_24)
    public val brand_telegram: ImageResource =
        ImageResource(R.drawable.brand_telegram)
    public val brand_telegram_24: ImageResource =
        ImageResource(R.drawable.brand_telegram_24)
    /**
     * brand_telegram_25 is a third separate drawable next to brand_telegram and brand_telegram_24.
     * With three entries sharing the prefix, choosing by prefix alone is ambiguous, so a caller
     * has to name the exact field.
     */
    public val brand_telegram_25: ImageResource =
        ImageResource(R.drawable.brand_telegram_25)
    public val header_assistant: ImageResource =
        ImageResource(R.drawable.header_assistant)
    public val icon_64_movieclapper: ImageResource =
        ImageResource(R.drawable.icon_64_movieclapper)
    public val icon_app_badge: ImageResource =
        ImageResource(R.drawable.icon_app_badge)
    public val icon_arrow_clockwise: ImageResource =
        ImageResource(R.drawable.icon_arrow_clockwise)
    public val icon_arrow_down_circle: ImageResource =
        ImageResource(R.drawable.icon_arrow_down_circle)
    /**
     * Each _no_spacing entry is its own drawable with its own id, not a variant computed from the
     * plain one. This object has three such pairs (arrow_down_circle, checkmark_circle and
     * exclamationmark), and editing the plain drawable leaves its _no_spacing partner unchanged.
     */
    public val icon_arrow_down_circle_no_spacing: ImageResource =
        ImageResource(R.drawable.icon_arrow_down_circle_no_spacing)
    public val icon_at: ImageResource =
        ImageResource(R.drawable.icon_at)
    public val icon_bell: ImageResource =
        ImageResource(R.drawable.icon_bell)
    public val icon_bell_slash: ImageResource =
        ImageResource(R.drawable.icon_bell_slash)
    public val icon_calendar_gear: ImageResource =
        ImageResource(R.drawable.icon_calendar_gear)
    public val icon_car: ImageResource =
        ImageResource(R.drawable.icon_car)
    public val icon_card_fill: ImageResource =
        ImageResource(R.drawable.icon_card_fill)
    public val icon_checkmark_circle: ImageResource =
        ImageResource(R.drawable.icon_checkmark_circle)
    public val icon_checkmark_circle_no_spacing: ImageResource =
        ImageResource(R.drawable.icon_checkmark_circle_no_spacing)
    public val icon_clock_badge: ImageResource =
        ImageResource(R.drawable.icon_clock_badge)
    public val icon_cloud_download: ImageResource =
        ImageResource(R.drawable.icon_cloud_download)
    public val icon_cloud_download_fill: ImageResource =
        ImageResource(R.drawable.icon_cloud_download_fill)
    public val icon_copy: ImageResource =
        ImageResource(R.drawable.icon_copy)
    public val icon_doc_minus: ImageResource =
        ImageResource(R.drawable.icon_doc_minus)
    public val icon_exclamationmark: ImageResource =
        ImageResource(R.drawable.icon_exclamationmark)
    public val icon_exclamationmark_no_spacing: ImageResource =
        ImageResource(R.drawable.icon_exclamationmark_no_spacing)
    /**
     * Every other declaration in this object is in alphabetical order, but this one sits between
     * icon_exclamationmark_no_spacing and icon_figure_cycle, both here and in values(). As a
     * result, values() is not sorted by name, and code must not binary-search it or derive an
     * index from alphabetical position.
     */
    public val icon_zalravio: ImageResource =
        ImageResource(R.drawable.icon_zalravio)
    public val icon_figure_cycle: ImageResource =
        ImageResource(R.drawable.icon_figure_cycle)
    public val icon_figure_stand: ImageResource =
        ImageResource(R.drawable.icon_figure_stand)
    public val icon_figure_walk_motion: ImageResource =
        ImageResource(R.drawable.icon_figure_walk_motion)
    public val icon_film: ImageResource =
        ImageResource(R.drawable.icon_film)
    public val icon_info_fill: ImageResource =
        ImageResource(R.drawable.icon_info_fill)
    public val icon_large_film: ImageResource =
        ImageResource(R.drawable.icon_large_film)
    public val icon_line_crossing: ImageResource =
        ImageResource(R.drawable.icon_line_crossing)
    public val icon_link: ImageResource =
        ImageResource(R.drawable.icon_link)
    public val icon_mail: ImageResource =
        ImageResource(R.drawable.icon_mail)
    public val icon_map_fill: ImageResource =
        ImageResource(R.drawable.icon_map_fill)
    /**
     * icon_max, brand_max, brand_max_24 and platform_picker_max are four different drawables that
     * share the max name part. Likewise icon_telegram, the three brand_telegram entries and
     * platform_picker_telegram are separate ids, so a change to one asset does not carry over to
     * the others.
     */
    public val icon_max: ImageResource =
        ImageResource(R.drawable.icon_max)
    public val icon_menu_circle: ImageResource =
        ImageResource(R.drawable.icon_menu_circle)
    public val icon_message: ImageResource =
        ImageResource(R.drawable.icon_message)
    public val icon_message_badge: ImageResource =
        ImageResource(R.drawable.icon_message_badge)
    public val icon_minus_circle: ImageResource =
        ImageResource(R.drawable.icon_minus_circle)
    public val icon_pawprint_fill: ImageResource =
        ImageResource(R.drawable.icon_pawprint_fill)
    public val icon_person_2_fill: ImageResource =
        ImageResource(R.drawable.icon_person_2_fill)
    public val icon_phone_camera_fill: ImageResource =
        ImageResource(R.drawable.icon_phone_camera_fill)
    public val icon_plus: ImageResource =
        ImageResource(R.drawable.icon_plus)
    public val icon_power: ImageResource =
        ImageResource(R.drawable.icon_power)
    public val icon_profile_fill: ImageResource =
        ImageResource(R.drawable.icon_profile_fill)
    public val icon_question_fill: ImageResource =
        ImageResource(R.drawable.icon_question_fill)
    public val icon_scan_face: ImageResource =
        ImageResource(R.drawable.icon_scan_face)
    public val icon_scan_human: ImageResource =
        ImageResource(R.drawable.icon_scan_human)
    public val icon_search: ImageResource =
        ImageResource(R.drawable.icon_search)
    public val icon_share: ImageResource =
        ImageResource(R.drawable.icon_share)
    public val icon_stars: ImageResource =
        ImageResource(R.drawable.icon_stars)
    public val icon_telegram: ImageResource =
        ImageResource(R.drawable.icon_telegram)
    public val icon_trash: ImageResource =
        ImageResource(R.drawable.icon_trash)
    public val icon_xmark_circle: ImageResource =
        ImageResource(R.drawable.icon_xmark_circle)
    public val icon_xmark_cloud: ImageResource =
        ImageResource(R.drawable.icon_xmark_cloud)
    public val photo_barista: ImageResource =
        ImageResource(R.drawable.photo_barista)
    public val platform_picker_max: ImageResource =
        ImageResource(R.drawable.platform_picker_max)
    public val platform_picker_telegram: ImageResource =
        ImageResource(R.drawable.platform_picker_telegram)
    public val shadow: ImageResource =
        ImageResource(R.drawable.shadow)
    /**
     * Same contract as files.values(): a new list per call, in declaration order, holding the
     * field instances themselves. With 63 entries, index 0 is ai_bg and index 62 is shadow. Code
     * that stores positions from this list instead of field references will shift as soon as an
     * entry is inserted anywhere before the end.
     */
    override fun values(): List<ImageResource> = listOf(
      ai_bg,
      brand_max,
      brand_max_24,
      brand_telegram,
      brand_telegram_24,
      brand_telegram_25,
      header_assistant,
      icon_64_movieclapper,
      icon_app_badge,
      icon_arrow_clockwise,
      icon_arrow_down_circle,
      icon_arrow_down_circle_no_spacing,
      icon_at,
      icon_bell,
      icon_bell_slash,
      icon_calendar_gear,
      icon_car,
      icon_card_fill,
      icon_checkmark_circle,
      icon_checkmark_circle_no_spacing,
      icon_clock_badge,
      icon_cloud_download,
      icon_cloud_download_fill,
      icon_copy,
      icon_doc_minus,
      icon_exclamationmark,
      icon_exclamationmark_no_spacing,
      icon_zalravio,
      icon_figure_cycle,
      icon_figure_stand,
      icon_figure_walk_motion,
      icon_film,
      icon_info_fill,
      icon_large_film,
      icon_line_crossing,
      icon_link,
      icon_mail,
      icon_map_fill,
      icon_max,
      icon_menu_circle,
      icon_message,
      icon_message_badge,
      icon_minus_circle,
      icon_pawprint_fill,
      icon_person_2_fill,
      icon_phone_camera_fill,
      icon_plus,
      icon_power,
      icon_profile_fill,
      icon_question_fill,
      icon_scan_face,
      icon_scan_human,
      icon_search,
      icon_share,
      icon_stars,
      icon_telegram,
      icon_trash,
      icon_xmark_circle,
      icon_xmark_cloud,
      photo_barista,
      platform_picker_max,
      platform_picker_telegram,
      shadow
    )
  }

  /**
   * Color handles, each wrapping one R.color id; 51 are declared. No ARGB value is stored here, so
   * whatever value the resource defines for the current configuration is resolved when a caller
   * reads the color, not when this object is initialized.
   */
  object colors : ResourceContainer<ColorResource> {
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()
    /**
     * The android_ group runs from android_background to android_surface_container as seventeen
     * separate ids. Pairs such as android_primary and android_on_primary are independent
     * resources, so any contrast between a fill color and its on_ color is kept only by the values
     * in the resources themselves.
     */
    public val android_background: ColorResource =
        ColorResource(R.color.android_background)
    public val android_error: ColorResource =
        ColorResource(R.color.android_error)
    public val android_error_container: ColorResource =
        ColorResource(R.color.android_error_container)
    public val android_on_background: ColorResource =
        ColorResource(R.color.android_on_background)
    public val android_on_error: ColorResource =
        ColorResource(R.color.android_on_error)
    public val android_on_error_container: ColorResource =
        ColorResource(R.color.android_on_error_container)
    public val android_on_primary: ColorResource =
        ColorResource(R.color.android_on_primary)
    public val android_on_primary_container: ColorResource =
        ColorResource(R.color.android_on_primary_container)
    public val android_on_secondary: ColorResource =
        ColorResource(R.color.android_on_secondary)
    public val android_on_surface: ColorResource =
        ColorResource(R.color.android_on_surface)
    public val android_on_surface_variant: ColorResource =
        ColorResource(R.color.android_on_surface_variant)
    public val android_outline: ColorResource =
        ColorResource(R.color.android_outline)
    public val android_primary: ColorResource =
        ColorResource(R.color.android_primary)
    public val android_primary_container: ColorResource =
        ColorResource(R.color.android_primary_container)
    public val android_secondary: ColorResource =
        ColorResource(R.color.android_secondary)
    public val android_surface: ColorResource =
        ColorResource(R.color.android_surface)
    public val android_surface_container: ColorResource =
        ColorResource(R.color.android_surface_container)
    /**
     * Because the fields are sorted by name, assistant_gradient_end is declared, and sits in
     * values(), before assistant_gradient_start, at indices 17 and 18. A gradient built from
     * values() positions would therefore run end to start, so pick the stops by field name.
     */
    public val assistant_gradient_end: ColorResource =
        ColorResource(R.color.assistant_gradient_end)
    public val assistant_gradient_start: ColorResource =
        ColorResource(R.color.assistant_gradient_start)
    /**
     * The income and outcome bubble colors are two ids next to each other. Nothing in this object
     * ties either one to the gradient entries above, so changing one color leaves the others as
     * they are.
     */
    public val assistant_telegram_income_bubble: ColorResource =
        ColorResource(R.color.assistant_telegram_income_bubble)
    public val assistant_telegram_outcome_bubble: ColorResource =
        ColorResource(R.color.assistant_telegram_outcome_bubble)
    /**
     * These eleven camera_event_type_ colors have exactly the same names as eleven StringResource
     * fields in strings. The two sets are unrelated objects of different types, so references must
     * be qualified, for example MR.colors.camera_event_type_pet versus
     * MR.strings.camera_event_type_pet. Adding an event type keeps the two sets matched only if it
     * goes into both containers and both values() lists.
     */
    public val camera_event_type_custom: ColorResource =
        ColorResource(R.color.camera_event_type_custom)
    public val camera_event_type_face: ColorResource =
        ColorResource(R.color.camera_event_type_face)
    public val camera_event_type_human: ColorResource =
        ColorResource(R.color.camera_event_type_human)
    public val camera_event_type_intrusion: ColorResource =
        ColorResource(R.color.camera_event_type_intrusion)
    public val camera_event_type_license_plate: ColorResource =
        ColorResource(R.color.camera_event_type_license_plate)
    public val camera_event_type_line_crossing: ColorResource =
        ColorResource(R.color.camera_event_type_line_crossing)
    public val camera_event_type_motion: ColorResource =
        ColorResource(R.color.camera_event_type_motion)
    public val camera_event_type_people_counting: ColorResource =
        ColorResource(R.color.camera_event_type_people_counting)
    public val camera_event_type_personal_mobility_vehicle: ColorResource =
        ColorResource(R.color.camera_event_type_personal_mobility_vehicle)
    public val camera_event_type_pet: ColorResource =
        ColorResource(R.color.camera_event_type_pet)
    public val camera_event_type_vehicle: ColorResource =
        ColorResource(R.color.camera_event_type_vehicle)
    /**
     * error and android_error are distinct ids, and nothing in this object derives one from the
     * other. A caller that needs both to match has to keep the two resource values in step.
     */
    public val error: ColorResource =
        ColorResource(R.color.error)
    /**
     * The six main_preferences_icon_ tints occupy values() indices 33 to 38 in alphabetical order,
     * from dark_grey to violet. That order says nothing about where each tint is used.
     */
    public val main_preferences_icon_dark_grey: ColorResource =
        ColorResource(R.color.main_preferences_icon_dark_grey)
    public val main_preferences_icon_light_blue: ColorResource =
        ColorResource(R.color.main_preferences_icon_light_blue)
    public val main_preferences_icon_orange: ColorResource =
        ColorResource(R.color.main_preferences_icon_orange)
    public val main_preferences_icon_system_blue: ColorResource =
        ColorResource(R.color.main_preferences_icon_system_blue)
    public val main_preferences_icon_teal: ColorResource =
        ColorResource(R.color.main_preferences_icon_teal)
    public val main_preferences_icon_violet: ColorResource =
        ColorResource(R.color.main_preferences_icon_violet)
    /**
     * The three max_gradient stops are declared end, middle, start, and values() keeps that order
     * at indices 39, 40 and 41. A caller that wants start to end has to order them by name, as in
     * listOf(max_gradient_start, max_gradient_middle, max_gradient_end).
     */
    public val max_gradient_end: ColorResource =
        ColorResource(R.color.max_gradient_end)
    public val max_gradient_middle: ColorResource =
        ColorResource(R.color.max_gradient_middle)
    public val max_gradient_start: ColorResource =
        ColorResource(R.color.max_gradient_start)
    public val on_primary_text: ColorResource =
        ColorResource(R.color.on_primary_text)
    public val primary: ColorResource =
        ColorResource(R.color.primary)
    /**
     * primary_alpha_20 has its own R.color id, so nothing in this object derives it from primary.
     * Changing the primary color resource leaves this one unchanged unless its own resource
     * changes too.
     */
    public val primary_alpha_20: ColorResource =
        ColorResource(R.color.primary_alpha_20)
    public val primary_text: ColorResource =
        ColorResource(R.color.primary_text)
    public val secondary_text: ColorResource =
        ColorResource(R.color.secondary_text)
    public val system_green: ColorResource =
        ColorResource(R.color.system_green)
    public val system_purple: ColorResource =
        ColorResource(R.color.system_purple)
    public val system_red: ColorResource =
        ColorResource(R.color.system_red)
    public val transparent: ColorResource =
        ColorResource(R.color.transparent)
    /**
     * Returns the 51 color handles in declaration order, from android_background at index 0 to
     * transparent at index 50. Like the other containers, it rebuilds the list on every call, so
     * keep the result if it is iterated often.
     */
    override fun values(): List<ColorResource> = listOf(
      android_background,
      android_error,
      android_error_container,
      android_on_background,
      android_on_error,
      android_on_error_container,
      android_on_primary,
      android_on_primary_container,
      android_on_secondary,
      android_on_surface,
      android_on_surface_variant,
      android_outline,
      android_primary,
      android_primary_container,
      android_secondary,
      android_surface,
      android_surface_container,
      assistant_gradient_end,
      assistant_gradient_start,
      assistant_telegram_income_bubble,
      assistant_telegram_outcome_bubble,
      camera_event_type_custom,
      camera_event_type_face,
      camera_event_type_human,
      camera_event_type_intrusion,
      camera_event_type_license_plate,
      camera_event_type_line_crossing,
      camera_event_type_motion,
      camera_event_type_people_counting,
      camera_event_type_personal_mobility_vehicle,
      camera_event_type_pet,
      camera_event_type_vehicle,
      error,
      main_preferences_icon_dark_grey,
      main_preferences_icon_light_blue,
      main_preferences_icon_orange,
      main_preferences_icon_system_blue,
      main_preferences_icon_teal,
      main_preferences_icon_violet,
      max_gradient_end,
      max_gradient_middle,
      max_gradient_start,
      on_primary_text,
      primary,
      primary_alpha_20,
      primary_text,
      secondary_text,
      system_green,
      system_purple,
      system_red,
      transparent
    )
  }

  /**
   * Holds a single entry. A PluralsResource carries only the R.plurals id; the count that selects
   * the grammatical form is supplied when the text is formatted. For example, counts of 1 and 5
   * can select different forms under a locale's plural rules, yet both use this same handle.
   */
  object plurals : ResourceContainer<PluralsResource> {
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()
    public val plural_camera_1: PluralsResource =
        PluralsResource(R.plurals.plural_camera_1)
    /**
     * A one-element list built fresh on each call. A second plurals entry is not enumerated until
     * it is added here as well as declared above.
     */
    override fun values(): List<PluralsResource> = listOf(
      plural_camera_1
    )
  }

  /**
   * String handles, each wrapping one R.string id; 198 fields are declared. Names start with a
   * screen-like prefix such as account_settings_, archive_exports_ or sign_in_, and the
   * alphabetical order keeps each prefix group in one contiguous block both here and in values().
   */
  object strings : ResourceContainer<StringResource> {
    override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()
    /**
     * Holds only the id. The localized text, along with any placeholders that text defines, is
     * produced when a caller resolves the handle, so the same field serves every locale and no
     * text is loaded while this object initializes.
     */
    public val account_settings_change_email: StringResource =
        StringResource(R.string.account_settings_change_email)
    public val account_settings_delete_account: StringResource =
        StringResource(R.string.account_settings_delete_account)
    public val account_settings_delete_sheet_message: StringResource =
        StringResource(R.string.account_settings_delete_sheet_message)
    public val account_settings_delete_sheet_title: StringResource =
        StringResource(R.string.account_settings_delete_sheet_title)
    public val account_settings_full_reset: StringResource =
        StringResource(R.string.account_settings_full_reset)
    public val account_settings_logout: StringResource =
        StringResource(R.string.account_settings_logout)
    public val account_settings_logout_sheet_message: StringResource =
        StringResource(R.string.account_settings_logout_sheet_message)
    public val account_settings_logout_sheet_title: StringResource =
        StringResource(R.string.account_settings_logout_sheet_title)
    public val account_settings_title: StringResource =
        StringResource(R.string.account_settings_title)
    /**
     * alert_cancel, alert_close, alert_dismiss and alert_ok are separate from the plain cancel and
     * ok further down. Each pair is translated independently, so changing the cancel resource does
     * not change alert_cancel, and the reverse is also true.
     */
    public val alert_cancel: StringResource =
        StringResource(R.string.alert_cancel)
    public val alert_close: StringResource =
        StringResource(R.string.alert_close)
    public val alert_dismiss: StringResource =
        StringResource(R.string.alert_dismiss)
    public val alert_ok: StringResource =
        StringResource(R.string.alert_ok)
    public val archive_exports_delete_export_alert_message: StringResource =
        StringResource(R.string.archive_exports_delete_export_alert_message)
    public val archive_exports_delete_export_alert_title: StringResource =
        StringResource(R.string.archive_exports_delete_export_alert_title)
    public val archive_exports_empty_text: StringResource =
        StringResource(R.string.archive_exports_empty_text)
    public val archive_exports_header_primary: StringResource =
        StringResource(R.string.archive_exports_header_primary)
    public val archive_exports_header_secondary: StringResource =
        StringResource(R.string.archive_exports_header_secondary)
    public val archive_exports_menu_delete_export: StringResource =
        StringResource(R.string.archive_exports_menu_delete_export)
    public val archive_exports_menu_delete_link: StringResource =
        StringResource(R.string.archive_exports_menu_delete_link)
    public val archive_exports_menu_download: StringResource =
        StringResource(R.string.archive_exports_menu_download)
    public val archive_exports_menu_remove_downloading: StringResource =
        StringResource(R.string.archive_exports_menu_remove_downloading)
    public val archive_exports_menu_save_to_gallery: StringResource =
        StringResource(R.string.archive_exports_menu_save_to_gallery)
    public val archive_exports_menu_share_file: StringResource =
        StringResource(R.string.archive_exports_menu_share_file)
    public val archive_exports_menu_share_url: StringResource =
        StringResource(R.string.archive_exports_menu_share_url)
    public val archive_exports_remove_download_alert_message: StringResource =
        StringResource(R.string.archive_exports_remove_download_alert_message)
    public val archive_exports_remove_download_alert_title: StringResource =
        StringResource(R.string.archive_exports_remove_download_alert_title)
    public val archive_exports_save_to_gallery_error: StringResource =
        StringResource(R.string.archive_exports_save_to_gallery_error)
    public val archive_exports_save_to_gallery_success: StringResource =
        StringResource(R.string.archive_exports_save_to_gallery_success)
    /**
     * The four archive_exports_status_ entries are listed alphabetically (completed, downloaded,
     * failed, preparing). Their order in values() says nothing about any progression between them,
     * so code mapping a status to a label should match by name.
     */
    public val archive_exports_status_completed: StringResource =
        StringResource(R.string.archive_exports_status_completed)
    public val archive_exports_status_downloaded: StringResource =
        StringResource(R.string.archive_exports_status_downloaded)
    public val archive_exports_status_failed: StringResource =
        StringResource(R.string.archive_exports_status_failed)
    public val archive_exports_status_preparing: StringResource =
        StringResource(R.string.archive_exports_status_preparing)
    public val archive_exports_title: StringResource =
        StringResource(R.string.archive_exports_title)
    public val assistant_add_chat_max_content_text_1: StringResource =
        StringResource(R.string.assistant_add_chat_max_content_text_1)
    public val assistant_add_chat_max_group_content_text_1: StringResource =
        StringResource(R.string.assistant_add_chat_max_group_content_text_1)
    public val assistant_add_chat_max_title: StringResource =
        StringResource(R.string.assistant_add_chat_max_title)
    public val assistant_add_chat_telegram_content_text_1: StringResource =
        StringResource(R.string.assistant_add_chat_telegram_content_text_1)
    public val assistant_add_chat_telegram_group_content_text_1: StringResource =
        StringResource(R.string.assistant_add_chat_telegram_group_content_text_1)
    public val assistant_add_chat_telegram_title: StringResource =
        StringResource(R.string.assistant_add_chat_telegram_title)
    public val assistant_chats_content_title: StringResource =
        StringResource(R.string.assistant_chats_content_title)
    public val assistant_chats_primary_button: StringResource =
        StringResource(R.string.assistant_chats_primary_button)
    public val assistant_chats_title: StringResource =
        StringResource(R.string.assistant_chats_title)
    public val assistant_onboarding_chat_message_1: StringResource =
        StringResource(R.string.assistant_onboarding_chat_message_1)
    public val assistant_onboarding_chat_message_2: StringResource =
        StringResource(R.string.assistant_onboarding_chat_message_2)
    public val assistant_onboarding_chat_message_3: StringResource =
        StringResource(R.string.assistant_onboarding_chat_message_3)
    public val assistant_onboarding_chat_message_4: StringResource =
        StringResource(R.string.assistant_onboarding_chat_message_4)
    public val assistant_onboarding_content_item_1: StringResource =
        StringResource(R.string.assistant_onboarding_content_item_1)
    public val assistant_onboarding_content_item_2: StringResource =
        StringResource(R.string.assistant_onboarding_content_item_2)
    public val assistant_onboarding_content_item_3: StringResource =
        StringResource(R.string.assistant_onboarding_content_item_3)
    public val assistant_onboarding_content_title: StringResource =
        StringResource(R.string.assistant_onboarding_content_title)
    public val assistant_onboarding_primary_button: StringResource =
        StringResource(R.string.assistant_onboarding_primary_button)
    public val assistant_onboarding_terms_of_use_text: StringResource =
        StringResource(R.string.assistant_onboarding_terms_of_use_text)
    public val assistant_onboarding_title: StringResource =
        StringResource(R.string.assistant_onboarding_title)
    public val assistant_platform_picker_header_assistant: StringResource =
        StringResource(R.string.assistant_platform_picker_header_assistant)
    public val assistant_platform_picker_header_notifications: StringResource =
        StringResource(R.string.assistant_platform_picker_header_notifications)
    public val assistant_platform_picker_max: StringResource =
        StringResource(R.string.assistant_platform_picker_max)
    public val assistant_platform_picker_messengers_section: StringResource =
        StringResource(R.string.assistant_platform_picker_messengers_section)
    public val assistant_platform_picker_telegram: StringResource =
        StringResource(R.string.assistant_platform_picker_telegram)
    public val assistant_platform_picker_title_assistant: StringResource =
        StringResource(R.string.assistant_platform_picker_title_assistant)
    public val assistant_platform_picker_title_notifications: StringResource =
        StringResource(R.string.assistant_platform_picker_title_notifications)
    /**
     * These mirror the eleven camera_event_type_ colors by name but hold text ids. Looking one up
     * never touches MR.colors, because the two containers are initialized separately.
     */
    public val camera_event_type_custom: StringResource =
        StringResource(R.string.camera_event_type_custom)
    public val camera_event_type_face: StringResource =
        StringResource(R.string.camera_event_type_face)
    public val camera_event_type_human: StringResource =
        StringResource(R.string.camera_event_type_human)
    public val camera_event_type_intrusion: StringResource =
        StringResource(R.string.camera_event_type_intrusion)
    public val camera_event_type_license_plate: StringResource =
        StringResource(R.string.camera_event_type_license_plate)
    public val camera_event_type_line_crossing: StringResource =
        StringResource(R.string.camera_event_type_line_crossing)
    public val camera_event_type_motion: StringResource =
        StringResource(R.string.camera_event_type_motion)
    public val camera_event_type_people_counting: StringResource =
        StringResource(R.string.camera_event_type_people_counting)
    public val camera_event_type_personal_mobility_vehicle: StringResource =
        StringResource(R.string.camera_event_type_personal_mobility_vehicle)
    public val camera_event_type_pet: StringResource =
        StringResource(R.string.camera_event_type_pet)
    public val camera_event_type_vehicle: StringResource =
        StringResource(R.string.camera_event_type_vehicle)
    /**
     * cancel, delete, done, ok, remove, share and try_again are general labels declared at their
     * alphabetical positions, not grouped with any screen prefix, so they sit between the prefixed
     * groups in values().
     */
    public val cancel: StringResource =
        StringResource(R.string.cancel)
    public val chat_event_notification_settings_no_cameras: StringResource =
        StringResource(R.string.chat_event_notification_settings_no_cameras)
    public val chat_notification_settings_enable: StringResource =
        StringResource(R.string.chat_notification_settings_enable)
    public val chat_notification_settings_title: StringResource =
        StringResource(R.string.chat_notification_settings_title)
    public val delete: StringResource =
        StringResource(R.string.delete)
    public val done: StringResource =
        StringResource(R.string.done)
    public val error_unexpected: StringResource =
        StringResource(R.string.error_unexpected)
    public val external_messenger_add_chat_code_expired: StringResource =
        StringResource(R.string.external_messenger_add_chat_code_expired)
    public val external_messenger_add_chat_code_expires_time: StringResource =
        StringResource(R.string.external_messenger_add_chat_code_expires_time)
    public val external_messenger_add_chat_code_failed: StringResource =
        StringResource(R.string.external_messenger_add_chat_code_failed)
    public val external_messenger_add_chat_code_title: StringResource =
        StringResource(R.string.external_messenger_add_chat_code_title)
    public val external_messenger_add_chat_content_button: StringResource =
        StringResource(R.string.external_messenger_add_chat_content_button)
    /**
     * The list_1, list_2 and list_3 suffixes sort in numeric order only while they stay single
     * digits. Under the alphabetical order used here, a list_10 would fall between list_1 and
     * list_2, both in the declarations and in values(), although lookup by field name would be
     * unaffected.
     */
    public val external_messenger_add_chat_group_content_text_list_1: StringResource =
        StringResource(R.string.external_messenger_add_chat_group_content_text_list_1)
    public val external_messenger_add_chat_group_content_text_list_2: StringResource =
        StringResource(R.string.external_messenger_add_chat_group_content_text_list_2)
    public val external_messenger_add_chat_group_content_text_list_3: StringResource =
        StringResource(R.string.external_messenger_add_chat_group_content_text_list_3)
    public val external_messenger_add_chat_group_title: StringResource =
        StringResource(R.string.external_messenger_add_chat_group_title)
    public val external_messenger_add_chat_max_content_text_1: StringResource =
        StringResource(R.string.external_messenger_add_chat_max_content_text_1)
    public val external_messenger_add_chat_max_content_text_2: StringResource =
        StringResource(R.string.external_messenger_add_chat_max_content_text_2)
    public val external_messenger_add_chat_max_group_content_text_1: StringResource =
        StringResource(R.string.external_messenger_add_chat_max_group_content_text_1)
    public val external_messenger_add_chat_max_primary_button: StringResource =
        StringResource(R.string.external_messenger_add_chat_max_primary_button)
    public val external_messenger_add_chat_max_title: StringResource =
        StringResource(R.string.external_messenger_add_chat_max_title)
    public val external_messenger_add_chat_secondary_button: StringResource =
        StringResource(R.string.external_messenger_add_chat_secondary_button)
    public val external_messenger_add_chat_telegram_content_text_1: StringResource =
        StringResource(R.string.external_messenger_add_chat_telegram_content_text_1)
    public val external_messenger_add_chat_telegram_content_text_2: StringResource =
        StringResource(R.string.external_messenger_add_chat_telegram_content_text_2)
    public val external_messenger_add_chat_telegram_group_content_text_1: StringResource =
        StringResource(R.string.external_messenger_add_chat_telegram_group_content_text_1)
    public val external_messenger_add_chat_telegram_primary_button: StringResource =
        StringResource(R.string.external_messenger_add_chat_telegram_primary_button)
    public val external_messenger_add_chat_telegram_title: StringResource =
        StringResource(R.string.external_messenger_add_chat_telegram_title)
    public val feedback_email_placeholder: StringResource =
        StringResource(R.string.feedback_email_placeholder)
    public val feedback_email_title: StringResource =
        StringResource(R.string.feedback_email_title)
    public val feedback_error_validation_email_empty: StringResource =
        StringResource(R.string.feedback_error_validation_email_empty)
    public val feedback_error_validation_email_invalid: StringResource =
        StringResource(R.string.feedback_error_validation_email_invalid)
    public val feedback_error_validation_message_empty: StringResource =
        StringResource(R.string.feedback_error_validation_message_empty)
    public val feedback_message_placeholder: StringResource =
        StringResource(R.string.feedback_message_placeholder)
    public val feedback_message_title: StringResource =
        StringResource(R.string.feedback_message_title)
    public val feedback_primary_button: StringResource =
        StringResource(R.string.feedback_primary_button)
    public val feedback_success_alert_message: StringResource =
        StringResource(R.string.feedback_success_alert_message)
    public val feedback_success_alert_title: StringResource =
        StringResource(R.string.feedback_success_alert_title)
    public val feedback_title: StringResource =
        StringResource(R.string.feedback_title)
    public val lang: StringResource =
        StringResource(R.string.lang)
    public val main_preferences_about: StringResource =
        StringResource(R.string.main_preferences_about)
    public val main_preferences_account: StringResource =
        StringResource(R.string.main_preferences_account)
    public val main_preferences_ai_agent: StringResource =
        StringResource(R.string.main_preferences_ai_agent)
    public val main_preferences_downloads: StringResource =
        StringResource(R.string.main_preferences_downloads)
    public val main_preferences_faq: StringResource =
        StringResource(R.string.main_preferences_faq)
    /**
     * main_preferences_faq_url is a separate string from main_preferences_faq, so each locale can
     * give it its own value. Code that opens it must resolve it to text first, like any other
     * handle.
     */
    public val main_preferences_faq_url: StringResource =
        StringResource(R.string.main_preferences_faq_url)
    public val main_preferences_locations_and_rooms: StringResource =
        StringResource(R.string.main_preferences_locations_and_rooms)
    public val main_preferences_notifications_settings: StringResource =
        StringResource(R.string.main_preferences_notifications_settings)
    public val main_preferences_payment_and_billing: StringResource =
        StringResource(R.string.main_preferences_payment_and_billing)
    public val main_preferences_phone_as_security_camera: StringResource =
        StringResource(R.string.main_preferences_phone_as_security_camera)
    public val main_preferences_phone_as_security_camera_subtitle: StringResource =
        StringResource(R.string.main_preferences_phone_as_security_camera_subtitle)
    public val main_preferences_support: StringResource =
        StringResource(R.string.main_preferences_support)
    public val main_preferences_support_action_sheet_report_issue: StringResource =
        StringResource(R.string.main_preferences_support_action_sheet_report_issue)
    public val main_preferences_support_action_sheet_share_logs: StringResource =
        StringResource(R.string.main_preferences_support_action_sheet_share_logs)
    public val main_preferences_support_action_sheet_telegram: StringResource =
        StringResource(R.string.main_preferences_support_action_sheet_telegram)
    public val main_preferences_support_action_sheet_title: StringResource =
        StringResource(R.string.main_preferences_support_action_sheet_title)
    public val main_preferences_telegram_channel: StringResource =
        StringResource(R.string.main_preferences_telegram_channel)
    public val main_preferences_telegram_notifications: StringResource =
        StringResource(R.string.main_preferences_telegram_notifications)
    public val main_preferences_title: StringResource =
        StringResource(R.string.main_preferences_title)
    public val main_preferences_users_and_permissions: StringResource =
        StringResource(R.string.main_preferences_users_and_permissions)
    /**
     * The frequency options are sorted alphabetically as every_three_hours, once_day, once_hour,
     * so by interval they run 3, 24, 1 hours, which is neither ascending nor descending. A picker
     * that shows them by interval has to order them itself.
     */
    public val notification_settings_camera_status_frequency_every_three_hours: StringResource =
        StringResource(R.string.notification_settings_camera_status_frequency_every_three_hours)
    public val notification_settings_camera_status_frequency_once_day: StringResource =
        StringResource(R.string.notification_settings_camera_status_frequency_once_day)
    public val notification_settings_camera_status_frequency_once_hour: StringResource =
        StringResource(R.string.notification_settings_camera_status_frequency_once_hour)
    public val notification_settings_camera_status_frequency_title: StringResource =
        StringResource(R.string.notification_settings_camera_status_frequency_title)
    public val notification_settings_camera_status_section: StringResource =
        StringResource(R.string.notification_settings_camera_status_section)
    public val notification_settings_do_not_disturb: StringResource =
        StringResource(R.string.notification_settings_do_not_disturb)
    public val notification_settings_do_not_disturb_schedule: StringResource =
        StringResource(R.string.notification_settings_do_not_disturb_schedule)
    public val notification_settings_do_not_disturb_schedule_when_not: StringResource =
        StringResource(R.string.notification_settings_do_not_disturb_schedule_when_not)
    public val notification_settings_do_not_disturb_switch_footer: StringResource =
        StringResource(R.string.notification_settings_do_not_disturb_switch_footer)
    public val notification_settings_email_notifications: StringResource =
        StringResource(R.string.notification_settings_email_notifications)
    public val notification_settings_events_section: StringResource =
        StringResource(R.string.notification_settings_events_section)
    public val notification_settings_events_section_footer: StringResource =
        StringResource(R.string.notification_settings_events_section_footer)
    public val notification_settings_in_app_chat: StringResource =
        StringResource(R.string.notification_settings_in_app_chat)
    public val notification_settings_invitations_section: StringResource =
        StringResource(R.string.notification_settings_invitations_section)
    public val notification_settings_messengers: StringResource =
        StringResource(R.string.notification_settings_messengers)
    public val notification_settings_messengers_connect: StringResource =
        StringResource(R.string.notification_settings_messengers_connect)
    public val notification_settings_messengers_manage: StringResource =
        StringResource(R.string.notification_settings_messengers_manage)
    public val notification_settings_news_and_promotions_section: StringResource =
        StringResource(R.string.notification_settings_news_and_promotions_section)
    public val notification_settings_payments_and_billing_section: StringResource =
        StringResource(R.string.notification_settings_payments_and_billing_section)
    public val notification_settings_push_notifications: StringResource =
        StringResource(R.string.notification_settings_push_notifications)
    public val notification_settings_title: StringResource =
        StringResource(R.string.notification_settings_title)
    public val ok: StringResource =
        StringResource(R.string.ok)
    public val remove: StringResource =
        StringResource(R.string.remove)
    public val share: StringResource =
        StringResource(R.string.share)
    public val sign_in_confirmation_code_placeholder: StringResource =
        StringResource(R.string.sign_in_confirmation_code_placeholder)
    public val sign_in_confirmation_error_text: StringResource =
        StringResource(R.string.sign_in_confirmation_error_text)
    public val sign_in_confirmation_error_text_too_many_attempts: StringResource =
        StringResource(R.string.sign_in_confirmation_error_text_too_many_attempts)
    public val sign_in_confirmation_otp_timer_text: StringResource =
        StringResource(R.string.sign_in_confirmation_otp_timer_text)
    public val sign_in_confirmation_primary_button: StringResource =
        StringResource(R.string.sign_in_confirmation_primary_button)
    public val sign_in_confirmation_resend_button: StringResource =
        StringResource(R.string.sign_in_confirmation_resend_button)
    public val sign_in_confirmation_subtitle: StringResource =
        StringResource(R.string.sign_in_confirmation_subtitle)
    public val sign_in_confirmation_title: StringResource =
        StringResource(R.string.sign_in_confirmation_title)
    public val sign_in_email_placeholder: StringResource =
        StringResource(R.string.sign_in_email_placeholder)
    public val sign_in_error_agreement: StringResource =
        StringResource(R.string.sign_in_error_agreement)
    public val sign_in_error_invalid_email: StringResource =
        StringResource(R.string.sign_in_error_invalid_email)
    public val sign_in_error_text_too_many_attempts: StringResource =
        StringResource(R.string.sign_in_error_text_too_many_attempts)
    public val sign_in_primary_button: StringResource =
        StringResource(R.string.sign_in_primary_button)
    public val sign_in_privacy_policy: StringResource =
        StringResource(R.string.sign_in_privacy_policy)
    /**
     * The privacy-policy and terms-of-use labels each have a matching _url entry with its own id.
     * Keeping a label and its link consistent in a given locale depends on the two resources being
     * edited together.
     */
    public val sign_in_privacy_policy_url: StringResource =
        StringResource(R.string.sign_in_privacy_policy_url)
    public val sign_in_subtitle: StringResource =
        StringResource(R.string.sign_in_subtitle)
    public val sign_in_terms_of_use: StringResource =
        StringResource(R.string.sign_in_terms_of_use)
    public val sign_in_terms_of_use_url: StringResource =
        StringResource(R.string.sign_in_terms_of_use_url)
    public val sign_in_terms_text: StringResource =
        StringResource(R.string.sign_in_terms_text)
    public val sign_in_title: StringResource =
        StringResource(R.string.sign_in_title)
    /**
     * The active and blocked groups each have a header and a description as four independent ids.
     * The deactivate alert's action, message and title that follow are three more, so an alert
     * built from them needs all three resolved.
     */
    public val telegram_chats_active_description: StringResource =
        StringResource(R.string.telegram_chats_active_description)
    public val telegram_chats_active_header: StringResource =
        StringResource(R.string.telegram_chats_active_header)
    public val telegram_chats_blocked_description: StringResource =
        StringResource(R.string.telegram_chats_blocked_description)
    public val telegram_chats_blocked_header: StringResource =
        StringResource(R.string.telegram_chats_blocked_header)
    public val telegram_chats_deactivate_alert_action: StringResource =
        StringResource(R.string.telegram_chats_deactivate_alert_action)
    public val telegram_chats_deactivate_alert_message: StringResource =
        StringResource(R.string.telegram_chats_deactivate_alert_message)
    public val telegram_chats_deactivate_alert_title: StringResource =
        StringResource(R.string.telegram_chats_deactivate_alert_title)
    public val telegram_chats_empty: StringResource =
        StringResource(R.string.telegram_chats_empty)
    public val telegram_chats_primary_button: StringResource =
        StringResource(R.string.telegram_chats_primary_button)
    public val telegram_chats_title: StringResource =
        StringResource(R.string.telegram_chats_title)
    /**
     * time_hour, time_min and time_sec sort around time_range_from and time_range_to, so the unit
     * labels are not adjacent in values(): hour is at index 185, min at 186, range_from at 187,
     * range_to at 188 and sec at 189.
     */
    public val time_hour: StringResource =
        StringResource(R.string.time_hour)
    public val time_min: StringResource =
        StringResource(R.string.time_min)
    public val time_range_from: StringResource =
        StringResource(R.string.time_range_from)
    public val time_range_to: StringResource =
        StringResource(R.string.time_range_to)
    public val time_sec: StringResource =
        StringResource(R.string.time_sec)
    public val try_again: StringResource =
        StringResource(R.string.try_again)
    /**
     * The weekday initials are in alphabetical order, Friday through Wednesday, at values()
     * indices 191 to 197. A week row must pick them by name; a Monday-first row, for example, is
     * monday, tuesday, wednesday, thursday, friday, saturday, sunday.
     */
    public val weekday_initial_friday: StringResource =
        StringResource(R.string.weekday_initial_friday)
    public val weekday_initial_monday: StringResource =
        StringResource(R.string.weekday_initial_monday)
    public val weekday_initial_saturday: StringResource =
        StringResource(R.string.weekday_initial_saturday)
    public val weekday_initial_sunday: StringResource =
        StringResource(R.string.weekday_initial_sunday)
    public val weekday_initial_thursday: StringResource =
        StringResource(R.string.weekday_initial_thursday)
    public val weekday_initial_tuesday: StringResource =
        StringResource(R.string.weekday_initial_tuesday)
    public val weekday_initial_wednesday: StringResource =
        StringResource(R.string.weekday_initial_wednesday)
    /**
     * Returns all 198 string handles in declaration order, so index 0 is
     * account_settings_change_email and index 197 is weekday_initial_wednesday. Each call builds a
     * new list of the same field instances, and a string declared above is not enumerated until it
     * is also listed here.
     */
    override fun values(): List<StringResource> = listOf(
      account_settings_change_email,
      account_settings_delete_account,
      account_settings_delete_sheet_message,
      account_settings_delete_sheet_title,
      account_settings_full_reset,
      account_settings_logout,
      account_settings_logout_sheet_message,
      account_settings_logout_sheet_title,
      account_settings_title,
      alert_cancel,
      alert_close,
      alert_dismiss,
      alert_ok,
      archive_exports_delete_export_alert_message,
      archive_exports_delete_export_alert_title,
      archive_exports_empty_text,
      archive_exports_header_primary,
      archive_exports_header_secondary,
      archive_exports_menu_delete_export,
      archive_exports_menu_delete_link,
      archive_exports_menu_download,
      archive_exports_menu_remove_downloading,
      archive_exports_menu_save_to_gallery,
      archive_exports_menu_share_file,
      archive_exports_menu_share_url,
      archive_exports_remove_download_alert_message,
      archive_exports_remove_download_alert_title,
      archive_exports_save_to_gallery_error,
      archive_exports_save_to_gallery_success,
      archive_exports_status_completed,
      archive_exports_status_downloaded,
      archive_exports_status_failed,
      archive_exports_status_preparing,
      archive_exports_title,
      assistant_add_chat_max_content_text_1,
      assistant_add_chat_max_group_content_text_1,
      assistant_add_chat_max_title,
      assistant_add_chat_telegram_content_text_1,
      assistant_add_chat_telegram_group_content_text_1,
      assistant_add_chat_telegram_title,
      assistant_chats_content_title,
      assistant_chats_primary_button,
      assistant_chats_title,
      assistant_onboarding_chat_message_1,
      assistant_onboarding_chat_message_2,
      assistant_onboarding_chat_message_3,
      assistant_onboarding_chat_message_4,
      assistant_onboarding_content_item_1,
      assistant_onboarding_content_item_2,
      assistant_onboarding_content_item_3,
      assistant_onboarding_content_title,
      assistant_onboarding_primary_button,
      assistant_onboarding_terms_of_use_text,
      assistant_onboarding_title,
      assistant_platform_picker_header_assistant,
      assistant_platform_picker_header_notifications,
      assistant_platform_picker_max,
      assistant_platform_picker_messengers_section,
      assistant_platform_picker_telegram,
      assistant_platform_picker_title_assistant,
      assistant_platform_picker_title_notifications,
      camera_event_type_custom,
      camera_event_type_face,
      camera_event_type_human,
      camera_event_type_intrusion,
      camera_event_type_license_plate,
      camera_event_type_line_crossing,
      camera_event_type_motion,
      camera_event_type_people_counting,
      camera_event_type_personal_mobility_vehicle,
      camera_event_type_pet,
      camera_event_type_vehicle,
      cancel,
      chat_event_notification_settings_no_cameras,
      chat_notification_settings_enable,
      chat_notification_settings_title,
      delete,
      done,
      error_unexpected,
      external_messenger_add_chat_code_expired,
      external_messenger_add_chat_code_expires_time,
      external_messenger_add_chat_code_failed,
      external_messenger_add_chat_code_title,
      external_messenger_add_chat_content_button,
      external_messenger_add_chat_group_content_text_list_1,
      external_messenger_add_chat_group_content_text_list_2,
      external_messenger_add_chat_group_content_text_list_3,
      external_messenger_add_chat_group_title,
      external_messenger_add_chat_max_content_text_1,
      external_messenger_add_chat_max_content_text_2,
      external_messenger_add_chat_max_group_content_text_1,
      external_messenger_add_chat_max_primary_button,
      external_messenger_add_chat_max_title,
      external_messenger_add_chat_secondary_button,
      external_messenger_add_chat_telegram_content_text_1,
      external_messenger_add_chat_telegram_content_text_2,
      external_messenger_add_chat_telegram_group_content_text_1,
      external_messenger_add_chat_telegram_primary_button,
      external_messenger_add_chat_telegram_title,
      feedback_email_placeholder,
      feedback_email_title,
      feedback_error_validation_email_empty,
      feedback_error_validation_email_invalid,
      feedback_error_validation_message_empty,
      feedback_message_placeholder,
      feedback_message_title,
      feedback_primary_button,
      feedback_success_alert_message,
      feedback_success_alert_title,
      feedback_title,
      lang,
      main_preferences_about,
      main_preferences_account,
      main_preferences_ai_agent,
      main_preferences_downloads,
      main_preferences_faq,
      main_preferences_faq_url,
      main_preferences_locations_and_rooms,
      main_preferences_notifications_settings,
      main_preferences_payment_and_billing,
      main_preferences_phone_as_security_camera,
      main_preferences_phone_as_security_camera_subtitle,
      main_preferences_support,
      main_preferences_support_action_sheet_report_issue,
      main_preferences_support_action_sheet_share_logs,
      main_preferences_support_action_sheet_telegram,
      main_preferences_support_action_sheet_title,
      main_preferences_telegram_channel,
      main_preferences_telegram_notifications,
      main_preferences_title,
      main_preferences_users_and_permissions,
      notification_settings_camera_status_frequency_every_three_hours,
      notification_settings_camera_status_frequency_once_day,
      notification_settings_camera_status_frequency_once_hour,
      notification_settings_camera_status_frequency_title,
      notification_settings_camera_status_section,
      notification_settings_do_not_disturb,
      notification_settings_do_not_disturb_schedule,
      notification_settings_do_not_disturb_schedule_when_not,
      notification_settings_do_not_disturb_switch_footer,
      notification_settings_email_notifications,
      notification_settings_events_section,
      notification_settings_events_section_footer,
      notification_settings_in_app_chat,
      notification_settings_invitations_section,
      notification_settings_messengers,
      notification_settings_messengers_connect,
      notification_settings_messengers_manage,
      notification_settings_news_and_promotions_section,
      notification_settings_payments_and_billing_section,
      notification_settings_push_notifications,
      notification_settings_title,
      ok,
      remove,
      share,
      sign_in_confirmation_code_placeholder,
      sign_in_confirmation_error_text,
      sign_in_confirmation_error_text_too_many_attempts,
      sign_in_confirmation_otp_timer_text,
      sign_in_confirmation_primary_button,
      sign_in_confirmation_resend_button,
      sign_in_confirmation_subtitle,
      sign_in_confirmation_title,
      sign_in_email_placeholder,
      sign_in_error_agreement,
      sign_in_error_invalid_email,
      sign_in_error_text_too_many_attempts,
      sign_in_primary_button,
      sign_in_privacy_policy,
      sign_in_privacy_policy_url,
      sign_in_subtitle,
      sign_in_terms_of_use,
      sign_in_terms_of_use_url,
      sign_in_terms_text,
      sign_in_title,
      telegram_chats_active_description,
      telegram_chats_active_header,
      telegram_chats_blocked_description,
      telegram_chats_blocked_header,
      telegram_chats_deactivate_alert_action,
      telegram_chats_deactivate_alert_message,
      telegram_chats_deactivate_alert_title,
      telegram_chats_empty,
      telegram_chats_primary_button,
      telegram_chats_title,
      time_hour,
      time_min,
      time_range_from,
      time_range_to,
      time_sec,
      try_again,
      weekday_initial_friday,
      weekday_initial_monday,
      weekday_initial_saturday,
      weekday_initial_sunday,
      weekday_initial_thursday,
      weekday_initial_tuesday,
      weekday_initial_wednesday
    )
  }
}
