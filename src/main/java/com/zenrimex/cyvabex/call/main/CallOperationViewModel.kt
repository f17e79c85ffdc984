/*
 * Pairs a per-line item count with an untyped list of entries.
 */
package com.zenrimex.cyvabex.call.main

class CallOperationViewModel(val viewCountInLine: Int, val viewList: List<*>)
