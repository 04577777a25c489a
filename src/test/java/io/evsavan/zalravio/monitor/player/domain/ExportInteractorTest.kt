/*
 * Checks how `ExportInteractor` turns an archive, a start time and a duration into a single
 * download call. The recorded arguments are the conversion URL and the file name.
 */
package io.evsavan.zalravio.monitor.player.domain

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.monitor.player.domain.models.ArchiveDomainBean
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Test

class ExportInteractorTest {

    @Test
    fun exportedFileIsNamedAfterTheStartTime() {
        val downloads = mutableListOf<List<Any?>>()
        val interactor = ExportInteractor(
            fake<IExportRepository> { name, args ->
                if (name == "downloadVideo") downloads.add(args.toList())
                null
            }
        )
        // Milliseconds. The expected URL carries it as 1700000000 seconds, and the 60_000 ms
        // duration as 60.
        val start = 1_700_000_000_000L

        interactor.downloadVideo(ArchiveDomainBean(7, "https://archive.example/", "t"), start, 60_000L)

        // The file name is built with the same pattern and the same default time zone as the code
        // under test, so the check does not depend on where the test runs.
        assertEquals(
            listOf(
                "https://archive.example/convert/mp4?token=t&start=1700000000&duration=60",
                SimpleDateFormat("HH:mm_dd-MM-yyyy").format(start) + ".mp4"
            ),
            downloads.single()
        )
    }
}
