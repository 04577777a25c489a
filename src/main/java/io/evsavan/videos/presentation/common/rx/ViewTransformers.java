/*
 * Reusable Rx transformers that screens apply with compose: two move work off the main thread, and
 * one ties a subscription to a CompositeDisposable.
 */
package io.evsavan.videos.presentation.common.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for streams a screen subscribes to: work on the io scheduler with results on the
 * main thread, or the subscription kept in the screen's disposables.
 */
public final class ViewTransformers {

    private ViewTransformers() {
    }

    public static <T> ObservableTransformer<T, T> schedule() {
        // subscribeOn picks io threads for the upstream work. observeOn then moves every event,
        // errors included, to the Android main thread.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static CompletableTransformer scheduleCompletable() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The subscription is added to the disposables, so clearing them cancels the stream.
     */
    public static <T> ObservableTransformer<T, T> dispose(CompositeDisposable disposables) {
        // If the container is already disposed, add disposes the new subscription at once.
        return upstream -> upstream.doOnSubscribe(disposables::add);
    }
}
