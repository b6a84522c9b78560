/*
 * Base screen that creates a games-service helper when it is created and fills the footer ad view.
 * It sends the best "Visi" time for each of levels 0 to 2 from the local database to the
 * leaderboards and achievements, then opens the service's own screen for them.
 */
package com.if060051.kartuves;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.GameHelper;

/** Reklama ir zaidimu paslauga */
public class BaseActivity extends Activity {

	protected GameHelper aHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aHelper = new GameHelper();
	}

	protected void setFooterAds() {
		((AdView) findViewById(R.id.adView)).loadAd();
	}

	public void Login() {
		aHelper.beginUserInitiatedSignIn();
	}

	/** Lygio geriausias "Visi" laikas - to lygio lentai */
	public void getScores() {
		String[] lentos = getResources().getStringArray(R.array.leaderboards);
		String[] laikai = gautiVisiLaikus();
		for (int i = 0; i < lentos.length; i++) {
			// The leaderboard at index i gets the time for level i. A null time means that level
			// has none, so nothing is sent. This works only while the resource array has at most
			// three entries.
			if (laikai[i] != null) aHelper.submitScore(lentos[i], Long.parseLong(laikai[i]));
		}
		startActivity(aHelper.getLeaderboardsIntent());
	}

	/** Lygio pasiekimas, kai tame lygyje yra "Visi" laikas */
	public void getAchieves() {
		String[] pasiekimai = getResources().getStringArray(R.array.achievements);
		String[] laikai = gautiVisiLaikus();
		for (int i = 0; i < pasiekimai.length; i++) {
			// An achievement unlocks only when its level, matched by index, has a stored "Visi"
			// time.
			if (laikai[i] != null) aHelper.unlockAchievement(pasiekimai[i]);
		}
		startActivity(aHelper.getAchievementsIntent());
	}

	private String[] gautiVisiLaikus() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		myDbHelper.openDataBase();
		String[] laikai = new String[3];
		// Returns one entry per level 0 to 2. A null entry means no time is stored for that level.
		for (int lygis = 0; lygis < 3; lygis++) laikai[lygis] = myDbHelper.getLaikas("Visi", lygis);
		myDbHelper.close();
		return laikai;
	}
}
