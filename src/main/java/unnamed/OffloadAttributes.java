/*
 * Collects three flags and builds a vr from them, refusing when either secondary flag is set
 * without primarySupported: it then logs through dna.i and returns null. isOffloadSupported
 * requires primarySupported plus at least one secondary flag.
 */
package unnamed;

public final class OffloadAttributes {
    public boolean primarySupported;
    public boolean secondaryFlagOne;
    public boolean secondaryFlagTwo;

    public vr build() {
        if (!this.primarySupported && (this.secondaryFlagOne || this.secondaryFlagTwo)) {
            dna.i("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        } else {
            return new vr(this);
        }
    }

    public boolean isOffloadSupported() {
        return (this.secondaryFlagTwo || this.secondaryFlagOne) && this.primarySupported;
    }
}
