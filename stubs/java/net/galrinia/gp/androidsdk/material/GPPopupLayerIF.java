// Stand-in for the GP platform SDK: a layer that a scene shows as a popup.
package net.galrinia.gp.androidsdk.material;

import android.view.View;

import net.galrinia.gp.androidsdk.GPActivity;

public interface GPPopupLayerIF {

	View onPopupCreate(GPActivity activity);

	void onPopupDestroy(GPActivity activity);
}
