/*
 * Keeps one WebSocket connection per URL for the "connectSocket", "SocketTask_send" and
 * "SocketTask_close" script calls. connectSocket replaces any connection already stored under the
 * same URL with a new one from the factory. send and close find the connection by that URL, so
 * callers name a socket by the URL they connected with. onDestroy closes every stored connection
 * and empties the map.
 */
package com.vallavan.lib.leto.api.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.websocket.DefaultWebSocketFactory;
import com.vallavan.lib.leto.websocket.WebSocketCloseCodes;
import com.vallavan.lib.leto.websocket.WebSocketConnection;
import com.vallavan.lib.leto.websocket.WebSocketFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = { "connectSocket","SocketTask_send", "SocketTask_close"})
public class SocketTaskModule extends AbsModule{

    // Set to DefaultWebSocketFactory by the constructor; if it is set to null, connectSocket
    // creates nothing but still reports success.
    private WebSocketFactory socketFactory;

    // Keyed by the exact url string from the parameters.
    private Map<String, WebSocketConnection> sockets = new HashMap<>();

    public SocketTaskModule(Context mContext) {
        super(mContext);
        this.setSocketFactory(new DefaultWebSocketFactory());
    }

    public void setSocketFactory(WebSocketFactory factory) {
        this.socketFactory = factory;
    }

    public void connectSocket(String action, String param, IApiCallback apiCallback){
        try {
            JSONObject object = new JSONObject(param);
            // A missing url makes getString throw, which is reported as failure (code 1).
            String url = object.getString("url");
            boolean tcpNoDelay = object.optBoolean("tcpNoDelay", false);

            // Protocols are joined into one comma-separated string, so ["chat","v2"] becomes
            // "chat, v2"; an absent or empty array passes null.
            JSONArray protocols = object.optJSONArray("protocols");
            String[] sps = null;
            if (protocols != null) {
                List<String> cs = new ArrayList<>();
                for (int i = 0; i < protocols.length(); i++) {
                    cs.add(protocols.optString(i));
                }
                sps = cs.toArray(new String[cs.size()]);
            }

            JSONObject header = object.optJSONObject("header");

            // An old connection for the same URL is cancelled and closed with the going-away code
            // before the new one takes its place.
            WebSocketConnection connection = sockets.get(url);
            if (connection != null) {
                connection.cancel();
                connection.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            }
            sockets.remove(url);

            if (socketFactory != null) {
                connection = socketFactory.createSocket();
                sockets.put(url, connection);
                connection.connect(url, sps == null || sps.length == 0 ? null : TextUtils.join(", ", sps), tcpNoDelay, new SocketTaskListener());
            }
            // Success is reported once connect has been called, without waiting for the connection
            // to open.
            apiCallback.onResult(packageResultData(action, 0 ,null));
        } catch (JSONException e) {
            e.printStackTrace();
            apiCallback.onResult(packageResultData(action, 1 ,null));
        }

    }
    public void send(String action, String param, IApiCallback apiCallback){
        try {
            JSONObject object = new JSONObject(param);
            // A missing url or data reads as an empty string. With no connection for the url,
            // nothing is sent, yet success is still reported.
            String url = object.optString("url");
            String data = object.optString("data");
            boolean base64 = object.optBoolean("base64", false);

            WebSocketConnection connection = this.sockets.get(url);

            // Base64 data is decoded and sent as a binary frame; invalid base64 makes
            // Base64.decode throw, which the Throwable catch reports as failure.
            if(base64){
                byte[] b = Base64.decode(data,Base64.DEFAULT);
                if(connection != null){
                    connection.sendBinary(b);
                }

            }else{
                if(connection != null){
                    connection.sendText(data);
                }

            }
            apiCallback.onResult(packageResultData(action, 0 ,null));
        } catch (Throwable e) {
            e.printStackTrace();
            apiCallback.onResult(packageResultData(action, 1 ,null));
        }
    }
    public void close(String action, String param, IApiCallback apiCallback){
        try {
            JSONObject object = new JSONObject(param);
            String url = object.getString("url");
            // Without a code or reason, the normal-closure code and that enum constant's name are
            // used.
            int code = object.optInt("code", WebSocketCloseCodes.CLOSE_NORMAL.getCode());
            String reason = object.optString("reason", WebSocketCloseCodes.CLOSE_NORMAL.name());

            WebSocketConnection connection = sockets.get(url);
            if (connection != null) {
                // The closed connection stays in the map until connectSocket replaces it or
                // onDestroy clears it.
                connection.close(code, reason);
            }
            apiCallback.onResult(packageResultData(action, 0 ,null));
        } catch (JSONException e) {
            e.printStackTrace();
            apiCallback.onResult(packageResultData(action, 1 ,null));
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Each connection is cancelled and closed with the going-away code before the map is
        // cleared.
        for (WebSocketConnection connection : sockets.values()) {
            if (connection != null) {
                connection.cancel();
                connection.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            }
        }
        sockets.clear();
    }

    // A new listener instance is passed to each connection opened in connectSocket.
    private class SocketTaskListener implements WebSocketConnection.WebSocketListener {


    }

}
