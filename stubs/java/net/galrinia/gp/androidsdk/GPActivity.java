// Stand-in for the GP platform SDK: the activity that holds the controller and shows the machine's scene.
package net.galrinia.gp.androidsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import net.galrinia.gp.androidsdk.controller.GPController;
import net.galrinia.gp.androidsdk.controller.enums.GPBonus;
import net.galrinia.gp.androidsdk.network.GPNetworkLocal;

public abstract class GPActivity extends Activity {

	private GPController controller;
	private GPScene scene;

	/** The content view; scenes put their views into it. */
	FrameLayout layout;

	public static Handler getHandlerInstance() {
		return new Handler(Looper.getMainLooper());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = new GPController(this);
		createNetworkLocal();
		layout = new FrameLayout(this);
		setContentView(layout);
		onActivityReadied();
		scene = getSimulatorScene();
		scene.onInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scene.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scene.onPause();
	}

	public GPController getController() {
		return controller;
	}

	public GPController getRequestInstance() {
		return controller;
	}

	public GPController getEventInterface() {
		return controller;
	}

	public GPScene getScene() {
		return scene;
	}

	public abstract void onActivityReadied();

	protected abstract GPNetworkLocal createNetworkLocal();

	public abstract GPScene getSimulatorScene();

	public abstract String getInitialAppData();

	public abstract int getGPBonusGetAve(GPBonus bonus);
}
