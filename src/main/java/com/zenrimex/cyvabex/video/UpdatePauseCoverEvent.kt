/*
 * Carries whether the pause cover should be shown.
 */
package com.zenrimex.cyvabex.video

class UpdatePauseCoverEvent(val showCover: Boolean)
