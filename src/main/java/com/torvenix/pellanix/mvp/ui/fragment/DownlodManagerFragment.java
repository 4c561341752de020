/*
 * Lists download tasks in a RecyclerView, rebuilt from the download service's full task list and
 * filtered by accept(), which subclasses override to show a different slice. onViewCreated builds
 * the adapter, registers with EventBus and loads once. Progress, start and delete events then
 * either redraw one row or rebuild everything through onEvent(). onEvent() also toggles the empty
 * view and hands the row count to the hosting DownloadManagerActivity through reportCount(). items
 * is the list the adapter reads; onEvent() clears and refills it, then notifies the adapter.
 */
package com.torvenix.pellanix.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.downframework.android.interfaces.NotifyAppDeleteEvent;
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;
import com.torvenix.downframework.android.views.AppInfoButton;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载管理器的“下载”页：下载列表中还没装上的任务，每行的按钮随状态暂停、继续、重试或安装。
 * 条数显示在页签的角标上。
 */
public class DownlodManagerFragment extends Fragment {

    /**
     * Backing list for TaskAdapter; indexes here are adapter positions, which the progress handler
     * relies on.
     */
    protected final List<AppInfo> items = new ArrayList<>();
    private TaskAdapter adapter;
    private TextView emptyView;

    public static DownlodManagerFragment newInstance(Bundle args) {
        DownlodManagerFragment fragment = new DownlodManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_manager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.download_task_list);
        emptyView = view.findViewById(R.id.download_task_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        // Registered only after the adapter exists and undone in onDestroyView, so the subscriber
        // methods run while a view is attached.
        EventBus.getDefault().register(this);
        // Initial fill; later fills come from bus events.
        onEvent();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** 重新读取下载列表 */
    public void onEvent() {
        // Guards calls made before onViewCreated, when there is no adapter or empty view to
        // update.
        if (adapter == null) {
            return;
        }
        items.clear();
        // Each reload reads the whole list again and keeps what accept() allows, so rows follow
        // the order the service returns.
        for (AppInfo appInfo : BMDownloadService.getDownloadManager(requireContext()).getDownloadInfoList()) {
            if (accept(appInfo)) {
                items.add(appInfo);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The count sent to the activity is the filtered size, not the service's total.
        reportCount(items.size());
    }

    /** 这一页显示的任务：未安装、也不是待更新的 */
    protected boolean accept(AppInfo appInfo) {
        // The update page takes exactly the tasks with appstatus 3 or state 7, so this test keeps
        // the two pages disjoint; appstatus 2 is shown on neither.
        return appInfo.getAppstatus() != 2 && appInfo.getAppstatus() != 3 && appInfo.getState() != 7;
    }

    protected void reportCount(int count) {
        // Outside DownloadManagerActivity the count is dropped.
        if (getActivity() instanceof DownloadManagerActivity) {
            ((DownloadManagerActivity) getActivity()).notifyNum(count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyProgressEvent event) {
        // indexOf matches by AppInfo.equals. There are three cases. If the task is already listed
        // and still accepted, only that row is redrawn. If it is listed but no longer accepted, or
        // newly accepted, the whole list is rebuilt; a task that just reached state 7 leaves this
        // page this way. If it is neither listed nor accepted, the event is ignored.
        AppInfo appInfo = (AppInfo) event.object;
        int index = items.indexOf(appInfo);
        if (index >= 0 && accept(appInfo)) {
            adapter.notifyItemChanged(index);
        } else if (index >= 0 || accept(appInfo)) {
            onEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppStartDownEvent event) {
        // A newly started task is not in items yet, so the list is rebuilt rather than patched.
        onEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyAppDeleteEvent event) {
        // Rebuilding from the service list drops the deleted task's row.
        onEvent();
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {

        @NonNull
        @Override
        public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
            // Binds from items by position, so items and the adapter must change together.
            AppInfo appInfo = items.get(position);
            holder.name.setText(appInfo.getAppname());
            holder.progress.setText(progressText(appInfo));
            // AppInfoButton derives its own label from the current AppInfo.
            holder.button.setText(holder.itemView.getContext(), appInfo);
            // Every state hands the click to the same BuildAppInfoBiz.startDownload call with the
            // row's AppInfo and a null third argument; this adapter does no state branching.
            holder.button.setOnClickListener(v -> BuildAppInfoBiz.startDownload(v.getContext(), appInfo, null));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Maps the download state to the row's status text. States 1 and 2 show the bare percentage,
     * so progress 42 gives "42%". State 4 puts the progress into the paused string, and states 3
     * and 6 share the failed text. Any unlisted state yields an empty string.
     */
    private String progressText(AppInfo appInfo) {
        switch (appInfo.getState()) {
            case 0:
                return getString(R.string.base_data_download_waiting);
            case 1:
            case 2:
                return appInfo.getProgress() + "%";
            case 3:
            case 6:
                return getString(R.string.base_data_download_failed);
            case 4:
                return getString(R.string.base_data_download_paused, appInfo.getProgress());
            case 5:
                return getString(R.string.base_data_download_finished);
            case 7:
                return getString(R.string.base_data_download_update);
            default:
                return "";
        }
    }

    /**
     * Looks each child view up once per holder, so binding only sets values.
     */
    private static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView progress;
        final AppInfoButton button;

        TaskHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.download_task_name);
            progress = itemView.findViewById(R.id.download_task_progress);
            button = itemView.findViewById(R.id.download_task_button);
        }
    }
}
