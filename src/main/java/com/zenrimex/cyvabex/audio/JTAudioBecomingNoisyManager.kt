/*
 * Shares one broadcast receiver for the platform's audio-becoming-noisy broadcast among callbacks
 * keyed by an integer tag. The receiver is created and registered when the inherited register
 * reports true, and it is unregistered and cleared when unregister reports true. Each broadcast
 * invokes every stored callback.
 */
package com.zenrimex.cyvabex.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zenrimex.cyvabex.JTApp
import de.ListenerRegistry

object JTAudioBecomingNoisyManager : ListenerRegistry() {


  private var listeners = HashMap<Int, () -> Unit>()
  private var receiver: AudioBecomingNoisyReceiver? = null

  /**
   * Add audio becoming noisy listener
   *
   * @param tag listener key tag
   * @param onAudioBecomingNoisy listener callback
   */
  fun addListener(tag: Int, onAudioBecomingNoisy: () -> Unit) {
    // A repeated tag replaces the earlier callback, so each tag holds at most one.
    listeners[tag] = onAudioBecomingNoisy
    if (register(tag)) {
      receiver = AudioBecomingNoisyReceiver()
      JTApp.sContext.registerReceiver(receiver, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
    }
  }


  /**
   * Remove audio becoming noisy listener
   *
   * @param tag listener key tag
   */
  override fun removeListener(tag: Int): Boolean {
    listeners.remove(tag)
    if (super.unregister(tag)) {
      JTApp.sContext.unregisterReceiver(receiver)
      receiver = null
    }
    // Returns true whatever happened, even for a tag that was never added.
    return true
  }


  class AudioBecomingNoisyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
      listeners.forEach {
        it.value.invoke()
      }
    }

  }

}
