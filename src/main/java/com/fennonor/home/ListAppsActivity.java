/*
 * Shows the package list that MODInstalledAppUtils fills, one plain row per entry, in a ListView
 * built in code. icons is a shared static cache that other screens read and write.
 */
package com.fennonor.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennonor.utils.MODInstalledAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MOD环境中已安装的应用列表。icons 按包名缓存正在装入MOD环境的应用图标（由详情页、云存档页放入）。
 */
public class ListAppsActivity extends AppCompatActivity {

    /**
     * Static, so entries persist across activity instances for the life of the process.
     */
    public static final Map<String, Drawable> icons = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("MOD应用");
        // Called for its effect on the static mLists read on the next line; if that list is still
        // null, the screen shows no rows.
        MODInstalledAppUtils.getModApps(this);
        List<String> apps = MODInstalledAppUtils.mLists == null ? new ArrayList<>() : MODInstalledAppUtils.mLists;
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, apps));
        setContentView(listView);
    }
}
