package io.evsavan.zalravio.cameraGroups.model

/**
 * Titles are nullable alongside their ids, so a camera with no location or room carries nulls for
 * both.
 */
typealias CameraWithLocationAndRoom = io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
