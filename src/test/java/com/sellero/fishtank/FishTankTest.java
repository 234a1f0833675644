/*
 * Launches the app through its launcher intent, then drives the settings screen the way a user
 * would: it taps list rows, types into text dialogs, picks sand types and presses Calculate, which
 * opens the results activity. The private helpers all act on the one Settings activity that
 * openApp creates before each test. After every click they idle the main looper, so dialogs,
 * preference changes and posted callbacks have finished before a test reads stored values,
 * summaries or result texts. The expected figures come from the stored defaults unless a test
 * changes them.
 */
package com.sellero.fishtank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Drives the app from its launcher as a user does: the settings list, its dialogs, Calculate. */
@RunWith(RobolectricTestRunner.class)
public class FishTankTest {
	/**
	 * The launcher activity cast to Settings; the cast fails if the manifest's launcher is another
	 * class.
	 */
	private Settings settings;

	@Before
	public void openApp() throws Exception {
		settings = (Settings) Start.launch();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so work the UI posted after a click has
		// happened before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the preference with this key in the settings list. */
	private Preference tap(String key) {
		// Finds the row by walking the adapter's items and comparing keys; a missing key fails the
		// test at the throw below.
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Preference preference = (Preference) list.getAdapter().getItem(i);
			if (key.equals(preference.getKey())) {
				shadowOf(list).performItemClick(i);
				// The preference's dialog exists only after this idle, so type and pickSandType
				// can call getDialog on the returned preference.
				idle();
				return preference;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	/** Opens a text field's dialog, types the text and presses OK. */
	private void type(String key, String text) {
		EditTextPreference field = (EditTextPreference) tap(key);
		field.getEditText().setText(text);
		((AlertDialog) field.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the sand type list and picks an entry. */
	private void pickSandType(int index) {
		AlertDialog dialog = (AlertDialog) ((ListPreference) tap("sandtype")).getDialog();
		// The index is a position in the list dialog's entries: 0 stores "0", and 2 is expected to
		// show 水草泥.
		shadowOf(dialog.getListView()).performItemClick(index);
		idle();
	}

	private String stored(String key) {
		// Returns null if the key was never written.
		return PreferenceManager.getDefaultSharedPreferences(settings).getString(key, null);
	}

	private String summary(String key) {
		Settings.PrefsFragment screen = (Settings.PrefsFragment) settings.getFragmentManager()
				.findFragmentById(android.R.id.content);
		// String.valueOf turns a null summary into "null" instead of throwing.
		return String.valueOf(screen.findPreference(key).getSummary());
	}

	/** Presses Calculate and opens the activity that it starts. */
	private MainActivity calculate() {
		settings.findViewById(R.id.btn_caculate).performClick();
		// Robolectric only records the started intent; building an activity from it with setup
		// runs its create, start and resume steps.
		MainActivity results = Robolectric
				.buildActivity(MainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// A loaded ad's onReceiveAd is posted to the main looper, so this idle delivers it before
		// the test looks at the logs.
		idle();
		return results;
	}

	private static String text(MainActivity results, int id) {
		return ((TextView) results.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartStoresAndShowsTheDefaults() {
		// The defaults must already be in shared preferences at first start, not only shown as
		// summaries.
		assertEquals("60", stored("length"));
		assertEquals("1", stored("sandtype"));
		assertEquals("26", stored("heattemperature"));
		assertEquals("长度：60", summary("length"));
		assertEquals("宽度：30", summary("width"));
		assertEquals("高度：40", summary("height"));
		assertEquals("底砂厚度：5", summary("sandthickness"));
		assertEquals("底砂类型：石英砂", summary("sandtype"));
		assertEquals("室温：20", summary("roomtemperature"));
		assertEquals("加热到的温度：26", summary("heattemperature"));
	}

	@Test
	public void lengthWithinRangeIsStoredAndOutOfRangeOrEmptyIsDropped() {
		type("length", "500");
		assertEquals("500", stored("length"));
		assertEquals("长度：500", summary("length"));
		// 500 is accepted but 501 is refused, so the stored value and its summary stay at 500.
		type("length", "501");
		assertEquals("500", stored("length"));
		assertEquals("长度：500", summary("length"));
		type("length", "");
		assertEquals("500", stored("length"));
	}

	@Test
	public void noSandDisablesThicknessAndRemovesTheSand() {
		pickSandType(0);
		assertEquals("0", stored("sandtype"));
		assertEquals("底砂类型：无底砂", summary("sandtype"));
		assertFalse(tap("sandthickness").isEnabled());
		MainActivity results = calculate();
		assertEquals("水体积：72.0 升 底砂体积:0.0 升 。", text(results, R.id.textView2));
		assertTrue(text(results, R.id.textView4).contains("底砂重:0.0 公斤"));
		pickSandType(2);
		assertEquals("底砂类型：水草泥", summary("sandtype"));
		assertTrue(tap("sandthickness").isEnabled());
	}

	@Test
	public void heatingOverSixtyIsDroppedAndRoomBelowZeroIsStored() {
		type("heattemperature", "61");
		assertEquals("26", stored("heattemperature"));
		assertEquals("加热到的温度：26", summary("heattemperature"));
		type("roomtemperature", "-5");
		assertEquals("-5", stored("roomtemperature"));
		assertEquals("您的室温：-5", summary("roomtemperature"));
	}

	@Test
	public void calculateShowsTheResultsForTheStoredValues() {
		MainActivity results = calculate();
		// These figures use the defaults: the total weight 107.75 is 72.0 water + 24.75 sand +
		// 11.0 tank.
		assertEquals("水体积：72.0 升 底砂体积:9.0 升 。", text(results, R.id.textView2));
		assertEquals("水体重量:72.0 公斤 底砂重:24.75 公斤 鱼缸自重：11.0 公斤 总重量：107.75 公斤 。",
				text(results, R.id.textView4));
		assertEquals("过滤流量为:432.0 L/H 至576.0 L/H 。", text(results, R.id.textView6));
		assertTrue(text(results, R.id.textView8).endsWith(":36.0 瓦 至72.0 瓦 \n2.根据John Fitch的草缸照明公式,最佳照明总功率为:90.0 瓦 。"));
		assertTrue(text(results, R.id.textView10).endsWith(":150.0 瓦 \n2. 根据对流辐射联合表面传热经验公式,您的鱼缸需要恒温棒为:50.0 瓦 。"));
		Spanned water = (Spanned) ((TextView) results.findViewById(R.id.textView2)).getText();
		ForegroundColorSpan[] values = water.getSpans(0, water.length(), ForegroundColorSpan.class);
		// The text holds exactly two colored values, and the first is blue.
		assertEquals(2, values.length);
		assertEquals(Color.BLUE, values[0].getForegroundColor());
	}

	@Test
	public void coverAddsWeightAndLowersTheHeater() {
		tap("withlip");
		// Tapping the checkbox toggles it from its default false to true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("withlip", false));
		MainActivity results = calculate();
		// With the lid the tank weighs 12.782, so the total becomes 72.0 + 24.75 + 12.782 =
		// 109.532.
		assertTrue(text(results, R.id.textView4).endsWith("鱼缸自重：12.782 公斤 总重量：109.532 公斤 。"));
		assertTrue(text(results, R.id.textView10).endsWith(":150.0 瓦 \n2. 根据对流辐射联合表面传热经验公式,您的鱼缸需要恒温棒为:0.0 瓦 。"));
	}

	@Test
	public void receivedAdIsHandledAfterTheResultsOpen() {
		calculate();
		assertTrue(ShadowLog.getLogsForTag("OK").stream().anyMatch(log -> log.msg.equals("Received ad")));
	}
}
