/*
 * Records where a snapshot came from and is stored in CachedSnapshot.source.
 */
package io.evsavan.zalravio.snapshot.domain.model

enum class SnapshotSource { Mqtt, Backend }
