/*
 * Forwards to WebViewActivity with the commodity page URL for the id extra, then finishes at once,
 * so this screen never shows.
 */
package com.melvoto.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.pellanix.mvp.ui.activity.WebViewActivity;

/**
 * 交易商品详情：按商品 id 打开交易的商品H5页，本页随即关闭。
 */
public class CommodityDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id extra turns into the text null in the URL through string concatenation.
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("webUrl", BmConstants.BMBEAN_SHOPPING_URL + "transaction/commodity.html?id=" + getIntent().getStringExtra("id"))
                .putExtra("title", "商品详情"));
        // Because this screen finishes right after starting the page, Back from the page returns
        // to the screen before this one.
        finish();
    }
}
