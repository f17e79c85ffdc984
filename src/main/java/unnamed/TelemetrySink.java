package unnamed;

/** Where the engine reports what it does; the app passes none. */
public class TelemetrySink {
}
