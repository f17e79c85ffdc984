/*
 * Moves 16-bit PCM between Android's Java audio APIs and ZmfAudio callbacks in 10 ms frames, with
 * at most one capture stream and one playback stream at a time. inputStart builds an AudioRecord
 * and can attach the platform's echo cancelling and gain control. It then starts a thread that
 * fills a direct buffer, hands each frame to ZmfAudio.onInput, and watches for timing drift and
 * silence. outputStart builds an AudioTrack whose thread gets each frame from ZmfAudio.onOutput
 * and writes it out. Each stop method clears a volatile running flag and joins its thread, which
 * stops and releases its own device. Starting input first lets the track share the recorder's
 * audio session id.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class AudioStd
	extends Audio
{
	AudioStd(Context context)
	{
		ZmfAudio.logInfo("Use Java Audio");

		_audioMgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public int inputGetAudioSessionId()
	{
		// Returns the session id captured in inputStart; it is 0 before any capture and after
		// inputStop.
		return _sessionId;
	}

	@Override
	public int inputSetPreferredDevice(Object device)
	{
		// setPreferredDevice exists only from API 23 (M), so older systems refuse the device, and
		// a stored device is only ever applied where the call exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			ZmfAudio.logError("android SDK version outdated");
			return -1;
		}

		// A null device returns -1 and keeps any earlier preference, so a preference can't be
		// cleared here.
		if (device != null) {
			_deviceInputInfo = (AudioDeviceInfo)device;
			ZmfAudio.logInfo("inputSetPreferredDevice: " + _deviceInputInfo.getProductName());
			return 0;
		}

		return -1;
	}

	@Override
	public int outputSetPreferredDevice(Object device)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			ZmfAudio.logError("android SDK version outdated");
			return -1;
		}

		if (device != null) {
			_deviceOutputInfo = (AudioDeviceInfo)device;
			ZmfAudio.logInfo("outputSetPreferredDevice: " + _deviceOutputInfo.getProductName());
			return 0;
		}

		return -1;
	}

	@Override
	public int inputStart(
		String	ioDevId,
		int		sampleRateHz,
		int		channel,
		int		doAec,
		int		doAgc
	)
	{
		int source = inputGetAudioSource(ioDevId);
		if (source < 0) {
			ZmfAudio.logError("invalid inputId");
			return -1;
		}

		// _record stays non-null after the capture thread exits on a read error, until inputStop
		// clears it, so a new start always needs inputStop first.
		if (_recording) {
			ZmfAudio.logError("audio input already start!");
			return -1;
		}

		if (_record != null) {
			ZmfAudio.logError("audio input already start!");
			return -1;
		}

		// Rates of zero or less default to 44100 Hz, and channels are clamped to 1..2: 6 becomes
		// stereo, 0 becomes mono.
		if (sampleRateHz <= 0) {
			sampleRateHz = 44100;
		}

		if (channel <= 0) {
			channel = 1;
		}
		else {
			if (channel > 2) {
				channel = 2;
			}
		}

		int channelConfig;
		if (channel == 2) {
			channelConfig = AudioFormat.CHANNEL_IN_STEREO;
		}
		else {
			channelConfig = AudioFormat.CHANNEL_IN_MONO;
		}

		int bufferSize = AudioRecord.getMinBufferSize(sampleRateHz, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			bufferSize *= 2;
		}

		if (Build.MODEL.startsWith("MG101")) {
			// at least 80ms of buffer on MG101 devices
			int tmpBufferSize = sampleRateHz * 80 * 2 / 1000;
			// At 44100 Hz the floor is 44100*80*2/1000 = 7056 bytes, which counts mono 16-bit
			// samples even when stereo is asked for.
			bufferSize = Math.max(bufferSize, tmpBufferSize);
		}

		ZmfAudio.logInfo(Build.MODEL + " Audio Record Buffer: "
			+ bufferSize + ", freq: " + sampleRateHz + ", channel:" + channel);

		try {
			_record = new AudioRecord(source, sampleRateHz, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		}
		catch (IllegalArgumentException e) {
			ZmfAudio.logError("Failed to create AudioRecord: " +
				e.getMessage());
			return -1;
		}

		if (_deviceInputInfo != null) {
			// Reached only on API 23 or later, because _deviceInputInfo is only assigned there.
			_record.setPreferredDevice(_deviceInputInfo);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				// The id is kept in a field so the effects below bind to this recorder and
				// outputStart can put its AudioTrack on the same session.
				_sessionId = _record.getAudioSessionId();

				// For each effect, a negative flag leaves the platform default alone without
				// creating the effect, zero forces it off and a positive value forces it on.
				// Failures are only logged, and capture still goes ahead.
				if (doAgc >= 0 && AutomaticGainControl.isAvailable()) {
					_AGC = AutomaticGainControl.create(_sessionId);

					if (_AGC != null) {
						ZmfAudio.logInfo("OS AGC default " + _AGC.getEnabled());

						if (doAgc != 0) {
							_AGC.setEnabled(true);
						}
						else {
							_AGC.setEnabled(false);
						}
					}
				}

				if (doAec >= 0) {
					if (AcousticEchoCanceler.isAvailable()) {
						_AEC = AcousticEchoCanceler.create(_sessionId);

						if (_AEC != null) {
							ZmfAudio.logInfo("OS AEC default " + _AEC.getEnabled());

							if (doAec != 0) {
								_AEC.setEnabled(true);
								ZmfAudio.logInfo("OS AEC: " + _AEC.getEnabled());
							}
							else {
								_AEC.setEnabled(false);
							}
						}
						else {
							ZmfAudio.logInfo("OS AEC failed to create: " + _sessionId);
						}
					}
					else {
						ZmfAudio.logInfo("OS AEC not available: " + _sessionId);
					}
				}
			}
			catch (Exception e) {
				ZmfAudio.logError("Set AGC or AEC failed: " + e.getMessage());
			}
		}

		// An uninitialized recorder is released together with any effects already attached, and -2
		// sets this case apart from the -1 returns.
		if (_record.getState() != AudioRecord.STATE_INITIALIZED) {
			_record.release();
			_record = null;

			if (_AEC != null) {
				_AEC.release();
				_AEC = null;
			}

			if (_AGC != null) {
				_AGC.release();
				_AGC = null;
			}

			ZmfAudio.logError("AudioRecord state !=  STATE_INITIALIZED");
			return -2;
		}

		_micRateHz = _record.getSampleRate();
		_micChannel = channel;
		_micId = ioDevId;
		_record.startRecording();

		// One frame holds 10 ms of 16-bit samples; at 44100 Hz stereo that is 441*2*2 = 1764
		// bytes, and the size follows the rate the recorder reports.
		_micBuffer = ByteBuffer.allocateDirect(_micRateHz / 100 * 2 * _micChannel);
		_micBuffer.order(ByteOrder.nativeOrder());

		_recording = true;

		_micThread = new Thread(
			new Runnable()
			{
				@Override
				public void run()
				{
					// Kept locally so the thread still holds the recorder it must stop and release
					// after inputStop sets _record to null.
					final AudioRecord theRecord = _record;
					int initRecordingState = 0;

					try {
						// Polls up to 10 times at 200 ms, about 2 s, for the recording state, then
						// raises priority either way.
						while (_recording && initRecordingState < 10 &&
								theRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
							initRecordingState++;
							Thread.sleep(200);
						}

						Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
					}
					catch (Exception e) {
						ZmfAudio.logError("Set record thread priority failed: " +
							e.getMessage());
					}

					long beginTimestamp = SystemClock.elapsedRealtime();

					int didCount = 0;
					int errorCount = 0;
					int emptyCount = 0;

					while (_recording) {
						int pos = 0;
						int len = 0;

						// Reads until a whole frame is collected; zero-length reads retry, and a
						// negative read leaves the loop with len < 0.
						while (_recording && pos < _micBuffer.capacity() && len >= 0) {
							len = theRecord.read(
								(ByteBuffer)((Buffer)_micBuffer).position(pos),
								_micBuffer.capacity() - pos);

							if (len > 0) {
								pos += len;
							}
						}

						// The error is reported only while capture is still wanted. The thread
						// then exits and releases the recorder, but _recording stays true, so
						// inputStop is still needed.
						if (len < 0) {
							if (_recording) {
								Zmf.audioErrorOccurred(
									"input " + _micId + ":read " + len, Zmf.ERROR_ADM_READ);
							}

							break;
						}

						// every 100 reads, check that the elapsed time is plausible
						if (errorCount >= 0) {
							// 100 frames should take about 1000 ms, so a window outside 400..1600
							// ms counts as an error and an in-range window resets the count. Ten
							// bad windows in a row raise ERROR_ADM_SAMPLE once, and errorCount =
							// -2 then turns the check off.
							didCount++;
							if (didCount >= 100) {
								long timestampNow = SystemClock.elapsedRealtime();
								long dt = timestampNow - beginTimestamp;

								if (!((dt >= 400) && (dt <= 1600))) {
									errorCount++;
									if (errorCount >= 10) {
										if (_recording) {
											Zmf.audioErrorOccurred("input " + _micId +
												":invalid ms " + dt, Zmf.ERROR_ADM_SAMPLE);
										}

										errorCount = -2;
									}
								}
								else {
									errorCount = 0;
								}

								beginTimestamp = timestampNow;
								didCount = 0;
							}
						}

						if (_recording) {
							ZmfAudio.onInput(_micId, _micRateHz, _micChannel,
								_micBuffer, 0, 0, 0);
						}

						// report input that stays all-zero for 15 seconds
						if (emptyCount >= 0) {
							// Scans backwards in 4-byte words from the last whole word (pos 882
							// starts at 876); bytes past the last whole word are not checked.
							if (pos >= 4) {
								int i = pos / 4 - 1;
								i *= 4;

								while (i >= 0) {
									if (!_recording) {
										break;
									}

									if (_micBuffer.getInt(i) != 0) {
										break;
									}

									i -= 4;
								}

								// Each silent frame adds rate/100, so the rate*15 limit is 1500
								// silent frames, or 15 s; the error is raised once, then -2 stops
								// checking.
								if ((i < 0) && _recording) {
									emptyCount += _micRateHz / 100;

									if (emptyCount >= _micRateHz * 15) {
										if (_recording) {
											Zmf.audioErrorOccurred("input " + _micId +
												":mute audio ", Zmf.ERROR_ADM_MUTED);
										}

										emptyCount = -2;
									}
								}
								else {
									// Any non-silent frame sets -1, which turns the mute check off
									// for the rest of this capture, so only silence from the very
									// start is reported.
									emptyCount = -1;
								}
							}
						}
					}

					// Stop is skipped when the recorder is already stopped or uninitialized; the
					// release happens here on the capture thread, not in inputStop.
					if (theRecord != null) {
						if (theRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
							if (theRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
								try {
									theRecord.stop();
								}
								catch (IllegalStateException e) {
									ZmfAudio.logError("AudioRecord stop failed: " +
										e.getMessage());
								}
							}
						}

						theRecord.release();
					}
				}
			}
		);
		_micThread.start();

		return 0;
	}

	@Override
	public int inputStop(String ioDevId)
	{
		// Only the id that started capture can stop it. _micId is never cleared, so a repeat stop
		// or inputStopAll finds _record null and returns 0.
		if (_micId == null) {
			return -1;
		}

		if (!_micId.equals(ioDevId)) {
			return -1;
		}

		if (_record == null) {
			return 0;
		}

		_recording = false;

		try {
			// Waits for the thread to release the recorder before the effects are released and
			// onInputDidStop fires; if interrupted, it returns -1 and leaves the state unchanged.
			_micThread.join();
		}
		catch (InterruptedException e) {
			ZmfAudio.logError("AudioRecord Thread join failed: " +
				e.getMessage());
			return -1;
		}

		// After this, an output started later gets session 0.
		_sessionId = 0;
		_micThread = null;
		_record = null;

		if (_AEC != null) {
			_AEC.release();
			_AEC = null;
		}

		if (_AGC != null) {
			_AGC.release();
			_AGC = null;
		}

		ZmfAudio.onInputDidStop(ioDevId);

		return 0;
	}

	@Override
	public int inputStopAll()
	{
		if (_micId != null) {
			return inputStop(_micId);
		}

		return 0;
	}

	@Override
	public int outputStart(
		String	ioDevId,
		int		sampleRateHz,
		int		channel
	)
	{
		int streamType = outputGetStreamType(ioDevId);
		if (streamType < 0) {
			ZmfAudio.logError("invalid outputId");
			return -1;
		}

		if (_playing) {
			ZmfAudio.logError("audio output already start!");
			return -1;
		}

		if (_track != null) {
			ZmfAudio.logError("audio output already start!");
			return -1;
		}

		// Playback defaults to 16000 Hz, while capture defaults to 44100.
		if (sampleRateHz <= 0) {
			sampleRateHz = 16000;
		}

		if (channel <= 0) {
			channel = 1;
		}
		else {
			if (channel > 2) {
				channel = 2;
			}
		}

		int channelConfig;
		if (channel == 2) {
			channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		}
		else {
			channelConfig = AudioFormat.CHANNEL_OUT_MONO;
		}

		int lenPerTenMs;
		// Holds the platform's minimum track buffer size in bytes; a negative value is an error
		// code.
		lenPerTenMs = AudioTrack.getMinBufferSize(sampleRateHz, channelConfig,
			AudioFormat.ENCODING_PCM_16BIT);

		// A rejected format is retried once as 44100 Hz mono, unless that was already the request;
		// channel is rewritten too, so frame sizes match. A second failure returns -1.
		if (lenPerTenMs < 0) {
			// fall back to 44100 Hz mono

			if (sampleRateHz == 44100 && channelConfig == AudioFormat.CHANNEL_OUT_MONO) {
				// already the fallback configuration
			}
			else {
				sampleRateHz = 44100;
				channel = 1;
				channelConfig = AudioFormat.CHANNEL_OUT_MONO;
				lenPerTenMs = AudioTrack.getMinBufferSize(sampleRateHz, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT);
			}

			if (lenPerTenMs < 0) {
				ZmfAudio.logError("AudioTrack.getMinBufferSize failed: " + lenPerTenMs +
					", freq:" + sampleRateHz + ",channel:" + channel);
				return -1;
			}
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			lenPerTenMs *= 2;
		}

		ZmfAudio.logInfo(Build.MODEL + " AudioTrack Buffer: "
			+ lenPerTenMs + ", freq: " + sampleRateHz + ", channel:" + channel);

		try {
			// The track joins _sessionId, which is the recorder's session while capture runs and 0
			// otherwise.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				_track = new AudioTrack(
					streamType,
					sampleRateHz,
					channelConfig,
					AudioFormat.ENCODING_PCM_16BIT,
					lenPerTenMs,
					AudioTrack.MODE_STREAM,
					_sessionId);

				ZmfAudio.logInfo("create audio track " + _sessionId);
			}
			else {
				_track = new AudioTrack(
					streamType,
					sampleRateHz,
					channelConfig,
					AudioFormat.ENCODING_PCM_16BIT,
					lenPerTenMs,
					AudioTrack.MODE_STREAM);
			}
		}
		catch (IllegalArgumentException e) {
			ZmfAudio.logError("Failed to create AudioTrack: " +
				e.getMessage());
			return -1;
		}

		if (_deviceOutputInfo != null) {
			_track.setPreferredDevice(_deviceOutputInfo);
		}

		if (_track == null) {
			ZmfAudio.logError("Failed to create AudioTrack");
			return -1;
		}

		if (_track.getState() != AudioTrack.STATE_INITIALIZED) {
			_track.release();
			_track = null;
			ZmfAudio.logError("AudioTrack state !=  STATE_INITIALIZED");
			return -2;
		}

		// A 10 ms frame at 16000 Hz mono is 160*2 = 320 bytes.
		_spkRateHz = _track.getSampleRate();
		_spkChannel = channel;
		_spkId = ioDevId;
		_track.play();

		_spkBuffer = ByteBuffer.allocateDirect(_spkRateHz / 100 * 2 * _spkChannel);
		_spkBuffer.order(ByteOrder.nativeOrder());
		// When the direct buffer has no backing array, a byte array of at least one frame is kept
		// for copying; it is reused across starts and only grown.
		if (!_spkBuffer.hasArray()) {
			if ((_spkTmpBuf == null) || (_spkTmpBuf.length < _spkBuffer.capacity())) {
				_spkTmpBuf = new byte[_spkBuffer.capacity()];
			}
		}

		_playing = true;

		_spkThread = new Thread(
			new Runnable()
			{
				@Override
				public void run()
				{
					// Kept locally so the thread can stop and release this track after outputStop
					// sets _track to null.
					final AudioTrack theTrack = _track;
					// Cleared on a write error, which ends the loop without touching _playing, so
					// outputStop is still required.
					boolean playing = true;

					try {
						Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
					}
					catch (Exception e) {
						ZmfAudio.logError("Set play thread priority failed: " +
							e.getMessage());
					}

					while (_playing) {
						if (!playing) {
							break;
						}

						// Each outer pass first takes a new frame from ZmfAudio.onOutput, then
						// writes it in full.
						ZmfAudio.onOutput(_spkId, _spkRateHz, _spkChannel, _spkBuffer);

						try {
							int pos = 0;
							// Repeats until the whole frame is accepted, since write can take
							// fewer bytes than offered; each pass resumes at pos.
							do {
								if (!playing) {
									break;
								}

								if (!_playing) {
									break;
								}

								int len;
								if (_spkBuffer.hasArray()) {
									len = theTrack.write(
										_spkBuffer.array(), _spkBuffer.arrayOffset() + pos,
										_spkBuffer.capacity() - pos);
								}
								else {
									((Buffer)_spkBuffer).rewind();
									// The whole frame is copied again on every pass, and the write
									// resumes from pos within the copy.
									_spkBuffer.get(_spkTmpBuf, 0, _spkBuffer.capacity());
									len = theTrack.write(
										_spkTmpBuf, pos, _spkBuffer.capacity() - pos);
								}

								// Either error code ends playback; exceptions caught below have
								// the same effect.
								if (len == AudioTrack.ERROR_BAD_VALUE) {
									ZmfAudio.logError("Bad arguments to AudioTrack.write()");
									playing = false;
									break;
								}
								else if (len == AudioTrack.ERROR_INVALID_OPERATION) {
									ZmfAudio.logError("Invalid AudioTrack.write()");
									playing = false;
									break;
								}
								else {
									pos += len;
								}
							} while (pos < _spkBuffer.capacity());
						}
						catch (Exception e) {
							ZmfAudio.logError("AudioTrack write failed: " +
								e.getMessage());
							playing = false;
						}
					}

					// The track is stopped if still active and released on this thread, not in
					// outputStop.
					if (theTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
						if (theTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
							try {
								theTrack.stop();
							}
							catch (IllegalStateException e) {
								ZmfAudio.logError("AudioTrack stop failed: " +
									e.getMessage());
							}
						}
					}

					theTrack.release();
				}
			}
		);
		_spkThread.start();

		return 0;
	}

	@Override
	public int outputStop(String ioDevId)
	{
		// As with input, _spkId is kept after stopping, so repeat stops return 0 once _track is
		// null.
		if (_spkId == null) {
			return -1;
		}

		if (!_spkId.equals(ioDevId)) {
			return -1;
		}

		if (_track == null) {
			return 0;
		}

		_playing = false;

		try {
			_spkThread.join();
		}
		catch (InterruptedException e) {
			ZmfAudio.logError("AudioTrack Thread join failed: " +
				e.getMessage());
			return -1;
		}

		_spkThread = null;

		ZmfAudio.onOutputDidStop(ioDevId);

		_track = null;

		return 0;
	}

	@Override
	public int outputStopAll()
	{
		if (_spkId != null) {
			return outputStop(_spkId);
		}

		return 0;
	}

	private ByteBuffer _micBuffer;
	private AudioRecord _record;
	private AcousticEchoCanceler _AEC;
	private AutomaticGainControl _AGC;
	private Thread _micThread;
	private String _micId;
	private int _micRateHz;
	private int _micChannel;
	/**
	 * Written by the start and stop methods and read by the worker threads, hence volatile.
	 */
	private volatile boolean _recording;
	/**
	 * Shared by capture and playback: set by inputStart and read by outputStart.
	 */
	private int _sessionId;

	private ByteBuffer _spkBuffer;
	private byte _spkTmpBuf[];
	private AudioTrack _track;
	private Thread _spkThread;
	private String _spkId;
	private int _spkRateHz;
	private int _spkChannel;
	private volatile boolean _playing;

	private AudioManager _audioMgr;

	private AudioDeviceInfo _deviceInputInfo;
	private AudioDeviceInfo _deviceOutputInfo;
}
