package app.viewmodel2;

import androidx.lifecycle.y_2;

import app.ui.base.BaseViewModel;

public final class DualLiveDataViewModel extends BaseViewModel
{
    /**
     * Both holders are created with the view model and stay the same objects for its lifetime.
     */
    private final y_2 summaryData = new y_2();
    private final y_2 detailData = new y_2();

    public final y_2 getDetailData()
    {
	return detailData;
    }

    public final y_2 getSummaryData()
    {
	return summaryData;
    }
}
