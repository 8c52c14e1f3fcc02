/*
 * Shows each received Firebase message as a notification on the NEWS channel, which opens MainA
 * when tapped. The title and body come from the message's notification payload.
 */
package com.landalin.core.services

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.landalin.R
import com.landalin.common.utils.createNotifyChannel
import com.landalin.common.utils.notifyBuilder
import com.landalin.common.utils.notifyManager
import com.landalin.core.view.activity.MainA
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService : FirebaseMessagingService() {

    /**
     * Incremented after each notify, so successive messages get separate notifications instead of
     * replacing one another; it starts again at 1 when the service is recreated.
     */
    private var NOTIFICATION_ID = 1
    val notifyChannel = "NEWS"


    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val intent = Intent(applicationContext, MainA::class.java)
        // The current millisecond time, truncated to Int, serves as the request code, so the code
        // varies between calls.
        val requestId = System.currentTimeMillis().toInt()
        val pe = PendingIntent.getActivity(applicationContext, requestId, intent, PendingIntent.FLAG_IMMUTABLE)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  createNotifyChannel(notifyChannel)


        val builder = notifyBuilder(notifyChannel)
            .setSmallIcon(R.drawable.ic_notification)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pe)
            .setShowWhen(true)
            .setAutoCancel(true)

        // An empty or missing title or body is skipped, leaving that field unset.
        remoteMessage.notification?.title?.let { if (it.isNotEmpty()) builder.setContentTitle(it) }
        remoteMessage.notification?.body?.let { if (it.isNotEmpty()) builder.setContentText(it)  }
        notifyManager().notify(NOTIFICATION_ID, builder.build())
        ++NOTIFICATION_ID

    }


}
