/*
 * Immutable value record for one gateway request attempt: eleven public final fields are set once
 * by the constructor, and equals, hashCode and toString are all derived from those same fields, so
 * equal instances hash alike. The constructor validates nothing and stores the caller's header
 * list reference itself, so later changes to that list change equality and hash.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class GatewayAttemptStart {
   public final String host;
   public final String path;
   public final String method;
   public final String requestId;
   public final String originalRequestId;
   public final String body;
   /**
    * Compared and hashed through List.equals and List.hashCode, so element order matters.
    */
   public final List headersAndValues;
   public final int retry;
   public final int retryReason;
   public final String httpClient;
   public final long durationMS;

   public GatewayAttemptStart(String host, String path, String method, String requestId, String originalRequestId, String body, List headersAndValues, int retry, int retryReason, String httpClient, long durationMS) {
      this.host = host;
      this.path = path;
      this.method = method;
      this.requestId = requestId;
      this.originalRequestId = originalRequestId;
      this.body = body;
      this.headersAndValues = headersAndValues;
      this.retry = retry;
      this.retryReason = retryReason;
      this.httpClient = httpClient;
      this.durationMS = durationMS;
   }

   /**
    * Fields are checked in declaration order and the first mismatch returns false. method, body
    * and httpClient go through Objects.equals, so two nulls match; the other reference fields are
    * dereferenced on this side, so a null host, path, requestId, originalRequestId or
    * headersAndValues throws NullPointerException.
    */
   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof GatewayAttemptStart)) {
         return false;
      } else {
         GatewayAttemptStart other = (GatewayAttemptStart)o;
         if(!this.host.equals(other.host)) {
            return false;
         } else if(!this.path.equals(other.path)) {
            return false;
         } else if(!Objects.equals(this.method, other.method)) {
            return false;
         } else if(!this.requestId.equals(other.requestId)) {
            return false;
         } else if(!this.originalRequestId.equals(other.originalRequestId)) {
            return false;
         } else if(!Objects.equals(this.body, other.body)) {
            return false;
         } else if(!this.headersAndValues.equals(other.headersAndValues)) {
            return false;
         } else if(this.retry != other.retry) {
            return false;
         } else if(this.retryReason != other.retryReason) {
            return false;
         } else if(!Objects.equals(this.httpClient, other.httpClient)) {
            return false;
         } else {
            return this.durationMS == other.durationMS;
         }
      }
   }

   @Override
   public int hashCode() {
      // hashCode requires every field but method, body and httpClient to be non-null; a null one of those hashes as 0.
      int hostHash = this.host.hashCode();
      int pathHash = this.path.hashCode();
      int methodHash = Objects.hashCode(this.method);
      int requestIdHash = this.requestId.hashCode();
      int originalRequestIdHash = this.originalRequestId.hashCode();
      String body = this.body;
      int bodyHash;
      if(body == null) {
         bodyHash = 0;
      } else {
         bodyHash = body.hashCode();
      }

      long durationMS = this.durationMS;
      // Standard 31-multiplier polynomial over the fields in equals order; int overflow wraps
      // silently. The long is folded by XORing its high half into its low half: durationMS 5 gives
      // 5, and 1L<<32 gives 1 because its high word 1 lands on the low bits.
      return (((((((((hostHash * 31 + pathHash) * 31 + methodHash) * 31 + requestIdHash) * 31 + originalRequestIdHash) * 31 + bodyHash) * 31 + this.headersAndValues.hashCode()) * 31 + this.retry) * 31 + this.retryReason) * 31 + Objects.hashCode(this.httpClient)) * 31 + (int)(durationMS ^ durationMS >>> 32);
   }

   /**
    * Fields print in declaration order after the fixed label; StringBuilder writes a null field as
    * the text null, and the header list uses its own toString.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("JTGatewayAttemptStart(host=");
      builder.append(this.host);
      builder.append(", path=");
      builder.append(this.path);
      builder.append(", method=");
      builder.append(this.method);
      builder.append(", requestId=");
      builder.append(this.requestId);
      builder.append(", originalRequestId=");
      builder.append(this.originalRequestId);
      builder.append(", body=");
      builder.append(this.body);
      builder.append(", headersAndValues=");
      builder.append(this.headersAndValues);
      builder.append(", retry=");
      builder.append(this.retry);
      builder.append(", retryReason=");
      builder.append(this.retryReason);
      builder.append(", httpClient=");
      builder.append(this.httpClient);
      builder.append(", durationMS=");
      builder.append(this.durationMS);
      builder.append(')');
      return builder.toString();
   }
}
