/*
 * Splits an H.264 Annex B buffer at each 00 00 00 01. Each unit is reported with its offset and
 * size widened by 4 to include the start code, and with its type taken from the low five bits of
 * the byte after the start code.
 */
package io.evsavan.videos.presentation.features.nagibmonitor;

import java.util.Vector;

public class NaluUtils {

    /**
     * Example: 00 00 00 01 67 AA 00 00 00 01 68 BB yields offset 0 size 6 type 7, then offset 6
     * size 6 type 8. The leading start code adds nothing because nothing precedes it.
     */
    public static Vector<NaluInfo> FetchNaluInfo(byte[] buffer) {

        Vector<NaluInfo> packet = new Vector<>();
        int naluOffset = 0;
        // Goes 1, 2, 4, 8 on zero bytes, capped at 8 so longer zero runs still match, then 16 when
        // a 1 follows.
        int startCodeMask = 1;

        for (int i = 0; i < buffer.length; i++) {

            if (startCodeMask == 16) {
                // clear start code mask
                startCodeMask = 1;
            }

            if (buffer[i] == 0) {
                startCodeMask = Math.min(startCodeMask << 1, 8);
            } else if (startCodeMask == 8 && buffer[i] == 1) {
                startCodeMask <<= 1;
            } else {
                startCodeMask = 1;
            }

            if (startCodeMask == 16) {

                // The previous unit's last byte sits just before the four start-code bytes.
                int naluEnd = Math.max(0, i - 4);

                if (naluEnd > naluOffset) {

                    int naluSize = naluEnd - naluOffset + 1;

                    short naluType = (short) (buffer[naluOffset] & 0x1F);

                    NaluInfo nalInfo = new NaluInfo();
                    nalInfo.offset = naluOffset - 4;
                    nalInfo.size = naluSize + 4;
                    nalInfo.startCodeSize = 4;
                    nalInfo.type = naluType;

                    packet.add(nalInfo);
                }

                naluOffset = i + 1;

            }
        }

        // Whatever follows the last start code runs to the buffer's end.
        if (naluOffset < buffer.length) {

            int naluSize = buffer.length - naluOffset;

            short naluType = (short) (buffer[naluOffset] & 0x1F);

            NaluInfo nalInfo = new NaluInfo();
            nalInfo.offset = naluOffset - 4;
            nalInfo.size = naluSize + 4;
            nalInfo.startCodeSize = 4;
            nalInfo.type = naluType;

            packet.add(nalInfo);
        }

        return packet;
    }
}
