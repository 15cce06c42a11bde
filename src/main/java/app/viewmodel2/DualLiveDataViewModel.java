/*
 * View model holding two independent MutableLiveData fields, summary and detail, created empty
 * along with the view model. Each getter returns the same instance every time.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;

import app.ui.base.BaseViewModel;

public final class DualLiveDataViewModel extends BaseViewModel
{
    private final MutableLiveData summaryData = new MutableLiveData();
    private final MutableLiveData detailData = new MutableLiveData();

    public final MutableLiveData getDetailData()
    {
	return detailData;
    }

    public final MutableLiveData getSummaryData()
    {
	return summaryData;
    }
}
