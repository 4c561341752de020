/*
 * Turns the "RequestTask_create" and "RequestTask_abort" script calls into work for one
 * RequestTaskManager: create parses the JSON parameters into a RequestTask and queues it, and
 * abort cancels a task by its id.
 */
package com.vallavan.lib.leto.api.task;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;

import org.json.JSONObject;

@LetoApi(names = { "RequestTask_create", "RequestTask_abort" })
public class RequestTaskModule extends AbsModule {

    // Created with the module and given the module's context and the shared HANDLER, on which
    // request results are delivered.
    RequestTaskManager manager = new RequestTaskManager();

    public RequestTaskModule(Context context) {
        super(context);
        manager.setContext(mContext);
        manager.setHandler(HANDLER);
    }

    public void abort(String action, String param, IApiCallback apiCallback) {
        int taskId = 0;
        try {
            JSONObject params = new JSONObject(param);
            // Unparseable parameters leave taskId at 0.
            taskId = params.optInt("taskId");
        } catch (Exception e) {

            LetoTrace.w("JsApi", "UploadTask_abort parse params exception: " + e.getMessage());

        }
        if (this.manager != null) {
            manager.cancelTask(taskId);
        }
        // Success is reported whether or not a task with that id existed.
        apiCallback.onResult(packageResultData(action, 0, null));

    }

    // Sends no reply itself; the manager calls apiCallback once the request ends or fails.
    public void create(String action, String param, final IApiCallback apiCallback) {
        int taskId = 0;
        String url = "";
        String method = "";
        String responseType = "text";
        boolean base64 = false;
        JSONObject options = null;
        JSONObject header = null;
        Object data = null;
        // If param is not valid JSON, the defaults stay, and the empty url makes the manager
        // report failure.
        try {
            JSONObject params = new JSONObject(param);
            url = params.optString("url");
            method = params.optString("method");
            header = params.optJSONObject("header");
            responseType = params.optString("responseType", "text");
            data = params.opt("data");
            taskId = params.optInt("taskId");
            base64 = params.optBoolean("base64", false);
            // Options under "letoOpts", such as dontUrlDecode, are passed through as task.options.
            options = params.optJSONObject("letoOpts");
        } catch (Exception e) {
            LetoTrace.w("JsApi", "parse params exception: " +e.getMessage());
        }

        RequestTask task = new RequestTask();
        task.taskId = taskId;
        task.url = url;
        task.method = method;
        task.data = data;
        task.header = header;
        task.base64 = base64;
        task.responseType = responseType;
        task.callback = apiCallback;
        task.options = options;
        if (this.manager != null) {
            manager.addTask(task);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.manager != null) {
            // Queued tasks are dropped when the module is destroyed.
            manager.clearTasks();
        }
    }

}
