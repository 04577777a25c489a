/*
 * Declares the single method through which a TimelineFragment receives its injected members.
 */
package io.evsavan.zalravio.timeline.presentation.view;

public interface TimelineFragment_GeneratedInjector {
  void injectTimelineFragment(TimelineFragment timelineFragment);
}
