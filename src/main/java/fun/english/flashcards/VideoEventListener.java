/*
 * Callbacks for rewarded video ad events; HSKHero implements them and registers itself.
 */
package fun.english.flashcards;

public interface VideoEventListener {
	public void onRewardedEvent(String type, int amount);
	public void onRewardedVideoAdLoadedEvent();
	public void onRewardedVideoAdClosedEvent();
}
