/*
 * Defines a class whose one method always returns the fixed string kmpData.
 */
package io.zalravio.kmpdata

class PlaceholderDataComponent {
    fun name(): String = "kmpData"
}
