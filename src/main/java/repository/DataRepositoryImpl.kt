package repository

import com.ixlevik.air.data.remote.request.HistoricalDataRequest
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.source.remote.DataService
import com.ixlevik.air.domain.repository.DataRepository
import io.reactivex.Single

/**
 * The readings calls of the back end, over the Retrofit DataService.
 */
class DataRepositoryImpl(private val dataService: DataService) : DataRepository {

    override fun getAllConsumerData(): Single<ConsumerDataResponse> = dataService.allConsumerData

    @Suppress("UNCHECKED_CAST")
    override fun getAllConsumerDataForDevice(selectedDevice: HashMap<*, *>): Single<ConsumerDataResponse> =
        dataService.getAllConsumerDataForDevice(selectedDevice as HashMap<String, Any>)

    override fun sendHistoricalData(request: HistoricalDataRequest): Single<DefaultResponse> =
        dataService.sendHistoricalData(request)

    override fun downloadHourData(request: HashMap<String, String>): Single<DefaultResponse> =
        dataService.downloadHourData(request)

    override fun downloadMinuteData(request: HashMap<String, String>): Single<DefaultResponse> =
        dataService.downloadMinuteData(request)
}
