/*
 * The free CyvaBex ids the server offers for a new user.
 */
package com.zenrimex.cyvabex.http.model

class GetAvailableCyvaBexIdsResponse : BaseResponse<GetAvailableCyvaBexIdsResponse.DataBean>() {
    class DataBean(val cyvabexIds: List<String> = listOf())
}
