/*
 * Describes one read of data from a URI: its offsets, optional length, HTTP method, body and
 * headers, cache key and flags. The constructor checks the offsets and length and freezes the
 * headers. Narrower views are built with subrange or subrangeFrom, and buildUpon copies every
 * field into a builder for editing.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DataSpec {

  static {
    // Runs once when the class loads and registers this module with the library loader.
    LibraryLoader.registerModule("media3.datasource");
  }
  public final Uri uri;
  public final long position;
  public final int httpMethod;
  public final byte[] httpBody;
  public final Map httpRequestHeaders;
  public final long absoluteStreamPosition;
  public final long length;
  public final String key;
  public final int flags;
  public static final int FLAGS_NONE = 0;
  /**
   * Copies every field by reference, so the builder shares this spec's body array and its
   * unmodifiable header map.
   */
  public DataSpecBuilder buildUpon()
  {
    DataSpecBuilder builder = new DataSpecBuilder();
    builder.uri = this.uri;
    builder.position = this.position;
    builder.httpMethod = this.httpMethod;
    builder.httpBody = this.httpBody;
    builder.httpRequestHeaders = this.httpRequestHeaders;
    builder.absoluteStreamPosition = this.absoluteStreamPosition;
    builder.length = this.length;
    builder.key = this.key;
    builder.flags = this.flags;
    return builder;
  }

  public DataSpec(Uri uri) {
    // The defaults are offset 0, method 1 (printed as GET), no body, no headers, stream start 0,
    // length -1, no key and flags 0.
    this(uri, 0L, 1, null, Collections.EMPTY_MAP, 0L, -1L, null, 0);
  }

  public DataSpec(
          Uri uri,
          long position,
          int httpMethod,
          byte[] httpBody,
          Map httpRequestHeaders,
          long absoluteStreamPosition,
          long length,
          String key,
          int flags) {
    // These checks require a non-negative stream start and a combined offset that is not negative,
    // and they reject any length of 0 or below other than -1.
    Assertions3.checkArgument((position + absoluteStreamPosition) >= 0);
    Assertions3.checkArgument(absoluteStreamPosition >= 0);
    Assertions3.checkArgument(length > 0 || length == -1L);
    this.uri = Objects.requireNonNull(uri);
    this.position = position;
    this.httpMethod = httpMethod;
    // An empty body array is stored as null, so readers only need to test for null.
    this.httpBody = (httpBody != null && httpBody.length != 0) ? httpBody : null;
    // The headers are copied into a new HashMap before wrapping, so later changes to the caller's
    // map do not show up here.
    this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap(httpRequestHeaders));
    this.absoluteStreamPosition = absoluteStreamPosition;
    this.length = length;
    this.key = key;
    this.flags = flags;
  }

  public DataSpec subrangeFrom(long requestedAbsoluteStreamPosition) {
    long length = this.length;
    // The new length is the rest of the known length. For example, length 100 from offset 30 gives
    // subrange(30, 70). A length of -1 stays -1, and an offset equal to the full length gives 0,
    // which the constructor rejects.
    return subrange(requestedAbsoluteStreamPosition, length != -1L ? length - requestedAbsoluteStreamPosition : -1L);
  }

  /**
   * Offsets add up: a stream start of 10 with a requested offset of 30 gives a new start of 40. An
   * unchanged range returns this same instance.
   */
  public DataSpec subrange(long requestedAbsoluteStreamPosition, long requestedLength) {
    if (requestedAbsoluteStreamPosition == 0 && this.length == requestedLength) {
      return this;
    }
    return new DataSpec(
            this.uri,
            this.position,
            this.httpMethod,
            this.httpBody,
            this.httpRequestHeaders,
            this.absoluteStreamPosition + requestedAbsoluteStreamPosition,
            requestedLength,
            this.key,
            this.flags);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("DataSpec[");
    // Only method codes 1 to 3 have a name; any other code reaches Assertions.fail and returns
    // null.
    switch (httpMethod) {
      case 1 -> builder.append("GET");
      case 2 -> builder.append("POST");
      case 3 -> builder.append("HEAD");
      default -> {
        Assertions.fail();
        return null;
      }
    }
    // The offset field is not part of the printed form.
    builder.append(" ").append(uri).append(", ").append(absoluteStreamPosition)
            .append(", ").append(length).append(", ").append(key).append(", ");
    return StringBuilderUtils.appendWithSuffix(builder, "]", flags);
  }
}
