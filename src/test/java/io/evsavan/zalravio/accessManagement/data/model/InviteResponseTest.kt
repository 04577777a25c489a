package io.evsavan.zalravio.accessManagement.data.model

import org.junit.Assert.assertEquals
import org.junit.Test

class InviteResponseTest {

    @Test
    fun `flags map to the invite's grants and missing ones take their defaults`() {
        val granted = InviteResponse(id = "i", isFullAccess = true, isAudioGranted = false, isArchiveGranted = true)
            .toDomain()
        // Comparing the three flags as one list makes a failure show all of them together.
        assertEquals(listOf(true, false, true), listOf(granted.fullAccess, granted.audioAllowed, granted.archiveAllowed))

        val bare = InviteResponse(id = "i").toDomain()
        assertEquals(listOf(false, false, false), listOf(bare.fullAccess, bare.audioAllowed, bare.archiveAllowed))
        // An invite of unknown state counts as expired, not as revoked.
        assertEquals(true, bare.isExpired)
        assertEquals(false, bare.isRevoked)
    }
}
