/*
 * Wraps CountDownTimer so callers supply tick and finish lambdas, both defaulting to nothing;
 * callers must still start the returned timer.
 */
@file:JvmName("CameraFKt")

package com.landalin.core.view.fragment

import android.os.CountDownTimer

fun countDownTimer(millisInFuture: Long, countDownInterval: Long, onFinish: () -> Unit = {}, onTick: (Long) -> Unit = {}): CountDownTimer {
	return object : CountDownTimer(millisInFuture, countDownInterval) {
		override fun onTick(millisUntilFinished: Long) = onTick.invoke(millisUntilFinished)

		override fun onFinish() = onFinish.invoke()
	}
}
