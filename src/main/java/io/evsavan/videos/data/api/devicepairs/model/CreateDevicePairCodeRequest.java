package io.evsavan.videos.data.api.devicepairs.model;

/**
 * Body for asking the server for a new device pair code.
 */
public class CreateDevicePairCodeRequest {
}
