/*
 * Adds the view model's selected device through the API and blocks until the first result; throws
 * if no device is selected.
 */
package com.zenrimex.cyvabex.bt

import com.zenrimex.cyvabex.http.ApiClientHelper

suspend fun addBtDevice(activityModel: JTBTViewModel) =
    ApiClientHelper.INSTANCE
        .addBTDevice(activityModel.getSelectedDevice()!!)
        .blockingFirst()
