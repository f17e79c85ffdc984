package unnamed;

/**
 * One file that a speech-to-text model holds once installed: its path inside the model's folder and
 * its size, which the installer checks after extraction and counts when it checks the free space.
 */
public final class SpeechModelFile {
    public final String path;
    public final long sizeBytes;

    public SpeechModelFile(String path, long sizeBytes) {
        this.path = path;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpeechModelFile && path.equals(((SpeechModelFile) other).path)
                && sizeBytes == ((SpeechModelFile) other).sizeBytes;
    }

    @Override
    public int hashCode() {
        return path.hashCode() * 31 + Long.hashCode(sizeBytes);
    }

    @Override
    public String toString() {
        return path + " (" + sizeBytes + " bytes)";
    }
}
