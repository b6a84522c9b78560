// Stand-in for the games sign-in service: signs in when asked, keeps the submitted scores and
// unlocked achievements, and hands out the intents that would show them.
package com.google.example.games.basegameutils;

import android.content.Intent;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class GameHelper {
	public final Map<String, Long> scores = new TreeMap<>();
	public final Set<String> achievements = new TreeSet<>();
	private boolean signedIn;

	public boolean isSignedIn() {
		return signedIn;
	}

	/**
	 * Signs in instantly; the real helper connects to Play services.
	 */
	public void beginUserInitiatedSignIn() {
		signedIn = true;
	}

	public void submitScore(String leaderboardId, long score) {
		scores.put(leaderboardId, score);
	}

	public void unlockAchievement(String achievementId) {
		achievements.add(achievementId);
	}

	public Intent getLeaderboardsIntent() {
		return new Intent("games.SHOW_LEADERBOARDS");
	}

	public Intent getAchievementsIntent() {
		return new Intent("games.SHOW_ACHIEVEMENTS");
	}
}
