package com.zenrimex.cyvabex.initializer

import org.json.JSONObject

/**
 * The credential JSON (app keys, SDK routers, storage keys, API URLs) that JTSyncInitializer sets
 * when the process starts.
 */
lateinit var sCredential: JSONObject
