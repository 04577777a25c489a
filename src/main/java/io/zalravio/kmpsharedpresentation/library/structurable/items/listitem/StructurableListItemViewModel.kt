/*
 * Holds the immutable description of one structured list row: a leading image, primary and
 * optional secondary text, trailing accessories, an optional separator and tap and long-press
 * callbacks. Image, PrimaryText and Accessory are sealed hierarchies, so a renderer can switch
 * over every case without an else branch. Companion factories fill in preset sizes, fonts, shapes
 * and colours for common image styles. The secondary constructor lets callers pass one
 * TextProperties instead of a PrimaryText. Callbacks are stored as they are given and nothing here
 * calls them.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.listitem

import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpdomain.interfaces.SharedIdentifiable
import io.zalravio.kmpdomain.models.sharedtypes.SharedSize
import io.zalravio.kmpdomain.models.sharedtypes.SharedVerticalAlignment
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.componets.menu.MenuItem
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator

/**
 * As a data class its equals covers the onSelect and onLongSelect lambdas, which compare by
 * reference, so two rows built with fresh lambdas are never equal.
 */
data class StructurableListItemViewModel(
    override val id: String,
    val image: Image? = null,
    val primaryText: PrimaryText,
    val secondaryText: TextProperties? = null,
    val accessory: List<Accessory> = emptyList(),
    val hStackSpacing: Float = 2f,
    val separator: StructurableSeparator? = null,
    val onSelect: (() -> Unit)? = null,
    val onLongSelect: (() -> Unit)? = null,
) : StructurableViewModel {

  /**
   * Overload resolution picks this constructor when primaryText is a TextProperties, and wraps it
   * in PrimaryText.Single before delegating to the primary constructor.
   */
  constructor(
      id: String,
      image: Image? = null,
      primaryText: TextProperties,
      secondaryText: TextProperties? = null,
      accessory: List<Accessory> = emptyList(),
      hStackSpacing: Float = 2f,
      separator: StructurableSeparator? = null,
      onSelect: (() -> Unit)? = null,
      onLongSelect: (() -> Unit)? = null
  ) : this(
      id = id,
      image = image,
      primaryText = PrimaryText.Single(primaryText),
      secondaryText = secondaryText,
      accessory = accessory,
      hStackSpacing = hStackSpacing,
      separator = separator,
      onSelect = onSelect,
      onLongSelect = onLongSelect,
  )

  /**
   * An empty companion still gives a receiver, so extension functions can be declared on
   * StructurableListItemViewModel.Companion.
   */
  companion object {}

  sealed class Image {
    /**
     * This nested class shares the name of its sealed parent, so inside the parent a bare Image
     * means this class, and the supertype has to be written fully qualified.
     */
    data class Image(
        val imageResource: ImageResource,
        val fill: StructurableFilling? = null,
    ) : StructurableListItemViewModel.Image()

    sealed class Shape {
      data class RoundedSquare(val radius: Float) : Shape()
      object Circle : Shape()
    }

    data class Text(
        val text: String,
        val fontSize: Float,
        val size: SharedSize,
        val foreground: ColorResource,
        val backgroundFilling: StructurableFilling,
        val shape: Shape = Shape.Circle
    ) : StructurableListItemViewModel.Image() {
      companion object {
        /**
         * Trims the value, splits it on runs of whitespace and uppercases the first character of
         * the first word; for example "  anna maria " becomes "A". A blank or empty value gives
         * "?" instead, and the result is always a 44-point circle with 20-point text.
         */
        fun monogramCircle(
            value: String,
            foreground: ColorResource = MR.colors.primary,
            backgroundFilling: StructurableFilling = StructurableFilling.Solid(
                MR.colors.primary_alpha_20
            ),
        ): Text = Text(
            text = value
                .trim()
                .let { trimmed ->
                  val words = trimmed.split(Regex("\\s+")).filter { it.isNotEmpty() }
                  // Blank input falls back to a placeholder monogram
                  if (trimmed.isEmpty()) "?" else words[0].first().toString().uppercase()
                },
            fontSize = 20f,
            size = SharedSize(44f),
            foreground = foreground,
            backgroundFilling = backgroundFilling,
            shape = Shape.Circle,
        )
        /**
         * Renders the integer as it prints, for example 7 gives "7" and -3 gives "-3", in a
         * 20-point rounded square with corner radius 6 and 12-point text.
         */
        fun numericSquareSmall(
            value: Int,
            foregroundColor: ColorResource = MR.colors.on_primary_text,
            backgroundFilling: StructurableFilling = StructurableFilling.Solid(MR.colors.primary) ,
        ): Text = Text(
            text = value.toString(),
            fontSize = 12f,
            size = SharedSize(20f),
            foreground = foregroundColor,
            backgroundFilling = backgroundFilling,
            shape = Shape.RoundedSquare(radius = 6f),
        )
      }
    }

    data class ShapeImage(
        val imageResource: ImageResource,
        val fill: StructurableFilling? = null,
        val backgroundFilling: StructurableFilling,
        val shape: Shape = Shape.Circle,
        val size: SharedSize = SharedSize(44.0f),
    ) : StructurableListItemViewModel.Image() {
      companion object {
        /**
         * Unlike the plain constructor, the defaults here are a 30-point size, corner radius 8 and
         * an icon tinted with on_primary_text.
         */
        fun roundedSquareListIcon(
            image: ImageResource,
            background: StructurableFilling,
            iconFill: StructurableFilling = StructurableFilling.Solid(
                MR.colors.on_primary_text
            ),
            cornerRadius: Float = 8.0f,
            size: SharedSize = SharedSize(30.0f),
        ): ShapeImage = ShapeImage(
            imageResource = image,
            fill = iconFill,
            backgroundFilling = background,
            shape = Shape.RoundedSquare(radius = cornerRadius),
            size = size,
        )
      }
    }


    /**
     * Holds only a camera id, not an image, and defaults to an 80 by 45 rounded rectangle with
     * radius 8.
     */
    data class LivePreview(
        val cameraId: String,
        val backgroundFilling: StructurableFilling = StructurableFilling.Solid(MR.colors.android_surface_container),
        val shape: Shape = Shape.RoundedSquare(radius = 8f),
        val size: SharedSize = SharedSize(width = 80f, height = 45f),
    ) : StructurableListItemViewModel.Image() {
      companion object {
        /**
         * Matches the constructor defaults except for the background, which uses
         * main_preferences_icon_dark_grey instead of android_surface_container.
         */
        fun listThumbnail(
            cameraId: String,
            background: StructurableFilling = StructurableFilling.Solid(
                MR.colors.main_preferences_icon_dark_grey
            ),
            cornerRadius: Float = 8f,
            size: SharedSize = SharedSize(width = 80f, height = 45f),
        ): LivePreview = LivePreview(
            cameraId = cameraId,
            backgroundFilling = background,
            shape = Shape.RoundedSquare(radius = cornerRadius),
            size = size,
        )
      }
    }
  }

  sealed class PrimaryText {
    data class Single(val text: TextProperties) : PrimaryText()
    /**
     * Lays out several texts in one row, 0.5 apart and vertically centred by default.
     */
    data class HStack(
        val texts: List<TextProperties>,
        val spacing: Float = 0.5f,
        val alignment: SharedVerticalAlignment = SharedVerticalAlignment.CENTER,
    ) : PrimaryText()
  }

  /**
   * Each accessory's id comes from a per-type default, so two accessories of the same kind in one
   * row share an id unless the caller passes one. The subclasses are plain classes, so equality is
   * by identity.
   */
  sealed class Accessory(override val id: String) : SharedIdentifiable {
    class Button(
        id: String = "button",
        val title: StringDesc,
        val isEnabled: Boolean = true,
        val action: () -> Unit
    ) : Accessory(id)

    /**
     * isOn is read-only, so showing a changed state needs a new Switch instance.
     */
    class Switch(
        id: String = "switch",
        val isOn: Boolean,
        val isEnabled: Boolean = true,
        val onChange: (Boolean) -> Unit
    ) : Accessory(id)

    class IconButton(
        id: String = "iconButton",
        val imageResource: ImageResource,
        val foregroundColor: ColorResource? = null,
        val isEnabled: Boolean = true,
        val action: () -> Unit
    ) : Accessory(id)

    /**
     * items is a list of lists of MenuItem, and the trigger can be either an icon or a text title.
     */
    class Menu(
        id: String = "iconButton",
        val trigger: Trigger,
        val foregroundColor: ColorResource? = null,
        val isEnabled: Boolean = true,
        val items: List<List<MenuItem>>
    ) : Accessory(id) {

      sealed class Trigger {
        data class Icon(val imageResource: ImageResource) : Trigger()
        data class Text(val title: StringDesc) : Trigger()
      }
    }

    /**
     * These two are singletons with fixed ids and no data, so every row refers to the same
     * instance.
     */
    object DisclosureIndicator : Accessory("disclosureIndicator")
    object Progress : Accessory("progress")
  }
}
