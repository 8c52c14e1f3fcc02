/*
 * A small holder for a list of marker ids, serialized with Gson.
 */
package com.landalin.player

class AbsentMarkers (val ids: List<String>)
