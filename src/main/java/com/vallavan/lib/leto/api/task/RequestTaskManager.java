/*
 * Runs HTTP requests for script callers through OkHttp, at most three at a time, and reports each
 * outcome through the task's own callback. All tasks live in one list in arrival order: entries
 * before pendingIndex have been started and are counted in runningCount, and later ones wait.
 * scheduleTasks starts waiting tasks while a slot is free. removeTask drops a finished or
 * cancelled task, returns its slot, starts the next one and sends an "onRequestTaskDone" event
 * with the taskId to the container. OkHttp results are posted to the handler, so setHandler and
 * setContext are expected before addTask.
 */
package com.vallavan.lib.leto.api.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.StringUtil;
import com.pelnefen.game.base.util.OkHttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTaskManager {

    private Context context;

    private Handler handler;

    /**
     * Holds started and waiting tasks together, in the order they were added; a task leaves the
     * list only through removeTask or clearTasks.
     */
    private List<RequestTask> tasks = new ArrayList<>();
    /**
     * Index of the next task to start; every task at a lower index has been started.
     */
    private int pendingIndex = 0;
    /**
     * Number of started tasks still in the list; scheduleTasks keeps it at three or fewer.
     */
    private int runningCount = 0;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The intrinsic lock is reentrant, so a request that fails before it is enqueued can call
     * removeTask from inside this call; it is then reported and removed before addTask returns.
     */
    public void addTask(RequestTask task) {
        synchronized (this) {
            this.tasks.add(task);
            scheduleTasks();
        }

    }

    /**
     * Cancelling goes through the normal removal path, so the OkHttp call is cancelled and
     * onRequestTaskDone is still sent; an unknown taskId changes nothing.
     */
    public void cancelTask(int taskId) {
        removeTask(taskId);
    }


    private void startRequest(final RequestTask task) {

        // Lower-cased so that a value such as "ArrayBuffer" still matches the "arraybuffer" prefix
        // test in onResponse.
        String responseType = task.responseType.toLowerCase();

        // An empty url is reported as failure (code 1, no data), and the task is removed at once,
        // which frees its slot.
        if (TextUtils.isEmpty(task.url)) {
            task.callback.onResult(AbsModule.packageResultData("request", 1, null));
            removeTask(task.taskId);
            return;
        }

        if (TextUtils.isEmpty(task.method)) {
            task.method = "GET";
        }

        try {

            String contentType = "application/json";

            // The key is matched exactly as "content-type". JSONObject keys are case-sensitive, so
            // a header given as "Content-Type" leaves the JSON default in place when the body
            // branch is chosen.
            if (task.header != null) {
                contentType = task.header.optString("content-type", "application/json");
            }

            // Read from the letoOpts object and used only by the form-body branch below.
            boolean dontUrlDecode = task.options != null ? task.options.optBoolean("dontUrlDecode", false) : false;

            // Every header entry, content-type included, is sent as a request header.
            Headers headerOpt = Headers.of(OkHttpUtil.parseJsonToMap(task.header));


            Request.Builder requestBuilder = new Request.Builder().headers(headerOpt);

            // Only the exact upper-case "GET" takes this branch; any other method string,
            // including "get", goes on to one of the body branches.
            if ("GET".equals(task.method)) {
                // Object data becomes query parameters added after any already in the URL, so a
                // URL ending in ?a=1 with data {"b":"2"} ends in ?a=1&b=2. An unparseable URL
                // makes HttpUrl.parse return null, and the resulting exception is reported as
                // failure by the catch below.
                if (task.data instanceof JSONObject) {
                    HttpUrl parsed = HttpUrl.parse(task.url);
                    HttpUrl.Builder httpBuidler = parsed.newBuilder();

                    Map<String, String> params = OkHttpUtil.parseJsonToMap((JSONObject) task.data);
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        httpBuidler.addQueryParameter(entry.getKey(), entry.getValue());
                    }

                    HttpUrl httpUrl = httpBuidler.build();
                    requestBuilder.url(httpUrl).get();
                } else {
                    // Data that is not a JSON object is not sent with a GET.
                    requestBuilder.url(task.url).get();
                }
            } else if (contentType.equals("application/json")) {
                // The body is the data's string form, so a JSON object goes out as compact JSON
                // and a string goes out as it stands.
                String bodyStr = task.data.toString();
                // With base64 set, the string is taken as base64 of UTF-8 text and is decoded
                // before sending.
                if(task.base64){
                    byte[] data = Base64.decode(bodyStr,Base64.DEFAULT);
                    try {
                        bodyStr = new String(data,"utf-8");
                    } catch (UnsupportedEncodingException e) {

                        bodyStr = "";
                    }
                }
                // This branch always sends POST, whatever task.method holds.
                requestBuilder.url(task.url).post(RequestBody.create(MediaType.parse(contentType), bodyStr));
            } else { // form body
                JSONObject paramData = null;
                if (task.data instanceof JSONObject) {
                    paramData = (JSONObject) task.data;
                } else {
                    String dataStr = task.data.toString();
                    if(task.base64){
                        byte[] data = Base64.decode(dataStr,Base64.DEFAULT);
                        try {
                            dataStr = new String(data,"utf-8");
                        } catch (UnsupportedEncodingException e) {

                            dataStr = "";
                        }
                    }
                    paramData = new JSONObject();
                    // Text starting with "[" or "{" is not split; it becomes one form field whose
                    // name is the whole text and whose value is empty.
                    if(dataStr.startsWith("[")||dataStr.startsWith("{")){
                        paramData.put(dataStr,"");
                    }else{
                        // Each "&"-separated item is split at its first "=". For example, "a=b=c"
                        // gives a with value "b=c", "a=" gives a with an empty value, and "flag"
                        // with no "=" fails the length check (4 < 5) and is dropped.
                        String[] items = dataStr.split("&");
                        if (items != null && items.length > 0) {
                            for (String item : items) {
                                String[] pair = item.split("=");
                                if (pair.length >= 1
                                        && item.length() >= pair[0].length() + 1) {
                                    paramData.put(pair[0], item.substring(pair[0].length() + 1));
                                }
                            }
                        } else {
                            paramData.put(dataStr, "");
                        }
                    }
                }

                FormBody.Builder bodyBuilder = new FormBody.Builder();

                Iterator<String> keys = paramData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = paramData.optString(key);
                    // Values that look URL-encoded are decoded first, because FormBody.Builder.add
                    // percent-encodes them again; dontUrlDecode keeps them as given.
                    if (!dontUrlDecode && StringUtil.maybeURLEncoded(value)) {
                        value = URLDecoder.decode(value, "utf-8");
                    }
                    bodyBuilder.add(key, value);
                }
                // Unlike the JSON branch, the form body goes out with the caller's method, such as
                // PUT.
                requestBuilder.url(task.url).method(task.method, bodyBuilder.build());
            }

            // The returned Call is kept on the task so that removeTask can cancel a request still
            // in flight.
            task.call = OkHttpUtil.enqueue(requestBuilder.build(), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Runs on an OkHttp thread; the failure message is wrapped as {"exception":
                    // ...} for the caller.
                    final JSONObject data = new JSONObject();
                    try {
                        data.put("exception", e != null ? e.getMessage() : "request onFailure");
                    } catch (Exception e2) {
                        LetoTrace.w("Page","request failed, assemble exception message to json error!");
                    }

                    // Posting moves the callback and the removal onto the handler's thread.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.callback.onResult(AbsModule.packageResultData("request", 1, data));
                                removeTask(task.taskId);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final JSONObject object = new JSONObject();
                    try {
                        object.put("statusCode", response.code());
                        // A response without Content-Type counts as binary, so its body is sent as
                        // base64 unless responseType starts with "text".
                        String contentType = response.header("Content-Type", "application/octet-stream");
                        String responseData;
                        boolean base64 = false;
                        // Encoding choice: a responseType of "arraybuffer" always gives base64.
                        // Otherwise a JSON or text/ content type, or a "text" responseType, gives
                        // a string. For example, an image/png body is read as a string with
                        // responseType "text" but sent as base64 with responseType "json".
                        if (responseType.startsWith("arraybuffer")) {
                            byte[] buffers = response.body().bytes();
                            responseData = Base64.encodeToString(buffers, Base64.NO_WRAP);
                            base64 = true;
                        } else if (contentType.startsWith("application/json")
                                || contentType.startsWith("text/")
                                || responseType.startsWith("text")) {
                            responseData = response.body().string();
                        } else {
                            byte[] buffers = response.body().bytes();
                            responseData = Base64.encodeToString(buffers, Base64.NO_WRAP);
                            base64 = true;
                        }
                        object.put("data", responseData);

                        // Tells the caller whether data must be base64-decoded.
                        object.put("base64", base64);

                        JSONObject headerJson = new JSONObject();
                        Headers headers = response.headers();
                        int count = headers.size();
                        // JSONObject.put replaces an existing key, so for a header name that
                        // repeats, only its last value is kept.
                        for (int i = 0; i < count; i++) {
                            headerJson.put(headers.name(i), headers.value(i));
                        }
                        object.put("header", headerJson);
                    } catch (JSONException e) {
                        LetoTrace.w("Page","request success, assemble data to json error!");
                    }

                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Code 0 means a response arrived; HTTP error statuses also land
                                // here, with statusCode carrying the status.
                                task.callback.onResult(AbsModule.packageResultData("request", 0, object));
                                removeTask(task.taskId);
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while building the request, such as a bad URL or a method that cannot
            // take a body, is reported as failure right away, and the task is removed.
            task.callback.onResult(AbsModule.packageResultData("request", 1, null));
            removeTask(task.taskId);
        }
    }

    /**
     * Removes only the first task with this id; the loop stops right after the list shrinks.
     */
    private void removeTask(int taskId) {
        synchronized (this) {
            int index = 0;
            int count = this.tasks.size();
            for (index = 0; index < count; index++) {
                final RequestTask task = this.tasks.get(index);
                if (task.taskId == taskId) {
                    this.tasks.remove(index);
                    // An index below pendingIndex means the task was started, so its running slot
                    // is returned and pendingIndex shifts with the list. For example, with
                    // [A,B,C,D], pendingIndex 3 and runningCount 3, removing B leaves [A,C,D],
                    // pendingIndex 2 and runningCount 2, and D is started next.
                    if (this.pendingIndex > index) {
                        this.pendingIndex--;
                        this.runningCount--;
                    }
                    // A started task counts as running, so its slot is returned above.
                    if (task.call != null) {
                        task.call.cancel();
                    }
                    // Fills the freed slot while still holding the same lock.
                    scheduleTasks();

                    final JSONObject json = new JSONObject();
                    try {
                        json.put("taskId", taskId);
                    } catch (Exception ignore) {
                    }

                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The context is cast to Activity; the done event is skipped once
                                // that activity is destroyed.
                                if(context == null || ((Activity)context).isDestroyed()){
                                    return;
                                }
                                getContainer().notifyServiceSubscribeHandler("onRequestTaskDone", json.toString(), 0);
                            }
                        });
                    }
                    break;
                }
            }

        }
    }

    // starts queued tasks while fewer than 3 are running
    private void scheduleTasks() {
        synchronized (this) {
            while (this.runningCount < 3 && this.pendingIndex < this.tasks.size()) {
                RequestTask task = this.tasks.get(this.pendingIndex);
                // The counters move before startRequest, so a request that fails inside it and
                // calls removeTask at once is already counted as started and gives its slot back.
                this.runningCount++;
                this.pendingIndex++;
                startRequest(task);
            }
        }
    }

    /**
     * The context must be a container or a provider of one; any other context fails the cast.
     */
    private ILetoContainer getContainer() {
        return (context instanceof ILetoContainer) ? (ILetoContainer) context :
        ((ILetoContainerProvider)context).getLetoContainer();
    }

    /**
     * Drops every task from the list; a later removeTask for one of their ids finds nothing, so no
     * done event is sent for it.
     */
    public void clearTasks() {
        synchronized (this) {
            if (this.tasks != null) {
                this.tasks.clear();
            }
        }
    }

}
