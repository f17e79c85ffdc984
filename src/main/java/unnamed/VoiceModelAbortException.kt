package unnamed

import java.io.IOException

/** A speech-to-text model's download was not started: the device has no network. */
class VoiceModelAbortException : IOException("No network for the voice model download")
