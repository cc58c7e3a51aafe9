/* Stand-in for the Sensors Data analytics SDK (not served by Maven Central): only the members this project calls. */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on views and dialog buttons become "$AppClick" events.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        JSONObject props = new JSONObject();
        try {
            props.put("$element_type", view.getClass().getSimpleName());
            props.put("$element_id", view.getId());
            if (view instanceof TextView) {
                props.put("$element_content", ((TextView) view).getText().toString());
            }
        } catch (JSONException e) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", props);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        JSONObject props = new JSONObject();
        try {
            props.put("$element_type", "Dialog");
            props.put("$element_position", which);
        } catch (JSONException e) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", props);
    }
}
