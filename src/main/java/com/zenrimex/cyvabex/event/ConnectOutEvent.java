/*
 * Declares an empty class whose instances carry no fields or data.
 */
package com.zenrimex.cyvabex.event;

public class ConnectOutEvent {
}
