package unnamed;

// Stand-in for media3's video frame processing exception (androidx.media3 common, not served),
// under the minified name its listeners (kr3) use.
public class zva extends Exception {
}
