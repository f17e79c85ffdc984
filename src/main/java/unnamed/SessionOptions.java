/*
 * Immutable set of session settings filled from a SessionOptionsBuilder, with toBuilder going the
 * other way to make edited copies. equals compares every field, and hashCode mixes in the fields
 * it reads, so options built from the same values compare and hash alike. Loading the class also
 * builds one default instance and requests index keys 1 to 38.
 */
package unnamed;

public class SessionOptions {
   public final boolean enabled;
   public final ValueSet metadata;
   public final CertificateInfo certificate;
   public final int version;
   public final ValueList primaryUrl;
   public final ValueList secondaryUrl;
   public final ValueList fallbackUrl;
   public final ValueList proxyUrl;
   public final int port;
   public final ValueList host;
   public final int maxSize;
   public final ValueList token;
   public final CodecSettings codec;
   public final ValueList headers;
   public final boolean verbose;
   public final ValueList extras;
   public final int timeout;
   public final int retryCount;
   public final boolean autoStart;
   public final int bitrate;
   public final int sampleRate;
   public final int channels;
   public final int frameSize;

   static {
      // Four single keys, six groups of five covering 5 to 34, and four more single keys cover
      // indices 1 to 38. Neither these results nor the default instance are kept.
      SessionOptionsBuilder builder = new SessionOptionsBuilder();
      new SessionOptions(builder);
      IndexKeys.forIndex(1);
      IndexKeys.forIndex(2);
      IndexKeys.forIndex(3);
      IndexKeys.forIndex(4);
      IndexKeyGroups.forIndices(5, 6, 7, 8, 9);
      IndexKeyGroups.forIndices(10, 11, 12, 13, 14);
      IndexKeyGroups.forIndices(15, 16, 17, 18, 19);
      IndexKeyGroups.forIndices(20, 21, 22, 23, 24);
      IndexKeyGroups.forIndices(25, 26, 27, 28, 29);
      IndexKeyGroups.forIndices(30, 31, 32, 33, 34);
      IndexKeys.forIndex(35);
      IndexKeys.forIndex(36);
      IndexKeys.forIndex(37);
      IndexKeys.forIndex(38);
   }

   /**
    * Fields are read from the builder as they stand, except certificate and metadata, which pass
    * through their own copyOf before being stored.
    */
   public SessionOptions(SessionOptionsBuilder builder) {
      this.bitrate = builder.bitrate;
      this.sampleRate = builder.sampleRate;
      this.channels = builder.channels;
      this.frameSize = builder.frameSize;
      this.timeout = builder.timeout;
      this.retryCount = builder.retryCount;
      this.enabled = builder.enabled;
      this.autoStart = builder.autoStart;
      this.primaryUrl = builder.primaryUrl;
      this.secondaryUrl = builder.secondaryUrl;
      this.fallbackUrl = builder.fallbackUrl;
      this.proxyUrl = builder.proxyUrl;
      this.port = builder.port;
      this.host = builder.host;
      this.maxSize = builder.maxSize;
      this.token = builder.token;
      this.codec = builder.codec;
      this.headers = builder.headers;
      this.verbose = builder.verbose;
      this.extras = builder.extras;
      this.version = builder.version;
      this.certificate = CertificateInfo.copyOf(builder.certificate);
      this.metadata = ValueSet.copyOf(builder.metadata);
   }

   public SessionOptionsBuilder toBuilder() {
      // Starts from a builder made with 0, then copyFrom overwrites its fields with this
      // instance's values, so editing the builder leaves this object unchanged.
      SessionOptionsBuilder builder = new SessionOptionsBuilder(0);
      builder.copyFrom(this);
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      // Identity short-circuits to true. Otherwise the other object must be of exactly this class,
      // so a SessionOptions never equals an instance of a subclass. Primitive and list fields are
      // compared first; certificate then goes through EqualityUtil.areEqual before metadata is
      // compared.
      if (this != other) {
         if (other != null && this.getClass() == other.getClass()) {
            SessionOptions options = (SessionOptions)other;
            if (this.bitrate != options.bitrate
               || this.sampleRate != options.sampleRate
               || this.channels != options.channels
               || this.frameSize != options.frameSize
               || this.autoStart != options.autoStart
               || this.timeout != options.timeout
               || this.retryCount != options.retryCount
               || this.enabled != options.enabled
               || !this.primaryUrl.equals(options.primaryUrl)
               || !this.secondaryUrl.equals(options.secondaryUrl)
               || !this.fallbackUrl.equals(options.fallbackUrl)
               || !this.proxyUrl.equals(options.proxyUrl)
               || this.port != options.port
               || !this.host.equals(options.host)
               || this.maxSize != options.maxSize
               || !this.token.equals(options.token)
               || !this.codec.equals(options.codec)
               || !this.extras.equals(options.extras)
               || !this.headers.equals(options.headers)
               || this.verbose != options.verbose
               || this.version != options.version) {
               return false;
            }

            if (EqualityUtil.areEqual(options.certificate, this.certificate) && this.metadata.equals(options.metadata)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Each field multiplies the running value by 31, with int overflow wrapping. The factors
      // 961, 29791 and 28629151 are 31 squared, cubed and to the fifth power, folding constant
      // terms in. For example, bitrate 0 starts the value at 31 before sampleRate is added.
      int result = ((((((((this.bitrate + 31) * 31 + this.sampleRate) * 31 + this.channels) * 31 + this.frameSize) * 28629151
         + (this.autoStart ? 1 : 0)) * 31 + this.timeout) * 31 + this.retryCount) * 31 + (this.enabled ? 1 : 0)) * 31;
      result = (this.primaryUrl.hashCode() + result) * 31;
      result = (this.secondaryUrl.hashCode() + result) * 31;
      result = (this.fallbackUrl.hashCode() + result) * 961;
      result = ((this.proxyUrl.hashCode() + result) * 961 + this.port) * 31;
      result = ((this.host.hashCode() + result) * 31 + this.maxSize) * 31;
      result = (this.token.hashCode() + result) * 31;
      result = ((this.headers.hashCode() + (result + 29791) * 961) * 961 + (this.verbose ? 1 : 0)) * 31;
      result = ((this.extras.hashCode() + result) * 31 + this.version) * 28629151;
      result = (this.certificate.hashCode() + result) * 31;
      // Every field mixed in here is also compared by equals, so equal options always get equal
      // hashes.
      return this.metadata.hashCode() + result;
   }
}
