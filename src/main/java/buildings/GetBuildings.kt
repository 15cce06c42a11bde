/*
 * Loads the buildings from BuildingService. subscribeBuildings passes a new Single from createCall
 * and the three callbacks to the inherited execute.
 */
package buildings

import app.usecase.UseCaseRunner
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.source.remote.BuildingService
import io.reactivex.Single

class GetBuildings(
    private val repository: BuildingService
) : UseCaseRunner() {

    fun createCall(): Single<List<Building>> {
        return repository.getBuildings()
    }

    fun subscribeBuildings(
        onSubscribe: () -> Unit,
        onSuccess: (List<Building>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        execute(createCall(), onSubscribe, onSuccess, onError)
    }
}
