/*
 * Orders games by a key rebuilt from appName on every comparison; the stored letters field plays
 * no part in that order.
 */
package com.torvenix.gamevideo.bean;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 关联游戏列表（玩过的游戏）中的一项；letters 是按拼音首字母分组用的索引字母，"#" 为非字母。
 * 排序按名称拼音，"#" 组排在最后。
 */
public class GVSearchBean implements Comparable<GVSearchBean> {
    private String appName;
    private String gameId;
    private String icon;
    private String letters;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    /**
     * Builds the key as appName in uppercase pinyin with no separator, prefixed by "#" when empty
     * or not starting A–Z: "abc" gives "ABC", "3D" gives "#3D", null gives "#".
     */
    private String sortKey() {
        String py = appName == null ? "" : Pinyin.toPinyin(appName, "").toUpperCase();
        return py.isEmpty() || py.charAt(0) < 'A' || py.charAt(0) > 'Z' ? "#" + py : py;
    }

    @Override
    public int compareTo(GVSearchBean o) {
        String a = sortKey();
        String b = o.sortKey();
        boolean aHash = a.startsWith("#");
        boolean bHash = b.startsWith("#");
        // When only one side is in the "#" group, that side sorts last; otherwise plain string
        // order rules, so "#" from a null name comes before "#3D", and two equal names compare as
        // 0.
        if (aHash != bHash) {
            return aHash ? 1 : -1;
        }
        return a.compareTo(b);
    }
}
