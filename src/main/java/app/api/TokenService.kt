package app.api

import com.evneDor.app.core.base.BaseResponseModel
import n.q
import n.x.m_2

interface TokenService {

    /**
     * This is declared suspend, so callers must invoke it from a coroutine.
     */
    @m_2("/api/v1/ClientTypeVersion/SetFirebaseToken/{firebaseKey}")
    suspend fun setFirebaseToken(@n.x.q("firebaseKey") key: String): q<BaseResponseModel<Boolean>>

}
