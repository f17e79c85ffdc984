/*
 * Declares an empty abstract class with no members, which cannot be instantiated.
 */
package com.zenrimex.cyvabex.utils;

public abstract class ShortcutManagerUtils$$ExternalSyntheticApiModelOutline0 {}
