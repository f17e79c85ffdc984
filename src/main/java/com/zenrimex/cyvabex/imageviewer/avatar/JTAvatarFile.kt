/*
 * Holds an optional small avatar URL and a required large one.
 */
package com.zenrimex.cyvabex.imageviewer.avatar

class JTAvatarFile(val avatarSmall: String?, val avatarLarge: String)
