/*
 * Bridges a native media engine and the Java audio and video layers through static members of one
 * final class. Private event methods put their arguments into a JSONObject under the string keys
 * declared at the top and hand it to sendMessage, which queues one notification pass over the
 * weakly held observers on _handler. Most of them then queue a matching call into ZmfAudio or
 * ZmfVideo on that same handler. Codec classes registered by name in _codecsMap let codecNew build
 * ZmfCodec instances that the codec wrappers drive. initialize and terminate share a reference
 * count, so native setup and built-in codec registration happen once per matching pair.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringFormatter;

/**
 * Every member is static, so all callers share one observer set, one codec table, one handler and
 * one reference count.
 */
public final class Zmf {
	// ZmfObserver
	public static final String SourceType	= "SourceType";
	public static final String Angle		= "Angle";
	
	public static final String VideoCamera		= "Camera";
	public static final String VideoScreen		= "Screen";
	public static final String ScreenId			= "Screen_Capture_0";
	public static final String screenPermisssion    = "screenPermisssionRequest";
	
	// ZmfAudio
	public static final String AudioInput	= "AudioInput";
	public static final String AudioOutput	= "AudioOutput";
	public static final String SamplingRate	= "SamplingRate";
	public static final String ChannelNumber= "ChannelNumber";
	public static final String AcousticEchoCancel= "AcousticEchoCancel";
	public static final String AutoGainControl	 = "AutoGainControl";
	public static final String AudioInputVolume		= "InputVolume";
	public static final String AudioInputVolumeAvg	= "InputVolumeAvg";
	public static final String AudioOutputVolume	= "OutputVolume";
	public static final String AudioOutputVolumeAvg	= "OutputVolumeAvg";
	public static final String AudioInfo	= "AudioInfo";
	public static final String AudioError	= "AudioError"; 
	public static final String ErrorNumber	= "ErrorNumber";
    public static final String ErrorCode    = "ErrorCode";
	
	// ZmfVideo
	public static final String Window		= "Window";
	public static final String Render		= "Render";
	public static final String Capture		= "Capture";
	public static final String Width		= "Width";
	public static final String Height		= "Height";
	public static final String FrameRate	= "FrameRate";
	public static final String Exposure		= "Exposure";
	public static final String Brightness	= "Brightness";
	public static final String Backlot		= "Backlot";
	public static final String Face			= "Face";
	public static final String File			= "File";
	public static final String VideoError	= "VideoError";

	public static final String DECODER_H264 = "H264.decoder";
	public static final String ENCODER_H264 = "H264.encoder";
    public static final String FILE_ENCODER_H264= "FILE.H264.encoder";
	public static final String DECODER_H265 = "H265.decoder";
	public static final String ENCODER_H265 = "H265.encoder";
	
		public static final String BUILTIN_DECODER_H264 = "zmf.builtin.H264.decoder";
		public static final String BUILTIN_ENCODER_H264 = "zmf.builtin.H264.encoder";
		public static final String BUILTIN_DECODER_H265 = "zmf.builtin.H265.decoder";
		public static final String BUILTIN_ENCODER_H265 = "zmf.builtin.H265.encoder";
		public static final String Beauty					= "beauty";
	
	// ZmfMedia
	public static final int AudioInputRequestStart	= 1;
	public static final int AudioInputRequestStop	= 2;
	public static final int AudioInputDidStart		= 3;
	public static final int AudioOutputRequestStart	= 4;
	public static final int AudioOutputRequestStop	= 5;
	public static final int AudioOutputDidStart		= 6;
	public static final int AudioErrorOccurred		= 7;
	public static final int AudioDidResume			= 8;
	public static final int AudioInputVolumedBov	= 9;
	public static final int AudioOutputVolumedBov	= 11;
	public static final int AudioDidInterrupted		= 12;

	public static final int VideoCaptureRequestStart	= 20;
	public static final int VideoCaptureRequestStop	= 21;
	public static final int VideoCaptureDidStart		= 22;
	public static final int VideoRenderRequestAdd		= 25;
	public static final int VideoRenderDidReceive		= 26;
	public static final int VideoRenderDidStart			= 27;
	public static final int VideoRenderDidResize		= 28;
	public static final int VideoRenderRequestRemove	= 29;
	public static final int VideoCaptureRequestChange	= 30;
	public static final int VideoErrorOccurred			= 31;

	public static final int VideoCaptureStatus			= 33;
	public static final int VideoSnapshotCompleted		= 34;
	public static final int videoScreenPermisssionRequest = 35;
    public static final int ScreenCaptureTimeout = 37;
	public static final int VideoSuperResolutionStateChanged = 43;
	public static final int CameraCaptureDiscontinuous = 41;
	
	public static final int BeautyInitError	            = 36;
	
	// zmfSetError
	public static final int ERROR_VDM_NOTINIT		  = 12000;
	public static final int ERROR_VDM_CAPTURE_STARTED = 12001;
	public static final int ERROR_VDM_DEVICE_NOT_FOUND= 12002;
	public static final int ERROR_VDM_CAPTURE_STOPPED = 12035;
	public static final int ERROR_VDM_RENDER_STARTED  = 12034;
	public static final int ERROR_VDM_CAPTURE_ID_NOT_FOUND  = 12036;
	public static final int ERROR_SNAPSHOT_STARTED          = 12037;
	public static final int ERROR_SNAPSHOT_WRITE_FILE       = 12038;

	public static final int ERROR_OPEN_CAMERA                    = 12502;
	public static final int ERROR_USB_CAMERA_DETACHED            = 12501;
	public static final int ERROR_USB_PERMISSION                 = 12500;
	public static final int ERROR_CAMERA_DISCONNECTED            = 12505;
	public static final int ERROR_CAMERA_TIMEOUT                 = 12503;
	public static final int ERROR_CAMERA_SERVER_DIED             = 12504;
	public static final int ERROR_START_ZMF_ACTIVITY             = 12506;
	public static final int ERROR_CREATE_VIRTUAL_DISPLAY         = 12507;
	public static final int ERROR_CREATE_IMAGE_READER            = 12508;
	public static final int ERROR_SCREEN_MEDIA_PROJECTION_SESSION_INVALID = 12509;
	public static final int ERROR_CAMERA_EVICTED                 = 12510;

	public static final int ERROR_ADM_NOTINIT		   = 11001;
	public static final int ERROR_ADM_INPUTSTARTED	   = 11002;
	public static final int ERROR_ADM_INDEXINVALID	   = 11003;
	public static final int ERROR_ADM_IDINVALID		   = 11004;
	public static final int ERROR_ADM_ID_INCONSISTENT  = 11005;
	public static final int ERROR_ADM_OUTPUTSTARTED	   = 11006;
    public static final int ERROR_THREAD_EXCEPTION     = 11502;
    public static final int ERROR_ADM_INITFAILED       = 11501;
    public static final int ERROR_ADM_READ             = 11504;
    public static final int ERROR_ADM_SAMPLE           = 11505;
    public static final int ERROR_ADM_MUTED            = 11506;
    /**
     * oboeErrorCallback compares raw Oboe results against this value and reports every other
     * non-zero result under it.
     */
    public static final int ERROR_AAUDIO_DISCONNECTED  = 11503;



	public static final int ERROR_ARGUMENT_INVALID = 10001;
	public static final int ERROR_INPUT_PTR_NULL   = 10002;
	public static final int ERROR_API_NOT_SUPPORTED = 10003;
	public static final int ERROR_OUT_OF_MEMORY     = 10004;
	public static final int ERROR_TESSAR_CALLBACK_FULL = 10104;

    public static final int ERROR_AUDIORECORD_IS_USING                      =11509;
    public static final int ERROR_CREATE_AUDIORECORD_FAILED                 =11508;
    public static final int ERROR_RECDEVICE_STATE_NOT_INITIALIZED           =11507;
    public static final int ERROR_AUDIORECORD_STATE_NOT_RECORDING           =11510;
    public static final int ERROR_PLAYDEVICE_STATE_NOT_INITIALIZED          =11512;
    public static final int ERROR_CREATE_AUDIOTRACK_FAILED                  =11511;
    public static final int ERROR_AUDIOPLAY_IS_USING                        =11513;

    public static final int ZMF_EVENT_NO_AUDIO_RECORDINGDATA_IN15S                  =    156 ;
	public static final int ZMF_EVENT_OPEN_AUDIO_RECDEVICE_EXCEPTION				= 	100 ;		 	  /*	100	*/
	public static final int ZMF_EVENT_REQUEST_START_AUDIO_RECDEVICE					= 	101 ;					  /*	101	*/	    
	public static final int ZMF_EVENT_START_AUDIO_RECDEVICE_SUCCESS					= 	103 ;					  /*	103	*/					
	public static final int ZMF_EVENT_OPEN_AUDIO_PLAYDEVICE_EXCEPTION				= 	104 ;					  /*	104	*/
	public static final int ZMF_EVENT_REQUEST_START_AUDIO_PLAYDEVICE				= 	105 ;					  /*	105	*/	    
	public static final int ZMF_EVENT_START_AUDIO_PLAYDEVICE_SUCCESS				= 	107 ;					  /*	107	*/
	public static final int ZMF_EVENT_CLOSE_AUDIO_RECDEVICE							= 	112 ;
	public static final int ZMF_EVENT_OPEN_AUDIO_RECDEVICE_STATE_NOT_INITIALIZED    = 	163 ;					  /*	163	*/
	public static final int ZMF_EVENT_AUDIORECORD_IS_USING					        = 	164 ;					  /*	164	*/
	public static final int ZMF_EVENT_OPEN_AUDIO_RECDEVICE_STATE_NOT_RECORDING	    = 	165 ;					  /*	165	*/
	public static final int ZMF_EVENT_OPEN_AUDIO_PLAYDEVICE_STATE_NOT_INITIALIZED	= 	166	 ;				 	  /*	166	*/
	public static final int ZMF_EVENT_AUDIOPLAY_IS_USING			        		= 	167 ;				 	  /*	167	*/
    public static final int ZMF_EVENT_OPEN_CAPTUREDEVICE_EXCEPTION					= 	200 ;	        	      /* 200 */		 
	public static final int ZMF_EVENT_REQUEST_START_CAPTUREDEVICE					= 	201 ;					  /*	201	*/
	public static final int ZMF_EVENT_START_CAPTUREDEVICE_SUCCESS					= 	202 ;					  /*	202	*/		 
	public static final int ZMF_EVENT_VIDEO_CAPTURE_EXCEPTION						= 	203	 ;				 	  /*	203	*/		
	public static final int ZMF_EVENT_CAPTURE_RESOLUTION_DOWNSIZED					= 	204	 ;				 	  /*	204	*/
	public static final int ZMF_EVENT_SCREEN_CAPTURE_PERMISSION_DENIED				= 	205	 ;				 	  /*	205	*/ 
	public static final int ZMF_EVENT_SCREEN_CAPTURE_EXCEPTION						= 	206	 ;				 	  /*	206	*/
	public static final int ZMF_EVENT_OPEN_CAPTURE_SUCCESS_NO_CALLBACKDATA			= 	260 ;				 	  /*	260	*/
	public static final int ZMF_EVENT_VIDEO_CAPTURE_ALREADY_STARTED					= 	259 ;				 	  /*	259	*/
	public static final int ZMF_EVENT_CAMERA_OPEN_FAILIED							= 	248 ;				 	  /*	248	*/
	public static final int ZMF_EVENT_START_RENDING_SUCCESS							= 	262	 ;				 	  /*	262	*/
	public static final int ZMF_EVENT_START_RENDING_FAILED							= 	211	 ;				 	  /*	211	*/		 
	public static final int ZMF_EVENT_ADD_RENDER_SOURCE					        	= 	261	 ;				 	  /*	261	*/

	
	
	/**
	 * Tessar kinds and Tessar levels share numbers: TESSAR_ALL and TESSAR_DEBUG are both 3,
	 * TESSAR_DATA and TESSAR_WARN both 1, TESSAR_EVENT and TESSAR_INFO both 2, so a value alone
	 * doesn't tell which set a caller meant.
	 */
	public static final int TESSAR_ALL	= 3;
	public static final int TESSAR_DATA	= 1;
	public static final int TESSAR_EVENT= 2;
	public static final int TESSAR_DEBUG	= 3;
	/**
	 * Tessar levels rise toward detail, from ERROR 0 to DEBUG 3, the reverse of the LOG_ order
	 * below.
	 */
	public static final int TESSAR_ERROR	= 0;
	public static final int TESSAR_INFO	= 2;
	public static final int TESSAR_WARN	= 1;
	
	/**
	 * LOG_ levels rise with severity, from DEBUG 0 to ERROR 3, with NONE at 4; zmfLog and
	 * setLogLevel take these values, and the literal 1 used in audioDidInterrupted and
	 * audioDidResume is LOG_INFO.
	 */
	public static final int LOG_DEBUG	= 0;
	public static final int LOG_ERROR	= 3;
	public static final int LOG_INFO	= 1;
	public static final int LOG_NONE	= 4;
	public static final int LOG_WARN	= 2;
	
	/**
	 * Package-private pixel format numbers from 0 (auto) to 15, not visible to callers outside the
	 * package.
	 */
	static final int PIXEL_AUTO = 0;
	static final int PIXEL_I420 = 1;
	static final int PIXEL_IYUV = 2;
	static final int PIXEL_RGB24= 3;
	static final int PIXEL_ABGR = 4;
	static final int PIXEL_ARGB = 5;
	static final int PIXEL_ARGB4444 = 6;
	static final int PIXEL_RGB565 = 7;
	static final int PIXEL_ARGB1555 = 8;
	static final int PIXEL_YUY2 = 9;
	static final int PIXEL_YV12 = 10;
	static final int PIXEL_UYVY = 11;
	static final int PIXEL_MJPG = 12;
	static final int PIXEL_NV21 = 13;
	static final int PIXEL_NV12 = 14;
	static final int PIXEL_BGRA = 15;
	
	/**
	 * Suffix of the ErrorCode string built in audioErrorOccurred and videoErrorOccurred; it is
	 * public and not final, so assigning it changes every error code built afterwards.
	 */
	public static String DOMAIN = "B08";
	/**
	 * Read once per frame by videoEffectFilter; while it is null, frames are not passed to any
	 * filter.
	 */
	static ZmfVideo.EffectFilter _effectFilter;
	
	/**
	 * Handed to the native logSetCallback through setLogCallback; removeLogCallback calls the
	 * native remove.
	 */
	public interface LogCallback {
		void log(int level, String log);
	}
	public interface TessarCallback {
		void onTessar(int kind, String data);
	}
	/**
	 * Maps a codec name such as "H264.encoder" to the ZmfCodec class that codecNew instantiates;
	 * every access synchronizes on the map itself because HashMap is not thread-safe.
	 */
	private static Map<String, Class> _codecsMap = new HashMap();
	/**
	 * Number of initialize calls not yet matched by terminate; changed only under the Zmf.class
	 * lock, which initialize takes as a synchronized static method and terminate takes explicitly.
	 */
	static int _refCount = 0;
	/**
	 * Built during class initialization, so it binds to the Looper of whichever thread first
	 * touches Zmf, and Handler's no-argument constructor throws if that thread has no Looper.
	 * Every notification pass and every forwarded ZmfAudio or ZmfVideo call runs on that thread.
	 */
	static final Handler _handler = new Handler();
	/**
	 * Keys are held weakly: an observer that nothing else references can be garbage-collected and
	 * silently stop receiving events. Values are always null; only the key set matters, and every
	 * access locks the map itself.
	 */
	static WeakHashMap<ZmfObserver, Object> sObservers = new WeakHashMap<ZmfObserver, Object>();
	/**
	 * The four built-in codec names that initialize registers with ZmfMediaCodec and terminate
	 * deregisters.
	 */
	static String[] BUILTIN_CODECS = {BUILTIN_DECODER_H264, BUILTIN_ENCODER_H264,
			BUILTIN_DECODER_H265, BUILTIN_ENCODER_H265};
	
	/**
	 * Like the other private event methods here, it has no caller in this class's Java code, so it
	 * is reached through JNI or reflection. It reports the started input with its rate and channel
	 * count to observers, then forwards the same values to ZmfAudio.
	 */
	private static void audioInputDidStart(String inputId, int iSampleRateHz, int iChannels) {		

		try {
			JSONObject json = new JSONObject();
			json.put(AudioInput, inputId);
			json.put(SamplingRate, iSampleRateHz);
			json.put(ChannelNumber, iChannels);
			sendMessage(AudioInputDidStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		// Posted after sendMessage has queued its notification pass, and a Handler runs posts in
		// order, so observers see the event before ZmfAudio does whenever an observer is
		// registered. A JSONException above is only logged; this call is queued anyway.
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.inputDidStart(inputId, iSampleRateHz, iChannels);
            }
		});
	}
	
	private static int audioInputGetCount() {
		
		
		return ZmfAudio.inputGetCount();
	}
	
	/**
	 * ZmfAudio fills the two slots; any slot it leaves unset comes back as null.
	 */
	private static String[] audioInputGetName(int index) {
		
		String[] iName = new String[2];
		ZmfAudio.inputGetName(index, iName);
		
		return iName;
	}

	/**
	 * The AEC and AGC flags go into the payload and to ZmfAudio as the given ints, with no range
	 * check here.
	 */
	private static void audioInputRequestStart(String inputId, int iSampleRateHz, int iChannels, int iAEC, int iAGC) {
		try {
			JSONObject json = new JSONObject();
			json.put(AudioInput, inputId);
			json.put(SamplingRate, iSampleRateHz);
			json.put(ChannelNumber, iChannels);
			json.put(AcousticEchoCancel, iAEC);
			json.put(AutoGainControl, iAGC);
			sendMessage(AudioInputRequestStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.inputRequestStart(inputId, iSampleRateHz, iChannels, iAEC, iAGC);
            }
		});
	}
	
	private static void audioInputRequestStop(String inputId) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(AudioInput, inputId);
			sendMessage(AudioInputRequestStop, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.inputRequestStop(inputId);
            }
		});
	}
	
	private static int audioInputStart(String inputId, int iSampleRateHz, int iChannels, int iAEC, int iAGC) {
		
		
		return ZmfAudio.inputStart(inputId, iSampleRateHz, iChannels, iAEC, iAGC);
	}
	
	private static int audioInputStop(String inputId) {
		
		
		return ZmfAudio.inputStop(inputId);
	}
	
	private static int audioInputStopAll() {
		
		
		return ZmfAudio.inputStopAll();
	}
	
	/**
	 * Runs for each volume report, so each call allocates a JSONObject and makes up to two posts;
	 * the current and average levels go under AudioInputVolume and AudioInputVolumeAvg and
	 * unchanged to ZmfAudio.inputVolume.
	 */
	private static void audioInputVolume(String inputId, int iSampleRateHz, int iChannels, int idBov, int idBovAvg) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(AudioInput, inputId);
			json.put(SamplingRate, iSampleRateHz);
			json.put(ChannelNumber, iChannels);
			json.put(AudioInputVolume, idBov);
			json.put(AudioInputVolumeAvg, idBovAvg);
			sendMessage(AudioInputVolumedBov, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.inputVolume(inputId, iSampleRateHz, iChannels, idBov, idBovAvg);
            }
		});
	}
	
	private static void audioOutputDidStart(String outputId, int iSampleRateHz, int iChannels) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(AudioOutput, outputId);
			json.put(SamplingRate, iSampleRateHz);
			json.put(ChannelNumber, iChannels);
			sendMessage(AudioOutputDidStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.outputDidStart(outputId, iSampleRateHz, iChannels);
            }
		});
	}
	
	private static int audioOutputGetCount() {
		
		
		return ZmfAudio.outputGetCount();
	}
	
	private static String[] audioOutputGetName(int index) {
		
		String[] iName = new String[2];
		ZmfAudio.outputGetName(index, iName);
		
		return iName;
	}
	
	private static void audioOutputRequestStart(String outputId, int iSampleRateHz, int iChannels) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(AudioOutput, outputId);
			json.put(SamplingRate, iSampleRateHz);
			json.put(ChannelNumber, iChannels);
			sendMessage(AudioOutputRequestStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.outputRequestStart(outputId, iSampleRateHz, iChannels);
            }
		});
	}

	private static void audioOutputRequestStop(String outputId) {

		try {
			JSONObject json = new JSONObject();
			json.put(AudioOutput, outputId);
			sendMessage(AudioOutputRequestStop, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.outputRequestStop(outputId);
            }
		});
    }

	private static int audioOutputStart(String outputId, int iSampleRateHz, int iChannels) {

		return ZmfAudio.outputStart(outputId, iSampleRateHz, iChannels);
	}

	private static int audioOutputStop(String outputId) {

		return ZmfAudio.outputStop(outputId);
	}

    private static int audioOutputStopAll() {

		return ZmfAudio.outputStopAll();
    }
	
	private static void audioOutputVolume(String outputId, int iSampleRateHz, int iChannels, int idBov, int idBovAvg) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(AudioOutput, outputId);
			json.put(SamplingRate, iSampleRateHz);
			json.put(ChannelNumber, iChannels);
			json.put(AudioOutputVolume, idBov);
			json.put(AudioOutputVolumeAvg, idBovAvg);
			sendMessage(AudioOutputVolumedBov, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.outputVolume(outputId, iSampleRateHz, iChannels, idBov, idBovAvg);
            }
		});
	}
	
	/**
	 * Adding the same observer again (by equals and hashCode) keeps one entry, so it is still
	 * notified once per event. null is accepted, since WeakHashMap allows a null key, and
	 * sendMessage skips it. The caller must hold its own strong reference, or the observer may be
	 * collected.
	 */
	public static void addObserver(ZmfObserver obsv) {
		
		zmfLog(LOG_INFO, "addObserver: " + obsv);
		
		synchronized(sObservers) {
			sObservers.put(obsv, null);
		}
	}
	
	public static int addTessarCallback(TessarCallback callback, boolean keepData, boolean parseJson) {
		return tessarAddCallback(callback, keepData, parseJson);
	}

    /**
     * Only observers hear of the interruption; unlike audioDidResume, nothing is forwarded to
     * ZmfAudio.
     */
    public static void audioDidInterrupted(String inputId) {
        zmfLog(1, inputId);

        try {
            JSONObject json = new JSONObject();
            json.put(AudioInfo, inputId);
            sendMessage(AudioDidInterrupted, json);
        }catch(JSONException e) {
            StringFormatter.logException(e, LOG_ERROR);
        }
    }

    public static void audioDidResume(final String inputId) {
        zmfLog(1, inputId);

        try {
            JSONObject json = new JSONObject();
            json.put(AudioInfo, inputId);
            sendMessage(AudioDidResume, json);
        }catch(JSONException e) {
            StringFormatter.logException(e, LOG_ERROR);
        }

		_handler.post(new Runnable() {
            public void run() {
                ZmfAudio.audioDidResume(inputId);
			}
		});
	}

	/**
	 * Logs at LOG_ERROR, then sends the text, the number and an ErrorCode string: with errorNumber
	 * 11503 and DOMAIN "B08" the code is "11503B08." including the trailing dot. Only the text is
	 * forwarded to ZmfAudio.audioErrorOccurred.
	 */
	public static void audioErrorOccurred(final String error, final int errorNumber) {
		
		zmfLog(LOG_ERROR, error);
		
		try {
			JSONObject json = new JSONObject();
            json.put(AudioError, error);
			json.put(ErrorNumber, errorNumber);
            json.put(ErrorCode, String.format("%d%s.", errorNumber, DOMAIN));
			sendMessage(AudioErrorOccurred, json);
		}catch(JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfAudio.audioErrorOccurred(error);
            }
		});
	}

	/**
	 * Only observers learn of this; the where text goes under the Beauty key.
	 */
	private static void beautyInitError(String where) {

		try {
			JSONObject json = new JSONObject();
			json.put(Beauty, where);
			sendMessage(BeautyInitError, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
	}

	private static int cameraGetCount() {

		return ZmfVideo.cameraGetCount();
	}

	private static String[] cameraGetName(int index) {

		String[] iName = new String[2];
		ZmfVideo.cameraGetName(index, iName);

		return iName;
	}

	/**
	 * Builds a new codec instance on each call. The name must be non-null, since split would
	 * throw, and must have at least two dot-separated parts. Returns null when the name has fewer
	 * parts, when no class is registered for it, or when the class can't be instantiated.
	 */
	public static Object codecNew(String codec, long param1, long param2) {
		String[] names = codec.split("\\.");
		if(names == null || names.length < 2) {
			zmfLog(LOG_ERROR, "invalid codecName");
			return null;
		}
		
		Class clazz = null;
		synchronized(_codecsMap) {
			clazz = _codecsMap.get(codec);
		}
		if(clazz == null) {
			zmfLog(LOG_ERROR, "no codec:" + codec);
			return null;
		}
		
		ZmfCodec obj = null;
		try {
			// Class.newInstance needs an accessible no-argument constructor; a registered class
			// that isn't a ZmfCodec fails the cast and ends in the same catch, returning null.
			obj = (ZmfCodec)clazz.newInstance();
		}catch(Exception e) {
			String reason = e.getLocalizedMessage();
			if(reason == null) {
				reason = "invalid newInstance " + codec;
			}
			zmfLog(LOG_ERROR, "codecNew: " + reason);
			return null;
		}
		
		if(obj != null) {
			// Example: "zmf.builtin.H265.decoder" splits into four parts, so isEncoder is false
			// and init gets "H265"; "H264.encoder" gives true and "H264". Any last part other than
			// exactly "encoder" counts as a decoder.
			boolean isEncoder = names[names.length - 1].equals("encoder");
			obj.init(isEncoder, names[names.length - 2], param1, param2);
		}
		
		return obj;
	}

	/**
	 * The object must be a ZmfCodec such as codecNew returns; any other type throws
	 * ClassCastException. The same cast rule holds for codecDo, codecGet, codecReset and codecSet.
	 */
	public static void codecDelete(Object codec) {
		((ZmfCodec)codec).release();
	}
	
	/**
	 * Three steps can each stop registration: a trial instance proves the class can be built (the
	 * instance is discarded), the native side must accept the name, and only then is the class
	 * stored. Registering a name again replaces its class.
	 */
	public static boolean codecRegister(String codec, Class codecClass) {
		if(codec == null || codecClass == null) {
			zmfLog(LOG_ERROR, "codecRegister: null param");
			return false;
		}
		
		try {
			codecClass.newInstance();
		}catch(Exception e) {
			String reason = e.getLocalizedMessage();
			if(reason == null) {
				reason = "invalid newInstance " + codec;
			}
			zmfLog(LOG_ERROR, "codecRegister: " + reason);
			return false;
		}
		
		// Native registration happens before the map put, so for a moment the native side knows
		// the name while codecNew still logs "no codec" for it.
		int rc = codecRegister(codec);
		if(rc < 0) {
			zmfLog(LOG_ERROR, "codecRegister: failed");
			return false;
		}
		
		synchronized(_codecsMap) {
			_codecsMap.put(codec, codecClass);
		}
		
		return true;
	}
	
	/**
	 * Removes the native registration first; if that returns a negative value the map entry stays,
	 * so codecNew can still build the codec.
	 */
	public static boolean codecDeregister(String codec) {
		if(codec == null) {
			zmfLog(LOG_ERROR, "codecDeregister: null param");
			return false;
		}
		
		int rc = codecDeRegister(codec);
		if(rc < 0) {
			zmfLog(LOG_ERROR, "codecDeregister: failed");
			return false;
		}
		
		synchronized(_codecsMap) {
			_codecsMap.remove(codec);
		}
		
		return true;
	}
	
	public static int codecDo(Object codec, ByteBuffer data, 
								long timestamp, long duration, boolean sync) {
		return ((ZmfCodec)codec).enqueue(data, timestamp, duration, sync);
	}
	
	public static int codecGet(Object codec, int key) {
		return ((ZmfCodec)codec).get(key);
	}
	
	public static int codecGet(Object codec, int name, byte[] value) {
		return ((ZmfCodec)codec).get(name, value);
	}
	
	/**
	 * Returns null for an unregistered name; the lock keeps the read consistent with concurrent
	 * register and deregister calls.
	 */
	public static Class codecGetClass(String codec) {
		synchronized(_codecsMap) {
			return _codecsMap.get(codec);
		}
	}
	
	public static int codecReset(Object codec, long clock) {
		return ((ZmfCodec)codec).reset(clock);
	}
	
	public static int codecSet(Object codec, int key, int value) {
		return ((ZmfCodec)codec).set(key, value);
	}
	
	public static int codecSet(Object codec, int name, byte[] value) {
		return ((ZmfCodec)codec).set(name, value);
	}
	
	public static void deregisterTessar(int id) {
		tessarDeregister(id);
	}
	
	private static int[] getCamParam(String capture) {

		return ZmfVideo.getCamParam(capture);
	}

	
	/**
	 * The native call fills a two-slot array and returns a length; a length of 0 becomes a null
	 * result, and any other value returns the array.
	 */
	public static String[] getLastError() {
		String[] info = new String[2];
		int errorLength = getLastError(info);
		if(errorLength == 0) {
			return null;
		}
		return info;
	}
	
	/**
	 * Only the call that takes the count from 0 to 1 registers the built-in codecs and runs
	 * zmfInitialize; later calls raise the count and return 0 without reading context. The count
	 * is raised before zmfInitialize runs and kept whatever it returns, so every call needs one
	 * terminate. Example: initialize, initialize, terminate leaves the count at 1 with the engine
	 * still set up.
	 */
	public synchronized static int initialize(Context context) {
		if(_refCount++ == 0) {
			// Built-in codecs are registered before native initialization; terminate removes them
			// before native teardown, the reverse order.
			ZmfMediaCodec.register(BUILTIN_CODECS, false);
			return zmfInitialize(context.getPackageName(),
									context.getApplicationInfo().nativeLibraryDir,
									Build.VERSION.SDK_INT);
		}
		return 0;
	}

	// Any Oboe error other than a disconnect is reported as ERROR_AAUDIO_DISCONNECTED after a short delay.
	private static void oboeErrorCallback(final int recording, final int playback) {
		// Waits 200 ms on _handler, then lets Oboe.handleError see both raw values before anything
		// is reported. A zero value on either side is not reported. Example: recording 7 and
		// playback 0 give one call, audioErrorOccurred("input OBOE: 7", 11503).
		_handler.postDelayed(new Runnable() {
			public void run() {
				Oboe.handleError(recording, playback);
				if (recording != 0 && ERROR_AAUDIO_DISCONNECTED != recording) {
					audioErrorOccurred("input OBOE: " + recording, ERROR_AAUDIO_DISCONNECTED);
				}
				if (playback != 0 && ERROR_AAUDIO_DISCONNECTED != playback) {
					audioErrorOccurred("output OBOE: " + playback, ERROR_AAUDIO_DISCONNECTED);
				}
			}
		}, 200L);
	}

	/**
	 * Public counterpart of videoRenderRequestRemove that also carries the View: the Window entry
	 * holds the View object itself, and the same View is passed to ZmfVideo.renderRequestRemove.
	 */
	public static void onVideoRenderRequestRemove(final View win, final int soureType, final String renderId) {

		zmfLog(LOG_DEBUG, "Evt:videoRendReqRemv={\"Render\":\"" + renderId + "\"}");

		try {
			JSONObject json = new JSONObject();
			json.put(Window, win);
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			sendMessage(VideoRenderRequestRemove, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderRequestRemove(win, soureType, renderId);
            }
		});
	}
	
	/**
	 * Lowers the count under the same Zmf.class lock initialize uses. At 0 it changes nothing and
	 * returns 0, so an extra terminate can't drive the count negative. Only the call that brings
	 * the count to 0 deregisters the built-in codecs and returns zmfTerminate's result.
	 */
	public static int terminate() {
		synchronized (Zmf.class) {
			if (_refCount > 0&&(--_refCount == 0)) {
				ZmfMediaCodec.deregister(BUILTIN_CODECS);
				return zmfTerminate();
			}
			return 0;
		}
	}
	
	public static String tessarGetData(int id, int index, int type) {
		return getTessarData(id, index, type);
	}
	
	public static int unsubscribeTessarEvent(int id, int iEvent) {
		return tessarUnsubscribeEvent(id, iEvent);
	}
	
	/**
	 * Observers get Angle in the payload, but ZmfVideo.captureDidStart receives only the id, face,
	 * width and height.
	 */
	private static void videoCaptureDidStart(final String captureId, final int face, final int iWidth, final int iHeight, final int angle) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(Capture, captureId);
			json.put(Face, face);
            json.put(Width, iWidth);
            json.put(Height, iHeight);
            json.put(Angle, angle);
			sendMessage(VideoCaptureDidStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.captureDidStart(captureId, face, iWidth, iHeight);
            }
		});
	}

	/**
	 * ZmfVideo.captureGetOrient fills three ints; slots it leaves alone stay 0.
	 */
	private static int[] videoCaptureGetOrient(String captureId) {
		
		int[] orient = new int[3];
		ZmfVideo.captureGetOrient(captureId, orient);

		return orient;
	}
	
	private static void videoCaptureRequestChange(final String captureId, final int width, final int height, final int fps) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(Capture, captureId);
			json.put(Width, width);
            json.put(Height, height);
			json.put(FrameRate, fps);
			sendMessage(VideoCaptureRequestChange, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.captureRequestChange(captureId, width, height, fps);
            }
		});
	}
	
	private static void videoCaptureRequestStart(final String captureId, final int width, final int height, final int fps) {

		try {
			JSONObject json = new JSONObject();
			json.put(Capture, captureId);
			json.put(Width, width);
			json.put(Height, height);
			json.put(FrameRate, fps);
			sendMessage(VideoCaptureRequestStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.captureRequestStart(captureId, width, height, fps);
            }
		});
	}
	
	private static void videoCaptureRequestStop(final String captureId) {

		try {
			JSONObject json = new JSONObject();
			json.put(Capture, captureId);
			sendMessage(VideoCaptureRequestStop, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.captureRequestStop(captureId);
            }
		});
	}
	
	private static int videoCaptureStart(String captureId, int width, int height, int fps) {
				
		
		return ZmfVideo.captureStart(captureId, width, height, fps);
	}
	
	private static void videoCaptureStatus(final String captureId, final int bExposure, final int brightness, final int bBacklot) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(Capture, captureId);
			json.put(Exposure, bExposure);
			json.put(Brightness, brightness);
			json.put(Backlot, bBacklot);
			sendMessage(VideoCaptureStatus, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.captureStatus(captureId, bExposure, brightness, bBacklot);
            }
		});
	}
	
	private static int videoCaptureStop(String captureId) {
				
		
		return ZmfVideo.captureStop(captureId);
	}
	
	private static int videoCaptureStopAll() {				

		return ZmfVideo.captureStopAll();
	}

	/**
	 * Reads the field once into a local, so another thread setting _effectFilter to null between
	 * the check and the call can't cause a NullPointerException. Each frame gets a new I420Image
	 * wrapper.
	 */
	private static void videoEffectFilter(long effect, ByteBuffer frame, int width, int height, int stride, int color) {
		ZmfVideo.EffectFilter filter = _effectFilter;
		if (filter != null) {
			filter.transform(effect, new I420Image(frame, width, height, stride), color);
		}
	}
	
	/**
	 * Logs and forwards domain and error joined as one string, while observers get them apart in a
	 * nested object: domain "Camera" and error "busy" give VideoError
	 * {"type":"Camera","detail":"busy"}, and ZmfVideo sees "Camera:busy". ErrorCode is built the
	 * same way as in audioErrorOccurred.
	 */
	public static void videoErrorOccurred(final String domain, final String error, final int errorNumber) {

		final String msg = domain + ":" + error;
		zmfLog(LOG_ERROR, msg);

		try {
			JSONObject json = new JSONObject();
			JSONObject err = new JSONObject();
			err.put("type", domain);
			err.put("detail", error);
			json.put(VideoError, err);
			json.put(ErrorNumber, errorNumber);
            json.put(ErrorCode, String.format("%d%s.", errorNumber, DOMAIN));
			sendMessage(VideoErrorOccurred, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
				ZmfVideo.videoErrorOccurred(msg);
			}
		});
	}
	
	private static int videoRenderAdd(View win, String renderId, int width, int height) {				
		
		
		return ZmfVideo.renderAdd(win, renderId, width, height);
	}
	
	/**
	 * The three View-first render events (receive, resize, start) log a debug line and send Window
	 * and Angle; their String-first overloads below send neither and pass a null View to ZmfVideo.
	 * Angle is not forwarded to ZmfVideo in either form.
	 */
	public static void videoRenderDidReceive(final View win, final int soureType, final String renderId, final int iWidth, final int iHeight, final int angle) {
		
		zmfLog(LOG_DEBUG, StringFormatter.format("Evt:videoRendDidRecv={\"Render\":\"", 
				iWidth, renderId, "\",\"Width\":", ",\"Height\":").append(iHeight).append(",\"Angle\":").append(angle).append('}').toString());
		
		try {
			JSONObject json = new JSONObject();
			json.put(Window, win);
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			json.put(Width, iWidth);
			json.put(Height, iHeight);
			json.put(Angle, angle);
			sendMessage(VideoRenderDidReceive, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderDidReceive(win, soureType, renderId, iWidth, iHeight);
            }
		});
	}
	
	public static void videoRenderDidResize(final View win, final int soureType, final String renderId, final int iWidth, final int iHeight, final int angle) {
		
		zmfLog(LOG_DEBUG, StringFormatter.format("Evt:videoRendDidResz={\"Render\":\"", 
				iWidth, renderId, "\",\"Width\":", ",\"Height\":").append(iHeight).append(",\"Angle\":").append(angle).append('}').toString());
		
		try {
			JSONObject json = new JSONObject();
			json.put(Window, win);
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			json.put(Width, iWidth);
			json.put(Height, iHeight);
			json.put(Angle, angle);
			sendMessage(VideoRenderDidResize, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderDidResize(win, soureType, renderId, iWidth, iHeight);
            }
		});
	}
	
	public static void videoRenderDidStart(final View win, final int soureType, final String renderId, final int iWidth, final int iHeight, final int angle) {
		
		zmfLog(LOG_DEBUG, StringFormatter.format("Evt:videoRendDidStat={\"Render\":\"", 
				iWidth, renderId, "\",\"Width\":", ",\"Height\":").append(iHeight).append(",\"Angle\":").append(angle).append('}').toString());
		
		try {
			JSONObject json = new JSONObject();
			json.put(Window, win);
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			json.put(Width, iWidth);
			json.put(Height, iHeight);
			json.put(Angle, angle);
			sendMessage(VideoRenderDidStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderDidStart(win, soureType, renderId, iWidth, iHeight);
            }
		});
	}

	/**
	 * Uses the same event number as the View form, so observers can tell the two apart only by
	 * whether Window and Angle are present.
	 */
	public static void videoRenderDidReceive(final String renderId, final int soureType, final int iWidth, final int iHeight) {

		try {
			JSONObject json = new JSONObject();
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			json.put(Width, iWidth);
			json.put(Height, iHeight);
			sendMessage(VideoRenderDidReceive, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderDidReceive(null, soureType, renderId, iWidth, iHeight);
            }
		});
	}

	public static void videoRenderDidResize(final String renderId, final int soureType, final int iWidth, final int iHeight) {

		try {
			JSONObject json = new JSONObject();
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			json.put(Width, iWidth);
			json.put(Height, iHeight);
			sendMessage(VideoRenderDidResize, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderDidResize(null, soureType, renderId, iWidth, iHeight);
            }
		});
	}

	public static void videoRenderDidStart(final String renderId, final int soureType, final int iWidth, final int iHeight) {

		try {
			JSONObject json = new JSONObject();
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			json.put(Width, iWidth);
			json.put(Height, iHeight);
			sendMessage(VideoRenderDidStart, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderDidStart(null, soureType, renderId, iWidth, iHeight);
            }
		});
	}
		
	private static int videoRenderMirror(View win, String renderId, int bMirror) {
		
		
		return ZmfVideo.renderMirror(win, renderId, bMirror);
	}
	
	private static int videoRenderMove(View win, String renderId, float x1, float y1, float x2, float y2) {
		
		
		return ZmfVideo.renderMove(win, renderId, x1, y1, x2, y2);
	}
	
	private static int videoRenderRemove(View win, String renderId) {
		
		
		return ZmfVideo.renderRemove(win, renderId);
	}
	
	/**
	 * Width and height go to observers only; ZmfVideo.renderRequestAdd gets just the id and source
	 * type.
	 */
	private static void videoRenderRequestAdd(final String renderId, final int sourceType, int width, int height) {
		
		try {
			JSONObject json = new JSONObject();
			json.put(Render, renderId);
			json.put(SourceType, sourceType);
			json.put(Width, width);
			json.put(Height, height);
			sendMessage(VideoRenderRequestAdd, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
		
		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderRequestAdd(renderId, sourceType);
            }
		});
	}
	
	/**
	 * Private counterpart of onVideoRenderRequestRemove without a View; ZmfVideo receives null in
	 * its place.
	 */
	private static void videoRenderRequestRemove(final String renderId, final int soureType) {

		try {
			JSONObject json = new JSONObject();
			json.put(SourceType, soureType);
			json.put(Render, renderId);
			sendMessage(VideoRenderRequestRemove, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}

		_handler.post(new Runnable() {
			public void run() {
                ZmfVideo.renderRequestRemove(null, soureType, renderId);
            }
		});
	}
		
	private static int videoRenderRotate(View win, int angle) {
		
		
		return ZmfVideo.renderRotate(win, angle);
	}
	
	private static int videoRenderStart(View win) {				
		
		
		return ZmfVideo.renderStart(win);
	}
	
	private static int videoRenderStop(View win) {
		
		
		return ZmfVideo.renderStop(win);
	}	

	public static int registerTessar() {
		return tessarRegister();
	}

	public static int removeLogCallback() {
		return logRemoveCallback();
	}
	
	/**
	 * Removing an observer that was never added does nothing. A removal from another thread waits
	 * until any running notification pass releases the lock.
	 */
	public static void removeObserver(ZmfObserver obsv) {
		synchronized(sObservers) {
			sObservers.remove(obsv);
		}
	}

	public static int removeTessarCallback(int id) {
		return tessarRemoveCallback(id);
	}
	
	public static int screenCaptureStart(int fps, int width, int height, boolean audio) {
		
		return ZmfVideo.screenCaptureStart(fps, width, height, audio);
	}
	
	public static void screenCaptureStop() {
		
		ZmfVideo.screenCaptureStop();
	}
	
	/**
	 * Delivers one event to the observers asynchronously on _handler; the caller never waits and
	 * gets no result. The same JSONObject goes to every observer, so a change one observer makes
	 * to it is seen by those notified after it.
	 */
	public static void sendMessage(final int event, final JSONObject data) {

		// This size check only saves a post. An observer added
		// right after it misses this event.
		synchronized(sObservers) {
			if(sObservers.size() == 0) {
				return;
			}
		}
		
		_handler.post(new Runnable() {
			public void run() {
				// The whole pass holds the observers lock, so addObserver and removeObserver from
				// other threads block until it ends; calls made from handleNotification itself on
				// this thread go through because Java locks are reentrant.
				synchronized(sObservers) {
					Object[] observers = sObservers.keySet().toArray();
					// A Throwable from one observer is logged and the pass goes on to the rest.
					// WeakHashMap order is unspecified. The pass walks a copy of the set, so an
					// observer that adds or removes observers inside handleNotification affects
					// only later events.
					for (Object o : observers) {
						try {
							ZmfObserver obsv = (ZmfObserver)o;
							// addObserver(null) can store a null key, and this check skips it.
							if(obsv != null) {
								obsv.handleNotification(event, data);
							}
						} catch(Throwable t) {
							zmfLog(LOG_ERROR, "handleNotification: " + t);
						}
					}
				}
			}
		});
	}

	public static int setLogCallback(LogCallback callback) {
		return logSetCallback(callback);
	}

	public static void setLogLevel(int level) {
		logSetLevel(level);
	}

	/**
	 * The File key carries the captureId argument, and nothing is forwarded to ZmfVideo; only
	 * observers hear that the snapshot completed.
	 */
	private static void snapshotCompleted(final String captureId, final int width, final int height, final int errorNumber) {

		try {
			JSONObject json = new JSONObject();
			json.put(File, captureId);
			json.put(Width, width);
			json.put(Height, height);
			json.put(ErrorNumber, errorNumber);
			sendMessage(VideoSnapshotCompleted, json);
		} catch (JSONException e) {
			StringFormatter.logException(e, LOG_ERROR);
		}
	}
	
	public static int subscribeTessarEvent(int id, int iEvent) {
		return tessarSubscribeEvent(id, iEvent);
	}

    /**
     * Reuses keys: status goes under Width, errno under Height and ret under ErrorNumber, so
     * observers of VideoSuperResolutionStateChanged must read those keys for these values. A JSON
     * failure is logged through zmfLog rather than StringFormatter.
     */
    private static void superResolutionStateChanged(final String renderId, final int status, final int errno, final int ret) {
        try {
            JSONObject json = new JSONObject();
            json.put(Render, renderId);
            json.put(Width, status);
            json.put(Height, errno);
            json.put(ErrorNumber, ret);
            sendMessage(VideoSuperResolutionStateChanged, json);
        } catch (JSONException e) {
            zmfLog(LOG_ERROR, e.getLocalizedMessage());
        }
    }

	/**
	 * Separate from the private beautyInitError above: Java names are case-sensitive, so this
	 * native and that event method are two distinct methods.
	 */
	public native static void BeautyInitError(String where);

	public native static int IsOnVideoCaptureSuccess(String camId);

	public native static int TESSAR_RECORD(String keepdata, final int[] tessarFetcher, final int sampleMinLimit, boolean eventFlush);

	public native static int TESSAR_RECORD2(String keepdata, final String[] tessarFetcher, final int sampleMinLimit, boolean eventFlush);

	public native static int audioInputSetAIDenoise(String inputId, int denoise);

	public native static double audioLoopBackGetWeight();

	public native static void audioLoopBackSetWeight(double weight);

	public native static void audioloopbackStart();

	public native static void audioloopbackStop();

	public native static int bitmapFromI420(Bitmap bitmap, int bytesPerRow, int format, I420Image i420, int width, int height, int rotation);

	public native static int bitmapToI420(Bitmap bitmap, int bytesPerRow, int format, I420Image i420, int width, int height, int rotation);
    
	/**
	 * Called only by codecDeregister, which treats a negative return as failure and then keeps the
	 * map entry.
	 */
	private native static int codecDeRegister(final String codec);

	public native static void codecDoCallback(long create, long delete, ByteBuffer pBuffer, int size, long pts, boolean sync);
	
	public native static boolean codecHasClass(final String codec);

	public native static int codecParametersGetInt(long param, String name);

	public native static String codecParametersGetString(long param, String name);
	
	/**
	 * Called only by codecRegister(String, Class), after the trial instance succeeds; a negative
	 * return stops registration before the map put.
	 */
	private native static int codecRegister(final String codec);

	public native static int convertFromI420(ByteBuffer src_frame, int src_fourcc, ByteBuffer dst_frame, int dst_fourcc, int width);

	public native static int convertToI420(final ByteBuffer data, int length, final ByteBuffer outI420, int sample_size, int width, int height, int dst_sample_size, int dst_pixel_stride_buffer, final int[] src_crop_x);

	public native static long createBeautyHandle();

	public native static void destroyBeautyHandle(long hnle);

	public native static int getApiLevel();

	public native static int getLastError(String[] info);

	public native static String getTessarData(int id, int index, int type);

	public native static String getVersion();

    public native static void initializeGL(long effect, int width, int height);

	public native static int logRemoveCallback();

	public native static int logSetCallback(LogCallback logger);

	public native static void logSetLevel(int level);

	public native static int mirrorI420UpDown(ByteBuffer src_frame, ByteBuffer dst_frame, int width, int abs_height);

	public native static void onAudioInput(String inputId, int iSampleRateHz, int iChannels, final ByteBuffer buffer, int iBytes, int idBov, int idBovAvg);

	public native static void onAudioInputDidStop(String inputId);

	public native static void onAudioOutput(String outputId, int iSampleRateHz, int iChannels, ByteBuffer buffer);

	public native static void onAudioOutputDidStop(String outputId);

	public native static int onCaptureEnhance(int mode, String captureId);

	public native static int onRenderEffect(String renderId, int effect, String name);

    public native static int onRenderSuperResolutionGetPerformance(String renderId, int[] state);

    public native static int onRenderSuperResolutionResetPerformance(String renderId);

    public native static int onSuperResolutionBenchmark(String renderId, int mode, int width, int height, int count, int[] state);

    public native static int onSuperResolutionBenchmarkStop();

    public native static void onVideoCapture(String captureId, int width, int height, int fourcc, int[] cropInfo, ByteBuffer bytes, String options, int[] orient);

    public native static void onVideoCaptureDidStop(String captureId);

	public native static void onVideoRender(String renderId, int width, int height, int fourcc, int sample_size, int rotation, ByteBuffer buffer);

    public native static void process(long id, final int texWidth, final int texHeight);

    public native static void releaseGL(long effect);

	public native static int scaleI420(ByteBuffer src_frame, int src_width, int src_abs_height, ByteBuffer dst_frame, int dst_width, int dst_abs_height);

	public native static void setBeautyRatio(long hnle, float ratio, float whitening, float rosy, float ratioHeightCom, float ratioVernee, float ratioBigEye, float ratioFaceSlim);

    public native static void setFilterTex(long id, int Id);

    public native static void setResourceTex(long id, int targetId, int ResId);

	public native static int tessarAddCallback(TessarCallback callback, boolean keepdata, boolean eventFlush);

	public native static void tessarDeregister(int id);
	
	public native static int tessarRegister();
	
	public native static int tessarRemoveCallback(int what);
	
	public native static int tessarSubscribeEvent(int id, int what);
	
	public native static int tessarUnsubscribeEvent(int id, int what);

	public native static int videoCaptureAddCallback(ZmfVideo.CaptureCallback callback);

	public native static int videoCaptureRemoveCallback(int cookie);
	
	public native static int videoRenderAddCallback(ZmfVideo.RenderCallback callback);
	
	public native static int videoRenderRemoveCallback(int cookie);

	public native static int videoSnapshot(final String captureId, int iWidth, int iHeight, final String param3);
	
	/**
	 * Called only from initialize, with the package name, the app's native library directory and
	 * Build.VERSION.SDK_INT.
	 */
	private native static int zmfInitialize(String packageName, String libDir, int apiLevel);

	/**
	 * Every log line in this class goes through this native logger, with a LOG_ level as its first
	 * argument.
	 */
	public native static void zmfLog(int level, final String message);
	
	public native static void zmfSetError(int errorCode, String param2);
	
	/**
	 * Called only from terminate, after the built-in codecs are deregistered, and only when the
	 * count reaches 0.
	 */
	private native static int zmfTerminate();

	public native static String zmfTraits();
}
