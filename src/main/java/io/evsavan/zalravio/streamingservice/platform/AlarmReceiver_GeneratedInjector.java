/*
 * Declares the one method a component uses to inject an AlarmReceiver.
 */
package io.evsavan.zalravio.streamingservice.platform;

public interface AlarmReceiver_GeneratedInjector {
  void injectAlarmReceiver(AlarmReceiver alarmReceiver);
}
