// Stand-in for the GP platform SDK: the scene that shows the machine's view, and popups over it.
package net.galrinia.gp.androidsdk;

import android.view.View;

import net.galrinia.gp.androidsdk.material.GPPopupLayerIF;

public abstract class GPSimulatorSceneBase extends GPScene {

	private GPPopupLayerIF popup;
	private View popupView;

	public GPSimulatorSceneBase(GPActivity activity) {
		super(activity);
	}

	protected abstract View getSimulatorView();

	public abstract void onSetHistoryImg();

	public abstract void onPopupVisible();

	public abstract void onPopupDisable();

	/**
	 * Puts the machine's view straight into the activity's FrameLayout.
	 */
	@Override
	public void onInit() {
		activity.layout.addView(getSimulatorView());
	}

	public void openPopup(GPPopupLayerIF layer) {
		popup = layer;
		popupView = layer.onPopupCreate(activity);
		activity.layout.addView(popupView);
		onPopupVisible();
	}

	public void closePopup() {
		if (popup == null) {
			return;
		}
		activity.layout.removeView(popupView);
		popup.onPopupDestroy(activity);
		popup = null;
		popupView = null;
		onPopupDisable();
	}

	/** Read by GPController.isPopupVisible. */
	public boolean isPopupVisible() {
		return popup != null;
	}
}
