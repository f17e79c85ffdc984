package com.cyvabex.cloud.zmf;

/**
 * Low-latency audio through the native Oboe engine: one recording and one playback stream.
 */
public class Oboe {
	public native static boolean init(String libDir, int sampleRate, int framesPerBuffer, String inputId, String outputId);

	public native static void release();

	public native static boolean startRecording(int deviceId);

	public native static boolean stopRecording();

	public native static boolean startPlayback(int deviceId);

	public native static boolean stopPlayback();

	/**
	 * Drops the streams that reported an error (non-zero code), so the next start reopens them.
	 */
	public native static void handleError(int recording, int playback);
}
