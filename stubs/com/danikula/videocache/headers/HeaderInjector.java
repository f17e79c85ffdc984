// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): supplies the HTTP headers
// the video proxy cache sends for a URL.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
