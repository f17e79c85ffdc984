package unnamed;

// Stand-in for media3's GL shader program error listener (androidx.media3 effect, not served),
// under the minified name its implementers use: a takes the frame-processing error.
public interface kr3 {
    void a(zva error);
}
