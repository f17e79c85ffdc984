/*
 * An abstract type with no members, so it carries no data or behaviour.
 */
package com.zenrimex.cyvabex.ads;

public abstract class NativeAdVideoCompleteEvent {
}
