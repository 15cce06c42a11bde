// Stand-in for TwinklingRefreshLayout's OnAnimEndListener (com.lcodecore:tkrefreshlayout), which no
// registry here serves. Written from the project's calls only (util/CustomRefreshLayoutHeader.kt uses
// it as the obfuscated b7.c_2 with a()), not from the library's source.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
