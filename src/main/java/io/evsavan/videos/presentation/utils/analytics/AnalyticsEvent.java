/*
 * Holds one analytics event as a name plus three maps: parameters sent with the event, user
 * properties to set only once, and counters to add to. Subclass constructors fill these through
 * the setters below, and the logger reads the protected fields directly.
 */
package io.evsavan.videos.presentation.utils.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for every analytics event: subclasses fill these fields in their constructors and
 * ZalravioAnalytics reads them directly when logging.
 */
public abstract class AnalyticsEvent {
    protected String eventName = "";
    /**
     * Starts as the shared immutable empty map, so addParameter swaps in a HashMap before the
     * first put.
     */
    protected Map<String, String> parameters = Collections.emptyMap();
    protected Map<String, String> setOnceParameters = new HashMap<>();
    protected Map<String, Integer> valuesToIncrement = new HashMap<>();

    public void setEventName(String eventName) {
        if (eventName == null || eventName.isEmpty()) {
            throw new IllegalArgumentException("eventName can't be null or empty!");
        }
        this.eventName = eventName;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public final void addParameter(String name, String value) {
        if (parameters.isEmpty()) {
            parameters = new HashMap<>();
        }
        parameters.put(name, value);
    }

    public void addSetOnce(String parameterName, String parameter) {
        setOnceParameters.put(parameterName, parameter);
    }

    /**
     * Stores the amount rather than adding to it, so a second call with the same name keeps only
     * the last value.
     */
    public void increment(String name, int value){
        valuesToIncrement.put(name, value);
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
