/*
 * Exposes download task creation and abort to the script, parsing the options JSON passed in the
 * webViewId parameter and handing tasks to one DownloadTaskManager per module, which it wires to
 * this module's context, handler and app config.
 */
package com.vallavan.lib.leto.api.task;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;

import org.json.JSONObject;

@LetoApi(names = {"DownloadTask_create", "DownloadTask_abort"})
public class DownloadTaskModule extends AbsModule {
    DownloadTaskManager taskManager = new DownloadTaskManager();
    public DownloadTaskModule(Context context) {
        super(context);
        taskManager.setContext(context);
        taskManager.setHandler(HANDLER);
        taskManager.setAppConfig(_appConfig);

    }

    // A missing or unparsable taskId becomes 0; the callback answers 0 whether or not a task was
    // found.
    public void abort(String apiName, String webViewId, IApiCallback callback) {
        int taskId = 0;
        try {
            JSONObject options = new JSONObject(webViewId);
            taskId = options.optInt("taskId");
        } catch (Exception e) {
            LetoTrace.w("JsApi", "DownloadTask_abort parse params exception: " + e.getMessage());
        }
        taskManager.cancelTask(taskId);
        callback.onResult(AbsModule.packageResultData(apiName, 0, null));
    }

    // Gives no immediate answer; the manager answers the callback when the download ends or fails.
    // A parse failure leaves the URL empty, which the manager rejects with code 1, and a missing
    // filePath is empty, so a temp path is generated.
    public void create(final String apiName, String webViewId, final IApiCallback callback) {
        String url = "";
        JSONObject header = null;
        String filePath = null;
        int taskId = 0;
        try {
            JSONObject options = new JSONObject(webViewId);
            url = options.optString("url");
            header = options.optJSONObject("header");
            filePath = options.optString("filePath");
            taskId = options.optInt("taskId");
        } catch (Exception e) {
            LetoTrace.w("Page", "downloadFile parse params exception: " + e.getMessage());
        }
        DownloadTask task = new DownloadTask();
        task.taskId = taskId;
        task.url = url;
        task.filePath = filePath;
        task.header = header;
        task.callback = callback;
        taskManager.enqueue(task);
    }

    @Override
    public void onDestroy() {
        // Drops the handler's pending messages posted with this module as token and lets go of the
        // manager.
        HANDLER.removeCallbacksAndMessages(this);
        taskManager = null;
    }

}
