/*
 * Stand-in for the OSS SDK's STSGetter (sample code that shipped beside the Aliyun OSS SDK, not in the served
 * artifact): a credential provider that fetches temporary STS credentials from the app server's URL. The answer is
 * JSON holding AccessKeyId, AccessKeySecret, SecurityToken and Expiration, at the top level or inside the
 * "content"/"data" object of the server's envelope; key case is not significant.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class STSGetter extends OSSFederationCredentialProvider {
    private final String stsServer;

    public STSGetter(String stsServer) {
        this.stsServer = stsServer;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(stsServer).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                throw new ClientException("STS server answered " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("STS request failed", e);
        }
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (String wrapper : new String[]{"content", "data"}) {
                JsonElement inner = json.get(wrapper);
                if (find(json, "AccessKeyId") == null && inner != null && inner.isJsonObject()) {
                    json = inner.getAsJsonObject();
                }
            }
            JsonElement ak = find(json, "AccessKeyId");
            JsonElement sk = find(json, "AccessKeySecret");
            JsonElement token = find(json, "SecurityToken");
            JsonElement expiration = find(json, "Expiration");
            if (ak == null || sk == null || token == null || expiration == null) {
                throw new ClientException("STS answer lacks credentials");
            }
            if (expiration.getAsJsonPrimitive().isNumber()) {
                return new OSSFederationToken(ak.getAsString(), sk.getAsString(), token.getAsString(), expiration.getAsLong());
            }
            return new OSSFederationToken(ak.getAsString(), sk.getAsString(), token.getAsString(), expiration.getAsString());
        } catch (ClientException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new ClientException("STS answer is not valid JSON", e);
        }
    }

    private static JsonElement find(JsonObject json, String key) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                return e.getValue();
            }
        }
        return null;
    }
}
