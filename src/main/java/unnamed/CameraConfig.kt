package unnamed

import androidx.camera.core.CameraSelector
import androidx.camera.video.Quality

/** One usable camera of the device: its selector (back or front) and the video qualities it records. */
data class CameraConfig(val selector: CameraSelector, val qualities: List<Quality>)
