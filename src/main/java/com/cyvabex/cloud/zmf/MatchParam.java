package com.cyvabex.cloud.zmf;

/**
 * A pending match of a layer with a frame: matchType 1 waits for the frame at timeStampMs.
 */
class MatchParam {
	int matchType;
	int timeStampMs;
}
