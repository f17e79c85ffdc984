package com.cyvabex.cloud.lemon;

/**
 * Conference (second generation) constants, implemented by the conference classes that read them
 * unqualified.
 */
public interface MtcConf2Constants {
}
