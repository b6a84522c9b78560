/*
 * Plays one hangman round. It reads category, level and the sound flag from shared preferences,
 * takes a word from the database that skips recently used words, and adds one button per letter of
 * RAIDES. Each tap disables that button, counts a miss if the letter is absent and reveals every
 * match. Revealing the whole word saves the elapsed seconds for the category and level. Going past
 * the level's mistake limit shows the word instead. Either ending disables all letters.
 */
package com.if060051.kartuves;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Arrays;

/** Vienas raundas pagal nustatymus */
public class GameActivity extends Activity implements View.OnClickListener {

	/**
	 * This is static, so the recent-words list outlives each activity and is shared by all rounds.
	 * onCreate adds every drawn word to it.
	 */
	static final black_list_class juodasSarasas = new black_list_class();
	static final String RAIDES = "AĄBCČDEĘĖFGHIĮYJKLMNOPRSŠTUŲŪVZŽ";
	/**
	 * Misses allowed for level index 0 to 2. The round is lost on the miss after the limit; for
	 * example, level 2 ends on the 7th miss.
	 */
	static final int[] LEISTINOS_KLAIDOS = {10, 8, 6};

	String kategorija, zodis;
	char[] atspeta;
	int lygis, klaidos = 0;
	long pradzia;
	ToneGenerator tonas;
	TextView zodisView, busena;
	GridLayout raides;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		SharedPreferences settings = getSharedPreferences(MainActivity.PREFS_NAME, MODE_PRIVATE);
		kategorija = getResources().getStringArray(R.array.kategorijos)[settings.getInt("kategorija", 0)];
		lygis = settings.getInt("lygis", 0);
		// With sound off, tonas stays null, and both onClick and onDestroy check for that.
		if (settings.getBoolean("sound", true)) tonas = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		myDbHelper.openDataBase();
		zodis = myDbHelper.getZodis(kategorija, juodasSarasas);
		myDbHelper.close();
		juodasSarasas.setBlack_list_item(zodis);
		atspeta = new char[zodis.length()];
		// '_' marks a hidden letter. The win check compares this array with the word itself.
		Arrays.fill(atspeta, '_');
		zodisView = (TextView) findViewById(R.id.zodis);
		busena = (TextView) findViewById(R.id.busena);
		raides = (GridLayout) findViewById(R.id.raides);
		for (int i = 0; i < RAIDES.length(); i++) {
			Button raide = new Button(this);
			raide.setText(RAIDES.substring(i, i + 1));
			raide.setOnClickListener(this);
			raides.addView(raide);
		}
		rodyti();
		pradzia = SystemClock.elapsedRealtime();
	}

	@Override
	public void onClick(View view) {
		view.setEnabled(false);
		if (tonas != null) tonas.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
		char raide = ((Button) view).getText().charAt(0);
		// The button was disabled above, so one letter normally counts as a miss only once.
		if (zodis.indexOf(raide) < 0) klaidos++;
		for (int i = 0; i < zodis.length(); i++) {
			if (zodis.charAt(i) == raide) atspeta[i] = raide;
		}
		rodyti();
		if (zodis.equals(new String(atspeta))) {
			// Integer division truncates, so 7,900 ms is saved and shown as 7 seconds.
			long laikas = (SystemClock.elapsedRealtime() - pradzia) / 1000;
			DataBaseHelper myDbHelper = new DataBaseHelper(this);
			myDbHelper.openDataBase();
			myDbHelper.setLaikas(kategorija, lygis, laikas);
			myDbHelper.close();
			busena.setText(getString(R.string.laimejai, laikas));
		} else if (klaidos > LEISTINOS_KLAIDOS[lygis]) {
			busena.setText(getString(R.string.pralaimejai, zodis));
		} else {
			// The round goes on, and the letters stay enabled.
			return;
		}
		for (int i = 0; i < raides.getChildCount(); i++) raides.getChildAt(i).setEnabled(false);
	}

	private void rodyti() {
		// Replacing "" puts a space between every character and at both ends. trim drops the ends,
		// so "K_T_" shows as "K _ T _".
		zodisView.setText(new String(atspeta).replace("", " ").trim());
		busena.setText(getString(R.string.klaidos, klaidos, LEISTINOS_KLAIDOS[lygis]));
	}

	@Override
	protected void onDestroy() {
		if (tonas != null) tonas.release();
		super.onDestroy();
	}
}
