package unnamed

import com.tbruyelle.rxpermissions2.Permission

/**
 * Steps of a permission request chain (LocationPreviewFragment's my-location flow). Kind 19
 * (map): a Permission to whether it was granted; kinds 20 and 21 (filter): the Boolean itself.
 */
class PermissionStepLambdas(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        19 -> (value as Permission).granted
        else -> value as Boolean
    }
}
