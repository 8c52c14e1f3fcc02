/*
 * Holds two error texts and a mutable GPS location that may be null.
 */
package com.landalin.common.repository

import com.landalin.common.models.GPS

class ParamProvider(val somethingWrongText: String, val serverErrorText: String){
    var location: GPS? = null
}
