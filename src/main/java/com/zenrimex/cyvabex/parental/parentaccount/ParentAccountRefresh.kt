/*
 * Holds one top-level mutable flag that any code in the app can read and set.
 */
package com.zenrimex.cyvabex.parental.parentaccount

/**
 * Kept only in memory, so it starts false again whenever the process restarts.
 */
var pendingRefresh = false
