package io.zalravio.kmpandroidpresentation.library.structurable

/**
 * Where an item sits in its section; Single is an item that is both first and last.
 */
enum class SectionItemPosition {
    Single,
    Middle,
    Top,
    Bottom
}
