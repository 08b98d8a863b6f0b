/*
 * Robolectric tests drive the settings screen through real row clicks and dialog buttons, then
 * check dialogs, toasts, the soft keyboard and the values AppPrefs reads back. Each test gets a
 * fresh SettingsActivity and idles the main looper so queued work runs before any assertion.
 * unlock clears the static lock flag so it cannot carry into the next test. Helpers always look at
 * the most recently shown alert dialog.
 */
package cz.ixvovo.TraceMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cz.ixvovo.TraceMe.View.CenteredToast;
import cz.ixvovo.TraceMe.View.FileLogger;
import cz.ixvovo.TraceMe.View.FixEditTextPreference;
import cz.ixvovo.TraceMe.View.LogLevel;
import cz.ixvovo.TraceMe.View.PassDialogPreference;
import cz.ixvovo.TraceMe.View.PhonePreference;
import cz.ixvovo.TraceMe.View.SecureMenuPreference;
import cz.ixvovo.TraceMe.View.TypefaceCache;
import cz.sherlogtrace.movistarar.Personas.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SettingsActivity activity;

	@Before
	public void start() {
		// setup runs the lifecycle through resume, so the list view exists before any click.
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		idle();
	}

	@After
	public void unlock() {
		TraceMeApp.settingsLocked = false;
	}

	private static void idle() {
		// Runs every task queued on the paused main looper, such as showing a dialog or asking for
		// the keyboard.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the screen's row as a user would, and returns its preference. */
	private Preference click(int position) {
		// The row position is also used as the preference index, so this only fits screens whose
		// rows and preferences line up one to one.
		activity.getListView().performItemClick(null, position, 0);
		idle();
		return activity.getPreferenceScreen().getPreference(position);
	}

	private SecureMenuPreference secureMenu() {
		return (SecureMenuPreference) activity.getPreferenceScreen().getPreference(0);
	}

	private static AlertDialog dialog() {
		// Returns null when no alert dialog has been shown in this test, which
		// lockedSettingsIgnoreTheClick depends on.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message() {
		return ((TextView) dialog().findViewById(R.id.editDialogText)).getText().toString();
	}

	/** Types into the open PIN dialog and presses OK. */
	private static void enter(String text) {
		((EditText) dialog().findViewById(R.id.editDialogEdit)).setText(text);
		// Presses the layout's own OK button, not a dialog positive button, because the PIN
		// dialogs supply their own buttons.
		dialog().findViewById(R.id.editBtnOk).performClick();
	}

	private void assertToast(int text) {
		assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
		// Besides the text, this checks that the toast is centred and that the dialog stayed open,
		// since every input error must leave it showing.
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertTrue(dialog().isShowing());
	}

	private void assertKeyboardShown() {
		// Idles first so any queued keyboard request has run before the check.
		idle();
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
	}

	private String stored(int key) {
		return AppPrefs.INSTANCE.getString(activity.getString(key));
	}

	/**
	 * Switches the secure menu on with a phone number and PIN 1234, the state that the off and
	 * change tests start from.
	 */
	private void turnOn() {
		click(0);
		enter("+420123456");
		enter("1234");
		enter("1234");
	}

	@Test
	public void screenHoldsItsPreferences() {
		// The screen has four rows: the secure menu box, the PIN change row (disabled until the
		// menu is on), the phone, and the logging box.
		assertEquals(4, activity.getPreferenceScreen().getPreferenceCount());
		assertFalse(secureMenu().isChecked());
		assertTrue(activity.getPreferenceScreen().getPreference(1) instanceof PassDialogPreference);
		assertFalse(activity.getPreferenceScreen().getPreference(1).isEnabled());
		assertTrue(activity.getPreferenceScreen().getPreference(2) instanceof PhonePreference);
		assertFalse(((CheckBoxPreference) activity.getPreferenceScreen().getPreference(3)).isChecked());
		assertFalse(AppPrefs.INSTANCE.isLoggingEnabled());
	}

	@Test
	public void secureMenuOnAsksPhoneThenPinTwice() {
		// With no stored phone or PIN, switching on asks for the phone first and then for a new
		// PIN twice.
		click(0);
		assertKeyboardShown();
		assertEquals(activity.getString(R.string.enterPhone), message());
		assertEquals(activity.getString(R.string.phoneEditHelp),
			((TextView) dialog().findViewById(R.id.editDialogHelp)).getText().toString());
		enter("+420123456");
		assertEquals(activity.getString(R.string.enterNewPIN), message());
		enter("1234");
		assertEquals(activity.getString(R.string.newPINSecondType), message());
		enter("1234");
		assertFalse(dialog().isShowing());
		assertTrue(secureMenu().isChecked());
		assertEquals("+420123456", stored(R.string.securePhone));
		assertEquals("1234", stored(R.string.pin));
		assertTrue(activity.getPreferenceScreen().getPreference(1).isEnabled());
	}

	@Test
	public void secureMenuErrorsKeepTheDialogOpen() {
		click(0);
		// Each bad entry shows its own toast and keeps the step: an empty phone, a phone
		// containing a letter, an empty PIN at both steps, and a repeat that doesn't match.
		enter("");
		assertToast(R.string.enterPhone);
		enter("12a4");
		assertToast(R.string.securePhoneError);
		enter("123");
		enter("");
		assertToast(R.string.enterPIN);
		enter("1234");
		enter("");
		assertToast(R.string.enterPIN);
		enter("4321");
		assertToast(R.string.newPINSecondTypeWrong);
		assertFalse(secureMenu().isChecked());
		// Nothing is saved unless the second PIN matches the first.
		assertEquals("", stored(R.string.pin));
	}

	@Test
	public void secureMenuOnWithPhoneAndPinChecksThePin() {
		// With a phone and PIN already stored, switching on only checks the PIN.
		AppPrefs.INSTANCE.putString(activity.getString(R.string.securePhone), "123");
		AppPrefs.INSTANCE.putString(activity.getString(R.string.pin), "1234");
		click(0);
		assertEquals(activity.getString(R.string.enterPIN), message());
		enter("1234");
		assertTrue(secureMenu().isChecked());
	}

	@Test
	public void secureMenuOffNeedsTheRightPin() {
		turnOn();
		click(0);
		enter("");
		assertToast(R.string.enterPIN);
		enter("9999");
		assertToast(R.string.wrongPIN);
		assertTrue(secureMenu().isChecked());
		enter("1234");
		assertFalse(dialog().isShowing());
		assertFalse(secureMenu().isChecked());
	}

	@Test
	public void cancelRestoresTheBox() {
		// Cancel leaves the box as it was: unchecked before turnOn and checked after it.
		click(0);
		dialog().findViewById(R.id.editBtnCancel).performClick();
		assertFalse(dialog().isShowing());
		assertFalse(secureMenu().isChecked());
		turnOn();
		click(0);
		dialog().findViewById(R.id.editBtnCancel).performClick();
		assertTrue(secureMenu().isChecked());
	}

	@Test
	public void lockedSettingsIgnoreTheClick() {
		// While the lock is set, the click opens no dialog and the box keeps its state.
		TraceMeApp.settingsLocked = true;
		click(0);
		assertNull(dialog());
		assertFalse(secureMenu().isChecked());
	}

	@Test
	public void passDialogChangesThePin() {
		turnOn();
		click(1);
		assertKeyboardShown();
		enter("");
		assertToast(R.string.enterPIN);
		// The dialog asks for the current PIN first; only after 1234 does it ask for the new one
		// twice.
		enter("0000");
		assertToast(R.string.wrongPIN);
		enter("1234");
		assertEquals(activity.getString(R.string.enterNewPIN), message());
		enter("5678");
		enter("8765");
		assertToast(R.string.newPINSecondTypeWrong);
		enter("5678");
		assertFalse(dialog().isShowing());
		assertEquals("5678", stored(R.string.pin));
		// After the change, switching the menu off takes the new PIN.
		click(0);
		enter("5678");
		assertFalse(secureMenu().isChecked());
	}

	@Test
	public void phonePreferenceSavesTheSecurePhone() {
		PhonePreference phone = (PhonePreference) click(2);
		assertKeyboardShown();
		// This is a stock EditTextPreference dialog, so it saves through the positive button
		// rather than a custom OK.
		phone.getEditText().setText("+420777");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("+420777", stored(R.string.securePhone));
	}

	@Test
	public void fixEditTextPreferenceSavesUnderItsKey() {
		FixEditTextPreference text = new FixEditTextPreference(activity, null);
		text.setKey("note");
		// Added at runtime as the fifth row so that click(4) reaches it; its key is a plain
		// string, not a resource.
		activity.getPreferenceScreen().addPreference(text);
		idle();
		click(4);
		assertKeyboardShown();
		text.getEditText().setText("hello");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("hello", AppPrefs.INSTANCE.getString("note"));
	}

	@Test
	public void fileLoggerWritesOnlyWhileEnabled() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "TRACE_LOGGER/log.txt");
		// While the logging box is unchecked nothing is written, so the file does not exist.
		new FileLogger().log(LogLevel.INFO, "off");
		assertFalse(file.exists());
		click(3);
		new FileLogger().log(LogLevel.INFO, "first");
		new FileLogger().log(LogLevel.ERROR, "second");
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		// Each line holds a dotted date of two, two and four digits, a time, the level name and
		// the message.
		assertTrue(lines.get(0), lines.get(0).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d INFO first"));
		assertTrue(lines.get(1), lines.get(1).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d ERROR second"));
	}

	@Test
	public void typefaceCacheLoadsOnceAndGivesNullForMissing() {
		Typeface font = TypefaceCache.loadTypeface(activity, "font.ttf");
		assertTrue(font != null);
		// Getting the same instance on the second load shows the font is cached; a missing asset
		// gives null.
		assertSame(font, TypefaceCache.loadTypeface(activity, "font.ttf"));
		assertNull(TypefaceCache.loadTypeface(activity, "missing.ttf"));
	}

	@Test
	public void centeredToastIsCentred() {
		CenteredToast.makeCenteredToast(activity, R.string.wrongPIN, Toast.LENGTH_LONG).show();
		assertEquals(activity.getString(R.string.wrongPIN), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		// The requested duration is kept along with the centred gravity.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
