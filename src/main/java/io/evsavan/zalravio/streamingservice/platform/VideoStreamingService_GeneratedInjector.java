/*
 * Declares the single entry point for injecting a VideoStreamingService's fields.
 */
package io.evsavan.zalravio.streamingservice.platform;

public interface VideoStreamingService_GeneratedInjector {
  void injectVideoStreamingService(VideoStreamingService videoStreamingService);
}
