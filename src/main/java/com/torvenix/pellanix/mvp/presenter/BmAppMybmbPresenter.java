/*
 * Presenter for the account page that loads four pieces of data for its view. channelSwitch and
 * bmbCarddateils enqueue Retrofit Calls, while getNewBamenPeas and myMine subscribe to RxJava
 * streams on the IO scheduler and observe on the Android main thread. Every handler treats status
 * 1 as success. The card and peas requests report a failure value to the view, but channelSwitch
 * and myMine leave the view untouched when they fail. myMine also runs the token check inherited
 * from BasePresenter before it uses the result.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.melvoto.mvp.presenter.BasePresenter;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.cashflow.BmCardBean;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;
import com.torvenix.pellanix.data.model.appinfo.PageSwitchBean;
import com.torvenix.pellanix.mvp.contract.BmAppMybmbContract;
import com.torvenix.pellanix.mvp.model.BmAppMybmbModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BmAppMybmbPresenter  extends BasePresenter implements BmAppMybmbContract.Presenter {
    private BmAppMybmbContract.View mView;
    private BmAppMybmbContract.Model mModel;

    public BmAppMybmbPresenter(BmAppMybmbContract.View view) {
        mView = view;
        mModel = new BmAppMybmbModel();
    }

    @Override
    public void channelSwitch(Map<String, String> map) {
        // Only a body with status 1 reaches the view, and its content list is passed as it is,
        // even if null or empty. A failed call or any other status leaves the view untouched.
        mModel.channelSwitch(map).enqueue(new Callback<DataObject<List<ChannelBean>>>() {
            @Override
            public void onResponse(Call<DataObject<List<ChannelBean>>> call, Response<DataObject<List<ChannelBean>>> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    List<ChannelBean> channelBeen = response.body().getContent();
                    mView.channelSwitch(channelBeen);
                }
            }

            @Override
            public void onFailure(Call<DataObject<List<ChannelBean>>> call, Throwable t) {

            }
        });
    }

    @Override
    public void bmbCarddateils(Map<String, String> map) {
        mModel.bmbCarddateils(map).enqueue(new Callback<DataObject<BmCardBean>>() {
            @Override
            public void onResponse(Call<DataObject<BmCardBean>> call, Response<DataObject<BmCardBean>> response) {
                // Success needs a body, non-null content and status 1. The content is marked with
                // setRequestSuccess(true) so the view can tell it apart from the BmCardBean(false)
                // object sent for any other status or for a network failure.
                if (response.body() != null && response.body().getContent() != null && response.body().getStatus() == 1) {
                    BmCardBean cardBean = response.body().getContent();
                    cardBean.setRequestSuccess(true);
                    mView.cardDetails(cardBean);
                } else {
                    mView.cardDetails(new BmCardBean(false));
                }
            }

            @Override
            public void onFailure(Call<DataObject<BmCardBean>> call, Throwable t) {
                mView.cardDetails(new BmCardBean(false));

            }
        });
    }

    @Override
    public void getNewBamenPeas() {
        mModel.getNewBamenPeas().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<BamenPeas>>() {
                    @Override
                    public void onNext(DataObject<BamenPeas> t) {
                        // A null response, missing content or a status other than 1 reaches the
                        // view as null, and so does any stream error below.
                        if(t!=null && t.getContent() !=null && t.getStatus()==1){
                            mView.bamenPeas(t.getContent());
                        }else{
                            mView.bamenPeas(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.bamenPeas(null);
                    }
                });
    }

    @Override
    public void myMine() {
        mModel.myMine().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<PageSwitchBean>>() {
                    @Override
                    public void onNext(DataObject<PageSwitchBean> t) {
                        // When the inherited checkTokenFail returns true for the status and
                        // message, the handler returns without touching the view.
                        if(t!=null && checkTokenFail(t.getStatus(),t.getMsg())){
                            return;
                        }else if(t.getContent() !=null && t.getStatus()==1){
                            mView.myMine(t.getContent());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go only to MySubscriber's own onError, and the view gets no
                        // callback.
                        super.onError(t);
                    }
                });
    }
}
