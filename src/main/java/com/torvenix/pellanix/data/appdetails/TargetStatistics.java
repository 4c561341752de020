/*
 * Read-only rating summary; when the data omits them, both fields stay 0, so callers see 0.0 and
 * 0.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 评分统计：平均分（10分制）与评价人数
 */
public class TargetStatistics implements Serializable {
    private double averageScore;
    private long totalCount;

    public double getAverageScore() {
        return averageScore;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
