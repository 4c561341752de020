/*
 * Handles the "UploadTask_create" and "UploadTask_abort" script calls by building UploadTasks for
 * one UploadTaskManager, which it wires to the module's context, the shared HANDLER and the app
 * config.
 */
package com.vallavan.lib.leto.api.task;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;

import org.json.JSONObject;

@LetoApi(names = { "UploadTask_create", "UploadTask_abort" })
public class UploadTaskModule extends AbsModule{

    UploadTaskManager manager = new UploadTaskManager();

    public UploadTaskModule(Context mContext) {
        super(mContext);
        this.manager.setContext(mContext);
        this.manager.setHandler(HANDLER);
        this.manager.setAppConfig(_appConfig);
    }

    public void abort(String action, String param, IApiCallback apiCallback){
        int taskId = 0;
        try {
            JSONObject params = new JSONObject(param);
            // Unparseable parameters leave taskId at 0.
            taskId = params.optInt("taskId");
        }catch(Exception e){
            LetoTrace.w("JsApi", "UploadTask_abort parse params exception: " +e.getMessage());
        }
        this.manager.cancelTask(taskId);
        // Success is reported whether or not a matching upload existed.
        apiCallback.onResult(packageResultData(action, 0 , null));
    }

    public void create(String action, String param, IApiCallback apiCallback){
        int taskId = 0;
        String url = "";
        String name = "";
        String filePath = null;
        JSONObject header = null;
        JSONObject formData = null;
        try {
            JSONObject params = new JSONObject(param);
            url = params.optString("url");
            name = params.optString("name");
            header = params.optJSONObject("header");
            formData = params.optJSONObject("formData");
            // optString gives an empty path when filePath is absent, and the manager rejects an
            // empty path as a failure.
            filePath = params.optString("filePath");
            taskId = params.optInt("taskId");
        }catch(Exception e){
            LetoTrace.w("Page", "uploadFile parse params exception: " + e.getMessage());
        }

        UploadTask task = new UploadTask();
        task.taskId = taskId;
        task.url = url;
        task.name = name;
        task.filePath = filePath;
        task.header = header;
        task.formData = formData;
        task.callback = apiCallback;

        // No reply is sent here; the manager calls apiCallback when the upload ends.
        this.manager.addTask(task);
    }


    @Override
    public void onDestroy() {
        // Removes only the handler messages and callbacks posted with this module as their token,
        // then drops the manager.
        HANDLER.removeCallbacksAndMessages(this);
        manager = null;
    }

}
