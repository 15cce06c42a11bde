/*
 * Fetches the list of room types from the remote service. It holds no state, so execute can be
 * called at any time; it forwards the Single and the three callbacks to the inherited runner.
 */
package app.di3

import com.ixlevik.air.data.source.remote.DeviceService
import io.reactivex.Single
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.GetRoomTypesResponse

class GetRoomTypes(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner(){

    fun createCall(): Single<GetRoomTypesResponse> {
        return repository.getRoomTypes()
    }

    fun execute(
        onSubscribe: () -> Unit,
        onSuccess: (t: GetRoomTypesResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ){
        execute(
            createCall(),{
                onSubscribe()
            },{
                onSuccess(it)
            },
            {
                onError(it)
            }
        )
    }
}
