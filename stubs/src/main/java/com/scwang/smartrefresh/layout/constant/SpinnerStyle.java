// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.constant.SpinnerStyle.
// The stand-in layout moves every header the Translate way.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
