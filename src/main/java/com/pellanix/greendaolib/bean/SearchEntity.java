/*
 * Records one app search history entry: a boxed id, the keyword, and the search time as a
 * primitive long. The class is not Serializable.
 */
package com.pellanix.greendaolib.bean;

/**
 * 应用搜索历史
 */
public class SearchEntity {

    private Long id;
    //搜索关键字
    private String keyword;
    //搜索时间
    private long searchTime;

    public SearchEntity(Long id, String keyword, long searchTime) {
        this.id = id;
        this.keyword = keyword;
        this.searchTime = searchTime;
    }

    public SearchEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns the stored long unchanged; no unit conversion happens here.
     */
    public long getSearchTime() {
        return this.searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

}
