// Stand-in for TwinklingRefreshLayout's IHeaderView (com.lcodecore:tkrefreshlayout), which no registry
// here serves. Written from the project's calls only (util/CustomRefreshLayoutHeader.kt, which
// implements it under the obfuscated name b7.b_2), not from the library's source.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** A header shown above the content while it is pulled down. */
public interface IHeaderView {
    View getView();

    /** While the finger pulls; fraction = pulled distance / headHeight. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** While the header springs back after the finger is lifted. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh has finished; call listener.onAnimEnd() when the header is done. */
    void onFinish(OnAnimEndListener listener);

    void reset();
}
