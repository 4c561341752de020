package com.torvenix.forum.user.earnings.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;
import com.torvenix.forum.user.earnings.mvp.contract.EarningsContract;
import com.torvenix.forum.user.earnings.mvp.model.EarningsModel;
import com.torvenix.stubserver.StubServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The earnings page's requests through the presenter: a refused total, IncomeRewardFragment's list. */
@RunWith(RobolectricTestRunner.class)
public class EarningsPresenterTest {

    static class View implements EarningsContract.View {
        String last;
        RewardData rewards;

        public void showLoadingView() { }

        public void showErrorView() { last = "error"; }

        public void showNoDataView() { last = "noData"; }

        public void loadMoreEnd() { last = "end"; }

        public void loadMoreFail() { last = "fail"; }

        public void showData(EarningsData data) { last = "totals"; }

        public void showVideoEarningsListData(boolean isRefresh, VideoEarningsEntity data) { last = "video"; }

        public void showIncomeListData(boolean isRefresh, RewardData data) { last = "income"; rewards = data; }

        public void showExpensesListData(boolean isRefresh, RewardData data) { last = "expenses"; rewards = data; }

        public <T> AutoDisposeConverter<T> bindAutoDispose() { return AutoDispose.autoDisposable(ScopeProvider.UNBOUND); }

        public void setPresenter(EarningsContract.Presenter presenter) { }
    }

    static Map<String, String> params(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("platform_id", "1");
        map.put("page_start", "0");
        map.put("page_max", "10");
        return map;
    }

    static void await(View v) throws Exception {
        for (int i = 0; i < 500 && v.last == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void totalsForAnUnknownTokenShowTheError() throws Exception {
        StubServer.start();
        View v = new View();
        new EarningsPresenter(v, new EarningsModel()).getEarningsAmount(params("no-such-token"));
        await(v);
        assertEquals("error", v.last);
    }

    @Test
    public void incomeListNamesTheGiver_newestFirst() throws Exception {
        StubServer.start();
        View v = new View();
        EarningsPresenter p = new EarningsPresenter(v, new EarningsModel());
        p.getIncomeList(params("tok-1001-forum"));
        await(v);
        assertEquals("income", v.last);
        assertEquals(2, v.rewards.getData().size());
        assertEquals("厉害", v.rewards.getData().get(0).getReward_words());
        assertEquals("路人甲", v.rewards.getData().get(0).getUser_nick());
        assertEquals(20, v.rewards.getData().get(0).getDou_num());
        assertEquals("一分钟过第三关", v.rewards.getData().get(0).getTitle());
    }
}
