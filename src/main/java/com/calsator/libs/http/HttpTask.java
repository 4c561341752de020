/*
 * Performs one HTTP request per run on whatever thread executes it, opening a connection from the
 * HttpRequest fields (url, method, headers, contentType, body) and reading the reply as text. The
 * outcome is stored on the task itself, in response or errorMessage, and the task is then posted
 * as a Message to one shared handler bound to the main looper. That handler calls the
 * HttpCallback2's onSuccess or onError on the main thread. Because the result fields are written
 * before the post and read only in handleMessage, each instance carries a single result.
 */
package com.calsator.libs.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

public class HttpTask implements Runnable {
    private HttpRequest request;
    private HttpCallback2 callback;
    private String errorMessage;
    private String response;
    /**
     * Shared by every task and created when the class loads; because it is tied to the main
     * looper, callbacks run on the main thread whichever thread ran the task.
     */
    static final CallbackHandler handler = new CallbackHandler();

    public HttpTask(HttpRequest request, HttpCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    public void run() {
        // A null request or an empty url posts a fixed error message without opening any
        // connection.
        if (!this.isValid()) {
            this.notifyError("验证失败");
        } else {
            OutputStreamWriter outputStreamWriter = null;
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            // stays true only when an error not caught below leaves the try block
            boolean abrupt = false;

            try {
                abrupt = true;
                URL url = new URL(this.request.url);
                if (this.request.url.startsWith("https")) {
                    connection = (HttpsURLConnection) url.openConnection();
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }

                // Both limits are 5000 ms; running past either surfaces as an IOException, which
                // the catch below turns into an onError call.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod(this.request.method);
                // The map is raw, so a key or value that is not a String throws
                // ClassCastException, which lands in the generic Exception branch.
                Map headers = this.request.headers;
                if (headers != null && !headers.isEmpty()) {
                    Iterator iterator = headers.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                }

                // This runs after the header loop, so contentType replaces any Content-Type taken
                // from the headers map.
                if (!StringUtils2.isEmpty(this.request.contentType)) {
                    connection.setRequestProperty("Content-Type", this.request.contentType);
                }

                // Only the exact method "POST" enables output; with any other method the body is
                // never written, even when it is set.
                if (connection.getRequestMethod().equals("POST")) {
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    if (!StringUtils2.isEmpty(this.request.body)) {
                        // The writer uses the platform default charset and is closed before
                        // getResponseCode, so the whole body is sent before the reply is awaited.
                        outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                        outputStreamWriter.write(this.request.body);
                        outputStreamWriter.flush();
                        outputStreamWriter.close();
                    }
                }

                // Only status 200 counts as success; any other code, 201 or 204 included, goes to
                // the error branch.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String result = this.readStream(reader);
                    this.notifySuccess(result);
                } else {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String message = this.readStream(reader);
                    // An empty reply body falls back to a fixed prefix followed by the status
                    // code, for example the prefix plus "404".
                    if (StringUtils2.isEmpty(message)) {
                        message = "错误代码:" + connection.getResponseCode();
                    }

                    this.notifyError(message);
                }

                abrupt = false;
            } catch (MalformedURLException e) {
                // Each catch logs and posts the exception's message, which can be null, in which
                // case onError receives null.
                e.printStackTrace();
                this.notifyError(e.getMessage());
                abrupt = false;
            } catch (IOException e) {
                e.printStackTrace();
                this.notifyError(e.getMessage());
                abrupt = false;
            } catch (Exception e) {
                e.printStackTrace();
                this.notifyError(e.getMessage());
                abrupt = false;
            } finally {
                if (abrupt) {
                    if (outputStreamWriter != null) {
                        try {
                            outputStreamWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (connection != null) {
                        connection.disconnect();
                    }

                }
            }

            // On normal completion or a caught exception, resources are released here.
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }

        }
    }
    /**
     * The message is stored before sendToTarget so the handler reads it when it runs;
     * obtainMessage takes a pooled Message with this task as obj.
     */
    public void notifyError(String errorMessage) {
        this.errorMessage = errorMessage;
        handler.obtainMessage(10102, this).sendToTarget();
    }

    public void notifySuccess(String response) {
        this.response = response;
        handler.obtainMessage(10101, this).sendToTarget();
    }

    /**
     * readLine drops line terminators, so "a\nb" becomes "ab"; an empty stream yields "".
     */
    private String readStream(BufferedReader reader) throws IOException {
        StringBuilder builder = new StringBuilder();

        for(String content = reader.readLine(); content != null; content = reader.readLine()) {
            builder.append(content);
        }

        return builder.toString();
    }

    private boolean isValid() {
        return this.request == null?false:!StringUtils2.isEmpty(this.request.url);
    }

    static final class CallbackHandler extends Handler {
        private CallbackHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * A null obj or one that is not an HttpTask throws on the main thread; an unknown what is
         * ignored, and a null callback drops the result without notice.
         */
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                throw new IllegalArgumentException("msg must not be null");
            } else {
                HttpTask thread = null;
                if (msg.obj instanceof HttpTask) {
                    thread = (HttpTask)msg.obj;
                }

                if (thread == null) {
                    throw new RuntimeException("msg.obj not instanceof HttpThread");
                } else {
                    switch(msg.what) {
                        case 10101:
                            if (thread.callback != null) {
                                thread.callback.onSuccess(thread.response);
                            }

                            return;
                        case 10102:
                            if (thread.callback != null) {
                                thread.callback.onError(thread.errorMessage);
                            }

                            return;
                        default:
                    }
                }
            }
        }
    }

}
