/*
 * Holds an ICE candidate's packed IPv4 address, port and numeric type code.
 */
package com.evsavan.videos.hls_streaming

import java.net.InetAddress
import java.nio.ByteBuffer

class ICECandidate {

    var ip: Int = 0
    var port: Int = 0
    var type: Int = 0

    /**
     * Returns null when no Type has the stored code.
     */
    fun getCandidateType() : Type? {
        val types = Type.values()
        val typeCount = types.size

        for (i in 0 until typeCount) {
            if (types[i].type == type) {
                return types[i]
            }
        }

        return null
    }

    fun getHostName() : String {
        // Reversing the big-endian bytes puts the int's low byte first, so 0x0100007F becomes
        // 127.0.0.1.
        val ipBytes = ByteBuffer.allocate(java.lang.Integer.BYTES).putInt(ip).array()
        val address = InetAddress.getByAddress(ipBytes.reversedArray())
        return address.hostAddress
    }

    enum class Type(val type: Int) {
        Undefined(0),
        Local(1),
        Stun(2),
        Turn(3)
    }
}
