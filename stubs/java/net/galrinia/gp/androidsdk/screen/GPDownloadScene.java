// Stand-in for the GP platform SDK: the scene shown while resources download.
package net.galrinia.gp.androidsdk.screen;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.GPScene;

public class GPDownloadScene extends GPScene {

	public GPDownloadScene(GPActivity activity) {
		super(activity);
	}
}
