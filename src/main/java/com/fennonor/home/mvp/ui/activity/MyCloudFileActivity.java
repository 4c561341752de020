/*
 * Shows one game's cloud saves and lets the user download, upload, overwrite, rename, share and
 * delete them. The launch intent either carries the app info itself or only an app id; with only
 * an id, the presenter first fetches the app info through getCloudFileList. Both routes end in
 * requestCloudInfo, which sets the local and cloud archive paths, and requestDowloadCloudInfo,
 * which fills the list. The adapter's mode (normal, selection or cover) is switched by the action
 * bar, the upload dialogs and the launch type, and every click handler branches on it. Transfers
 * run through CloudFileDownHandle, which reports progress to the Handler and finishes through
 * requestSaveCloudInfo or EventBus events; presenter callbacks then re-query the list.
 */
package com.fennonor.home.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.download.StringUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.eventbus.CloudFileDownSuccessEvent;
import com.gf.p.bean.MyCloudFileEntity;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.CloudFileBean;
import com.torvenix.pellanix.data.eventbus.Mod64CloudEvent;
import com.torvenix.pellanix.mvp.contract.CloudFileListContract;
import com.torvenix.pellanix.mvp.presenter.CloudFileListPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.basecommonres.R;
import com.fennonor.aidl.PluginModifierService;
import com.fennonor.home.mvp.model.entity.CloudEntity;
import com.fennonor.home.mvp.ui.adapter.MyCloudFileAdapter;
import com.fennonor.utils.CloudFileDownHandle;
import com.fennonor.utils.Mod64Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view. After a successful delete, rename or save, the list is fetched
 * again from the server instead of being patched only locally.
 */
public class MyCloudFileActivity extends BamenActivity implements CloudFileListContract.View {
    @BindView(R.id.actionBar)
    BamenActionBar actionBar;
    @BindView(com.torvenix.pellanix.mgame.R.id.rv_my_cloud_file)
    RecyclerView rv_my_cloud_file;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_upload_file)
    TextView tv_upload_file;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_delete_file)
    TextView tv_delete_file;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_selete_all)
    TextView tv_selete_all;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_cloud_max_num)
    TextView tv_cloud_max_num;
    /**
     * Its mode decides how clicks behave. It is created in initRecyclerView, after the first
     * presenter requests have been started.
     */
    private MyCloudFileAdapter adapter;
    /**
     * Launch type from the "jump_type" extra. In this mode, tapping a save returns it to the
     * caller through setResult and closes the screen; nothing is uploaded.
     */
    public static final  int TYPE_CHANGE_FILE=1;//换存档
    /**
     * Launch type that puts the list into cover mode the first time it loads.
     * queryDowloadCloudInfo then resets initType to 0, so later refreshes do not re-enter cover
     * mode.
     */
    public static final  int TYPE_COVER_FILE=2;//覆盖存档
    /**
     * Read from the "jump_type" extra and stays 0 when the extra is missing, which matches neither
     * launch type.
     */
    private int initType;
    /**
     * Save id that the adapter preselects when the screen opens with either launch type.
     */
    private long cloudId=0;
    private CloudFileListContract.Presenter cloudFileListPresenter;
    /**
     * Held as a long but cast to int when handed to the presenter and to CloudFileDownHandle.
     */
    private long appId;
    private String packageName;
    /**
     * Set only by getCloudInfo, so it stays null until that response arrives. It is passed to
     * every CloudFileDownHandle.
     */
    private String strLocalArchivePath;
    /**
     * Prefix for new uploads: requestSaveCloudInfo and mod64CloudEvent append "/" plus the file
     * name to it.
     */
    private String strCloudArchivePath;
    private CloudFileBean.CloudAppInfoBean cloudAppInfoBean;
    /**
     * Handle of the most recent transfer. It is kept so that mod64CloudEvent status 3 can call
     * rePortDownSuccess on it.
     */
    private CloudFileDownHandle handle;
    private String strAppName;
    /**
     * Save id to download automatically, or -1 for none. It is set only on the bare-appId launch
     * route and is used once by the first non-empty list.
     */
    private int autoDownId=-1;
    /**
     * Static, so it is shared by every instance of this screen. It is true between onResume and
     * onPause, and mod64CloudEvent ignores events while it is false.
     */
    public static boolean isAction;

    @Override
    protected void onResume() {
        super.onResume();
        isAction = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        isAction = false;
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy. Both subscriber methods below depend on
        // this registration.
        EventBus.getDefault().register(this);
        cloudFileListPresenter=new CloudFileListPresenter(this,this);
        // There are two launch routes: a full CloudAppInfoBean, or only an app id plus an optional
        // auto-download id.
        if (getIntent()!=null){
            cloudAppInfoBean= (CloudFileBean.CloudAppInfoBean) getIntent().getSerializableExtra("CloudAppInfoBean");
            initType=getIntent().getIntExtra("jump_type",0);//1为换存档，2为覆盖存档
            cloudId=getIntent().getLongExtra("cloudID",0);
            if (cloudAppInfoBean!=null){
                if (cloudAppInfoBean.getApp()!=null){
                    appId=cloudAppInfoBean.getApp().getId();
                    strAppName=cloudAppInfoBean.getApp().getName();
                }
                if (cloudAppInfoBean.getAndroidPackage()!=null){
                    packageName=cloudAppInfoBean.getAndroidPackage().getPackageName();
                }
                // Paths and share switch are requested first, then the save list. Both requests
                // use the packageName and appId just read.
                requestCloudInfo();
                requestDowloadCloudInfo();

            }else {
                // On this route appId is read as an int extra. packageName stays null until
                // getCloudFileList fills it from the server response.
                appId=getIntent().getIntExtra("appId",0);
                autoDownId=getIntent().getIntExtra("autoDownId",-1);
                cloudFileListPresenter.getCloudFileList(this, (int) appId,-1L,1,1);
            }
        }
        // initActionBar and initRecyclerView both read initType, and initRecyclerView also reads
        // appId for its preference key. They must therefore run after the extras are parsed.
        initActionBar();
        initRecyclerView();
        initEvent();
    }

    /**
     * Asks the presenter for this game's save list; the answer arrives in queryDowloadCloudInfo.
     * It returns silently while the app info, its package or its app entry is missing, for example
     * before getCloudFileList has answered.
     */
    private void requestDowloadCloudInfo() {
        if (cloudAppInfoBean==null||cloudAppInfoBean.getAndroidPackage()==null||cloudAppInfoBean.getApp()==null){
            return;
        }
        Map<String, Object> publicParams = MD5Util.getPublicParams(this);
        publicParams.put("packageName", packageName);
        publicParams.put("appId", appId);
        // Id of the last downloaded save, stored per game. For appId 42 the key is
        // "flag_cloud_file_save_id_42". The -1L default means nothing is stored, and then no "id"
        // parameter is sent.
        long downCloudId = (long) SPUtils.get(this, "flag_cloud_file_save_id_" + appId, -1L);
        if(downCloudId != -1L){
            publicParams.put("id", downCloudId);
        }
        cloudFileListPresenter.queryDowloadCloudInfo(publicParams);
    }

    private void initRecyclerView() {
        // Preference value stored per game, passed to the adapter as its recent-file marker. It is
        // an empty string when nothing is stored.
        String filePath = (String) SPUtils.get(this, "flag_cloud_file_save_" + appId, "");
        adapter=new MyCloudFileAdapter(null, filePath);
        // Both launch types open with the save passed as "cloudID" already selected.
        if (initType==TYPE_CHANGE_FILE||initType==TYPE_COVER_FILE){
            adapter.setSelectIndex(cloudId);
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_my_cloud_file.setLayoutManager(layoutManager);
        rv_my_cloud_file.setAdapter(adapter);
        // Only these three child views dispatch to the child-click listener below.
        adapter.addChildClickViewIds(com.torvenix.pellanix.mgame.R.id.tv_file_down,com.torvenix.pellanix.mgame.R.id.iv_share_file,com.torvenix.pellanix.mgame.R.id.tv_file_name);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()){
                case com.torvenix.pellanix.mgame.R.id.tv_file_down:
                    TCAgent.onEvent(this, "我的云存档下载", strAppName);
                    // Stores the clicked save id in a shared static field before the download
                    // starts.
                    BmConstants.DOWN_CLOUD_FILE_ID=this.adapter.getData().get(position).getId();
                    // A game takes the 64-bit route if its app detail flags it or if
                    // Mod64Utils.checkAppInfo64 says so for the package. Only when both say no
                    // does the save download directly.
                    boolean is64=false;
                    if (cloudAppInfoBean!=null && cloudAppInfoBean.getAppDetail()!=null && cloudAppInfoBean.getAppDetail().getNeedSixtyFourSign()== AtConstants.COMMON_ONE){
                        is64=true;
                    }
                    if (!is64&&!Mod64Utils.checkAppInfo64(packageName)){//判断游戏是否属于64位
                        downCloudFile(position);
                    }else {
                        // On the 64-bit route the download needs three things: the MOD64 manager
                        // installed, the game installed inside it, and no forced manager update. A
                        // forced update starts the updater instead, and nothing is downloaded.
                        if (!Mod64Utils.checkAppInstalled(this)){
                            BMToast.show(this,"抱歉，您还未安装MOD64位管理器，无法下载存档");
                            return;
                        }
                        if (!Mod64Utils.checkApp64Installed(packageName)){//判断64位游戏对应的32位游戏是否存在
                            BMToast.show(this,"抱歉，您还未安装游戏至MOD管理器，无法下载存档");
                            return;
                        }
                        if (Mod64Utils.isUpdateForce(this)){
                            Mod64Utils.bmVirtualUpdate(this,null,true);
                        }else {
                            downCloudFile(position);
                        }
                    }

                    break;
                case com.torvenix.pellanix.mgame.R.id.iv_share_file:
                    TCAgent.onEvent(this, "我的云存档分享", strAppName);
                    Intent intent=new Intent(this, ShareCloudFileActivity.class);
                    intent.putExtra("CloudAppInfoBean",cloudAppInfoBean);
                    intent.putExtra("MyCloudFileEntity", (Parcelable) this.adapter.getData().get(position));
                    startActivity(intent);
                    break;
                case com.torvenix.pellanix.mgame.R.id.tv_file_name:
                    // Renaming is offered only in normal mode. In selection or cover mode, a tap
                    // on the name does nothing here.
                    if (this.adapter.getType()==MyCloudFileAdapter.TYPE_NOMAL){
                        BmCommonDialog dialogTwoBtnEdit = BMDialogUtils.getDialogTwoBtnEdit(this, "修改存档名称", "云存档名称不超过11个字符",this.adapter.getData().get(position).getArchiveName(), (dialog, which) -> {
                            // Only the dialog callback with which == 3 saves the name. Empty input
                            // and input containing emoji are rejected with a toast, and the dialog
                            // callback simply returns.
                            if (which==3){
                                String strInput = dialog.getEtInput().getText().toString().trim();
                                if (TextUtils.isEmpty(strInput)){
                                    BMToast.show(this,"请输入存档名称");
                                    return;
                                }
                                if(StringUtils.checkEmoji(strInput)) {
                                    BMToast.show(this, "暂不支持表情");
                                    return;
                                }
                                // The row's entity is renamed and its label redrawn before the
                                // server call. A successful response then reloads the list through
                                // editArchiveName.
                                TextView tv_recent_down = (TextView) adapter.getViewByPosition(position, com.torvenix.pellanix.mgame.R.id.tv_recent_down);
                                MyCloudFileEntity myCloudFileEntity= (MyCloudFileEntity) adapter.getData().get(position);
                                myCloudFileEntity.setArchiveName(strInput);
                                this.adapter.initRencentLabel(tv_recent_down,myCloudFileEntity.getCloudArchiveUrl());
                                long id = this.adapter.getData().get(position).getId();
                                cloudFileListPresenter.editArchiveName(this,id,strInput,appId);
                            }
                        });
                        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard work with the
                        // dialog's input field. The always-visible soft input mode opens the
                        // keyboard together with the dialog.
                        dialogTwoBtnEdit.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialogTwoBtnEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialogTwoBtnEdit.show();
                    }
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Checkbox of the tapped row. It is used only in selection mode.
            CheckBox cb_select_file = (CheckBox) this.adapter.getViewByPosition(position, com.torvenix.pellanix.mgame.R.id.cb_select_file);
            if (this.adapter.getType()==MyCloudFileAdapter.TYPE_SELECTION){
                // Selection is tracked in the adapter's map, keyed by row position. Unchecking any
                // row also clears the adapter's select-all flag.
                if (cb_select_file.isChecked()){
                    cb_select_file.setChecked(false);
                    this.adapter.setSelectAll(false);
                    this.adapter.getSelectArray().remove(Integer.valueOf(position));
                }else {
                    cb_select_file.setChecked(true);
                    this.adapter.getSelectArray().put(position, this.adapter.getData().get(position));
                }

            }else if (this.adapter.getType()==MyCloudFileAdapter.TYPE_COVER){
                MyCloudFileEntity data = this.adapter.getData().get(position);
                if (initType==TYPE_CHANGE_FILE){
                    Intent intent =new Intent();
                    intent.putExtra("MyCloudFileEntity",data);
                    setResult(ShareCloudFileActivity.RESULT_MY_CLOUD,intent);
                    finish();
                }else {
                    this.adapter.setSelectIndex(data.getId());
                }
            }
        });
    }

    /**
     * Starts a download of the save at the given row into strLocalArchivePath. The handle is built
     * in download mode, and its completion callback registers the file through
     * requestSaveCloudInfo. It requires cloudAppInfoBean and its app entry to be non-null.
     */
    private void downCloudFile(int position) {
        long id = this.adapter.getData().get(position).getId();
        boolean isAuto = this.adapter.getData().size() > 0;
        handle = new CloudFileDownHandle(this, strLocalArchivePath, handler, true, packageName, cloudAppInfoBean.getApp().getName(), (int) appId, fileName -> requestSaveCloudInfo(fileName));
        handle.downFileShowDialog(id,isAuto,1,this.adapter.getData().get(position).getCloudArchiveUrl());
    }



    /**
     * Receives progress messages from CloudFileDownHandle. The no-argument constructor binds the
     * Handler to the looper of the thread that builds the activity, so the UI calls below run on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // 1004 shows a progress dialog with the String in obj, 1005 dismisses it, and 1006
            // shows obj as a toast. Any other code is ignored.
            switch (msg.what) {
                case 1004:
                    String content= (String) msg.obj;
                    showProgressDialog(content);
                    break;
                case 1005:
                    dismissProgressDialog();
                    break;
                case 1006:
                    String message= (String) msg.obj;
                    BMToast.show(MyCloudFileActivity.this,message);
                    break;
            }
        }
    };

    /**
     * Fetches the archive paths and the share switch; the answer arrives in getCloudInfo.
     */
    private void requestCloudInfo() {
        Map<String, Object> publicParams = MD5Util.getPublicParams(this);
        publicParams.put("packageName",packageName);
        publicParams.put("appId",appId);
        cloudFileListPresenter.getCloudInfo(publicParams);
    }

    /**
     * Registers an uploaded file with the server. The answer comes back in saveCloudInfo.
     */
    private void requestSaveCloudInfo(String filePath) {
        if(cloudFileListPresenter == null){
            return;
        }
        Map<String, Object> publicParams = MD5Util.getPublicParams(this);
        publicParams.put("appId",appId);
        publicParams.put("packageName",packageName);
        MyCloudFileEntity myCloudFileEntity =adapter.getCoveredItem();
        // Overwrites the marked save only in cover mode and only when its id is not -1; the
        // request then carries that id and its existing cloud path. In every other case a new
        // record is created at strCloudArchivePath + "/" + filePath, so "a/b" and "x.zip" give
        // "a/b/x.zip".
        if (myCloudFileEntity != null){
            long id=myCloudFileEntity.getId();
            if (adapter.getType()== MyCloudFileAdapter.TYPE_COVER&&id != -1){
                publicParams.put("id",id);
                publicParams.put("cloudArchivePath",myCloudFileEntity.getCloudArchiveUrl());
                String cloudFile = (String) SPUtils.get(this, "flag_cloud_file_save_" + appId, "");
                // If the save being overwritten is the one stored as this game's recent file, that
                // stored path is cleared.
                if (TextUtils.equals(cloudFile,myCloudFileEntity.getCloudArchiveUrl())){
                    SPUtils.put(this, "flag_cloud_file_save_" + appId, "");
                }
            }else {
                publicParams.put("cloudArchivePath", (strCloudArchivePath + "/" + filePath));
            }
        }else {
            publicParams.put("cloudArchivePath", (strCloudArchivePath + "/" + filePath));
        }
        cloudFileListPresenter.saveCloudInfo(publicParams);
    }

    @SuppressLint("CheckResult")
    private void initEvent() {
        // throttleFirst passes the first tap and drops any further taps for 2 seconds. This keeps
        // a double tap from starting two uploads.
        RxView.clicks(tv_upload_file)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    TCAgent.onEvent(this, "我的云存档上传", strAppName);
                    // Uses the same 64-bit checks as the download button, with upload-specific
                    // messages.
                    boolean is64=false;
                    if (cloudAppInfoBean!=null && cloudAppInfoBean.getAppDetail()!=null && cloudAppInfoBean.getAppDetail().getNeedSixtyFourSign()== AtConstants.COMMON_ONE){
                        is64=true;
                    }
                    if (!is64&&!Mod64Utils.checkAppInfo64(packageName)){//判断游戏是否是64位
                        uploadFile();
                    }else {
                        if (!Mod64Utils.checkAppInstalled(this)){//判断MOD64位管理器是否安装
                            BMToast.show(this,"抱歉，您还未安装MOD64位管理器，无法上传存档");
                            return;
                        }

                        if (!Mod64Utils.checkApp64Installed(packageName)){//判断64位游戏对应的32位游戏是否存在
                            BMToast.show(this,"抱歉，您还未安装游戏至MOD管理器，无法上传存档");
                            return;
                        }
                        if (Mod64Utils.isUpdateForce(this)){//判断MOD64位管理器是否需要更新
                            Mod64Utils.bmVirtualUpdate(this,null,true);
                        }else {
                            uploadFile();
                        }
                    }
                });
        RxView.clicks(tv_delete_file)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The delete button acts only in selection mode. The selection is cleared as
                    // soon as the request is sent, before the server answers; deleteCloudFile
                    // reloads the list on success.
                    if (adapter.getType()==MyCloudFileAdapter.TYPE_SELECTION){
                        String strSelectString = adapter.getSelectIds();
                        if (TextUtils.isEmpty(strSelectString)){
                            BMToast.show(this,"请选择要删除的存档");
                        }else {
                            cloudFileListPresenter.deleteCloudFile(this,strSelectString);
                            adapter.cleanSelectIds();
                        }
                    }
                });
        // The select-all button uses a shorter 500 ms throttle.
        RxView.clicks(tv_selete_all)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> adapter.setlectAll());
    }

    /**
     * In normal mode it checks login and that a local archive exists, then picks a route by how
     * many saves there are. In cover mode it asks for confirmation before overwriting the marked
     * save, and does nothing if no save is marked.
     */
    private void uploadFile() throws RemoteException {
        if (adapter.getType()==MyCloudFileAdapter.TYPE_NOMAL){
            if (!SystemUserCache.getSystemUserCache().loginStatus){
                BMToast.show(this,getString(com.torvenix.pellanix.mgame.R.string.not_logged_in));
                return;
            }

            boolean isLocalFileExit = false;
            // When both the game and the phone are 64-bit, the check goes through the remote MOD64
            // service, and a missing service counts as no local file. A RemoteException from that
            // call propagates out of this method into the click subscriber.
            if ((Mod64Utils.checkAppInfo64(packageName)&&Mod64Utils.is64PhoneAbi(this))){//判断游戏是否是64位，并且手机是否为64位
                if (Mod64Utils.getRemoteService()!=null&& Mod64Utils.getRemoteService().cloudFileExit(strLocalArchivePath)){
                    isLocalFileExit=true;
                }
                if (!isLocalFileExit){
                    BMToast.show(this, getString(com.torvenix.pellanix.mgame.R.string.no_archive_upload_hint));
                    return;
                }
            }else if (!Mod64Utils.checkCloudFileExit(this,strLocalArchivePath)){
                return;
            }

            if (adapter.getData().size()==0) {//是否可以直接上传
                uploadCloudFile();
            }else if (adapter.getData().size()<5){
                BMDialogUtils.getDialogTwoBtn(this, getResources().getString(com.torvenix.forum.R.string.warm_prompt), "您当前存档不足5个，您可选择新增一个存档或选择一个已有存档进行覆盖",
                        "覆盖已有存档", "上传新存档",(dialog, which) -> {
                            if (which==2){
                                // Cover mode is entered by setting the action bar's right title to
                                // the "cancel" text. That makes the next right-title tap take the
                                // reset branch in initActionBar.
                                tv_upload_file.setText("覆盖已有存档");
                                tv_cloud_max_num.setText(getString(com.torvenix.forum.R.string.select_cover_file));
                                actionBar.getRightTitle().setText(getString(com.torvenix.forum.R.string.cancel));
                                adapter.setType(MyCloudFileAdapter.TYPE_COVER);
                            }else if(which == 3){
                                uploadCloudFile();
                            }
                        }).show();
            }else {
                BMDialogUtils.getDialogTwoBtn(this, getResources().getString(com.torvenix.forum.R.string.warm_prompt), "您在当前游戏已有5份云存档，您可选择已有存档进行覆盖",
                        "取消", "选择存档覆盖",(dialog, which) -> {
                            if (which==3){
                                tv_upload_file.setText("覆盖已有存档");
                                tv_cloud_max_num.setText(getString(com.torvenix.forum.R.string.select_cover_file));
                                actionBar.getRightTitle().setText(getString(com.torvenix.forum.R.string.cancel));
                                adapter.setType(MyCloudFileAdapter.TYPE_COVER);
                            }
                        }).show();
            }
        }else if (adapter.getType()==MyCloudFileAdapter.TYPE_COVER){
            MyCloudFileEntity myCloudFileEntity =adapter.getCoveredItem();
            if (myCloudFileEntity!=null){
                BMDialogUtils.getDialogTwoBtn(this, getResources().getString(com.torvenix.forum.R.string.resure_cover_file), getCoverContent(myCloudFileEntity.getArchiveName()), "取消",
                        "确认覆盖",(dialog, which) -> {
                            if (which==3){
                                uploadCloudFile(myCloudFileEntity.getId(),myCloudFileEntity.getCloudArchiveUrl());
                            }
                        }).show();
            }
        }
    }

    /**
     * Builds the overwrite warning and colours the save name orange. The span starts one character
     * before the name, so it also covers the newline. For a 3-character name it spans the last 4
     * characters; an empty name gets no span.
     */
    private SpannableString getCoverContent(String strCoverName) {
        String strHint = "新存档将覆盖该已有存档，覆盖后该云存档无法恢复，是否确认覆盖？\n" + strCoverName;
        SpannableString spannableString = new SpannableString(strHint);
        if (!TextUtils.isEmpty(strCoverName)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F67B29")), spannableString.length() - strCoverName.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * A new upload: id 0 and an empty path mean no existing save is overwritten.
     */
    private void uploadCloudFile() {
        uploadCloudFile(0L, "");
    }

    /**
     * Builds a handle in upload mode and lets mod64Or32CloundUpload start the transfer. The
     * completion callback registers the result through requestSaveCloudInfo.
     */
    private void uploadCloudFile(long id,String path) {
        TCAgent.onEvent(this,"MOD启动页云存档上传");
        handle=new CloudFileDownHandle(this,strLocalArchivePath,handler,false,packageName,strAppName,(int)appId, fileName -> {
            requestSaveCloudInfo(fileName);
        });
        handle.mod64Or32CloundUpload(id,path);
    }

    //下载成功刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloudFileDownSuccessEvent event){
        // Marks the downloaded file as recent in the adapter, then reloads the list so the
        // server's record of the latest download is shown.
        if (adapter==null||event == null){
            return;
        }
        adapter.setRecentFile(event.getFilePath());
        requestDowloadCloudInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mod64CloudEvent(Mod64CloudEvent mod64CloudEvent) {
        // Events that arrive while this screen is not resumed are dropped.
        if (!isAction){
            return;
        }
        if (mod64CloudEvent != null) {
            switch (mod64CloudEvent.getStauts()) {
                // Status 1 registers the 64-bit upload. It builds the same request as
                // requestSaveCloudInfo, but takes the file name from the event's getObjecName.
                case 1://上传成功
                    if(cloudFileListPresenter == null){
                        // Without a presenter the progress dialog is closed here, because
                        // saveCloudInfo would never be called to close it.
                        dismissProgressDialog();
                        return;
                    }
                    Map<String, Object> publicParams = MD5Util.getPublicParams(this);
                    publicParams.put("appId", appId);
                    publicParams.put("packageName", packageName);
                    MyCloudFileEntity myCloudFileEntity = adapter.getCoveredItem();
                    if (myCloudFileEntity != null) {
                        long id = myCloudFileEntity.getId();
                        if (adapter.getType() == MyCloudFileAdapter.TYPE_COVER && id != -1) {
                            publicParams.put("id", id);
                            publicParams.put("cloudArchivePath", myCloudFileEntity.getCloudArchiveUrl());
                            String cloudFile = (String) SPUtils.get(this, "flag_cloud_file_save_" + appId, "");
                            if (TextUtils.equals(cloudFile, myCloudFileEntity.getCloudArchiveUrl())) {
                                SPUtils.put(this, "flag_cloud_file_save_" + appId, "");
                            }
                        } else {
                            publicParams.put("cloudArchivePath", (strCloudArchivePath + "/" + mod64CloudEvent.getObjecName()));
                        }
                    } else {
                        publicParams.put("cloudArchivePath", (strCloudArchivePath + "/" + mod64CloudEvent.getObjecName()));
                    }
                    cloudFileListPresenter.saveCloudInfo(publicParams);
                    break;
                // Statuses 2 and 4 close the progress dialog and show the event's text, if there
                // is any.
                case 2:
                case 4:
                    dismissProgressDialog();
                    if (mod64CloudEvent != null && !TextUtils.isEmpty(mod64CloudEvent.getObjecName())) {
                        BMToast.showToast(getApplicationContext(), mod64CloudEvent.getObjecName());
                    }
                    break;
                // Status 3 closes the dialog, reports download success through the last handle if
                // one exists, and shows the event's text.
                case 3:
                    dismissProgressDialog();
                    if (handle != null) {
                        handle.rePortDownSuccess();
                    }
                    if (mod64CloudEvent != null && !TextUtils.isEmpty(mod64CloudEvent.getObjecName())) {
                        BMToast.showToast(getApplicationContext(), mod64CloudEvent.getObjecName());
                    }
                    break;
            }
        }
    }

    /**
     * A change-file launch gets its own title and no right button. Other launches get a right
     * button whose text is the mode state: with the "editor" text a tap enters selection mode, and
     * with any other text a tap returns to normal mode.
     */
    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(view -> finish());
        if (initType==TYPE_CHANGE_FILE){
            actionBar.setMiddleTitle(getString(com.torvenix.pellanix.mgame.R.string.change_cloud_archive));
            tv_cloud_max_num.setVisibility(View.GONE);
        }else {
            actionBar.setMiddleTitle(getString(com.torvenix.pellanix.mgame.R.string.my_cloud_archive));
            actionBar.setRightTitle(getResources().getString(com.torvenix.pellanix.mgame.R.string.editor), com.torvenix.gamevideo.R.color.black_000000);
            actionBar.getRightTitle().setOnClickListener(view -> {
                if (TextUtils.equals(getResources().getString(com.torvenix.pellanix.mgame.R.string.editor), actionBar.getRightTitle().getText())) {
                    // Selection mode is entered only when there is at least one save to delete.
                    if (adapter.getData()!=null&&adapter.getData().size()>0){
                        actionBar.getRightTitle().setText(getString(com.torvenix.forum.R.string.cancel));
                        adapter.setType(MyCloudFileAdapter.TYPE_SELECTION);
                        tv_upload_file.setVisibility(View.GONE);
                        tv_delete_file.setVisibility(View.VISIBLE);
                        tv_selete_all.setVisibility(View.VISIBLE);
                    }else {
                        BMToast.show(this,"没有可删除的存档");
                    }
                } else {
                    // This branch also leaves cover mode, because cover mode sets the "cancel"
                    // text. It restores the upload button, hides the delete and select-all
                    // buttons, restores the size hint and clears the selection.
                    actionBar.getRightTitle().setText(getResources().getString(com.torvenix.pellanix.mgame.R.string.editor));
                    adapter.setType(MyCloudFileAdapter.TYPE_NOMAL);
                    tv_upload_file.setVisibility(View.VISIBLE);
                    tv_upload_file.setText("上传存档");
                    tv_delete_file.setVisibility(View.GONE);
                    tv_selete_all.setVisibility(View.GONE);
                    tv_cloud_max_num.setText(getString(com.torvenix.forum.R.string.upload_file_size));
                    adapter.cleanSelectItem();
                }
            });
        }
    }

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_my_cloud_file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getClassName() {
        return this.getString(com.torvenix.pellanix.mgame.R.string.my_cloud_archive);
    }

    @Override
    public void getCloudFileList(CloudFileBean cloudFileBean) {
        if(cloudFileBean == null || cloudFileBean.getAppInfo() == null){
            return;
        }
        cloudAppInfoBean = cloudFileBean.getAppInfo();
        if (cloudAppInfoBean!=null){
            if (cloudAppInfoBean.getApp()!=null){
                appId=cloudAppInfoBean.getApp().getId();
                strAppName=cloudAppInfoBean.getApp().getName();
            }
            if (cloudAppInfoBean.getAndroidPackage()!=null){
                packageName=cloudAppInfoBean.getAndroidPackage().getPackageName();
            }
        }
        requestCloudInfo();
        requestDowloadCloudInfo();
    }


    @Override
    public void saveCloudInfo(boolean success, String message) {
        dismissProgressDialog();
        if (!success){
            if (PluginModifierService.mod64Resluttener != null) {
                try {
                    PluginModifierService.mod64Resluttener.netDataCallBack("cloudresult", "0");
                    PluginModifierService.mod64Resluttener = null;
                } catch (RemoteException e) {
                    PluginModifierService.mod64Resluttener = null;
                    e.printStackTrace();
                }
                return;
            }
            BMToast.show(this,message);
        }else {
            if (PluginModifierService.mod64Resluttener != null) {
                try {
                    PluginModifierService.mod64Resluttener.netDataCallBack("cloudresult", "1");
                    PluginModifierService.mod64Resluttener = null;
                } catch (RemoteException e) {
                    PluginModifierService.mod64Resluttener = null;
                    e.printStackTrace();
                }
                return;
            }

            BMToast.show(this,getString(com.torvenix.pellanix.mgame.R.string.archive_upload_success));
            requestDowloadCloudInfo();

            if (adapter.getType()==MyCloudFileAdapter.TYPE_COVER){
                adapter.setType(MyCloudFileAdapter.TYPE_NOMAL);
                actionBar.getRightTitle().setText(getString(com.torvenix.pellanix.mgame.R.string.editor));
                tv_upload_file.setVisibility(View.VISIBLE);
                tv_upload_file.setText("上传存档");
                tv_delete_file.setVisibility(View.GONE);
                tv_selete_all.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void queryDowloadCloudInfo(List<MyCloudFileEntity> myCloudFileEntityList) {
        if (myCloudFileEntityList!=null&&myCloudFileEntityList.size()>0){
            adapter.setNewInstance(myCloudFileEntityList);
            if(autoDownId != -1){
                autoDownAchiveFile(myCloudFileEntityList);
                autoDownId = -1;
            }

            if (initType==TYPE_CHANGE_FILE){
                adapter.setType(MyCloudFileAdapter.TYPE_COVER);
                tv_delete_file.setVisibility(View.GONE);
                tv_selete_all.setVisibility(View.GONE);
                tv_upload_file.setVisibility(View.GONE);
            }else if(initType ==TYPE_COVER_FILE){
                // Reset first so that later reloads after an upload or delete do not force cover
                // mode again.
                initType=0;
                tv_upload_file.setText("覆盖已有存档");
                tv_cloud_max_num.setText(getString(com.torvenix.forum.R.string.select_cover_file));
                actionBar.getRightTitle().setText(getString(com.torvenix.forum.R.string.cancel));
                adapter.setType(MyCloudFileAdapter.TYPE_COVER);
            }
        }else{
            // An empty or null result clears the rows and shows the no-data page.
            View view = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_no_data, (ViewGroup) rv_my_cloud_file.getParent(), false);
            if(adapter != null) {
                adapter.getData().clear();
                adapter.setEmptyView(view);
                adapter.notifyDataSetChanged();
            }
            // If selection or cover mode is active, the right-title tap is simulated so the reset
            // branch restores normal mode.
            if(TextUtils.equals(getResources().getString(com.torvenix.forum.R.string.cancel), actionBar.getRightTitle().getText())) {
                actionBar.getRightTitle().callOnClick();
            }
        }
    }

    /**
     * Looks for the save whose id equals autoDownId and downloads it without a dialog, stopping at
     * the first match. If no save matches, nothing is downloaded. The caller resets autoDownId
     * afterwards.
     */
    private void autoDownAchiveFile(List<MyCloudFileEntity> myCloudFileEntityList) {
        for (MyCloudFileEntity myCloudFileEntity : myCloudFileEntityList) {
            if(autoDownId != myCloudFileEntity.getId()){
                continue;
            }
            BmConstants.DOWN_CLOUD_FILE_ID = autoDownId;
            boolean isAuto = this.adapter.getData().size() > 0;
            handle = new CloudFileDownHandle(this, strLocalArchivePath, handler, true, packageName,
                    cloudAppInfoBean.getApp().getName(), (int) appId, fileName -> {
                        requestSaveCloudInfo(fileName);
            }, true);
            handle.downFileNoDialog(myCloudFileEntity.getId(), isAuto, 1, myCloudFileEntity.getCloudArchiveUrl());
            break;
        }
    }

    @Override
    public void getCloudInfo(CloudEntity cloudEntity) {
        // A null entity leaves both paths unset. The share button is enabled only when the switch
        // is exactly "1".
        if (cloudEntity!=null){
            strLocalArchivePath=cloudEntity.getLocalArchivePath();
            strCloudArchivePath=cloudEntity.getCloudArchivePath();
            if ("1".equals(cloudEntity.getShareSwitch())) {
                adapter.openShare();
            }
        }
    }

    @Override
    public void deleteCloudFile(int code, String message) {
        // Code 1 means success and reloads the list. Any other code shows the server message, if
        // it is not empty.
        if (code == 1){
            BMToast.show(this,"删除成功");
            requestDowloadCloudInfo();
        }else if (!TextUtils.isEmpty(message)){
            BMToast.show(this,message);
        }
    }

    @Override
    public void editArchiveName(int code, String message) {
        // Code 1 reloads the list so the server's copy replaces the name set locally in the rename
        // dialog. Any other code shows the message, if it is not empty.
        if (code == 1){
            BMToast.show(this,"修改成功");
            requestDowloadCloudInfo();
        }else if (!TextUtils.isEmpty(message)){
            BMToast.show(this,message);
        }
    }
}
