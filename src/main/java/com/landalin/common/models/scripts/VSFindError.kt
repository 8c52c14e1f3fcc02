/*
 * ViewStateFindResult case that holds the id of the view state that was not found.
 */
package com.landalin.common.models.scripts

class VSFindError(val viewStateId: String) : ViewStateFindResult()
