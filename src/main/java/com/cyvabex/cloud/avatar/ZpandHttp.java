/*
 * Performs one HTTP or HTTPS request for a native caller that is identified by a connection id,
 * and reports the response code back through a native callback. The caller first calls open, which
 * creates a plain HttpURLConnection when verify is false or an HttpsURLConnection with a
 * system-store trust manager and a hostname verifier when it is true. Then setProperty and
 * setConfig adjust the headers and the multipart boundary, setBody queues body parts for POST, and
 * connect runs the request on a new thread. After the callback, getBody returns the UTF-8 response
 * text.
 */
package com.cyvabex.cloud.avatar;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ZpandHttp {
    /**
     * open assigns one of these two fields, chosen by its verify flag; sendData, setProperty,
     * connect, disconnect and close test both fields for null and act on whichever is set.
     */
    private HttpsURLConnection _httpsConn;
    private HttpURLConnection _httpConn;
    /**
     * Holds the body parts queued by setBody, each a map with Header, Content and IsFile entries.
     * Only a POST open creates the list, so setBody needs a prior POST open.
     */
    private List<Map<String, String>> _list;
    private String _boundary;
    /**
     * Parsed from the Content-Length header passed to setProperty. It must equal the exact byte
     * count that sendData writes, because the connection uses fixed-length streaming.
     */
    private int _contentLength;
    private int _connId;
    private String _method;
    private String _resStr;

    private myX509TrustManager trustManager = new myX509TrustManager();
    private myHostnameVerifier hostnameVerifier;

    public class myX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] xcs, String string) throws CertificateException {
            // Client chains are checked only for being non-empty and for having a non-empty auth
            // type.
            if (xcs == null || xcs.length == 0) {
                throw new CertificateException("checkClientTrusted Certificate chain is invalid.");
            }
            if (TextUtils.isEmpty(string)) {
                throw new CertificateException("checkClientTrusted Authentication  chain is invalid.");
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
            if (cert == null || cert.length == 0) {
                throw new CertificateException("checkServerTrusted Certificate chain is invalid.");
            }
            if (TextUtils.isEmpty(authType)) {
                throw new CertificateException("checkServerTrusted Authentication  chain is invalid.");
            }
            // Checks the leaf certificate's validity dates first, then defers to the first
            // X509TrustManager of the platform default factory. Any failure, including one raised
            // inside this block, is rethrown as a single generic CertificateException.
            try {
                cert[0].checkValidity();
                // Validate the chain against the system trust store
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's installed CA certificates.
                factory.init((KeyStore) null);
                boolean checked = false;
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(cert, authType);
                        checked = true;
                        break;
                    }
                }
                // Thrown if the factory returned no X509TrustManager, so the chain is rejected
                // instead of passing unchecked.
                if (!checked) {
                    throw new CertificateException("No system trust manager.");
                }
            } catch (Exception e) {
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }


    /**
     * Implemented in native code. It receives the connection id and the HTTP status code, or -1
     * when an exception occurred before a status was read.
     */
    private native static void notifyStatus(int connId, int value);

    /**
     * Writes the queued parts as the request body in order. When a boundary is set, each part is
     * preceded by CRLF, two dashes, the boundary and CRLF, and a closing boundary ending in two
     * dashes follows the last part. Without a boundary, headers and contents are written back to
     * back.
     */
    private void sendData() throws Exception {
        OutputStream out = null;
        if (_httpConn != null) {
            // Fixed-length mode streams without buffering the whole body. For example, one part
            // with boundary "b", header "H" and content "xy" writes 7 + 1 + 2 + 7 = 17 bytes, so
            // Content-Length must be 17.
            _httpConn.setFixedLengthStreamingMode(_contentLength);
            out = new BufferedOutputStream(_httpConn.getOutputStream());
        } else if (_httpsConn != null) {
            _httpsConn.setFixedLengthStreamingMode(_contentLength);
            out = new BufferedOutputStream(_httpsConn.getOutputStream());
        }
        if (out != null) {
            try {
            for (int i = 0; i < _list.size(); i++) {
                Map<String, String> map = _list.get(i);
                StringBuilder sb = new StringBuilder();
                if (_boundary != null && _boundary.length() > 0) {
                    sb.append("\r\n--");
                    sb.append(_boundary);
                    sb.append("\r\n");
                }
                sb.append(map.get("Header"));
                // String parts are encoded with the platform default charset, and the caller's
                // Content-Length must count bytes in that encoding.
                out.write(sb.toString().getBytes());
                if (Boolean.valueOf(map.get("IsFile"))) {
                    File file = new File(map.get("Content"));
                    // Content holds a file path here. The file is copied in 1 KB chunks, and the
                    // finally block closes it even if a write fails.
                    BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
                    try {
                    byte[] bufFileOut = new byte[1024];
                    int size;
                    while ((size = in.read(bufFileOut)) != -1) {
                        out.write(bufFileOut, 0, size);
                    }
                    } finally {
                    in.close();
                    }
                } else {
                    out.write(map.get("Content").getBytes());
                }
            }
            if (_boundary != null && _boundary.length() > 0) {
                out.write(("\r\n--" + _boundary + "--").getBytes());
            }
            } finally {
            out.close();
            }
        }
    }

    /**
     * With no name, the hostname verifier simply applies the platform default check.
     */
    public ZpandHttp() {
        hostnameVerifier = new myHostnameVerifier();
    }

    public ZpandHttp(String name) {
        hostnameVerifier = new myHostnameVerifier(name);
    }

    public class myHostnameVerifier implements HostnameVerifier {
        private String _hostname;

        public myHostnameVerifier(String name) {
            this._hostname = name;
        }

        public myHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Both branches pass the peer's hostname to the platform default verifier, because the
            // first branch runs only when _hostname equals it. The result therefore matches the
            // default verifier whether or not a name was given.
            if (_hostname != null && _hostname.length() > 0) {
                if (_hostname.equals(hostname)) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(_hostname, session);
                } else {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }

    /**
     * Returns false if the URL is malformed or the connection cannot be created or configured, and
     * true otherwise. Opening does not contact the server; that happens later in connect.
     */
    public boolean open(final int connId, String url, boolean verify, boolean post) {
        String method = "GET";
        try {
            _connId = connId;
            URL httpUrl = new URL(url);
            if (!verify) {
                _httpConn = (HttpURLConnection) httpUrl.openConnection();
                method = post ? "POST" : "GET";
                _method = method;
                _httpConn.setRequestMethod(method);
                // Asking for identity encoding keeps the server from compressing, so connect reads
                // the raw body bytes.
                _httpConn.setRequestProperty("Accept-Encoding", "identity");
                if (post) {
                    // POST connections get a fresh, empty part list and are set to send a body;
                    // GET leaves _list as it was.
                    _list = new ArrayList<>();
                    _httpConn.setDoOutput(true);
                    _httpConn.setDoInput(true);
                    _httpConn.setUseCaches(false);
                }
            } else {
                SSLContext sslContext = null;
                try {
                    // The TLS context uses trustManager in place of the platform default, with no
                    // client key managers and the default random source.
                    sslContext = SSLContext.getInstance("TLS");
                    X509TrustManager[] tm = {trustManager};
                    sslContext.init(null, tm, null);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                _httpsConn = (HttpsURLConnection) httpUrl.openConnection();
                method = post ? "POST" : "GET";
                _method = method;
                _httpsConn.setRequestMethod(method);
                _httpsConn.setRequestProperty("Accept-Encoding", "identity");
                if (post) {
                    _list = new ArrayList<>();
                    _httpsConn.setDoOutput(true);
                    _httpsConn.setDoInput(true);
                    _httpsConn.setUseCaches(false);
                }
                // The socket factory and hostname verifier apply to this connection only, not to
                // the process-wide HTTPS defaults.
                _httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
                _httpsConn.setHostnameVerifier(hostnameVerifier);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setProperty(String key, String value) {
        if (_httpConn != null) {
            _httpConn.setRequestProperty(key, value);
        }
        if (_httpsConn != null) {
            _httpsConn.setRequestProperty(key, value);
        }
        // Content-Length is also kept as an int for sendData. A non-numeric value throws
        // NumberFormatException here, after the header has already been set.
        if (key.equals("Content-Length")) {
            _contentLength = Integer.valueOf(value);
        }
    }

    public void setConfig(String name, String value) {
        // An empty or null boundary makes sendData write the parts with no separators.
        if (name.equals("boundary")) {
            _boundary = value;
        } else if (name.equals("filename")) {
            // the file name option is accepted but not stored
        }
    }

    /**
     * Disconnects on the calling thread and leaves the fields set, unlike close.
     */
    public void disconnect() {
        if (_httpConn != null) {
            _httpConn.disconnect();
        }
        if (_httpsConn != null) {
            _httpsConn.disconnect();
        }
    }

    /**
     * IsFile is stored as the text "true" or "false" and parsed back with Boolean.valueOf in
     * sendData.
     */
    public void setBody(String header, String content, boolean file) {
        Map<String, String> map = new HashMap<>();
        map.put("Header", header);
        map.put("Content", content);
        map.put("IsFile", file + "");
        _list.add(map);
    }

    /**
     * Starts a background thread and returns at once. For POST the thread first writes the body,
     * then connects, reads the status and the whole response into _resStr, and calls notifyStatus
     * whether or not an exception occurred. getBody is therefore only meaningful after that
     * callback.
     */
    public void connect() {
        if (_httpConn != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int response = -1;
                    try {
                        if (_method.equals("POST")) {
                            sendData();
                        }
                        _httpConn.connect();
                        // The status is read before the stream, so it is reported even when
                        // getInputStream throws for a status of 400 or above; in that case _resStr
                        // keeps its previous value.
                        response = _httpConn.getResponseCode();
                        BufferedInputStream in = new BufferedInputStream(_httpConn.getInputStream());
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] b = new byte[1024];
                        int n;
                        while ((n = in.read(b)) != -1) {
                            out.write(b, 0, n);
                        }
                        _resStr = out.toString("utf-8");
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyStatus(_connId, response);
                }
            }).start();
        }
        if (_httpsConn != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int response = -1;
                    try {
                        if (_method.equals("POST")) {
                            sendData();
                        }
                        _httpsConn.connect();
                        response = _httpsConn.getResponseCode();
                        BufferedInputStream in = new BufferedInputStream(_httpsConn.getInputStream());
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] b = new byte[1024];
                        int n;
                        while ((n = in.read(b)) != -1) {
                            out.write(b, 0, n);
                        }
                        _resStr = out.toString("utf-8");
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyStatus(_connId, response);
                }
            }).start();
        }
    }

    /**
     * Returns null until a request has finished reading a response body.
     */
    public String getBody() {
        return _resStr;
    }

    /**
     * Each disconnect runs on its own thread, so the caller does not block, and the field is
     * cleared afterwards. Once a field is cleared, connect and disconnect skip it until open is
     * called again.
     */
    public void close() {

        if (_httpConn != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        _httpConn.disconnect();
                        _httpConn = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        if (_httpsConn != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        _httpsConn.disconnect();
                        _httpsConn = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }


}
