/*
 * Drives USB video-class cameras through native calls behind the VideoCapture interface. start
 * finds a USB device by its device name, stores the requested width, height and fps in
 * openedDevice, and then either connects at once or asks for USB permission. When permission is
 * granted, the broadcast receiver finishes the connection in processConnect: it opens a
 * UsbDeviceConnection, passes its file descriptor and bus and address numbers to uvcCamOpen, and
 * starts streaming. stop and stopAll tear down in order: native stop, native close, connection
 * close, then removal and a call to ZmfVideo.onCaptureDidStop. openedDevice is read and written by
 * both callers and the receiver.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ChannelHelper;

@SuppressLint("NewApi")
class UVCCamera extends VideoCapture {
	/**
	 * getDeviceList lists only devices whose USB device class and subclass equal these two values.
	 */
	private final int mDeviceClass = 239;
	private final int mDeviceSubClass = 2;
	private final UsbManager mUsbManager;
	/**
	 * effect sets this to 1 or 0, and it is read only when uvcCamOpen runs, so it applies to
	 * connections made after it is set.
	 */
	private int mCaptureH264 = 0;

	private PendingIntent mPermissionIntent = null;
	private static final String ACTION_USB_PERMISSION_BASE = "com.zenrimex.USB_PERMISSION.";
	/**
	 * Adding this object's hashCode makes the action differ per instance, so a permission reply
	 * matches only the filter of the instance that asked, unless two hash codes collide.
	 */
	private final String ACTION_USB_PERMISSION = ACTION_USB_PERMISSION_BASE + hashCode();

	private Context mAppCtx;
	/**
	 * On a grant it connects the device whose entry start already put in openedDevice, and on a
	 * denial it removes that entry and reports an error; any exception thrown while handling is
	 * caught and dropped.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Once teminate has set destroyed, late broadcasts are ignored.
			if (destroyed)
				return;
			try {
				final String action = intent.getAction();
				if (ACTION_USB_PERMISSION.equals(action)) {
					synchronized (UVCCamera.this) {
						final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
						// A missing grant extra counts as a denial because of the false default.
						if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
							if (device != null) {
								processConnect(device);
							}
						} else {
							// processCancel calls stop, which removes the pending entry and
							// reports onCaptureDidStop before the error is raised.
							processCancel(device);
							ZmfVideo.onErrorOccurred("{\"type\":\"Camera\",\"detail\":\"failed to request usb permission\"}", 12500);
						}
					}
				} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
					final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
					final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (device != null) {
						String device_name = device.getDeviceName();
						// The detach error fires only for a name that has an entry, whether
						// pending or connected, and the entry is left in place.
						if (openedDevice.get(device_name) != null) {
							ZmfVideo.onErrorOccurred("{\"type\":\"Camera\",\"detail\":\"camera " + device_name + " USB camera detached\"}", 12501);
						}
					}
				}
			} catch (Exception ignored) {

			}
		}
	};

	/**
	 * Per-camera state kept from start until stop: the requested format, the USB connection once
	 * opened, and the native handle, which stays 0 until uvcCamOpen succeeds.
	 */
	public class Device {
		public UsbDeviceConnection mConnection;
		public int mWidth;
		public int mHeight;
		public int mFps;

		public long handle;
	}

	/**
	 * Keyed by UsbDevice.getDeviceName; an entry exists from start onward, even while permission
	 * is pending, so a second start for the same name fails.
	 */
	HashMap<String, Device> openedDevice = new HashMap<String, Device>();

	/**
	 * Volatile because teminate writes it and the receiver reads it, possibly on different
	 * threads.
	 */
	private volatile boolean destroyed;

	public UVCCamera(Context appCtx) {
		super(appCtx);
		mUsbManager = (UsbManager) appCtx.getSystemService(Context.USB_SERVICE);

		int flags = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags = PendingIntent.FLAG_MUTABLE;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			flags |= PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT;
		}

		// The reply to requestPermission carries this action, which the filter below also matches,
		// so it reaches mUsbReceiver; from API 31 the PendingIntent must be mutable because the
		// system adds the device and grant extras.
		mPermissionIntent = PendingIntent.getBroadcast(appCtx, 0, new Intent(ACTION_USB_PERMISSION), flags);
		final IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);

		// Attach events are not in the filter, so only permission replies and detaches reach the
		// receiver.
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			ChannelHelper.registerReceiver(appCtx, mUsbReceiver, filter);
		} else {
			appCtx.registerReceiver(mUsbReceiver, filter);
		}

		mAppCtx = appCtx;

		destroyed = false;
	}

	private List<UsbDevice> getDeviceList() {
		return this.getDeviceList(true);
	}

	/**
	 * With check_uvc_enable false, any device of the matching class and subclass is returned; with
	 * true, the device must also have at least one interface or a product name containing webcam
	 * or camera, ignoring case.
	 */
	private List<UsbDevice> getDeviceList(boolean check_uvc_enable) {
		final HashMap<String, UsbDevice> list = mUsbManager.getDeviceList();
		List<UsbDevice> result = new ArrayList<UsbDevice>();
		if (list != null) {
			for (final UsbDevice device : list.values()) {
				if ((device.getDeviceClass() == mDeviceClass) && (device.getDeviceSubclass() == mDeviceSubClass)
						&& (!check_uvc_enable || (device.getInterfaceCount() > 0) || (device.getProductName().toLowerCase().contains("webcam")) || (device.getProductName().toLowerCase().contains("camera")))) {
					result.add(device);
				}
			}
		}

		return result;
	}

	private void processCancel(final UsbDevice device) {
		if (device != null) {
			stop(device.getDeviceName());
		}
	}

	/**
	 * Returns -1 when destroyed, when start registered no entry, when the name has too few parts,
	 * when openDevice fails, or when uvcCamOpen returns 0; otherwise it returns uvcCamStart's
	 * result.
	 */
	private int processConnect(final UsbDevice device) {
		if (destroyed) {
			return -1;
		}

		Device d = openedDevice.get(device.getDeviceName());
		if (d == null) {
			return -1;
		}

		String deviceName = device.getDeviceName();

		// 获取usb总线和设备地址
		String[] v = null;
		int busNum = 0;
		int devAddr = 0;
		// For /dev/bus/usb/001/002, split gives six parts and the last two parse as bus 1 and
		// address 2; parseInt throws NumberFormatException if either part is not numeric.
		if (!TextUtils.isEmpty(deviceName)) {
			v = deviceName.split("/");
		}
		if ((v != null) && (v.length > 2)) {
			StringBuilder sb = null;
			busNum = Integer.parseInt(v[v.length - 2]);	// /dev/bus/usb/xxx/xxx
			devAddr = Integer.parseInt(v[v.length - 1]);
			sb = new StringBuilder(v[0]);
			for (int i = 1; i < v.length - 2; i++) {
				String part = v[i];
			}
		} else {
			ZmfVideo.logError("failed to open get usbfs " + device.getDeviceName());
			return -1;
		}

		d.mConnection = mUsbManager.openDevice(device);
		if (d.mConnection == null) {
			ZmfVideo.logError("failed to open usb connection " + device.getDeviceName());
			return -1;
		}

		// The handle is stored in d before starting, so stop can close it even if uvcCamStart
		// fails.
		if ((d.handle = uvcCamOpen(device.getVendorId(), device.getProductId(), d.mConnection.getFileDescriptor(), busNum, devAddr, deviceName, mCaptureH264)) != 0) {
			return uvcCamStart(d.handle, d.mWidth, d.mHeight, d.mFps);
		}

		return -1;
	}

	public static native int uvcCamInit(String libPath, int sdkInt);

	public static native int uvcCamTerm();

	private static native long uvcCamOpen(int vid, int pid, int fd, int busNum, int devAddr, String usbfs, int h264);

	private static native int uvcCamStart(long handle, int width, int height, int fps);

	private static native int uvcCamStop(long handle);

	private static native int uvcCamClose(long handle);

	@Override
	public int getName(int idx, String[] output) {
		List<UsbDevice> l = getDeviceList();
		if (l.size() > idx) {
			UsbDevice device = l.get(idx);
			output[0] = device.getDeviceName();
			output[1] = device.getProductName();
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	public int getCount() {
		return getDeviceList().size();
	}

	@Override
	public int getIndexById(String id) {
		List<UsbDevice> l = getDeviceList();

		for (int i = 0; i < l.size(); ++i) {
			if (l.get(i).getDeviceName().equals(id)) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int[] getCamParam(String devCtlID) {
		return null;
	}

	@Override
	public int getOrient(String id, int[] orient) {
		// Only checks that the device is listed; every UVC camera reports as back-facing with zero
		// rotation.
		int index = getIndexById(id);
		if (index < 0) {
			return -1;
		}

		orient[0] = 0x02;	// back
		orient[1] = 0;
		orient[2] = 0;
		return 0;
	}

	@Override
	public int start(String devCtlID, int width, int height, int fps) {
		Device d = openedDevice.get(devCtlID);
		if (d != null) {
			ZmfVideo.logError(devCtlID + " already opened.");
			return -1;
		}

		List<UsbDevice> l = getDeviceList(false);
		UsbDevice device = null;
		for (int i = 0; i < l.size(); ++i) {
			if (l.get(i).getDeviceName().equals(devCtlID)) {
				device = l.get(i);
			}
		}

		if (device == null) {
			ZmfVideo.logError("can't find usb camera:" + devCtlID);
			return -1;
		}

		d = new Device();
		d.mWidth = width;
		d.mHeight = height;
		d.mFps = fps;
		// Registered before the permission request so that the receiver's processConnect finds the
		// requested format.
		openedDevice.put(device.getDeviceName(), d);

		if (!mUsbManager.hasPermission(device)) {
			try {
				mUsbManager.requestPermission(device, mPermissionIntent);
			} catch (Exception e) {
				ZmfVideo.logError("failed to request usb permission:" + devCtlID);
				processCancel(device);
				return -2;
			}
			return 0;
		}

		return processConnect(device);
	}

	@Override
	public int stop(String devCtlID) {
		Device d = openedDevice.get(devCtlID);
		if (d != null) {
			if (d.handle != 0) {
				uvcCamStop(d.handle);
				uvcCamClose(d.handle);
			}
			if (d.mConnection != null) {
				d.mConnection.close();
			}
			openedDevice.remove(devCtlID);
			ZmfVideo.onCaptureDidStop(devCtlID);
		}
		return 0;
	}

	@Override
	public void teminate() {
		// Set before unregistering so that a broadcast already being delivered returns early.
		destroyed = true;
		mAppCtx.unregisterReceiver(mUsbReceiver);
	}

	@Override
	public int effect(int capabilty, JSONObject filter, Object[] param) {
		// 0x40: H.264 capture requested
		if ((capabilty & 0x40) != 0) {
			mCaptureH264 = 1;
		} else {
			mCaptureH264 = 0;
		}
		return 0;
	}

	@Override
	public int face(String devCtlID, int mirror) {
		return -1;
	}

	@Override
	public int rotate(String id, int rotation) {
		return -1;
	}

	@Override
	public int stopAll() {
		// Each device is torn down in the same order as in stop, and the map is cleared after the
		// loop rather than changed while iterating.
		Iterator<Map.Entry<String, Device>> it = openedDevice.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Device> entry = it.next();
			Device d = entry.getValue();
			if (d.handle != 0) {
				uvcCamStop(d.handle);
				uvcCamClose(d.handle);
			}
			if (d.mConnection != null) {
				d.mConnection.close();
			}
			ZmfVideo.onCaptureDidStop(entry.getKey());
		}
		openedDevice.clear();
		return 0;
	}

	@Override
	public String getCaptureFront() {
		return null;
	}

	@Override
	public String getCaptureBack() {
		return null;
	}
}
