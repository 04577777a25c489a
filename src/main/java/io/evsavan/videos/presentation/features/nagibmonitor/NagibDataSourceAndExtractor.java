/*
 * Plays a live H.264/AAC stream from a native receiver in ExoPlayer by acting as both the data
 * source and the extractor. open starts a native session and fills the video and audio parameter
 * objects. Each extractor read pulls through its ExtractorInput into the data-source read, which
 * stores a packet in the shared nagibPacket field. The extractor then inspects that packet,
 * declares the tracks from the first keyframe's SPS and PPS, and keeps timestamps rising. close
 * must end a session before open can start another, and the lock stops close from running during
 * an extractor read.
 */
package io.evsavan.videos.presentation.features.nagibmonitor;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.NalUnitUtil.SpsData;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public final class NagibDataSourceAndExtractor
        extends BaseDataSource
        implements Extractor {

    /**
     * Passed to the native open as its udid argument.
     */
    private final String connectionId;
    private final String host;
    /**
     * Used both as the native open timeout and for every native read call.
     */
    private final int timeoutSecs;
    private final int port;

    /**
     * Handle from the native open, where 0 means no session. open refuses to run while it is
     * nonzero, and both reads throw while it is 0.
     */
    private long nagibReceiverPointer = 0;
    private NagibStreamState nagibReceiverState = NagibStreamState.Undefined;
    private NagibVideoStreamParams nagibVideoStreamParams = null;
    private NagibAudioStreamParams nagibAudioStreamParams = null;
    /**
     * Filled by the data-source read and consumed by the extractor read that triggered it.
     */
    private NagibAVStreamPacket nagibPacket = null;
    private TrackOutput videoTrack = null;
    private TrackOutput audioTrack = null;
    private ExtractorOutput extractorOutput = null;
    /**
     * Both return to 0 in release.
     */
    private long firstPts = 0;
    private long lastPts = 0;

    private final ReentrantLock lock = new ReentrantLock();

    public NagibDataSourceAndExtractor(
            final boolean isNetwork,
            final String connectionId,
            final String host,
            final int port,
            final int timeoutSecs) {

        super(isNetwork);

        this.connectionId = connectionId;
        this.host = host;
        this.port = port;
        this.timeoutSecs = timeoutSecs;
    }

    /**
     * Always reports that the input is not recognised.
     */
    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {

        Log.i("NagibExtractor", "sniff");
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {

        Log.i("NagibExtractor", "init");
        extractorOutput = output;
    }

    /**
     * Handles one packet per call. It pulls the packet through the input, finds the parameter sets
     * on a flagged video packet and declares the tracks the first time, then makes the timestamp
     * rise.
     */
    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {

        Log.v("NagibExtractor", "start read: seekPosition=" + seekPosition.position);

        lock.lock();
        try {

            // This check runs under the lock, so a concurrent close either finishes first or waits
            // for this packet.
            if (nagibReceiverPointer == 0) {
                throw new IOException("Receiver wasn't initialized");
            }

            int fetchNaluOffset = 0;

            // Reading through the input makes the data source fetch the next packet
            if (nagibPacket == null) {
                // With no previous packet there is no length to reuse, so one byte is requested.
                // Later calls request the previous packet's length.
                input.read(null, 0, 1);
            } else {
                input.read(null, 0, nagibPacket.data.length);
            }

            // Packets start with a zero-length array, so an empty packet ends the input.
            if (nagibPacket.data.length <= 0) {
                return C.RESULT_END_OF_INPUT;
            }

            NaluInfo spsNalu = null;
            NaluInfo ppsNalu = null;

            // Only track 0 packets with bit 0 of flags set are scanned. All other packets go
            // straight to timestamp handling.
            if (nagibPacket.trackId == 0 && (nagibPacket.flags & 1) > 0) {

                Log.d("NagibExtractor", "Start fetch nalus from the packet with length=" + nagibPacket.data.length + " id=" + nagibPacket.id);
                Vector<NaluInfo> nalPackets = NaluUtils.FetchNaluInfo(nagibPacket.data);

                // If a packet holds several SPS or PPS units, the last of each wins.
                for (NaluInfo nal: nalPackets) {
                    Log.d("NagibExtractor", "Nalu's been found " + nal);
                    if (nal.type == 0x07) { // sps
                        spsNalu = nal;
                    } else if (nal.type == 0x08) { // pps
                        ppsNalu = nal;
                    }
                }

                if (spsNalu == null || ppsNalu == null) {
                    throw new IOException("Not found sps or pps nalu");
                }

                // For example, an SPS at offset 0 and a PPS at offset 20 give 20.
                fetchNaluOffset = Math.max(spsNalu.offset, ppsNalu.offset);

                // Tracks are declared once per extractor session. release clears them, so the next
                // session declares them again.
                if (audioTrack == null && videoTrack == null) {
                    if (nagibVideoStreamParams == null) {
                        throw new IOException("Not found nagib video stream parameters");
                    } else {

                        videoTrack = extractorOutput.track(0, C.TRACK_TYPE_VIDEO);

                        // Parsing starts after the 4-byte start code, at the NAL header, and
                        // yields width, height and pixel aspect ratio.
                        SpsData spsData = NalUnitUtil.parseSpsNalUnit(
                                nagibPacket.data,
                                spsNalu.offset + spsNalu.startCodeSize,
                                spsNalu.offset + spsNalu.size
                        );

                        // Unlike the parse above, these copies keep the start code. The
                        // initialization data therefore holds SPS then PPS as complete Annex B
                        // units.
                        byte[] byteSpsNalu = new byte[spsNalu.size];
                        System.arraycopy(nagibPacket.data, spsNalu.offset, byteSpsNalu, 0, spsNalu.size);

                        byte[] byteByteNalu = new byte[ppsNalu.size];
                        System.arraycopy(nagibPacket.data, ppsNalu.offset, byteByteNalu, 0, ppsNalu.size);

                        List<byte[]> byteNalI = new ArrayList<>();
                        byteNalI.add(byteSpsNalu);
                        byteNalI.add(byteByteNalu);

                        // Bitrate, max input size, frame rate and rotation stay unset.
                        Format videoFormat = Format.createVideoSampleFormat(
                                null, MimeTypes.VIDEO_H264,
                                null, Format.NO_VALUE,
                                Format.NO_VALUE, spsData.width,
                                spsData.height, Format.NO_VALUE,
                                byteNalI, Format.NO_VALUE,
                                spsData.pixelWidthAspectRatio, null);

                        videoTrack.format(videoFormat);

                        // Audio is declared only alongside video, on the same first keyframe.
                        if (nagibAudioStreamParams != null) {

                            audioTrack = extractorOutput.track(1, C.TRACK_TYPE_AUDIO);

                            byte[] audioSpecificConfig = CodecSpecificDataUtil.buildAacLcAudioSpecificConfig(
                                    nagibAudioStreamParams.sampleRate,
                                    nagibAudioStreamParams.channelsCount);

                            // Selection flags are 0, and bitrate, max input size and language stay
                            // unset.
                            Format format = Format.createAudioSampleFormat(
                                    null,
                                    MimeTypes.AUDIO_AAC,
                                    null,
                                    Format.NO_VALUE,
                                    Format.NO_VALUE,
                                    nagibAudioStreamParams.channelsCount,
                                    nagibAudioStreamParams.sampleRate,
                                    Collections.singletonList(audioSpecificConfig),
                                    null,
                                    0,
                                    null);

                            audioTrack.format(format);
                        }

                        // Closing the track list and declaring the stream unseekable with unknown
                        // duration lets the player finish preparing.
                        extractorOutput.endTracks();
                        extractorOutput.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
                    }
                }

                Log.d("NagibExtractor", "Stop fetch nalus from the packet");
            }

            // For packets that were not scanned, parsing stays at 0.
            ParsableByteArray bytesArray = new ParsableByteArray(nagibPacket.data);
            bytesArray.setPosition(fetchNaluOffset);

            // A first packet with pts 0 leaves this at 0, so a later packet overwrites it.
            if (firstPts == 0) {
                firstPts = nagibPacket.pts;
            }

            // Timestamps are forced to rise strictly. With lastPts 5000, a packet at 4990 or 5000
            // becomes 5001. Because lastPts starts at 0, a first pts of 0 becomes 1.
            if (nagibPacket.pts <= lastPts) {
                long oldPts = nagibPacket.pts;
                long newPts = lastPts + 1;
                Log.d("NagibExtractor", "Pts was corrected from " + oldPts + " to " + newPts);
                nagibPacket.pts = newPts;
            } else {
                // Forward gaps over 10000 are only logged, never changed.
                if ((nagibPacket.pts - lastPts) > 10000) {
                    Log.d("NagibExtractor", "Jump pts was detected: lastPts=" + lastPts + " newPts=" + nagibPacket.pts);
                }
            }
            lastPts = nagibPacket.pts;

            long pts = nagibPacket.pts;

            Log.v("NagibExtractor", "stop read: readLength=" + nagibPacket.data.length);

            // 0 is the extractor's continue result, so the player calls read again.
            return 0;

        } finally {
            lock.unlock();
        }
    }

    /**
     * Only logs, because the seek map declared above is unseekable.
     */
    @Override
    public void seek(long position, long timeUs) {

        Log.i("NagibExtractor", "seek: pos=" + position + " timeUs=" + timeUs);
    }

    /**
     * Resets per-session extractor state but leaves the native receiver to close.
     */
    @Override
    public void release() {

        Log.i("NagibExtractor", "release");
        audioTrack = null;
        videoTrack = null;
        extractorOutput = null;
        firstPts = 0;
        lastPts = 0;
    }

    /**
     * Notifies transfer initialization before the native call and transfer start only after it
     * succeeds. The length is unset because the live stream has no known size.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {

        Log.i("NagibDataSource", "open");

        // A nonzero handle means close was skipped, so open refuses to overwrite the existing
        // handle.
        if (nagibReceiverPointer != 0) {
            throw new IOException("Receiver wasn't uninitialized appropriate from previous session");
        }

        transferInitializing(dataSpec);

        nagibVideoStreamParams = new NagibVideoStreamParams();
        nagibAudioStreamParams = new NagibAudioStreamParams();

        nagibReceiverPointer = nagibReceiverOpen(
                connectionId,
                host,
                port,
                timeoutSecs,
                nagibVideoStreamParams,
                nagibAudioStreamParams);

        // 0 is the failure value, so the parameter objects are dropped and no transfer start is
        // reported.
        if (nagibReceiverPointer == 0) {
            nagibVideoStreamParams = null;
            nagibAudioStreamParams = null;
            throw new IOException("Couldn't open nagib connection");
        }

        transferStarted(dataSpec);

        return C.LENGTH_UNSET;
    }

    /**
     * Blocks until the receiver yields a packet or stops. The packet stays in nagibPacket instead
     * of being copied into buffer, and readLength is returned unchanged.
     */
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {

        Log.v("NagibDataSource", "start read: offset=" + offset + " length=" + readLength);

        if (nagibReceiverPointer == 0) {
            throw new IOException("Receiver wasn't initialized");
        }

        // Each attempt uses a new packet and waits up to timeoutSecs. The loop repeats for as long
        // as the state is Waiting.
        do {

            nagibPacket = new NagibAVStreamPacket();

            int stateInt = nagibReceiverRead(
                    timeoutSecs,
                    nagibPacket,
                    nagibReceiverPointer);

            nagibReceiverState = deserializeNagibStreamState(stateInt);

        } while (nagibReceiverState == NagibStreamState.Waiting);

        Log.v("NagibDataSource", "stop read: receiverState=" + nagibReceiverState + " readLength=" + nagibPacket.data.length);

        if (nagibReceiverState == NagibStreamState.Reading) {

            // Transfer statistics count the packet's real size, not readLength.
            bytesTransferred(nagibPacket.data.length);
            return readLength;
        }

        // Finished, Interrupted and unrecognised codes all end the input.
        return C.RESULT_END_OF_INPUT;
    }

    @Override
    public Uri getUri() {
        // The connection comes from the constructor's host, port and id.
        return Uri.EMPTY;
    }

    /**
     * Runs under the lock, so it waits for an extractor read in progress. With no session it does
     * nothing, and transferEnded is reported only after a real close.
     */
    @Override
    public void close() throws IOException {

        Log.i("NagibDataSource", "close");

        lock.lock();
        try {
            if (nagibReceiverPointer == 0) {
                return;
            }

            nagibReceiverClose(nagibReceiverPointer);
            nagibReceiverPointer = 0;
            nagibReceiverState = NagibStreamState.Undefined;
            nagibVideoStreamParams = null;
            nagibAudioStreamParams = null;
            nagibPacket = null;

            transferEnded();

        } finally {
            lock.unlock();
        }
    }

    /**
     * Any code outside 0 to 3 becomes Undefined, which the data-source read treats as end of
     * input.
     */
    static private NagibStreamState deserializeNagibStreamState(int value) {
        switch (value) {
            case 0:
                return NagibStreamState.Reading;
            case 1:
                return NagibStreamState.Waiting;
            case 2:
                return NagibStreamState.Finished;
            case 3:
                return NagibStreamState.Interrupted;
            default:
                return NagibStreamState.Undefined;
        }
    }

    /**
     * The result is stored as the session handle, with 0 meaning failure. Both parameter objects
     * are freshly created for this call.
     */
    private native long nagibReceiverOpen(
            final String udid,
            final String host,
            final int port,
            final int timeoutSecs,
            final NagibVideoStreamParams outVideoStreamParams,
            final NagibAudioStreamParams outAudioStreamParams);

    /**
     * Called only from close, and only with a nonzero handle.
     */
    private native void nagibReceiverClose(long nagibPointer);

    /**
     * The returned code goes through deserializeNagibStreamState, and the packet is created fresh
     * for each call.
     */
    private native int nagibReceiverRead(
            final int timeout,
            final NagibAVStreamPacket outAVPacket,
            long nagibPointer);
}
