/*
 * An empty abstract class in the utils package with no members.
 */
package com.zenrimex.cyvabex.utils;

public abstract class JTShortcutManager$$ExternalSyntheticApiModelOutline0 {
}
