/*
 * Declares an empty abstract class that holds no fields or methods.
 */
package com.zenrimex.cyvabex.notification;

public abstract class JTNotificationHelper$$ExternalSyntheticApiModelOutline2 {
}
