/*
 * Declares the single method through which Hilt injects NotificationActivity's dependencies.
 */
package io.evsavan.zalravio.notification.presentation.view;

public interface NotificationActivity_GeneratedInjector {
  void injectNotificationActivity(NotificationActivity notificationActivity);
}
