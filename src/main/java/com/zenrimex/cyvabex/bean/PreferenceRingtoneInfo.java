/*
 * Mutable holder. Both values are supplied to the constructor and can be replaced later through
 * the setters, with no checks on either.
 */
package com.zenrimex.cyvabex.bean;

/**
 * 消息铃声设置类, 将ringtone uri或key和channel id 相对应起来
 */
public class PreferenceRingtoneInfo {
  /**
   * Holds either form in one field. Nothing records whether the value is a URI or a key.
   */
  private String uriOrKey;
  private String channelId;

  public PreferenceRingtoneInfo(String uriOrKey, String channelId) {
    this.uriOrKey = uriOrKey;
    this.channelId = channelId;
  }

  public String getUriOrKey() {
    return uriOrKey;
  }

  public void setUriOrKey(String uriOrKey) {
    this.uriOrKey = uriOrKey;
  }

  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

}
