package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * The app itself: id, name, icon, summary, category and how it starts.
 */
public class AppEntity implements Serializable {

    /**
     * Stays 0 when the response omits it.
     */
    private int id;
    private String name;
    private String icon;
    private String summary;
    /** Category id; 2 marks an online (network) game. */
    private int categoryId;
    /** 1 starts the app in the MOD environment. */
    private int startMode;
    /** "on" when the app has a forum. */
    private String forumSwitch;
    /** 1 when the package was reported as carrying a virus. */
    private int virus;
    /** Id of the game in the trading (Taurus) system. */
    private int taurusGameId;
    private String jumpUrl;
    /** Where the app comes from, e.g. "biu". */
    private String source;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Only 2 marks an online game.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public int getStartMode() {
        return startMode;
    }

    /**
     * Compare with "on" by value; null means no forum.
     */
    public String getForumSwitch() {
        return forumSwitch;
    }

    /**
     * Only 1 means reported; 0, also the default when absent, means not reported.
     */
    public int getVirus() {
        return virus;
    }

    public int getTaurusGameId() {
        return taurusGameId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSource() {
        return source;
    }
}
