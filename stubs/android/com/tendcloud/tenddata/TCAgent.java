package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for TalkingData's analytics SDK (TCAgent): no analytics service exists here, so each
 * event is written to the log; nothing leaves the device.
 */
public class TCAgent {

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        Log.i("TCAgent", eventId + "/" + label + (params == null ? "" : " " + params));
    }
}
