/*
 * Adds language-code properties to the generated MR strings, each building a new untranslated raw
 * string description on every access.
 */
package io.zalravio.kmpsharedpresentation.utils.constants

import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpsharedpresentation.MR

val MR.strings.langEn: StringDesc get() = RawStringDesc("en")
val MR.strings.langRu: StringDesc get() = RawStringDesc("ru")
