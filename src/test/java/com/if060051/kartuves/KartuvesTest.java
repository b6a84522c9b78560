/*
 * Robolectric tests that start the app through its launcher intent and drive the main screen and
 * game rounds by clicking. They check restored preferences, best-time rows, the background popup,
 * the games-service flow and the hangman rules. Times are written to the database before start.
 * After a round, main.pause().resume() lets the rows show fresh times.
 */
package com.if060051.kartuves;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KartuvesTest {

	static final List<String> GYVUNAI = List.of("KATĖ", "ŠUO", "VILKAS", "LAPĖ");
	SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, MainActivity.MODE_PRIVATE);
	ActivityController<MainActivity> main;
	MainActivity a;

	@Before
	public void setUp() {
		// Makes AsyncTask work run at once on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Paleidzia programa per manifesto launcher intent'a */
	void start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.if060051.kartuves");
		// Fails early if the manifest's launcher is not MainActivity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		a = main.get();
	}

	/**
	 * Each time goes through setLaikas, so passing several times for one slot tests that the
	 * lowest one is kept.
	 */
	static void laikai(String kategorija, int lygis, long... laikai) throws Exception {
		DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		for (long laikas : laikai) db.setLaikas(kategorija, lygis, laikas);
		db.close();
	}

	String laikas(int i) {
		// Builds row i anew and reads its second line, which is a time or "-".
		return ((TextView) a.adapter.getView(i, null, a.listView).findViewById(android.R.id.text2)).getText().toString();
	}

	void click(int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	ViewGroup popup() {
		return a.findViewById(R.id.inflaterContainerLL);
	}

	int background() {
		return shadowOf(a.findViewById(R.id.rrrr).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsSavedChoices() throws Exception {
		// Category 3, level 2, sound off and background4 are saved before launch, so the test can
		// check that the screen restores them.
		settings.edit().putInt("kategorija", 3).putInt("lygis", 2).putBoolean("sound", false).putInt("background", R.drawable.background4).commit();
		laikai("Auto", 2, 7);
		start();
		assertEquals(3, a.listView.getCheckedItemPosition());
		assertEquals(R.id.button_three, a.segmentLevel.getCheckedRadioButtonId());
		assertEquals(R.drawable.background4, background());
		assertFalse(a.sound.isChecked());
		assertEquals("Reklama", ((TextView) a.findViewById(R.id.adView)).getText().toString());
		// The seeded Auto time for level 2 shows on row 4. The saved category, row 3, has none.
		assertEquals("7", laikas(4));
		assertEquals("-", laikas(3));
	}

	@Test
	public void categoryTap() {
		start();
		a.listView.performItemClick(null, 5, 0);
		assertEquals(5, settings.getInt("kategorija", 0));
		assertNotNull(a.adapter.getView(5, null, a.listView).getBackground());
	}

	@Test
	public void levelButtonReloadsTimes() throws Exception {
		laikai("Visi", 1, 12);
		start();
		click(R.id.button_two);
		assertEquals(1, settings.getInt("lygis", 0));
		assertEquals("12", laikas(0));
	}

	@Test
	public void backgroundPopupByButtonAndMenuKey() {
		start();
		click(R.id.color_select);
		// While the popup is open, the list and the level buttons are disabled. Tapping a swatch
		// closes it and enables them again.
		assertFalse(a.listView.isEnabled() || a.segmentLevel.getChildAt(0).isEnabled());
		((ViewGroup) popup().getChildAt(0)).getChildAt(5).performClick();
		assertTrue(a.listView.isEnabled() && a.segmentLevel.getChildAt(0).isEnabled());
		// Each menu-key press toggles the popup: the first adds one child, the second removes it.
		a.openOptionsMenu();
		assertEquals(1, popup().getChildCount());
		a.openOptionsMenu();
		assertEquals(0, popup().getChildCount());
	}

	@Test
	public void chosenBackgroundKept() {
		start();
		click(R.id.color_select);
		popup().findViewWithTag("3").performClick();
		start();
		assertEquals(R.drawable.background3, background());
		// A tag that is not a background number leaves the saved background as it was.
		View bad = new View(a);
		bad.setTag("x");
		a.select_background(bad);
		assertEquals(R.drawable.background3, background());
	}

	@Test
	public void moreApps() {
		start();
		click(R.id.more_apps);
		assertEquals("market://search?q=pub:Sample Publisher", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void gameServiceSignsInThenOpens() {
		start();
		click(R.id.game_service);
		assertTrue(a.aHelper.isSignedIn());
		click(R.id.game_service);
		// The first tap signs in. The second opens the game-center popup and disables the
		// game-center and sound buttons.
		assertFalse(popup().getChildCount() == 0 || a.game_center.isEnabled() || a.sound.isEnabled());
	}

	/** Zaidimu centro mygtukas: 0 - lentos, 1 - pasiekimai; 1 lygyje "Visi" laiko nera */
	void gameCenter(int mygtukas) throws Exception {
		// Level 0 gets 30 then 20, so only 20 should be sent. Level 1 gets no time and should be
		// skipped.
		laikai("Visi", 0, 30, 20);
		laikai("Visi", 2, 50);
		start();
		click(R.id.game_service);
		click(R.id.game_service);
		((ViewGroup) popup().getChildAt(0)).getChildAt(mygtukas).performClick();
		assertEquals(0, popup().getChildCount());
	}

	@Test
	public void leaderboards() throws Exception {
		gameCenter(0);
		// TreeMap prints its keys in sorted order. lenta_1 is missing because level 1 has no
		// "Visi" time.
		assertEquals("{lenta_0=20, lenta_2=50}", a.aHelper.scores.toString());
		assertEquals("games.SHOW_LEADERBOARDS", shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void achievements() throws Exception {
		gameCenter(1);
		assertEquals("[pasiekimas_0, pasiekimas_2]", a.aHelper.achievements.toString());
		assertEquals("games.SHOW_ACHIEVEMENTS", shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void playServicesResult() {
		start();
		for (int result = 3; result <= 7; result++) a.handleGooglePlayServices(result);
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}

	/** Parenka kategorija ir lygi, paspaudzia "Pradeti" */
	GameActivity round(int kategorija, int lygis) {
		a.listView.performItemClick(null, kategorija, 0);
		// Maps level index 0 to 2 to its radio button.
		click(new int[]{R.id.button_one, R.id.button_two, R.id.button_three}[lygis]);
		click(R.id.begin_button);
		// Robolectric records the started intent instead of launching it, so the game is built
		// from that intent.
		return Robolectric.buildActivity(GameActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	static void guess(GameActivity game, String raides) {
		// Button order matches RAIDES, because GameActivity added one button per letter in that
		// order.
		for (char raide : raides.toCharArray()) game.raides.getChildAt(GameActivity.RAIDES.indexOf(raide)).performClick();
	}

	static boolean letterEnabled(GameActivity game) {
		boolean enabled = false;
		for (int i = 0; i < game.raides.getChildCount(); i++) enabled |= game.raides.getChildAt(i).isEnabled();
		return enabled;
	}

	/** Gyvunu raundas per nurodyta laika; grazina rodoma laika */
	String solveIn(int sekundes) {
		GameActivity game = round(1, 1);
		// Moves the clock forward before guessing, so the saved time equals sekundes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sekundes));
		guess(game, game.zodis);
		assertFalse(game.zodisView.getText().toString().contains("_") || letterEnabled(game));
		game.onBackPressed();
		main.pause().resume();
		// Row 1 is the animal category that round(1, 1) played.
		return laikas(1);
	}

	@Test
	public void solvedRoundKeepsLowestTime() {
		start();
		// 7, then 3, then 9: the row keeps the lowest time seen so far, 3.
		assertEquals("7", solveIn(7));
		assertEquals("3", solveIn(3));
		assertEquals("3", solveIn(9));
	}

	@Test
	public void mistakeLimitPerLevel() {
		start();
		for (int lygis = 0; lygis < 3; lygis++) {
			GameActivity game = round(0, lygis);
			// Removes the word's letters from RAIDES with a character class, leaving only wrong
			// letters.
			String neteisingos = GameActivity.RAIDES.replaceAll("[" + game.zodis + "]", "");
			int leistinos = new int[]{10, 8, 6}[lygis];
			// Exactly the allowed number of misses keeps the letters enabled. One more ends the
			// round and shows the word.
			guess(game, neteisingos.substring(0, leistinos));
			assertTrue(letterEnabled(game));
			guess(game, neteisingos.substring(leistinos, leistinos + 1));
			assertFalse(letterEnabled(game));
			assertTrue(game.busena.getText().toString().contains(game.zodis));
			main.pause().resume();
			// A lost round saves no time.
			assertEquals("-", laikas(0));
		}
	}

	@Test
	public void wordsDoNotRepeat() {
		start();
		// Twenty dummy entries push out every word from earlier tests, because the list keeps 20.
		for (int i = 0; i < 20; i++) GameActivity.juodasSarasas.setBlack_list_item("-");
		HashSet<String> zodziai = new HashSet<String>();
		// Each drawn word is blocked afterward, so four rounds must give all four animals. The
		// fifth round still draws from the same set.
		for (int i = 0; i < 4; i++) zodziai.add(round(1, 0).zodis);
		assertEquals(new HashSet<String>(GYVUNAI), zodziai);
		assertTrue(GYVUNAI.contains(round(1, 0).zodis));
	}

	@Test
	public void blackListRotation() {
		black_list_class sarasas = new black_list_class();
		for (int i = 1; i <= 21; i++) sarasas.setBlack_list_item("w" + i);
		// The 21st item pushes out the oldest one, w1, leaving w2 to w21 in order.
		assertEquals(20, sarasas.getCount());
		assertEquals("w2", sarasas.getBlack_item(0));
		assertEquals("w21", sarasas.getBlack_item(19));
	}

	@Test
	public void toneOnlyWithSound() {
		start();
		click(R.id.toggleSound);
		guess(round(1, 0), "A");
		// With sound off no tone plays. Turned back on, one tap plays exactly one tone.
		assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
		click(R.id.toggleSound);
		guess(round(1, 0), "A");
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}
}
