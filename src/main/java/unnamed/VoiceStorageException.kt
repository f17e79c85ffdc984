package unnamed

import java.io.IOException

/** The device has too little free space for a speech-to-text model's archive and its files. */
class VoiceStorageException(message: String) : IOException(message)
