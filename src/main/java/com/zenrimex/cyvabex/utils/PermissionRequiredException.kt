package com.zenrimex.cyvabex.utils

/**
 * The user declined the rationale shown before a permission request, so the request was not made.
 */
class PermissionRequiredException : Exception("permission required")
