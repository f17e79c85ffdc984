/*
 * Unwraps a ConfigSource's value as a Channel once, at construction; a value of another type
 * throws ClassCastException.
 */
package unnamed;

public final class ChannelHolder {
  public final Channel channel;

  public ChannelHolder(ConfigSource channel) {
    this.channel = (Channel) channel.value;
  }
}
