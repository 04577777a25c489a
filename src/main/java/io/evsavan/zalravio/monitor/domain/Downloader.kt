/*
 * Starts and cancels downloads, identified by the returned id.
 */
package io.evsavan.zalravio.monitor.domain

interface Downloader {
    fun downloadVideo(url: String, name: String): Long
    fun cancelDownload(id: Long)
}
