package unnamed

/**
 * A step of binding a kid to a parent account by QR code, as the bind screens
 * (JTParentAccountQRCode*NavFragment.onStateChanged) and their presenter see it.
 */
abstract class QrBindState
