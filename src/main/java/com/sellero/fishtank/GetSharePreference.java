/*
 * Reads and writes the app's default shared preferences through static methods, each getter tied
 * to one fixed key. Tank sizes, sand thickness and temperatures come back as raw strings that
 * callers parse, the sand type is parsed here into an int, and the cover flag is read as a
 * boolean.
 */
package com.sellero.fishtank;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the preferences in a static field, so every static getter throws until one instance has
 * been built; Settings.PrefsFragment builds it in its onCreate.
 */
public class GetSharePreference {
	static SharedPreferences preferences;

	Context context;

	public GetSharePreference(Context ctx) {
		context = ctx;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String GetCurrentLength() {
		// A key that was never saved yields the empty string, which Integer.parseInt in the
		// callers rejects.
		String len = preferences.getString("length", "");
		return len;
	}

	public static String GetCurrentWidth() {
		String width = preferences.getString("width", "");
		return width;
	}

	public static String GetCurrentHeight() {
		String height = preferences.getString("height", "");
		return height;
	}

	public static String GetCurrentSandThickness() {
		String sandThickness = preferences.getString("sandthickness", "");
		return sandThickness;
	}

	public static boolean GetCurrentLipState() {
		boolean isLipOn = preferences.getBoolean("withlip", false);
		return isLipOn;
	}

	public static int GetCurrentSandType() {
		String sandType_str = preferences.getString("sandtype", "");
		// For a sand type that was never saved, the empty default makes parseInt throw
		// NumberFormatException.
		int sandType = Integer.parseInt(sandType_str);

		System.out.println("sandType:" + sandType);
		return sandType;
	}

	public static String GetCurrentRoomTemperature() {
		String roomTemperature = preferences
				.getString("roomtemperature", "");
		return roomTemperature;
	}

	public static String GetCurrentHeatTemperature() {
		String heatTemperature = preferences.getString("heattemperature", "");
		return heatTemperature;
	}

	public static void PutSharePreferenceString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the getters read the new value straight after this call.
		editor.commit();
	}

}
