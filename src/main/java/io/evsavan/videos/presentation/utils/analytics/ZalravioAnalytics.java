/*
 * Sends app analytics to Amplitude, Firebase Analytics and AppsFlyer through one shared instance.
 * logEvent splits an AnalyticsEvent into Amplitude identify calls for its set-once and increment
 * maps, then an Amplitude event built from its parameters as JSON, and finally a Firebase event
 * built from the same parameters as a Bundle. Attribution data and remote config values reach
 * Amplitude only as user properties. The static context from init is used by every Firebase call,
 * so init must run before setUserId or logEvent.
 */
package io.evsavan.videos.presentation.utils.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.appsflyer.AppsFlyerLib;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import io.evsavan.videos.data.api.analytics.model.AmplitudeUserProperties;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalravioAnalytics {
    private static ZalravioAnalytics ourInstance;

    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Application context stored by init; getInstance does not set it, so Firebase calls made
     * before init pass a null context.
     */
    private static Context context;

    public static ZalravioAnalytics getInstance() {
        if (ourInstance == null) {
            ourInstance = new ZalravioAnalytics();
        }
        return ourInstance;
    }

    public static void init(Application zalravioApplication) {
        context = zalravioApplication.getApplicationContext();
    }

    public void setUserId(String userId) {
        // Null clears the user on all three services and also regenerates the Amplitude device id;
        // an empty string is ignored entirely; any other value is set on all three.
        if (userId == null || !TextUtils.isEmpty(userId)) {
            Amplitude.getInstance().setUserId(userId);
            AppsFlyerLib.getInstance().setCustomerUserId(userId);
            if (userId == null) {
                Amplitude.getInstance().regenerateDeviceId();
            }
            FirebaseAnalytics.getInstance(context).setUserId(userId);
        }
    }

    public void logEvent(AnalyticsEvent event) {
        JSONObject amplitudeMap;
        // An empty parameter map skips Jackson and sends an empty JSON object instead.
        if (!event.parameters.isEmpty()) {
            amplitudeMap = mapAmplitudeData(event.parameters);
        } else {
            amplitudeMap = new JSONObject();
        }
        // The user property updates are issued before the event itself is logged.
        if (!event.setOnceParameters.isEmpty()) {
            identifySetOnce(event.setOnceParameters);
        }
        if (!event.valuesToIncrement.isEmpty()) {
            incrementCounter(event.valuesToIncrement);
        }
        Amplitude.getInstance().logEvent(event.eventName, amplitudeMap);
        Bundle bundle = mapBundleData(event.parameters);
        FirebaseAnalytics.getInstance(context).logEvent(event.eventName, bundle);
    }

    /**
     * Serialises the map with Jackson and reparses the text with org.json; on either failure it
     * prints the stack trace and returns null, which logEvent then passes to Amplitude as the
     * event properties.
     */
    private JSONObject mapAmplitudeData(Object eventData) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(
                    mapper.writeValueAsString(eventData)
            );
        } catch (JsonProcessingException | JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Collects every counter into one Identify and sends a single identify call; for example
     * {recordings_count: 1} adds 1 to that user property.
     */
    private void incrementCounter(Map<String, Integer> valuesToIncrement) {
        Set<String> keys = valuesToIncrement.keySet();
        Identify id = new Identify();
        for (String key : keys) {
            id = id.add(key, valuesToIncrement.get(key));
        }
        Amplitude.getInstance().identify(id);
    }

    private Bundle mapBundleData(Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> val : params.entrySet()) {
            bundle.putString(val.getKey(), val.getValue());
        }
        return bundle;
    }

    /**
     * Unlike incrementCounter, sends a separate Identify for each key; setOnce leaves a property
     * unchanged if Amplitude already holds a value for it.
     */
    private void identifySetOnce(Map<String, String> setOnceParameters) {
        Set<String> keys = setOnceParameters.keySet();
        for (String key : keys){
            String value = setOnceParameters.get(key);
            Identify identify = new Identify()
                    .setOnce(key, value);
            Amplitude.getInstance().identify(identify);
        }
    }

    public static void setDeviceId(String deviceId) {
        Amplitude.getInstance().setDeviceId(deviceId);
    }

    /**
     * Each remote config value is read as a string, and the whole map is set as Amplitude user
     * properties in one call.
     */
    public void sendFirebaseRemoteConfigAttribution(Map<String, FirebaseRemoteConfigValue> attributions) {
        JSONObject jsonObject =
                new JSONObject(
                        createStandartMap(attributions)
                );
        Amplitude.getInstance().setUserProperties(jsonObject);
    }

    private Map<String, String> createStandartMap(Map<String, FirebaseRemoteConfigValue> attributions) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : attributions.entrySet()) {
            result.put(entry.getKey(), entry.getValue().asString());
        }

        return result;
    }

    /**
     * Only four known keys are carried over; if serialisation fails the error is printed and no
     * user properties are sent.
     */
    public void sendAttribution(Map<String, Object> attributions) {
        AmplitudeUserProperties amplitudeUP = createAmplitudeUserProperties(attributions);
        try {
            String amplitudeUPJson =
                    mapper.writeValueAsString(amplitudeUP);
            Amplitude.getInstance().setUserProperties(new JSONObject(amplitudeUPJson));
        } catch (JsonProcessingException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies campaign, media_source, install_time and af_channel through toString; an absent key
     * leaves that property unset.
     */
    private AmplitudeUserProperties createAmplitudeUserProperties(Map<String, Object> amplitudeUserProperties) {
        AmplitudeUserProperties amplitudeUP = new AmplitudeUserProperties();
        if (amplitudeUserProperties.containsKey("campaign")) {
            amplitudeUP.setCampaignName(amplitudeUserProperties.get("campaign").toString());
        }
        if (amplitudeUserProperties.containsKey("media_source")) {
            amplitudeUP.setMediaSource(amplitudeUserProperties.get("media_source").toString());
        }
        if (amplitudeUserProperties.containsKey("install_time")) {
            amplitudeUP.setInstalledAt(amplitudeUserProperties.get("install_time").toString());
        }
        if (amplitudeUserProperties.containsKey("af_channel")) {
            amplitudeUP.setChannel(amplitudeUserProperties.get("af_channel").toString());
        }
        return amplitudeUP;
    }
}
