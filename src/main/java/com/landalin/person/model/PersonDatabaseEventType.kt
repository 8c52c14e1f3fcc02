/*
 * Two marker event kinds, which Gson reads and writes under their SerializedName strings.
 */
package com.landalin.person.model

import com.google.gson.annotations.SerializedName

enum class PersonDatabaseEventType {

    @SerializedName("marker_activate") MarkerActivate,
    @SerializedName("marker_deactivate") MarkerDeactivate

}
