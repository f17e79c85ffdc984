/*
 * Holds a non-empty list of camera ID strings plus an optional compat value, and builds equality,
 * hash and text form from both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class CameraIdentifier {
	public final ArrayList cameraIds;
	public final ow compatId;

	public CameraIdentifier(ArrayList cameraIds, ow types) {
		this.cameraIds = cameraIds;
		this.compatId = types;
		// Validation runs after the fields are assigned; an empty list passes false to uzb.b along
		// with the message.
		uzb.b(!cameraIds.isEmpty(), "Camera ID set cannot be empty.");
	}

	public final String a() {
		ArrayList arrayList = this.cameraIds;
		// Allowed only for identifiers with a single ID; a list of two IDs makes the check fail.
		uzb.f(arrayList.size() == 1, "getInternalId() is only available for single-camera identifiers.");
		return (String) l81.G(arrayList);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof CameraIdentifier)) {
			return false;
		}

		CameraIdentifier that = (CameraIdentifier) other;
		return this.cameraIds.equals(that.cameraIds)
				&& eg4.a(this.compatId, that.compatId);
	}

	@Override
	public final int hashCode() {
		// A null compatId adds 0; for example, a list hash of h with no compatId gives 31*h.
		return (this.compatId != null ? this.compatId.hashCode() : 0) + (this.cameraIds.hashCode() * 31);
	}

	@Override
	public final String toString() {
		StringBuilder str = new StringBuilder("CameraIdentifier{cameraIds=");
		str.append(l81.N(this.cameraIds, ",", null, null, null, 62));
		ow compat = this.compatId;
		// The compatId part is left out of the text entirely when it is null.
		str.append(compat != null ? ", compatId=" + compat : "");
		str.append('}');
		return str.toString();
	}
}
