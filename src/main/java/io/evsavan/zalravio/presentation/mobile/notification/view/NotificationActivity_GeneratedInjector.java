/*
 * Declares the member-injection entry point for NotificationActivity's dependencies.
 */
package io.evsavan.zalravio.presentation.mobile.notification.view;

public interface NotificationActivity_GeneratedInjector {
  void injectNotificationActivity(NotificationActivity notificationActivity);
}
