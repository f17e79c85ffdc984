/*
 * Parses an RTP-Info style header value into a list of RtpInfo entries, each holding a resolved
 * track URI, a sequence number and an RTP time. parseRtpInfo splits the value into comma-separated
 * entries and each entry into semicolon-separated key=value attributes, resolving url values
 * against the request URI with resolveUrl. The results go into an array that grows as needed and
 * is then wrapped as an immutable list.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class RtpInfo {
    public final long rtpTime;
    public final int sequence;
    public final Uri uri;

    public RtpInfo(int sequence, long rtpTime, Uri uri) {
        this.rtpTime = rtpTime;
        this.sequence = sequence;
        this.uri = uri;
    }

    public static EmptyTrackList parseRtpInfo(Uri uri, String value) throws BoxParseException {

        ChooserLauncher.checkNonnegative(4, "initialCapacity");

        Object[] entries = new Object[4];
        String initValue = ClassInitializer.value;
        String[] infos = value.split(",", -1);
        int count = 0;
        for (String info : infos) {

            String[] attributes = info.split(";", -1);
            // This value marks an absent rtptime, as -1 does for seq; an entry needs at least one
            // of the two.
            long rtpTime = -9223372036854775807L;
            Uri url = null;

            int sequence = -1;
            for (String attribute : attributes) {

                try {
                    String[] pair = attribute.split("=", 2);
                    String key = pair[0];
                    String attributeValue = pair[1];
                    // The hash codes only pre-select a branch; the equals check then matches seq,
                    // url or rtptime, and any other key falls through to the throw.
                    int hashCode = key.hashCode();
                    if (hashCode != 113759) {
                        if (hashCode != 116079) {
                            if (hashCode == 1524180539 && key.equals("rtptime")) {
                                rtpTime = Long.parseLong(attributeValue);
                                continue;
                            }
                        } else if (key.equals("url")) {
                            url = resolveUrl(uri, attributeValue);
                            continue;
                        }
                    } else if (key.equals("seq")) {
                        sequence = Integer.parseInt(attributeValue);
                        continue;
                    }
                    throw BoxParseException.createMalformed(key, null);
                } catch (Exception e) {
                    // The throw for an unknown key is caught here as well, as are a missing '='
                    // and a bad number, so each bad attribute is reported with its own text. An
                    // empty attribute, such as the one after a trailing comma, fails the same way.
                    throw BoxParseException.createMalformed(attribute, e);
                }
            }

            if (url == null || url.getScheme() == null || (sequence == -1 && rtpTime == -9223372036854775807L)) {
                throw BoxParseException.createMalformed(info, null);
            }

            RtpInfo rtpInfo = new RtpInfo(sequence, rtpTime, url);

            int capacity = entries.length;
            int newCount = count + 1;
            int newCapacity = CollectionCapacity.expandedCapacity(capacity, newCount);
            if (newCapacity > entries.length) {
                entries = Arrays.copyOf(entries, newCapacity);
            }
            entries[count] = rtpInfo;
            count = newCount;
        }

        return ImmutableList.fromArray(count, entries);
    }

    public static Uri resolveUrl(Uri uri, String url) {
        String scheme = uri.getScheme();
        scheme.getClass();
        Assertions3.checkArgument(scheme.equals("rtsp"));

        Uri parsed = Uri.parse(url);

        if (parsed.isAbsolute()) {
            return parsed;
        }

        String rtspUrl = "rtsp://" + url;

        Uri rtspUri = Uri.parse(rtspUrl);

        String baseUrl = uri.toString();
        String host = rtspUri.getHost();

        host.getClass();
        if (host.equals(uri.getHost())) {
            return rtspUri;
        }

        if (baseUrl.endsWith("/")) {
            return UriResolver.resolve(baseUrl, url);
        }

        return UriResolver.resolve(baseUrl.concat("/"), url);
    }
}
