/*
 * Acts as a redirect: it builds the order page URL under the H5 root from the "id", "status" and
 * "orderNo" extras plus the "transactionIn" flag. It then opens WebViewActivity with that URL and
 * title, and finishes itself without showing any content.
 */
package com.melvoto.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.pellanix.mvp.ui.activity.WebViewActivity;

/**
 * 交易订单详情：按商品 id、订单状态与订单号打开交易的订单H5页（transactionIn 为买入方），本页随即关闭。
 */
public class TransactionDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String url = Uri.parse(BmConstants.BMBEAN_SHOPPING_URL + "transaction/order.html").buildUpon()
                .appendQueryParameter("id", in.getStringExtra("id"))
                .appendQueryParameter("status", in.getStringExtra("status"))
                .appendQueryParameter("orderNo", in.getStringExtra("orderNo"))
                .appendQueryParameter("transactionIn", String.valueOf(in.getBooleanExtra("transactionIn", false)))
                .build().toString();
        startActivity(new Intent(this, WebViewActivity.class).putExtra("webUrl", url).putExtra("title", "订单详情"));
        // Finishing right after the start means back from the web page does not return to this
        // empty screen.
        finish();
    }
}
