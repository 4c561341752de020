/*
 * Drives six detail-page presenters against the StubServer and checks what each one hands back to
 * its view. Every view callback appends one value to the shared answers list. await pumps the
 * Robolectric main looper until a value arrives, then removes the oldest one, so requests and
 * awaits must be paired in order. setUp starts the server and logs in user 1001 with a token
 * before each test. params builds each request body from the public parameters plus the test's own
 * key-value pairs.
 */
package com.torvenix.pellanix.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.cashflow.GameVouchersBean;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordBean;
import com.torvenix.pellanix.data.model.task.BmShareInfo;
import com.torvenix.pellanix.mvp.contract.AppGiftContract;
import com.torvenix.pellanix.mvp.contract.BmAppDetailContract;
import com.torvenix.pellanix.mvp.contract.PlayOnlineClassifyContract;
import com.torvenix.pellanix.mvp.contract.RebateContract;
import com.torvenix.pellanix.mvp.contract.ThreeLevelClassificationContract;
import com.torvenix.pellanix.mvp.contract.VoucherAcquisitionContract;
import com.torvenix.stubserver.StubServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The detail part's jobs through their presenters, against the stand-in server: detail data, gift
 * receive, voucher list and claim, rebate records, classification lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
    /**
     * Application context from Robolectric, used by MD5Util.getPublicParams and by the voucher
     * presenter's constructor.
     */
    private Context context;
    /**
     * Callback results in arrival order, consumed from the front by await. JUnit builds a new test
     * instance for each test method, so each test starts with an empty list.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // The presenters' requests in every test are expected to be answered by this server, so it
        // is started before each one.
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        // User 1001 with a matching token and logged-in flag. Tests that need another user or no
        // token overwrite these before they build their presenter.
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
    }

    /**
     * Runs at most 500 rounds, each idling the main looper so posted callbacks run and then
     * sleeping 10 ms, which is about five seconds in all. It then fails with "no answer" if
     * nothing arrived; otherwise it removes and returns the oldest answer, leaving any later ones
     * for the next await.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", answers.isEmpty());
        return answers.remove(0);
    }

    /**
     * Pairs are read as key, value, key, value, and each key must be a String. With an odd count,
     * pairs[i + 1] on the last key throws ArrayIndexOutOfBoundsException. Example: params("appId",
     * 501L) gives the public parameters plus appId=501L; a pair whose key is already present
     * overwrites that value.
     */
    private Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = MD5Util.getPublicParams(context);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * Turns each detail callback into exactly one answer, so await can read it. showToastMsg adds
     * nothing, so a request that only toasts gives await nothing to return.
     */
    private final BmAppDetailContract.View detailView = new BmAppDetailContract.View() {
        @Override
        public void appDetailsNoPeriphery(AppInfoEntity appInfoEntity, String errorCode) {
            // A null entity means the lookup failed, so the answer is the error code String
            // instead. The cast in the test tells which case ran.
            answers.add(appInfoEntity != null ? appInfoEntity : errorCode);
        }

        @Override
        public void surroundInfo(PeripheralInformationEntity informationEntity) {
            answers.add(informationEntity);
        }

        @Override
        public void collectStatus(DataObject dataObject, boolean isCollected) {
            // Status 1 is treated as success and answers the Boolean collected flag; any other
            // status answers the server's message String.
            answers.add(dataObject.getStatus() == 1 ? isCollected : dataObject.getMsg());
        }

        @Override
        public void showToastMsg(String msg) {
        }

        @Override
        public void getShareInfo(BmShareInfo shareInfo) {
            answers.add(shareInfo);
        }
    };

    @Test
    public void detailLoadsAppAndSurroundAndKeepsFavourite() throws Exception {
        BmAppDetailPresenter presenter = new BmAppDetailPresenter(detailView);
        // appId 501 is expected to resolve to an app whose taurus game id is 9501, the same game
        // id the voucher tests below use.
        presenter.appDetailsNoPeriphery(params("appId", 501L));
        AppInfoEntity info = (AppInfoEntity) await();
        assertEquals("星海修改器", info.getApp().getName());
        assertEquals(9501, info.getApp().getTaurusGameId());

        // An unknown appId leaves the entity null, so the view answers with the error code String
        // that the test compares.
        presenter.appDetailsNoPeriphery(params("appId", 999L));
        assertEquals("20401010", await());

        // The first collect answers true. Collecting the same app again is refused and answers the
        // server message. surroundInfo then still reports the app as favourite, and cancelCollect
        // finally answers false. The order matters, because each step depends on the favourite
        // state the previous one left on the server.
        presenter.collect(params("appId", 501L));
        assertEquals(true, await());
        presenter.collect(params("appId", 501L));
        assertEquals("已收藏", await());
        presenter.surroundInfo(params("appId", 501L));
        PeripheralInformationEntity surround = (PeripheralInformationEntity) await();
        assertTrue(surround.isFavorite());
        assertEquals(5, surround.getGiftBagNum());
        assertEquals(2, surround.getCommentReplyCount());
        assertEquals(8.5, surround.getTargetStatistics().getAverageScore(), 0.001);
        presenter.cancelCollect(params("appId", 501L));
        assertEquals(false, await());
    }

    @Test
    public void giftReceiveHandsOutNextCodeOnce() throws Exception {
        AppGiftPresenter presenter = new AppGiftPresenter(new AppGiftContract.View() {
            @Override
            public void giftBagList(List<GiftBagVoListEntity> list) {
                answers.add(list);
            }

            @Override
            public void receiveGiftBag(int position, boolean success, GiftBagVoListEntity received, String msg) {
                // Success answers the received entity and failure answers the message, so the type
                // that await returns shows which path ran.
                answers.add(success ? received : msg);
            }
        });
        // Before any claim, the single general gift for app 501 carries no code, so getCdk is
        // null.
        presenter.giftBagList(params("appId", 501, "giftType", "general"));
        @SuppressWarnings("unchecked")
        List<GiftBagVoListEntity> gifts = (List<GiftBagVoListEntity>) await();
        assertEquals(1, gifts.size());
        assertNull(gifts.get(0).getCdk());

        // The remaining count is read before claiming, so the claim can be checked to lower it by
        // exactly one.
        int remain = gifts.get(0).getGiftBag().getRemainNum();
        presenter.receiveGiftBag(0, params("id", 7001));
        GiftBagVoListEntity received = (GiftBagVoListEntity) await();
        assertTrue(received.getCdk().startsWith("STAR-A"));
        assertEquals(remain - 1, received.getGiftBag().getRemainNum());
        // A second claim of gift 7001 by the same user is refused with a message instead of
        // handing out a further code.
        presenter.receiveGiftBag(0, params("id", 7001));
        assertEquals("您已领取过该礼包", await());

        // type 1 is expected to list the user's own gifts, which should hold only the code
        // received just above.
        presenter.myGiftBags(params("type", 1));
        @SuppressWarnings("unchecked")
        List<GiftBagVoListEntity> mine = (List<GiftBagVoListEntity>) await();
        assertEquals(1, mine.size());
        assertEquals(received.getCdk(), mine.get(0).getCdk());
    }

    @Test
    public void giftReceiveNeedsLogin() throws Exception {
        // With the token cleared, receiving is refused before any gift is handed out. This view
        // records only the message.
        SystemUserCache.putToken("");
        AppGiftPresenter presenter = new AppGiftPresenter(new AppGiftContract.View() {
            @Override
            public void giftBagList(List<GiftBagVoListEntity> list) {
            }

            @Override
            public void receiveGiftBag(int position, boolean success, GiftBagVoListEntity received, String msg) {
                answers.add(msg);
            }
        });
        presenter.receiveGiftBag(0, params("id", 7004));
        assertEquals("请先登录", await());
    }

    @Test
    public void voucherClaimAllTakesEveryUnclaimedOnce() throws Exception {
        // a user of its own, so the voucher screen test's claims don't count here
        SystemUserCache.putId(1002);
        SystemUserCache.putToken("tok-1002");
        // This presenter also takes the context. Its success callback reports isNext, which the
        // test records as the answer.
        VoucherAcquisitionPresenter presenter = new VoucherAcquisitionPresenter(context, new VoucherAcquisitionContract.View() {
            @Override
            public void exclusiveList(GameVouchersBean object) {
                answers.add(object);
            }

            @Override
            public void success(boolean isNext) {
                answers.add(isNext);
            }
        });
        // receiveWhole claims every unclaimed voucher of game 9501 and answers true. The exclusive
        // list then shows both vouchers with receive status 1.
        presenter.receiveWhole(9501);
        assertEquals(true, await());
        presenter.exclusiveList(9501);
        GameVouchersBean vouchers = (GameVouchersBean) await();
        assertEquals(1, vouchers.getAppExclusives().get(0).getReceiveStatus());
        assertEquals(1, vouchers.getAppExclusives().get(1).getReceiveStatus());
        // A second claim-all finds nothing to take. The view gets no callback and only a toast
        // appears, so await cannot be used here. The loop instead idles the looper for about a
        // second before checking that answers stayed empty.
        presenter.receiveWhole(9501);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(answers.isEmpty());
        assertEquals("没有可领取的代金券", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rebateRecordsAreTheUsersOwnPaged() throws Exception {
        RebatePresenter presenter = new RebatePresenter(new RebateContract.View() {
            @Override
            public void rebateApps(List<RebateApplyBean.ContentBean> list) {
                answers.add(list);
            }

            @Override
            public void rebateRecords(boolean isFirstPage, List<RebateRecordBean> list) {
                answers.add(list);
            }
        });
        // Page 1 of size 10 holds both of user 1001's records. Page 2 of size 1 holds only the
        // second one, id 9102, which shows the server slicing by pageNum and pageSize.
        presenter.rebateRecords(params("pageNum", 1, "pageSize", 10));
        @SuppressWarnings("unchecked")
        List<RebateRecordBean> records = (List<RebateRecordBean>) await();
        assertEquals(2, records.size());
        assertEquals("已驳回", records.get(1).getStatusStr());
        presenter.rebateRecords(params("pageNum", 2, "pageSize", 1));
        @SuppressWarnings("unchecked")
        List<RebateRecordBean> second = (List<RebateRecordBean>) await();
        assertEquals(1, second.size());
        assertEquals(9102, second.get(0).getId());
    }

    @Test
    public void classificationTabsChildrenAndSizeFilteredGames() throws Exception {
        ThreeLevelClassificationPresenter presenter = new ThreeLevelClassificationPresenter(new ThreeLevelClassificationContract.View() {
            @Override
            public void getTabByCode(List<TagListEntity> list) {
                answers.add(list);
            }

            @Override
            public void getClassifyByParentId(List<BmIndicatorChildEntity> data) {
                answers.add(data);
            }
        });
        // The classify code is expected to give four tabs with special codes at positions 1 and 2.
        // Parent id 21 then gives two children, each with two sub-tabs.
        presenter.getTabByCode(params("code", "classify"));
        @SuppressWarnings("unchecked")
        List<TagListEntity> tabs = (List<TagListEntity>) await();
        assertEquals(4, tabs.size());
        assertEquals("zero-region", tabs.get(1).getSpecialCode());
        assertEquals("one-region", tabs.get(2).getSpecialCode());
        presenter.getClassifyByParentId(params("id", 21));
        @SuppressWarnings("unchecked")
        List<BmIndicatorChildEntity> children = (List<BmIndicatorChildEntity>) await();
        assertEquals(2, children.size());
        assertEquals(2, children.get(0).getSubTab().size());
        assertEquals(2, children.get(1).getSubTab().size());

        // The failure and end callbacks add fixed marker strings, so await can tell which of them
        // fired. bindAutoDispose returns an unbound scope, which never disposes the subscription,
        // because there is no lifecycle in this test to end it.
        PlayOnlineClassifyPresenter games = new PlayOnlineClassifyPresenter(new PlayOnlineClassifyContract.View() {
            @Override
            public void showLoadingView() {
            }

            @Override
            public void showErrorView(String message) {
                answers.add("error");
            }

            @Override
            public void showNoDataView() {
                answers.add("none");
            }

            @Override
            public void loadMoreAppListFail() {
                answers.add("fail");
            }

            @Override
            public void loadMoreAppListEnd() {
                answers.add("end");
            }

            @Override
            public void getInfiniteAppList(boolean isFirstPage, List<AppInfoEntity> appInfoEntities) {
                answers.add(appInfoEntities);
            }

            @Override
            public <T> AutoDisposeConverter<T> bindAutoDispose() {
                return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
            }
        });
        // A size range from 0 to Long.MAX_VALUE admits every game, giving both games of dataId 32
        // with id 503 first. An end of 20L * 1024 * 1024 = 20,971,520 leaves one.
        games.getInfiniteAppList(params("dataId", "32", "pageNum", 1, "pageSize", 10, "packageSizeStart", 0L, "packageSizeEnd", Long.MAX_VALUE));
        @SuppressWarnings("unchecked")
        List<AppInfoEntity> all = (List<AppInfoEntity>) await();
        assertEquals(2, all.size());
        assertEquals(503, all.get(0).getApp().getId()); // hotter first
        games.getInfiniteAppList(params("dataId", "32", "pageNum", 1, "pageSize", 10, "packageSizeStart", 0L, "packageSizeEnd", 20L * 1024 * 1024));
        @SuppressWarnings("unchecked")
        List<AppInfoEntity> small = (List<AppInfoEntity>) await();
        assertEquals(1, small.size());
        // Page 2 lies past the two games, so the presenter reports the end of the list and the
        // answer is the marker "end".
        games.getInfiniteAppList(params("dataId", "32", "pageNum", 2, "pageSize", 10));
        assertEquals("end", await());
    }
}
