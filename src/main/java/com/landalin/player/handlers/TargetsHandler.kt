/*
 * Tracks which detected marker is current across frames and tells an ActivatorListener which
 * targets to add as active or not active and which to destroy. Frames passed to detected are
 * handled on a single-thread scheduler, and the grace-period drop is posted to that same
 * scheduler. Each frame applies any switch requested through changeTarget, then updates the
 * current marker, destroys targets that left and adds new ones. MarkersEventListener hears
 * onDetected or onLost as the current id changes.
 */
package com.landalin.player.handlers

import com.landalin.common.models.engine.Target
import com.landalin.common.models.engine.TargetsData
import com.landalin.common.models.math.Vec2F
import com.landalin.common.rx.SimpleObserver
import com.landalin.player.MarkersEventListener
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

@Suppress("TooManyFunctions")
class TargetsHandler(
    private val markersEventListener: MarkersEventListener
) : ITargetsHandler {
    private val targetsQueue = PublishSubject.create<TargetsData>()
    /**
     * Holds one preview flag per frame, enqueued before the frame is emitted, so onNext polls the
     * flags in frame order.
     */
    private val previewFlags = ConcurrentLinkedQueue<Boolean>()

    private var currentMarkerId = ""
    private var targetsIdArray = arrayListOf<String>()
    /**
     * Non-null while a grace period for the current marker is pending, and checkCurrentTarget
     * reads it as that flag.
     */
    private var lostTimer: Timer? = null
    private var lostTask: TimerTask? = null
    private var isFromPreview = false
    private lateinit var currentTargetSize: Vec2F
    private var targetsArray = arrayListOf<Target>()
    /**
     * Set by changeTarget and consumed at the start of the next frame.
     */
    private var needChangeMarkerId: String? = null

    var activatorListener: ActivatorListener? = null

    companion object {
        private const val TIME_TO_LOST: Int = 500
    }

    /**
     * A non-empty value reports onDetected, even when it repeats the current id. Clearing a
     * non-empty id reports onLost, and clearing an empty one reports nothing.
     */
    private fun setCurrentMarkerId(value: String) {
        when {
            value.isNotEmpty() -> markersEventListener.onDetected()
            currentMarkerId.isNotEmpty() -> markersEventListener.onLost()
        }
        currentMarkerId = value
    }

    init {
        targetsQueue
            .observeOn(Schedulers.single())
            .subscribeOn(Schedulers.single())
            .subscribe(object : SimpleObserver<TargetsData>() {
                override fun onNext(data: TargetsData) {
                    previewFlags.poll()?.let { isFromPreview = it }
                    handleDetect(data)
                }

                override fun onError(error: Throwable) {
                    error.printStackTrace()
                }
            })
    }

    // Drops the current marker unless it is seen again within TIME_TO_LOST ms.
    private fun lostTarget() {
        val timer = Timer()
        lostTimer = timer
        val task = object : TimerTask() {
            override fun run() {
                timer.cancel()
                // The drop runs on the frame thread, and only if this grace period is still pending.
                Schedulers.single().scheduleDirect {
                    if (lostTask !== this) return@scheduleDirect
                    lostTimer = null
                    lostTask = null
                    cleanMarker(currentMarkerId)
                    setCurrentMarkerId("")
                }
            }
        }
        lostTask = task
        lostTimer?.schedule(task, TIME_TO_LOST.toLong())
    }

    override fun detected(targetsData: TargetsData, isFromPreview: Boolean) {
        previewFlags.add(isFromPreview)
        targetsQueue.onNext(targetsData)
    }

    private fun handleDetect(targetsData: TargetsData) {
        // The pending switch runs before the lost check, so the switched-to marker counts as
        // current for this frame.
        change()
        val ids = targetsData.ids
        checkCurrentTarget(ids)
        destroyRenderer(ids)
        if (ids.isNotEmpty()) {
            addRenderer(targetsData.targets)
        }
        targetsIdArray = ArrayList(ids)
        if (currentMarkerId.isNotEmpty() && !targetsIdArray.contains(currentMarkerId)) {
            targetsIdArray.add(currentMarkerId)
        }
        targetsArray = ArrayList(targetsData.targets)
    }

    private fun checkCurrentTarget(targets: List<String>) {
        if (currentMarkerId.isEmpty()) return

        var isDetected = false
        targets.forEach { markerId ->
            if (markerId == currentMarkerId) {
                lostTask?.cancel()
                lostTimer?.cancel()
                lostTimer = null
                lostTask = null
                isDetected = true
            }
        }

        // Example: with A current, a frame without A starts the 500 ms timer. A later frame
        // holding only B, while that timer is pending, drops A at once, and addRenderer then makes
        // B current. Frames with no targets just let the timer run.
        if (!isDetected) {
            when {
                lostTimer == null -> lostTarget()
                targets.isNotEmpty() -> {
                    lostTask?.cancel()
                    lostTimer?.cancel()
                    lostTimer = null
                    lostTask = null
                    cleanMarker(currentMarkerId)
                    setCurrentMarkerId("")
                }
            }
        }
    }

    private fun destroyRenderer(targets: List<String>) {
        // Iterates a copy because cleanMarker removes entries from targetsIdArray.
        ArrayList(targetsIdArray).forEach {
            if (it != currentMarkerId && !targets.contains(it)) {
                cleanMarker(it)
            }
        }
    }

    private fun addRenderer(targets: List<Target>) {
        // With no current marker, the first target becomes current, active unless the frame came
        // from preview. Other targets are added as not active only if absent from the previous
        // frame's list, which is reassigned after this call, and never for preview frames.
        targets.forEachIndexed { i, target ->
            if (currentMarkerId.isEmpty() && i == 0) {
                setCurrentMarkerId(target.id)
                currentTargetSize = target.size
                if (isFromPreview) {
                    activatorListener?.addNotActiveTarget(target.id, target.size)
                } else {
                    activatorListener?.addActiveTarget(target.id, target.size)
                }
            } else if (currentMarkerId != target.id &&
                !targetsIdArray.contains(target.id) &&
                !isFromPreview
            ) {
                activatorListener?.addNotActiveTarget(target.id, target.size)
            }
        }
    }

    private fun change() {
        needChangeMarkerId?.let { markerId ->
            needChangeMarkerId = null
            // The target is looked up in the previous frame's list, and an id not seen there is
            // discarded without a switch. Both markers are destroyed before the new one is
            // re-added as active.
            ArrayList(targetsArray).find { it.id == markerId }?.let {
                cleanMarker(currentMarkerId)
                cleanMarker(it.id)
                setCurrentMarkerId(it.id)
                currentTargetSize = it.size
                activatorListener?.addActiveTarget(currentMarkerId, currentTargetSize)
            }
        }
    }

    override fun changeTarget(targetId: String) {
        needChangeMarkerId = targetId
    }

    /**
     * Empty ids are ignored, so callers can pass currentMarkerId when nothing is current.
     */
    private fun cleanMarker(markerId: String) {
        if (markerId.isEmpty()) return

        targetsIdArray.remove(markerId)
        activatorListener?.destroyTarget(markerId)
        targetsArray.find { it.id == markerId }?.let {
            targetsArray.remove(it)
        }
    }

    /**
     * Reports onLost if a marker was current and clears the known id list.
     */
    override fun destroy() {
        setCurrentMarkerId("")
        targetsIdArray.clear()
    }
}
