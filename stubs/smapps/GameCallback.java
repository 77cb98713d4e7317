/*
 * Stand-in for the ad SDK's callback, which can't be had here. It shows no ads.
 */
package smapps;

public interface GameCallback {

	void handleEvent(int id);

	void onUpdate();
}
