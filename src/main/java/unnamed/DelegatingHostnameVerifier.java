/*
 * Checks hostnames by passing each one to whatever default verifier HttpsURLConnection currently
 * holds.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
	@Override
	public final boolean verify(String hostname, SSLSession in) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, in);
	}
}
