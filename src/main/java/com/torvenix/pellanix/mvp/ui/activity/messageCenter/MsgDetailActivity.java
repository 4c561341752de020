/*
 * Shows one notice: its title and time, a web page loaded from the message detail address plus the
 * notice id, and optionally an action button. The notice comes from the launching intent. Half a
 * second after creation the presenter requests the detail, and its answer decides the result
 * returned to the caller. The action button routes by the notice's jump kind to an in-app page, an
 * app detail screen or an external app. The web view client hands non-web schemes to other apps
 * and drives the loading indicator.
 */
package com.torvenix.pellanix.mvp.ui.activity.messageCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.data.model.messageCenter.NoticeEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.MsgDetailContract;
import com.torvenix.pellanix.mvp.presenter.MsgDetailPresenter;
import com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.widget.BamenActionBar;
import com.tendcloud.tenddata.TCAgent;

public class MsgDetailActivity extends BamenActivity implements MsgDetailContract.View {


	@BindView(R.id.id_bab_activity_receiveRecord_actionBar)
	BamenActionBar actionBar;    // 标题栏
	@BindView(R.id.message_recordName)
	TextView messageRecordName;
	@BindView(R.id.message_receiveTime)
	TextView messageReceiveTime;
	@BindView(R.id.msgdetail_line)
	View msgdetailLine;
	@BindView(R.id.msgdetail_webview)
	WebView mWebView;
	@BindView(R.id.webView_loading)
	CommonProgressBar commonProgressBar;
	@BindView(R.id.msg_swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.action)
	Button mActionButton;
	private static final int MESSAGE_TYPE_LIST = 1;
	/**
	 * Passed to the presenter as the request type for the detail call.
	 */
	private static final int MESSAGE_TYPE_DETAIL = 2;

	private NoticeEntity notice;
	/**
	 * Runs the delayed detail request; its pending work is dropped in onDestroy.
	 */
	private Handler handler = new Handler();
	private int noticeId;
	private MsgDetailContract.Presenter presenter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_msg_detail;
	}

	@Override
	public void initView() {

		presenter = new MsgDetailPresenter(this);
		// Requires extras carrying a serializable NoticeEntity under "messageInfo"; notice is read
		// directly afterwards.
		notice = (NoticeEntity) getIntent().getExtras().getSerializable("messageInfo");

		actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_white);
		actionBar.setMiddleTitle(context.getString(R.string.message_detail), com.torvenix.forum.R.color.white_fafafa);
		actionBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		messageRecordName.setText(notice.getTitle());
		messageReceiveTime.setText(notice.getTimeString());

		// A btnFlag of 1 shrinks the refresh area to a fixed dp348 height so the action button
		// fits below it and shows the button; any other value hides the button.
		if (notice != null && notice.getBtnFlag() == 1){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp348));
			mSwipeRefreshLayout.setLayoutParams(layoutParams);
			mActionButton.setVisibility(View.VISIBLE);
		}else{
			mActionButton.setVisibility(View.GONE);
		}
		// Pull-to-refresh reloads the same page; the spinner stops when the chrome client reports
		// progress 100.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mSwipeRefreshLayout.setRefreshing(true);
				mWebView.loadUrl( BmConstants.MESSAGE_DETAIL_URL+notice.getId());
			}
		});
		initWebView();


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The request runs 500 ms later on the main thread, so notice and presenter must be set by
		// then; the answer arrives in onMessageDetailResult.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				noticeId = notice.getId();
				//请求消息详情
				UserInfoManager userInfo = UserInfoManager.getInstance();
				// The user's outerId identifies the reader; the type argument is
				// MESSAGE_TYPE_DETAIL.
				presenter.requestMessageDetail(String.valueOf(noticeId), userInfo.outerId, MESSAGE_TYPE_DETAIL);
			}
		}, 500);
	}

	@OnClick({R.id.action})
	public void onViewClicked(View view) {
		/*立即参与*/
		TCAgent.onEvent(this,"个推消息_立即参与",TextUtils.isEmpty(notice.getTitle())?"":notice.getTitle());
		switch (view.getId()) {
			case R.id.action:
				if(notice == null)
					return;
				Intent intent;
				Bundle bundle;
				String linkUrl; //链接地址
				String appName; //应用名字
				int appId;      //应用id
				// Kinds other than 1 to 4 do nothing.
				switch (notice.getJumpKind()) {
					case 1://站内网址
						intent = new Intent(this, BmWebViewActivity.class);
						bundle = new Bundle();
						linkUrl = notice.getLinkUrl();   //链接地址

						bundle.putString("url", linkUrl);

						appName = notice.getName();
						// The page title falls back to the notice's middle title when name is
						// empty.
						appName = TextUtils.isEmpty(appName) ? notice.getMiddleTitle() : appName;
						bundle.putString("name", appName);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 2://应用详情
						// An empty jump template stops here, and only "details" leads anywhere;
						// the app id travels as a string.
						if(TextUtils.isEmpty(notice.getJumpTempType()))
							return;
						switch (notice.getJumpTempType()){
							case "details":
								//跳转详情，传参数appid
								intent= new Intent(this, BmAppDetailActivity.class);
								bundle=new Bundle();
								appId = notice.getAppId();
								bundle.putString("appId", String.valueOf(appId));
								intent.putExtras(bundle);
								startActivity(intent);
								break;
						}
						break;
					case 3://站外另一app
						linkUrl = notice.getLinkUrl();
						// Launch failures, such as an empty link or no installed app that can
						// handle it, are ignored.
						try {
							Uri uri = Uri.parse(linkUrl);
							intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 4://站内用户本身
						UserInfoManager userInfoManager = UserInfoManager.getInstance();
						intent = new Intent(this, BmWebViewActivity.class);
						// The link and the current user's outer id and name go to the web page as
						// separate extras.
						intent.putExtra("userId_url", notice.getLinkUrl());
						intent.putExtra("out_id", userInfoManager.outerId);
						intent.putExtra("username", userInfoManager.userName);
						startActivity(intent);
						break;
				}
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// Back first walks the web view's own history and leaves the screen only when there is
		// none.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void initWebView() {

		//设置cookie
		final CookieManager cookieManager = CookieManager.getInstance();
		// On API 21 and later the web view also takes third-party cookies; older versions only
		// enable cookies globally.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(mWebView, true);
		} else {
			cookieManager.setAcceptCookie(true);
		}
		WebSettings settings = mWebView.getSettings();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets some insecure subresources load inside secure pages,
			// available from API 21.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		// 5 * 1024 * 1024 = 5,242,880 bytes of app cache, stored in the app's private "cache"
		// directory.
		settings.setAppCacheMaxSize(5 * 1024 * 1024);
		settings.setJavaScriptEnabled(true);
		// The client is attached before loadUrl so the first page's start and finish events reach
		// it.
		mWebView.setWebViewClient(new MsgWebViewClient());
		mWebView.loadUrl(BmConstants.MESSAGE_DETAIL_URL+notice.getId());
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView webView, int i) {
				if (i == 100) {
					mSwipeRefreshLayout.setRefreshing(false);
				}

			}

		});

	}

	/**
	 * Keeps web pages inside the view, sends other schemes to the system and tracks loading for
	 * the progress bar.
	 */
	private class MsgWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 去掉部分自定义scheme不支持的东东
			if (!TextUtils.isEmpty(url)) {
				// Only http, https and ftp addresses stay in the web view. Example: "tel:123" does
				// not match, becomes an ACTION_VIEW intent, and true is returned so the web view
				// skips it even if no app handles it; a null or empty url returns false.
				if (!url.startsWith("http") &&
						!url.startsWith("https") &&
						!url.startsWith("ftp")
						) {
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						// The component is cleared so the system resolves the handler from the uri
						// alone.
						intent.setComponent(null);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						//出现相关异常不做处理
					}
					return true;
				}
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
			super.onPageStarted(webView, s, bitmap);
			commonProgressBar.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The web view is made visible only once a page finishes.
			commonProgressBar.hide();
			mWebView.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onMessageDetailResult(DataObject object) {
		// The caller sees RESULT_OK only when the detail request reports success.
		if (object.isReqResult())
			setResult(RESULT_OK);
		else
			setResult(RESULT_CANCELED);
	}
    @Override
    public void onDestroy() {
        // The web view is destroyed before the activity's own teardown, and pending handler work
        // is removed afterwards so the delayed request cannot run on a destroyed screen.
        mWebView.destroy();
	    super.onDestroy();
	    handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
