package io.evsavan.videos.presentation.common

import android.net.Uri

import io.evsavan.videos.domain.parcers.LinkParser

/**
 * Класс для разбора ссылок.
 * [link] - это ссылка в формате: .../open?id=value
 *
 * В этом примере, у нас есть параметр с именем "id" и значением "value".
 * Метод [getQueryParameter] находит значение данного параметра по его имени.
 * В нашем случае - это "value"
 */
class LinkParserImpl : LinkParser {
    /**
     * Returns null when the link has no parameter with this name; Uri.parse does not throw on
     * malformed input.
     */
    override fun getQueryParameter(parameterName: String, link: String): String? {
        val sharingLink = Uri.parse(link)
        return sharingLink.getQueryParameter(parameterName)
    }
}
