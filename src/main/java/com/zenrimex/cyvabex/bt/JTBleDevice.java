package com.zenrimex.cyvabex.bt;

/**
 * A paired Bluetooth headset as JTProfileManager keeps it: a list of these goes to and from its
 * bleDevices prop through Gson. Nothing reads its fields yet, so it holds none.
 */
public class JTBleDevice {
}
