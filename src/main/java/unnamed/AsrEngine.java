package unnamed;

import java.io.File;

/** A speech recognizer over one installed model. */
public interface AsrEngine {

    /** The text spoken in the audio file; empty when it holds no speech. */
    String transcribe(File audio);
}
