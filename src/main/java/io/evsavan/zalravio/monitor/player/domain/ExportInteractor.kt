/*
 * Builds archive request URLs from a bean's base url and token, with start and duration turned
 * from milliseconds into seconds. It hands those URLs to the export repository. The size query
 * returns the repository's string, a download is named by its start time, and progress is the
 * repository's state flow.
 */
package io.evsavan.zalravio.monitor.player.domain

import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.monitor.player.domain.models.ArchiveDomainBean
import java.io.IOException
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.StateFlow

class ExportInteractor(private val exportRepository: IExportRepository) : IExportInteractor {

    private val sdf = SimpleDateFormat("HH:mm_dd-MM-yyyy")

    @Throws(IOException::class)
    override fun getSize(bean: ArchiveDomainBean, start: Long, duration: Long): String {
        // Integer division truncates, so 1999 ms is sent as 1 second.
        val url = bean.url + "archive/size?" +
                "token=${bean.token}" +
                "&start=${start / 1000}" +
                "&duration=${duration / 1000}"
        return exportRepository.getSize(url)
    }

    override fun downloadVideo(bean: ArchiveDomainBean, start: Long, duration: Long) {
        val url = bean.url + "convert/mp4?" +
                "token=${bean.token}" +
                "&start=${start / 1000}" +
                "&duration=${duration / 1000}"
        // The file name is the start time in the device's default time zone, in the pattern above,
        // plus ".mp4". Two exports starting in the same minute get the same name.
        val fileName = sdf.format(start) + ".mp4"
        exportRepository.downloadVideo(url, fileName)
    }

    override fun getDownloadStateFlow(): StateFlow<DownloadState> {
        return exportRepository.getDownloadStateFlow()
    }
}
