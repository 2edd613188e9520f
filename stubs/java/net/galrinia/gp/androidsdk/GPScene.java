// Stand-in for the GP platform SDK: a scene shown in a GPActivity.
package net.galrinia.gp.androidsdk;

public class GPScene {

	protected GPActivity activity;

	public GPScene(GPActivity activity) {
		this.activity = activity;
	}

	public void onInit() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
