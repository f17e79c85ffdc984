/*
 * Static façade that forwards getting and setting the auto-receive flag to native methods,
 * returning their results unchanged.
 */
package com.cyvabex.cloud.lemon;

public class MtcImDb {

 public static boolean Mtc_ImDbGetAutoRecv() {
    return MtcImDbJNI.Mtc_ImDbGetAutoRecv();
  }

 public static int Mtc_ImDbSetAutoRecv(boolean bAutoRecv) {
    return MtcImDbJNI.Mtc_ImDbSetAutoRecv(bAutoRecv);
  }

}
