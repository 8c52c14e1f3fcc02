/*
 * Four marker event kinds, which Gson maps to and from the snake_case names given in
 * SerializedName.
 */
package com.landalin.person.model

import com.google.gson.annotations.SerializedName

enum class PersonEventType {

    @SerializedName("marker_activate") MarkerActivate,
    @SerializedName("marker_deactivate") MarkerDeactivate,
    @SerializedName("marker_change") MarkerChange,
    @SerializedName("marker_actual") MarkerActual

}
