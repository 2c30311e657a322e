package com.pelrara.game.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.pelrara.game.app.screens.stage.LevelPosition;
import com.pelrara.game.core.LevelTracker;
import com.pelrara.game.screens.MainScreen;

import lotus.net.center.screen.GameListener;

/**
 * STAND-IN for the phone platform (store rating, leaderboards, ads, rewarded unlocks, analytics),
 * which the desktop does not have. It logs every call with its arguments, keeps the submitted
 * scores, and does not grant requests: no level is ever unlocked through it unless a test calls
 * setGranting(true).
 */
public class StubPlatform implements GameListener, LevelTracker {

	/** Every call, as "name arguments", in order. */
	public final List<String> calls = new ArrayList<String>();

	/** The last submitted score of each leaderboard. */
	public final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	private boolean granting;

	private void log(String call) {
		calls.add(call);
		System.out.println("[platform] " + call);
	}

	/** For tests only: answer requests as granted, as a store would after a purchase. */
	public void setGranting(boolean granting) {
		this.granting = granting;
	}

	@Override
	public void setHudVisible(boolean visible) {
		log("setHudVisible " + visible);
	}

	@Override
	public void setVisible(boolean visible) {
		log("setVisible " + visible);
	}

	@Override
	public void release() {
		log("release");
	}

	@Override
	public void onPlaying() {
		log("onPlaying");
	}

	@Override
	public void setPlaying(boolean playing) {
		log("setPlaying " + playing);
	}

	@Override
	public void openRate() {
		log("openRate");
	}

	@Override
	public void rateApp() {
		log("rateApp");
	}

	@Override
	public void openRanking() {
		log("openRanking " + scores);
	}

	@Override
	public void submitScore(String leaderboardId, int score) {
		log("submitScore " + leaderboardId + " " + score);
		scores.put(leaderboardId, score);
	}

	@Override
	public void request(int item) {
		log("request " + item + (granting ? " granted" : " not granted"));
		if (granting)
			MainScreen.getInstance().selectScreen.unlockSelected();
	}

	@Override
	public void onRoundLimitReached() {
		log("onRoundLimitReached");
	}

	@Override
	public void onRoundLimitNear() {
		log("onRoundLimitNear");
	}

	@Override
	public void onLevelStart(LevelPosition position) {
		log("onLevelStart " + position);
	}

	@Override
	public void onLevelEnd(LevelPosition position) {
		log("onLevelEnd " + position);
	}
}
