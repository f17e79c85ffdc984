package unnamed

/**
 * The shown QR code's state, posted to QrScanViewModel.stateData by ParentalQrCodeFetcher: VALID
 * once the code is shown and can be scanned (the expired state is InvalidExpired).
 */
enum class QrScanState {
    VALID
}
