/*
 * Implemented by the platform and wrapped by SceneRenderer, which passes every call straight
 * through; request takes an item number.
 */
package lotus.net.center.screen;

/**
 * Hooks the game calls on its platform: store rating, leaderboards, ads and rewarded unlocks.
 */
public interface GameListener {
	void setHudVisible(boolean visible);

	void setVisible(boolean visible);

	void release();

	void onPlaying();

	void setPlaying(boolean playing);

	void openRate();

	void rateApp();

	void openRanking();

	void submitScore(String leaderboardId, int score);

	void request(int item);

	void onRoundLimitReached();

	void onRoundLimitNear();
}
