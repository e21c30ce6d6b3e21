/*
 * Sends blocking form requests through the kevinsawicki HttpRequest library and turns the reply
 * into a string or an IOException. Both public methods pass the request through trust, which sets
 * the timeouts, and then through body, which reads the status code, logs it with the path and
 * rejects codes of 400 and above before reading the body.
 */
package com.elvovia.rh.sdk.h;

import com.elvovia.rh.sdk.u.LogUtils;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的表单 GET/POST，信任任何证书与主机名。必须在子线程调用；失败抛出异常。
 * 值为 null 的字段按空字符串发送。
 */
public class SCTrustHttp {
    /**
     * Milliseconds, applied separately as the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public static String httpPost(String url, Map<String, String> params) throws IOException {
        return body(trust(HttpRequest.post(url)).form(params, "UTF-8"));
    }

    public static String httpGet(String url, Map<String, String> params) throws IOException {
        // Builds the query by hand: the first pair gets '?' and later pairs get '&', so {a=1,
        // b=null} gives ?a=1&b= in the map's iteration order.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return body(trust(HttpRequest.get(url + query)));
    }

    private static HttpRequest trust(HttpRequest request) {
        return request.connectTimeout(TIMEOUT).readTimeout(TIMEOUT).trustAllCerts().trustAllHosts();
    }

    private static String body(HttpRequest request) throws IOException {
        // code() sends the request and waits for the status, so this is where a network failure
        // throws.
        int code = request.code();
        LogUtils.getInstance().d("http " + request.url().getPath() + " 返回码：" + code);
        // Codes below 400, including redirects, return the body.
        if (code >= 400) {
            throw new IOException("http 返回码：" + code);
        }
        return request.body();
    }
}
