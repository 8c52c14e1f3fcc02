/*
 * ViewStateFindResult case that holds the view state that was found.
 */
package com.landalin.common.models.scripts

class VSFindSuccess(val viewState: ViewState) : ViewStateFindResult()
