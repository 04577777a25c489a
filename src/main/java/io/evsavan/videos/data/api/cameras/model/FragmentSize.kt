package io.evsavan.videos.data.api.cameras.model

/** Size of an archive stretch, in kilobytes. */
data class FragmentSize(
    val size: Long = 0
)
