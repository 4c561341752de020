/*
 * Runs a swipeable introduction in which a pager holds two or three inflated pages and a circle
 * indicator tracks them until the final page, where an enter button replaces it. Pressing enter
 * opens a non-cancellable dialog with two coloured, clickable ranges of text. Its right button
 * stores a preference flag and starts MainActivity, while its middle button opens a second dialog
 * whose buttons lead back to the first. The back key is consumed, so the dialogs are the only way
 * out of this screen.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.dialog.CommonDialog;
import com.pellanix.basecommonlib.dialog.DialogUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.GeneralPagerAdapter;
import com.torvenix.pellanix.util.LayoutUtils;
import com.torvenix.pellanix.widget.TextClickSpan;
import com.torvenix.pellanix.widget.viewpagerindicator.CirclePageIndicator;
import com.torvenix.downframework.utils.PreferenceUtils;

public class GuideActivity extends Activity {
    
    /**
     * Set by enterMain so that MainActivity is started at most once, even if enterMain is called
     * again before finish takes effect.
     */
    private boolean launched;
    
    private ViewPager viewPager;
    
    private GeneralPagerAdapter adapter;
    
    private TextView enterButton;
    
    private CirclePageIndicator indicator;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        LayoutUtils.setupLayout(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        enterButton = (TextView) findViewById(R.id.tv_enter);
        indicator = (CirclePageIndicator) findViewById( R.id.indicator );
        
        initPages();
        // initPages runs first, so the pager already has its adapter and pages when the indicator
        // attaches.
        indicator.setViewPager(viewPager);
        // Page changes are observed through the indicator, which passes them on to
        // PageChangeListener.
        indicator.setOnPageChangeListener(new  PageChangeListener());
        
    }
    
    private void showEnterButton() {
        enterButton.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.GONE );
    }
    
    private void showIndicator() {
        enterButton.setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE );
    }
    
    private void initPages() {
        adapter = new GeneralPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);

        // The extra leading page is added only when the channel check passes; PageChangeListener
        // repeats the same check so its last-page index matches the number of pages added here.
        if (!("".equals(CheckVersionUtil.getChannel(getApplicationContext()))) && !"".equals(CheckVersionUtil.getChannel(getApplicationContext()))) {
            View vChildView = View.inflate(this, R.layout.layout_guide_0, null);
            adapter.addView(vChildView);
        }

        View vChildView = View.inflate(this, R.layout.layout_guide_1, null);
        adapter.addView(vChildView);

        View vChildView2 = View.inflate(this, R.layout.layout_guide_2, null);
        adapter.addView(vChildView2);
        enterButton.setOnClickListener(v -> onEnterClick(v));

    }
    private void onEnterClick(View v) {
        showExitDialog();
    }

    private void showExitDialog(){
        //显示信息类型对话框
        String welcome = getString(R.string.user_hide);
        SpannableStringBuilder ssb = new SpannableStringBuilder(welcome);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0089FF"));
        // Both character ranges index into the string resource, so it must be at least 60
        // characters long or setSpan throws. Each range gets a colour span here and a
        // TextClickSpan below, built with 0 and 1 respectively.
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#0089FF"));

        //设置文字的前景色
        ssb.setSpan(span, 43, 49, Spanned.SPAN_INCLUSIVE_INCLUSIVE);/*多个参数一次为：需要改变颜色的文字内容、起始位置、结束位置、Spanned执行的方式*/
        ssb.setSpan(span2,50,60,Spanned .SPAN_INCLUSIVE_INCLUSIVE);

        //设置文字的点击事件
        ssb.setSpan(new TextClickSpan(0, this), 43, 49, Spanned.SPAN_INCLUSIVE_INCLUSIVE);/*多个参数一次为:需要改变的内容，起始位置，结束位置，Spanned执行的方式 */
        ssb.setSpan(new TextClickSpan(1, this), 50, 60, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder left = new SpannableStringBuilder("");

        ForegroundColorSpan leftColor = new ForegroundColorSpan(Color.parseColor("#909090"));
        left.setSpan(leftColor, 0, left.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder right = new SpannableStringBuilder("");
        // The lambda routes every button press to onExitDialogButton along with the pressed
        // button's index.
        CommonDialog dialog = DialogUtils.createDialog(this, "", ssb,
                left, right, (dialog1, which) -> onExitDialogButton(dialog1, which));
        // Neither a touch outside nor the back key dismisses it, so one of its buttons has to be
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    private void onExitDialogButton(CommonDialog dialog, int which){
        // The right button persists the flag and leaves for MainActivity, the middle button shows
        // a second dialog, and any other index does nothing here.
        if(which == BmCommonDialog.RIGHT_VIEW){
            PreferenceUtils.putBoolean("", true);
            enterMain();
        }else if (which == BmCommonDialog.MIDDLE_VIEW){
            // Any button on this second dialog calls onExitDialogCancel, which shows the first
            // dialog again, so the user moves between the two until pressing the right button.
            CommonDialog dialog2 = DialogUtils.createDialog(this, "", "", "", (dialog1, which1) -> onExitDialogCancel(dialog1, which1));
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);
            dialog2.show();

        }
    }


    private void onExitDialogCancel(CommonDialog dialog, int which) {
        showExitDialog();
    }


    public void enterMain() {
        if( launched ) return;
        launched = true;
        startMainActivity();
        finish();
    }
    
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the guide cannot be left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private  class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // With three pages (check passes) the last index is 2; otherwise there are two pages
            // and it is 1. Reaching the last page shows the enter button, and swiping back away
            // from it restores the indicator.
            if (!("".equals(CheckVersionUtil.getChannel(getApplicationContext()))) &&
                    !"".equals(CheckVersionUtil.getChannel(getApplicationContext()))) {
                if( position==2 ){
                    showEnterButton();
                }else {
                    showIndicator();
                }
            } else {
                if( position==1 ){
                    showEnterButton();
                }else {
                    showIndicator();
                }
            }


        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
    
    
    
}
