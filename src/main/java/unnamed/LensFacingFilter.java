/*
 * Returns a new list, in input order, of the camera infos whose m() value equals the int given at
 * construction. Each entry is first checked to be an ExtendedCameraInfo, and an empty input gives
 * an empty list.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter {@link CameraInfo} based on lens facing.
 */
public final class LensFacingFilter implements CameraInfoFilter {
	public final int lensFacing;

	public LensFacingFilter(int lensFacing) {
		this.lensFacing = lensFacing;
	}

	/**
	 * Filters the camera info data.
	 */
	@Override
	public final ArrayList filter(List list) {
		ArrayList matched = new ArrayList();
		for (CameraInfo cameraInfo : (List<CameraInfo>) list) {
			CollectionsUtil.checkArgument(cameraInfo instanceof ExtendedCameraInfo,
					"The camera info doesn't contain internal implementation.");
			if (cameraInfo.m() == lensFacing) {
				matched.add(cameraInfo);
			}
		}
		return matched;
	}

	@Override
	public final FilterIdentifier getIdentifier() {
		// Every instance reports the same shared default identifier.
		return CameraInfoFilter.DEFAULT_IDENTIFIER;
	}
}
