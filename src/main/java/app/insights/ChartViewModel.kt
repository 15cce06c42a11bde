package app.insights

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.response.ConsumerDataResponse

/** What a home-property chart card shows: its device, the home item scored, and the card type ("insights" or not). */
class ChartViewModel : ViewModel() {
    val device = MutableLiveData<ConsumerDataResponse.ConsumerDevice>()
    val homeItem = MutableLiveData<Home.HomeItem>()
    val type = MutableLiveData<String>()
    val home = MutableLiveData<String>()
}
