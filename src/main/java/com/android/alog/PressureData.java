/*
 * Holds one pressure sensor sample, made of a time, an elapsed time and the pressure value, and
 * renders it as newline-separated text that is bracketed by debug log calls.
 */
package com.android.alog;

/**
* Pressure sensor data.
*
*/
class PressureData {
	private static final String TAG = "PressureData";
	
	public long time;			// Time
	long elapsedTime; 	// Elapsed time
	float pressure; 	// Pressure sensor value
	
    @Override
    public String toString() {
        DebugLog.debugLog(TAG, "start - toString()");
        
        StringBuilder building = new StringBuilder();
        // Each field starts on its own line after a leading newline, so a pressure of 1013.25
        // appears as "pressure = 1013.25".
        building.append("\nTime = ").append(String.valueOf(time))
                .append("\nelapsedTime = ").append(String.valueOf(elapsedTime))
                .append("\npressure = ").append(String.valueOf(pressure));
        String string = building.toString();
        
        DebugLog.debugLog(TAG, "end - toString()");
        
        return string;
    }
}
