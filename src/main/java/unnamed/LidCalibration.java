package unnamed;

/**
 * The speech model manifest's optional language-id score calibration (ModelManifest stores it and
 * compares it; nothing in the app builds one or reads its values).
 */
public final class LidCalibration {
}
