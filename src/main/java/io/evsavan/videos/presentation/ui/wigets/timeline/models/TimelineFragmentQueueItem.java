/*
 * Groups the requests waiting on one load date, pairing each scroll view with the handler to call
 * when that date's data arrives. The constructor registers the first waiter and add appends later
 * ones, so repeat requests join this item rather than start a new load. getCompletions returns the
 * live list.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline.models;

import io.evsavan.videos.presentation.ui.wigets.timeline.TimelineScrollView;
import io.evsavan.videos.presentation.ui.wigets.timeline.listeners.CompleteHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Очередь на подгрузку.
 * Предотвращает дублирование подгрузки по одной дате(часу)
 */
public class TimelineFragmentQueueItem {

    private Date date;
    private List<CompletionItem> comletions = new ArrayList<>();

    public TimelineFragmentQueueItem(Date date, TimelineScrollView scrollView, CompleteHandler completion) {
        this.date = date;
        comletions.add(new CompletionItem(scrollView, completion));
    }

    public Date getDate() {
        return date;
    }

    public List<CompletionItem> getCompletions() {
        return comletions;
    }

    public void add(TimelineScrollView scrollView, CompleteHandler completion) {
        comletions.add(new CompletionItem(scrollView, completion));
    }

    /**
     * Compares scroll views by reference and returns the first match or null. add allows repeats,
     * so a later entry for the same view is never found here.
     */
    public CompletionItem getCompletionItemByScrollView(TimelineScrollView scrollView) {
        for (int i = 0; i < comletions.size(); i++) {
            if (scrollView == comletions.get(i).scrollView) {
                return comletions.get(i);
            }
        }
        return null;
    }

    public class CompletionItem {
        public TimelineScrollView scrollView;
        public CompleteHandler completion;

        public CompletionItem(TimelineScrollView scrollView, CompleteHandler completion) {
            this.scrollView = scrollView;
            this.completion = completion;
        }
    }
}
