package io.evsavan.videos.data.api.devicepairs.model;

/**
 * Server answer to accepting a device pair.
 */
public class CreateDevicePairCodeResponse {
}
