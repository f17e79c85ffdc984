package com.zenrimex.cyvabex.http.model

/**
 * The content scan of an uploaded file: sensitive is true when it must not be shown to kids.
 */
class JTScanResultResponse : BaseResponse<JTScanResultResponse.DataBean>() {
    class DataBean(val scanResult: ScanResult)

    class ScanResult(val sensitive: Boolean)
}
