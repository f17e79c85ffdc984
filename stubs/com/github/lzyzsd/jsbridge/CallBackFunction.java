// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, JitPack only): answers a bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
