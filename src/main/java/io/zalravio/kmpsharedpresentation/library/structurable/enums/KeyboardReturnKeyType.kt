/*
 * Fixed set of nine return-key options with no data or behavior.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.enums

enum class KeyboardReturnKeyType {
    DONE,
    GO,
    SEND,
    JOIN,
    ROUTE,
    SEARCH,
    RETURN,
    NEXT,
    CONTINUE,
}
