// Stand-in for the TradPlus ad SDK (com.tradplusad:tradplus, not served; no ad service runs here).
package com.tradplus.ads.base.bean;

public abstract class TPBaseAd {
}
