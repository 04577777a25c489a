/*
 * Parses STUN and TURN server strings into host, port and credential fields that are kept for
 * later reads.
 */
package com.evsavan.videos.hls_streaming

class ICESocketConfiguration {
    var stunHost = ""
    var stunPort = 0

    var turnHost = ""
    var turnPort = 0
    var turnUser = ""
    var turnPassword = ""

    fun parseStunServer(stunServer: String) {
        val values = stunServer.split(":")
        // Input without exactly one colon leaves both host and port unchanged.
        if (values.size == 2) {
            try {
                // A non-numeric port keeps the previous port, but the host is still updated.
                stunPort = values[1].toInt()
            } catch (e: Exception) {
            }
            stunHost = values[0]
        }
    }

    fun parseTurnServer(turnServer: String) {
        val userAndUrl = turnServer.split("@")
        val userPort: String
        // For "u:p@h:3478" this gives user u, password p, host h and port 3478; without "@" the
        // whole string is read as host:port.
        if (userAndUrl.size == 2) {
            val logins = userAndUrl[0].split(":")
            if (logins.size == 2) {
                turnUser = logins[0]
                turnPassword = logins[1]
            }
            userPort = userAndUrl[1]
        } else {
            userPort = turnServer
        }
        val values = userPort.split(":")
        if (values.size == 2) {
            try {
                turnPort = values[1].toInt()
            } catch (e: Exception) {
            }
            turnHost = values[0]
        }
    }
}
