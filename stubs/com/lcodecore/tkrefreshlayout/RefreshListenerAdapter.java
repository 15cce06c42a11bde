// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore:tkrefreshlayout), which
// no registry here serves. Written from the project's calls only (FloorListFragment, SingleFloorFragment,
// HomeFragment, DeviceActivity override onPullingDown; some under obfuscated names), not from the
// library's source. Only the callbacks TwinklingRefreshLayout here really fires are declared.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** While the content is pulled down; fraction = pulled distance / header height (above 1 = past it). */
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /** While the header springs back after release. */
    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /** The pull was released past the header height: refreshing has started. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** finishRefreshing() was called and the header has closed. */
    public void onFinishRefresh() {
    }
}
