package com.sellero.fishtank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the phone's launcher does, and prints the settings screen.
 * Run by the README's start command only: its name keeps it out of a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts the activity that the manifest names as the launcher. */
	static Activity launch() throws Exception {
		// getLaunchIntentForPackage reads the manifest's launcher entry; without one it returns
		// null and the next line throws.
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Idling lets posted work, such as fragment commits, finish before callers read the list.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		System.out.println("== " + activity.getTitle() + " ==");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Preference preference = (Preference) list.getAdapter().getItem(i);
			// Preferences without a summary print their title alone.
			System.out.println(preference.getTitle()
					+ (preference.getSummary() == null ? "" : "    " + preference.getSummary()));
		}
		System.out.println("[" + ((Button) activity.findViewById(R.id.btn_caculate)).getText() + "]");
	}
}
