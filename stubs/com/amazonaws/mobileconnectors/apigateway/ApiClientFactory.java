// Stand-in for the AWS API Gateway client (com.amazonaws:aws-android-sdk-apigateway-core, not served). Builds the client
// interface as a proxy whose execute(ApiRequest) sends the request with OkHttp (which sends every method,
// PATCH included) to the endpoint (the factory's, else the interface's @Service endpoint), with the API key header.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClientFactory {
    private String endpoint;
    private String apiKey;
    private String region;
    /**
     * Kept but never read, as is region: requests here go unsigned, whereas the SDK signs each one
     * with these credentials (Signature Version 4) for the region.
     */
    private AWSCredentialsProvider credentialsProvider;
    private ClientConfiguration clientConfiguration = new ClientConfiguration();
    private OkHttpClient client;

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
            // Any other interface method throws here, whereas the SDK also turns methods annotated
            // with @Operation and their parameters into requests.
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
        String method = request.getHttpMethod().name();
        byte[] body = request.getBody();
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH"))) {
            body = new byte[0];
        }
        Request.Builder builder = new Request.Builder().url(url.toString())
                .method(method, body == null ? null : RequestBody.create(body, null));
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (apiKey != null) {
            builder.header("x-api-key", apiKey);
        }
        try (Response response = client().newCall(builder.build()).execute()) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            return new ApiResponse(response.code(), response.message(), headers, response.body().bytes());
        }
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(clientConfiguration.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(clientConfiguration.getSocketTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
