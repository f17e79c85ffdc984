/*
 * Opens USB audio devices through a native library. start records a Device in openedDevice, then
 * either connects at once or asks the user for USB permission; the permission broadcast handled by
 * mUsbReceiver then calls processConnect. processConnect takes the bus and device numbers from the
 * usbfs path, opens a UsbDeviceConnection and passes its file descriptor to uacMicOpen and
 * uacMicStart. stop and stopAll release the native handle and the connection and report each stop
 * to ZmfAudio, and terminate sets destroyed so late broadcasts are ignored.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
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

import unnamed.ChannelHelper;

@SuppressLint("NewApi")
class UACMic {

    /**
     * Per-device state; handle stays 0 until uacMicOpen succeeds, and the rate and channels are
     * kept for uacMicStart after permission arrives.
     */
    @SuppressWarnings("unused")
    public class Device {
        public long handle;
        public UsbDeviceConnection mConnection;
        public int iSampleRateHz;
        public int iChannels;
    };

    /**
     * The PendingIntent is mutable on Android 12 and later so the system can add the device and
     * grant result to the broadcast. The receiver is registered for the permission action and
     * device detach only.
     */
    public UACMic(Context ctx) {
        mUsbManager = (UsbManager)ctx.getSystemService(Context.USB_SERVICE);
        Intent permissionIntent = new Intent(ACTION_USB_PERMISSION);
        permissionIntent.setPackage(ctx.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPermissionIntent = PendingIntent.getBroadcast(ctx, 0, permissionIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            mPermissionIntent = PendingIntent.getBroadcast(ctx, 0, permissionIntent, 0);
        }
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ChannelHelper.registerReceiver(ctx, mUsbReceiver, filter);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(mUsbReceiver, filter);
        }
        mAppCtx = ctx;
        destroyed = false;
    }

    /**
     * Uses the filtered list, so indices here agree with getName.
     */
    public int getCount() {
        return getDeviceList().size();
    }
    /**
     * cameraName needs two slots: [0] gets the device path name used as the key by start and stop,
     * [1] the product name. An idx at or beyond the count returns -1.
     */
    public int getName(int idx, String[] cameraName) {
        List<UsbDevice> list = getDeviceList();
        if (list.size() > idx) {
            UsbDevice camera = list.get(idx);
            cameraName[0] = camera.getDeviceName();
            cameraName[1] = camera.getProductName();
            return 0;
        }
        return -1;
    }

    /**
     * Returns -1 if the name is already open or not found, -2 if the permission request throws, 0
     * while permission is pending, and otherwise the result of processConnect. The search is
     * unfiltered, so a device missing from getCount can still be started by name.
     */
    public int start(String name, int iSampleRateHz, int iChannels) {
        Device e = openedDevice.get(name);
        if (e != null) {
            ZmfAudio.logError(name + " already opened.");
            return -1;
        }
        UsbDevice target = null;
        List<UsbDevice> list = getDeviceList(false);
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getDeviceName().equals(name))    {
                target = list.get(i);
                break;
            }
        }
        if (target == null) {
            ZmfAudio.logError("can't find usb camera:" + name);
            return -1;
        }
        Device d = new Device();
        d.iSampleRateHz = iSampleRateHz;
        d.iChannels = iChannels;
        // The entry is stored before permission is asked, because processConnect drops requests
        // with no entry.
        openedDevice.put(target.getDeviceName(), d);
        if (!mUsbManager.hasPermission(target)) {
            try {
                mUsbManager.requestPermission(target, mPermissionIntent);
            } catch (Exception ex) {
                ZmfAudio.logError("failed to request usb permission:" + name);
                processCancel(target);
                return -2;
            }
        }else {
            // A failed connect leaves the entry in openedDevice, so stop must run before the same
            // name can be started again.
            return processConnect(target);
        }
        return 0;
    }

    /**
     * The native handle is stopped and closed before the connection whose descriptor it was given.
     * An unknown name does nothing and still returns 0.
     */
    public int stop(String name) {
        Device d = openedDevice.get(name);
        if (d != null) {
            if (d.handle != 0) {
                uacMicStop(d.handle);
                uacMicClose(d.handle);
            }
            if (d.mConnection != null) 
                d.mConnection.close();
            openedDevice.remove(name);
            ZmfAudio.onInputDidStop(name);
        }
        return 0;
    }
    
    public int stopAll() {
        // Entries are released inside the loop and the map is cleared afterwards, because calling
        // stop here would remove entries while iterating.
        for (Map.Entry<String, Device> entry : openedDevice.entrySet()) {
            Device d = entry.getValue();
            if (d.handle != 0) {
                uacMicStop(d.handle);
                uacMicClose(d.handle);
            }
            if (d.mConnection != null) 
                d.mConnection.close();
            ZmfAudio.onInputDidStop(entry.getKey());
        }
        openedDevice.clear();
        return 0;
    }

    /**
     * destroyed is set first so broadcasts still in flight are ignored; open devices are not
     * stopped here.
     */
    public int terminate() {
        destroyed = true;
        mAppCtx.unregisterReceiver(mUsbReceiver);
        return uacMicTerm();
    }

    /**
     * Keeps devices of class USB_CLASS_MISC with subclass 2. With filterInterface, a device must
     * also have an interface or a product name containing webcam or camera: a matching device with
     * no interfaces named "USB Camera" is kept, one named "Headset" is dropped.
     */
    private List<UsbDevice> getDeviceList(boolean filterInterface) {
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        List<UsbDevice> list = new ArrayList<>();
        if (deviceList != null) {
            Iterator<UsbDevice> iterator = deviceList.values().iterator();
            while (iterator.hasNext()) {
                UsbDevice d = iterator.next();
                if (d.getDeviceClass() == mDeviceClass 
                    && d.getDeviceSubclass() == mDeviceSubClass 
                    && (!filterInterface
                        || (d.getInterfaceCount() > 0) || d.getProductName().toLowerCase().contains("webcam") || d.getProductName().toLowerCase().contains("camera"))) {
                    list.add(d);
                }
            }
        }
        return list;
    }
    
    private List<UsbDevice> getDeviceList() {
        return getDeviceList(true);
    }

    private void processCancel(UsbDevice device) {
        if (device != null) {
            stop(device.getDeviceName());
        }
    }
    
    /**
     * Returns -1 after terminate, or when the entry was removed by stop or a declined permission
     * before the grant arrived.
     */
    private int processConnect(UsbDevice device) {
        if (destroyed) 
            return -1;
        Device d = openedDevice.get(device.getDeviceName());
        if (d == null) 
            return -1;
        String strDevicePath = device.getDeviceName();
        String[] arrStr = null;
        
        if (!TextUtils.isEmpty(strDevicePath)) {
            arrStr = strDevicePath.split("/");
        }
        // At least two trailing path components are needed. "/dev/bus/usb/001/002" splits into "",
        // dev, bus, usb, 001 and 002, giving bus 1 and device 2; a non-numeric component makes
        // Integer.parseInt throw NumberFormatException.
        if (arrStr == null || arrStr.length <= 2) {
            ZmfAudio.logError("failed to open get usbfs " + device.getDeviceName());
            return -1;
        }
        // usbfs path ends with .../<bus>/<device>
        int busIndex = Integer.parseInt(arrStr[arrStr.length - 2]);
        int deviceIndex = Integer.parseInt(arrStr[arrStr.length - 1]);

        String path = arrStr[0];
        for(int i = 1; i < arrStr.length - 2; i++){
            path = path + arrStr[i];
        }
        
        d.mConnection = mUsbManager.openDevice(device);
        if (d.mConnection == null) {
            ZmfAudio.logError("failed to open usb connection " + device.getDeviceName());
            return -1;
        }
        
        // A zero handle means the native open failed; the connection stays stored in the entry and
        // is closed by stop.
        d.handle = uacMicOpen(device.getVendorId(), device.getProductId(), d.mConnection.getFileDescriptor(), busIndex, deviceIndex, strDevicePath);
        if (d.handle != 0) {
            return uacMicStart(d.handle, d.iSampleRateHz, d.iChannels);
        }
        return -1;
    }
    
    private static final String ACTION_USB_PERMISSION_BASE = "com.example.USB_PERMISSION.";
    /**
     * The action carries this instance's hashCode so separate instances do not handle each other's
     * permission results.
     */
    private final String ACTION_USB_PERMISSION = ACTION_USB_PERMISSION_BASE+hashCode();
    
    /**
     * Exceptions are swallowed. A declined request removes the entry and reports error 12500; a
     * detach of an opened device only reports 12501 and leaves the device for the caller to stop.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (destroyed)
                return;
            try {
                String action = intent.getAction();
                if (ACTION_USB_PERMISSION.equals(action)) {
                    // The permission handling holds the instance lock while it connects or
                    // cancels.
                    synchronized (UACMic.this) {
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        boolean permissionGrant = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                        if (permissionGrant) {
                            if(device != null){
                                processConnect(device);
                            }
                        } else { //user declined
                            processCancel(device);
                            Zmf.audioErrorOccurred("input usb: failed to request usb permission", 12500);
                        } 
                    }
                } else if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                } else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (device != null) {
                        String name = device.getDeviceName();
                        Device d = openedDevice.get(name);
                        if(d != null) {
                            Zmf.audioErrorOccurred("input " + name+":USB mic detached", 12501);
                        }
                    } 
                }
            }catch (Exception e){

            }
        }
    };
    
    /**
     * volatile because the receiver reads it on the broadcast thread after terminate may have set
     * it elsewhere.
     */
    private volatile boolean destroyed;
    private PendingIntent mPermissionIntent = null;
    private final UsbManager mUsbManager;
    private final int mDeviceClass = UsbConstants.USB_CLASS_MISC;
    private final int mDeviceSubClass = 2;
    private Context mAppCtx;
    /**
     * Keyed by UsbDevice.getDeviceName, the usbfs path.
     */
    HashMap<String, Device> openedDevice = new HashMap<>();
    public static native int uacMicInit(String path, int logLevel);
    private static native long uacMicOpen(int vid, int pid, int fileDescriptor, int busIndex, int deviceAddress, String raw_path);
    private static native int uacMicClose(long handle);
    private static native int uacMicStart(long handle, int iSampleRateHz, int iChannels);
    private static native int uacMicStop(long handle);
    public static native int uacMicTerm();
}
