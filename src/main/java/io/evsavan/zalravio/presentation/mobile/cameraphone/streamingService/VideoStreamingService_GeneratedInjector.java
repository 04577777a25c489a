/*
 * Declares the single hook through which a component fills a VideoStreamingService's injected
 * fields.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.streamingService;

public interface VideoStreamingService_GeneratedInjector {
  void injectVideoStreamingService(VideoStreamingService videoStreamingService);
}
