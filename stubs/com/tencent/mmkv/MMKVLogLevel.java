// Stand-in for MMKV (com.tencent:mmkv, not served; native-only): log levels handed to MMKVHandler.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
