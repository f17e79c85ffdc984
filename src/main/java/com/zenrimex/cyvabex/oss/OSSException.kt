/*
 * Object-storage error carrying a message and optional numeric code to JTException.
 */
package com.zenrimex.cyvabex.oss

import com.zenrimex.cyvabex.exception.JTException

class OSSException: JTException {

    constructor(message: String) : super(message)

    constructor(code: Int, message: String) : super(code, message)

}
