// Stand-in for the AWS API Gateway client (com.amazonaws:aws-android-sdk-apigateway-core, not served). Builds the client
// interface as a proxy whose execute(ApiRequest) sends the request over plain HTTP(S) to the endpoint
// (the factory's, else the interface's @Service endpoint), with the API key header.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiClientFactory {
    private String endpoint;
    private String apiKey;
    private String region;
    private AWSCredentialsProvider credentialsProvider;
    private ClientConfiguration clientConfiguration = new ClientConfiguration();

    public ApiClientFactory endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public ApiClientFactory apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public ApiClientFactory region(String region) {
        this.region = region;
        return this;
    }

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        return this;
    }

    public ApiClientFactory clientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> apiClass) {
        String base = endpoint;
        if (base == null || base.isEmpty()) {
            Service service = apiClass.getAnnotation(Service.class);
            if (service == null) {
                throw new IllegalArgumentException("Missing endpoint information");
            }
            base = service.endpoint();
        }
        final String root = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            if (args == null || args.length != 1 || !(args[0] instanceof ApiRequest)) {
                throw new UnsupportedOperationException(method.getName());
            }
            return execute(root, (ApiRequest) args[0]);
        });
    }

    private ApiResponse execute(String root, ApiRequest request) throws IOException {
        StringBuilder url = new StringBuilder(root);
        String path = request.getPath();
        if (!path.startsWith("/")) {
            url.append('/');
        }
        url.append(path);
        char separator = '?';
        for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
            url.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(clientConfiguration.getConnectionTimeout());
        connection.setReadTimeout(clientConfiguration.getSocketTimeout());
        connection.setRequestMethod(request.getHttpMethod().name());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (apiKey != null) {
            connection.setRequestProperty("x-api-key", apiKey);
        }
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try {
            int status = connection.getResponseCode();
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new ApiResponse(status, connection.getResponseMessage(), headers, in == null ? null : readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
