package io.evsavan.videos.presentation.ui.wigets.timeline.listeners;

/**
 * A generic two-argument callback in which Date is a type parameter, not java.util.Date.
 */
public interface CompleteHandler<Date, A> {
    void completed(Date date, A none);
}
