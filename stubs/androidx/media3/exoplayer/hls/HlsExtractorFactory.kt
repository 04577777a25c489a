// Stand-in for media3-exoplayer-hls HlsExtractorFactory/DefaultHlsExtractorFactory (not served): the extractors the stand-in HlsMediaSource reads each segment with.
package androidx.media3.exoplayer.hls

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.TsExtractor

interface HlsExtractorFactory : ExtractorsFactory {
    companion object {
        @JvmField
        val DEFAULT: HlsExtractorFactory = DefaultHlsExtractorFactory()
    }
}

/** TS segments (read with the given payload reader flags), fMP4 and ADTS segments. */
class DefaultHlsExtractorFactory @JvmOverloads constructor(
    private val payloadReaderFactoryFlags: Int = 0,
    private val exposeCea608WhenMissingDeclarations: Boolean = true,
) : HlsExtractorFactory {

    /**
     * A fixed TS, fMP4 and ADTS set for the progressive source to sniff between, each call with a
     * fresh zero-offset TimestampAdjuster; media3 picks one extractor per segment and also reads
     * MP3, AC-3 and WebVTT.
     */
    override fun createExtractors(): Array<Extractor> {
        val closedCaptionFormats = if (exposeCea608WhenMissingDeclarations) {
            listOf(Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_CEA608).build())
        } else {
            emptyList()
        }
        return arrayOf(
            TsExtractor(
                TsExtractor.MODE_SINGLE_PMT,
                TimestampAdjuster(0),
                DefaultTsPayloadReaderFactory(payloadReaderFactoryFlags, closedCaptionFormats),
            ),
            FragmentedMp4Extractor(),
            AdtsExtractor(),
        )
    }
}
