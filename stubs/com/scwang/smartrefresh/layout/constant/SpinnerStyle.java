/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): how a header or footer moves while the
 * content is pulled. Translate: it slides in with the content; Scale: it stays in place and grows with the gap.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has FixedBehind, FixedFront and MatchLayout; this stub has only two.
 */
public enum SpinnerStyle {
    Translate,
    Scale
}
