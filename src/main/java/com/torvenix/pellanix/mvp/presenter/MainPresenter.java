/*
 * Sends the main screen's requests through MainModel and hands each answer to the View. The
 * version check and the push id upload use Retrofit Call.enqueue callbacks. The other requests are
 * RxJava streams: they subscribe on the io scheduler, observe on the main thread and are held in
 * one CompositeDisposable. An answer counts as accepted only when isOk sees a non-null DataObject
 * with status 1. The commentLimit and returningBeans answers are only logged, and getVowSwitch
 * stores its switches in DataPreferencesUtil instead of telling the View.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.torvenix.pellanix.data.model.CommonSwitchContent;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.mvp.contract.MainContract;
import com.torvenix.pellanix.mvp.model.MainModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the main screen: version check, push id upload, newbie welfare and returning-user
 * checks, switches, the exit advert and the VIP upgrade message. Each View callback gets the
 * content unwrapped from a status-1 DataObject.
 */
public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View mView;
    private final MainContract.Model mModel;
    /**
     * Holds the subscription of each Rx request this presenter starts.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each presenter creates its own MainModel; only the View is kept from the arguments.
     */
    public MainPresenter(Context context, MainContract.View view) {
        mView = view;
        mModel = new MainModel();
    }

    /**
     * Shared acceptance test: a null result, such as an empty body, and any status other than 1,
     * such as 0, both count as not OK.
     */
    private static boolean isOk(DataObject<?> result) {
        return result != null && result.getStatus() == 1;
    }

    @Override
    public void checkAppVersion(String packageName, String channel, int versionCode, Context applicationContext) {
        // Retrofit's Android platform runs these callbacks on the main thread by default, so the
        // View is called directly with no scheduler switch.
        mModel.checkAppVersion(packageName, channel, versionCode, applicationContext).enqueue(new Callback<UpdateVersion>() {
            @Override
            public void onResponse(Call<UpdateVersion> call, Response<UpdateVersion> response) {
                UpdateVersion updateVersion = response.body();
                // Only a status-1 body is passed on, flagged requestSuccess. A null body, such as
                // after an HTTP error code, or any other status gets a new UpdateVersion(false)
                // instead, so the View always receives a non-null result.
                if (updateVersion != null && updateVersion.getStatus() == 1) {
                    updateVersion.setRequestSuccess(true);
                    mView.checkAppVersionResult(updateVersion);
                } else {
                    mView.checkAppVersionResult(new UpdateVersion(false));
                }
            }

            @Override
            public void onFailure(Call<UpdateVersion> call, Throwable t) {
                BmLogUtils.eTag("autoUpdate", "检查更新失败：" + t.getMessage());
                // A network failure is reported exactly like a refused answer, so the View gets
                // one result on every path.
                mView.checkAppVersionResult(new UpdateVersion(false));
            }
        });
    }

    @Override
    public void sendPushClientId(Map<String, Object> objectMap) {
        mModel.sendPushClientId(objectMap).enqueue(new Callback<DataObject>() {
            @Override
            public void onResponse(Call<DataObject> call, Response<DataObject> response) {
                DataObject result = response.body();
                // Logs the server message, or the HTTP status code when the body is null; the View
                // is not told in either case.
                BmLogUtils.iTag("getui", "上传个推id：" + (result == null ? response.code() : result.getMsg()));
            }

            @Override
            public void onFailure(Call<DataObject> call, Throwable t) {
                BmLogUtils.eTag("getui", "上传个推id失败：" + t.getMessage());
            }
        });
    }

    @Override
    public void checkReceive(Map<String, Object> objectMap) {
        disposables.add(mModel.checkReceive(objectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.checkReceive(isOk(result) ? result.getContent() : null),
                        throwable -> mView.checkReceive(null)));
    }

    @Override
    public void recurringUser(Map<String, Object> objectMap) {
        disposables.add(mModel.recurringUser(objectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A refused answer leaves the View untouched, and errors are only logged.
                    if (isOk(result)) {
                        mView.recurringUser(result.getContent());
                    }
                }, throwable -> BmLogUtils.eTag("recurringUser", throwable.getMessage())));
    }

    @Override
    public void commentLimit(Map<String, Object> objectMap) {
        // Like getReturningBeans, this answer is only logged, with an empty string when the result
        // is null.
        disposables.add(mModel.commentLimit(objectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> BmLogUtils.iTag("commentLimit", result == null ? "" : result.getMsg()),
                        throwable -> BmLogUtils.eTag("commentLimit", throwable.getMessage())));
    }

    @Override
    public void errorInfo(Map<String, Object> objectMap) {
        disposables.add(mModel.errorInfo(objectMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Also requires non-null content, so the View's errorInfo never receives null.
                    if (isOk(result) && result.getContent() != null) {
                        mView.errorInfo(result.getContent());
                    }
                }, throwable -> BmLogUtils.eTag("errorInfo", throwable.getMessage())));
    }

    @Override
    public void getExitDialog() {
        disposables.add(mModel.getExitDialog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Status-1 content is passed on as it is and may be null.
                    if (isOk(result)) {
                        mView.getExitDialog(result.getContent());
                    }
                }, throwable -> BmLogUtils.eTag("exitDialog", throwable.getMessage())));
    }

    @Override
    public void getVowSwitch(String keyword) {
        disposables.add(mModel.getVowSwitch(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isOk(result) && result.getContent() != null) {
                        // The switch values are stored rather than shown, so other screens can
                        // read them later from preferences.
                        saveSwitches(result.getContent());
                    }
                }, throwable -> BmLogUtils.eTag("switch", throwable.getMessage())));
    }

    /**
     * 保存开关：MOD开关（百度渠道据此显示MOD页）与小号回收广告配置
     */
    private void saveSwitches(CommonSwitchContent content) {
        // Each switch is written only when it is present in the answer, so a missing one keeps its
        // earlier stored value. For example, a mod_switch status of 1 stores true, and 0 stores
        // false.
        if (content.getMod_switch() != null) {
            DataPreferencesUtil.putBoolean("mod_switch", content.getMod_switch().getStatus() == 1);
        }
        if (content.getBamen_account_recycle_adv() != null) {
            DataPreferencesUtil.putString("bamen_account_recycle_adv", content.getBamen_account_recycle_adv().getContent());
        }
    }

    @Override
    public void vipUnreadSum(Map<String, Object> map) {
        disposables.add(mModel.vipUnreadSum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Status-1 content goes to the View unchanged, possibly null.
                    if (isOk(result)) {
                        mView.vipUnreadSum(result.getContent());
                    }
                }, throwable -> BmLogUtils.eTag("vipUnreadSum", throwable.getMessage())));
    }

    @Override
    public void getReturningBeans(Map<String, Object> map) {
        // Fire-and-forget: the answer's message is only logged, with an empty string when the
        // result is null.
        disposables.add(mModel.getReturningBeans(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> BmLogUtils.iTag("returningBeans", result == null ? "" : result.getMsg()),
                        throwable -> BmLogUtils.eTag("returningBeans", throwable.getMessage())));
    }
}
