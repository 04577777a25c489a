/*
 * Fixed set of nine text content-type options with no data or behavior.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.enums

enum class TextContentType
{
    NAME,
    TELEPHONE_NUMBER,
    EMAIL_ADDRESS,
    URL,
    CREDIT_CARD_NUMBER,
    USERNAME,
    PASSWORD,
    NEW_PASSWORD,
    ONE_TIME_CODE,
}
