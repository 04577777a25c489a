/*
 * Parses a semicolon-separated line of a timestamp followed by caption entries, keeping only the
 * entries that CaptionVisit reports as correct. For example, "1000;1,2,3,4,7;bad" yields timestamp
 * 1000 with one visit.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.models;

import java.util.ArrayList;

public class CaptionVisitGroup {
    private long timeStamp;
    private ArrayList<CaptionVisit> visits;

    public CaptionVisitGroup init(String param) {
        String[] separated = param.split(";");

        // A line with no entry after the timestamp yields null, and so does an unparseable
        // timestamp.
        if (separated.length < 2)
            return null;

        try {
            this.timeStamp = Long.valueOf(separated[0]);
        } catch (NumberFormatException dd) {
            return null;
        }

        this.visits = new ArrayList<CaptionVisit>();

        for (int i = 1; i <= separated.length-1; i++) {
            CaptionVisit visit = new CaptionVisit(separated[i]);
            if (visit.isCorrect())
                this.visits.add(visit);
        }

        // Null also results when every entry was rejected, so a non-null group always holds at
        // least one visit.
        if (this.visits.isEmpty())
            return null;

        return this;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public ArrayList<CaptionVisit> getVisits() {
        return visits;
    }
}
