// Stand-in for MMKV (com.tencent:mmkv, not served; native-only): what to do with a damaged file.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
