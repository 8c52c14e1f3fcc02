/*
 * Wraps a Paho MqttAsyncClient as a string sender and receiver over MQTT topics. connect builds a
 * client with file persistence and an offline buffer, then reports the outcome once through the
 * Connector's success or error callbacks, retrying failed attempts itself. observe turns each
 * broker subscription into a PublishSubject fed from Paho's delivery thread, and publish sends QoS
 * 1 messages only while connected. After appIsStart sets isStarted, lost connections are retried
 * once a second and reconnectSubject emits so callers can restore their state. The client, flags
 * and counter are guarded by LOCK in connect, disconnect, subscribe, unsubscribe, observe and
 * publish, while the Paho callbacks and reconnect loops read them without it.
 */
package com.talmetro.transceiver.mqtt

import android.util.Log
import com.talmetro.transceiver.Transceiver
import com.talmetro.transceiver.interfaces.IReceiver
import com.talmetro.transceiver.interfaces.ISender
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence

class MQTTHelper : ISender, IReceiver {
    /**
     * Pause in milliseconds before each delivered message, shared by all subscriptions. It starts
     * at 0 and grows by 1 per message up to 100, so the first message waits 0 ms, the tenth 9 ms,
     * and every one after the hundredth 100 ms. Nothing here resets it.
     */
    private var awaitTime: Long = 0
    val TAG = "MQTTEX"
    /**
     * Set by connect and cleared by appIsStart, so subscribe failures after start-up are no longer
     * reported through it.
     */
    private var connector: Connector? = null

    var client: MqttAsyncClient? = null

    /**
     * True only after appIsStart. It gates the reconnect attempts in connectionLost and
     * tryToConnect, and connect resets it to false.
     */
    var isStarted: Boolean = false
    /**
     * Marks that success has already been reported for this client, so connectComplete and
     * onSuccess cannot both invoke it.
     */
    var connected: Boolean = false
    override fun observeReconnection(): Observable<Any> {
        return reconnectSubject.hide()
    }
    /**
     * Shared by connect retries and subscribe failures. Whenever it is above 0, the next connect
     * asks for a clean session.
     */
    private var reconnectCounter: Int = 0



    /**
     * Emits "" from connectComplete after a recovered connection and "true" from tryToConnect.
     * observeReconnection hands out a hidden view, so callers can listen but cannot emit.
     */
    val reconnectSubject = PublishSubject.create<Any>()



    private var domenURL: String? = null
    private val LOCK = Any()

    fun isConnected(): Boolean {
        Log.d(TAG, "isConnected = ${client?.isConnected == true}")
        return client?.isConnected == true
    }

    /**
     * Polls once a second on the IO dispatcher until the client reports connected. If client is
     * null, the comparison with false fails, so the loop ends at once and success still runs.
     */
    suspend fun reconnect(success : () -> Unit) {
        withContext(Dispatchers.IO) {
            while (client?.isConnected == false ) {
                Log.d(TAG, "try to reconnect")

                try {
                    client?.reconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                delay(1000)
            }
            success.invoke()
        }
    }

    /**
     * Resets every field that connect depends on, so the next connect starts with a counter of 0
     * and a brand-new client. It also clears Transceiver.subjectsMap. Exceptions are only printed.
     */
    fun disconnect() {
        try {
            synchronized(LOCK) {
                Log.d(TAG, "disconnect")
                reconnectCounter = 0
                isStarted = false
                connected = false
                domenURL = null
                Transceiver.subjectsMap.clear()
                if (client?.isConnected == true) {
                    client?.disconnect()
                }
                // close runs even when the client was not connected, so the field can be nulled
                // afterwards.
                client?.close()
                client = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When already connected, only reports success. Otherwise it replaces the client, and later
     * results arrive on Paho threads through the callbacks below.
     */
    fun connect(mqttLink: String, deviceId: String, folder: String, connector: Connector) {
        synchronized(LOCK) {
            this.connector = connector
            if (client?.isConnected == true) {
                connector.success?.invoke()
            } else {
                isStarted = false
                connected = false
                val persistence = MqttDefaultFilePersistence(folder)
                val bufferOption = DisconnectedBufferOptions()
                bufferOption.isBufferEnabled = true
                bufferOption.isPersistBuffer = true
                bufferOption.setDeleteOldestMessages(false)

                val mqttOptions = MqttConnectOptions()
                // A 1 s connect timeout and a 2 s keep-alive make a dead link show up within
                // seconds. Up to 1000 unacknowledged QoS 1 messages may be in flight.
                mqttOptions.connectionTimeout = 1
                mqttOptions.keepAliveInterval = 2
                mqttOptions.maxInflight = 1000
                // The first attempt keeps the stored session. Retries started from onFailure,
                // where the counter is 1 to 3, request a clean one.
                mqttOptions.isCleanSession = reconnectCounter > 0
                mqttOptions.setWill("topic",
                    "offline".toByteArray(), 1, false)
                domenURL = "tcp://$mqttLink:1883".replace("http://", "").replace("https://", "")
                try {
                    // A failure here is only logged, and client construction still goes ahead.
                    persistence.open(deviceId, domenURL)
                } catch (e: Exception) {
                    Log.d(TAG, "${e.message}FUN - connect (persist open), domen: $domenURL")
                    e.printStackTrace()
                }

                try {
                    // The previous client is closed before the field is replaced. Any error from
                    // this is ignored.
                    client?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    client = MqttAsyncClient(domenURL, deviceId, persistence)
                } catch (e: Exception) {
                    Log.d(TAG, "${e.message}FUN - connect (client init), domen: $domenURL")
                    connector.error?.invoke("${e.message}FUN - connect (client init), domen: $domenURL", true)
                    e.printStackTrace()
                }
                // Captured by both callbacks. connectionLost sets it so the next connectComplete
                // counts as a recovery: it emits on reconnectSubject instead of reporting success.
                var isNeedReconnect = false
                client?.setCallback(object : MqttCallbackExtended {
                    override fun connectComplete(reconnect: Boolean, serverURI: String) {
                        if (reconnect || isNeedReconnect) {
                            reconnectSubject.onNext("")
                            isNeedReconnect = false
                        } else {
                            // Same guard as in onSuccess. Whichever callback sees the connection
                            // first reports success, and connected stops the other one.
                            if (client != null && client?.isConnected == true && !isStarted && !connected) {
                                connected = true
                                // Buffer options are applied only once connected. They keep
                                // offline messages on disk and never drop the oldest.
                                client?.setBufferOpts(bufferOption)
                                connector.success?.invoke()
                            }
                        }
                    }

                    // Blocks the Paho callback thread, checking every second. A reconnect is tried
                    // only after appIsStart, and before that it just waits. The loop ends once the
                    // client is connected or null.
                    override fun connectionLost(cause: Throwable) {
                        while (client?.isConnected == false) {
                            Thread.sleep(1000)
                            if (client?.isConnected == false && isStarted) {
                                Log.d(TAG, "connectionLost ${cause.message}")
                                isNeedReconnect = true
                                try {
                                    client?.reconnect()
                                } catch (e: Exception) {
                                    Log.d(TAG, "connectionLost Excaption" + e.message)
                                    e.printStackTrace()
                                }
                            }
                        }
                    }


                    // Messages reach callers through the per-topic listeners set in subscribe.
                    // This handler only logs.
                    override fun messageArrived(topic: String, message: MqttMessage) {
                        Log.d(TAG, "messageArrived " + topic + "  message id " + message.id)
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken) {

                    }

                })
                try {
                    client?.connect(mqttOptions, Any(), object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken) {
                            Log.d(TAG, "connect onSuccess")
                            if (client != null && client?.isConnected == true && !isStarted && !connected) {
                                reconnectCounter = 0
                                connected = true
                                client?.setBufferOpts(bufferOption)
                                connector.success?.invoke()
                            }
                        }

                        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                            // The counter goes up once per failure. Starting from 0, failures
                            // three times in a row lead to three recursive retries, and the fourth
                            // failure, seen with a counter of 3, reports a fatal error and resets
                            // it. The retry re-enters connect from the Paho thread and takes LOCK.
                            if (reconnectCounter > 2) {
                                reconnectCounter = 0
                                Log.d(
                                    TAG,
                                    "connect on failure ${exception.message} the id is $deviceId  client  ID " + client?.clientId + " "
                                )
                                connector.error?.invoke(
                                    "connect on failure ${exception.message} the id is $deviceId  client  ID " + client?.clientId + " ",
                                    true
                                )
                            } else {
                                Log.d(TAG, "${exception.message} TRY to reconnect ")
                                reconnectCounter++
                                connect(mqttLink, deviceId, folder, connector)
                            }
                        }
                    })
                } catch (e: MqttException) {
                    Log.d(TAG, "${e.message} FUN - connect MQTT, domen: $domenURL")
                    connector.error?.invoke("${e.message} FUN - connect MQTT, domen: $domenURL", true)
                    e.printStackTrace()
                } catch (e: Exception) {
                    Log.d(TAG, "${e.message} FUN - connect SOME, domen: $domenURL")
                    connector.error?.invoke("${e.message} FUN - connect SOME, domen: $domenURL", true)
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Subscribes at QoS 0, and only while connected. Otherwise nothing happens, and the subject
     * from observe never emits.
     */
    private fun subscribe(
        topic: String,
        onReceive: (payload: ByteArray) -> Unit
    ) {
        synchronized(LOCK) {
            try {
                if (client?.isConnected == true) {
                    client?.subscribe(topic, 0, IMqttMessageListener { _, message ->
                        synchronized(LOCK) {
                            // The sleep holds LOCK, so it delays deliveries on every topic and
                            // also blocks connect, publish and observe while it runs.
                            Thread.sleep(awaitTime)
                            if (awaitTime < 100) {
                                awaitTime++
                            }
                        }
                        // Delivered outside the lock: a receiver that holds its own lock while it
                        // calls observe() would otherwise deadlock with this thread.
                        onReceive.invoke(message!!.payload)
                    })
                }
            } catch (e: Exception) {
                // Once the shared counter passes 6, a fatal error is reported. Below that, only
                // topics containing "recognition", "full" and "public" report a non-fatal error
                // after a 1 s pause and raise the counter. Failures on any other topic are dropped
                // without a report.
                if (reconnectCounter > 6) {
                    connector?.error?.invoke(
                        "${e.message}FUN - subscribe, topic: $topic domen: $domenURL", true
                    )
                } else {
                    if (
                        topic.contains("recognition")
                                && (topic.contains("full"))
                        && (topic.contains("public"))) {
                        Thread.sleep(1000)
                        reconnectCounter++
                        connector?.error?.invoke(
                            "${e.message}FUN - subscribe, topic: $topic domen: $domenURL", false
                        )
                    }
                }
            }
        }
    }

    override fun unsubscribe(topicName: String) {
        synchronized(LOCK) {
            try {
                // The call is also attempted when client is null, but then the safe call does
                // nothing.
                if (client?.isConnected != false) {
                    client?.unsubscribe(topicName)
                }

            } catch (e: Exception) {
                Log.d(
                    TAG,
                    "${e.message}FUN - unsubscribe  topic $topicName, domen: $domenURL"
                )
                e.printStackTrace()
            }
        }
    }

    /**
     * Each call creates a new subject and a new broker subscription, even for a topic that is
     * already being observed.
     */
    override fun observe(topicName: String): PublishSubject<String> {
        synchronized(LOCK) {
            Log.d(TAG, "topic is $topicName")
            val publishSubject = PublishSubject
                .create<String>()
            subscribe(topicName) {
                // Callers subscribe on an io thread after this returns, and a retained message can
                // arrive before that: it waits for the first observer (up to 2 s).
                repeat(100) { if (!publishSubject.hasObservers()) Thread.sleep(20) }
                // If no observer appeared within the wait, the value is emitted with nobody
                // listening and is lost.
                publishSubject.onNext(String(it))
            }
            return publishSubject
        }
    }


    /**
     * Sends at QoS 1 without retain. While disconnected the message is not passed to the client at
     * all.
     */
    override fun publish(topicName: String, message: String) {
        synchronized(LOCK) {
            try {
                val encodedMessage = message.toByteArray(charset("UTF-8"))
                val mqttMessage = MqttMessage(encodedMessage)
                mqttMessage.qos = 1
                mqttMessage.isRetained = false
                if (client?.isConnected == true) {
                    client?.publish(topicName, mqttMessage)
                }
            } catch (e: UnsupportedEncodingException) {
                Log.d(TAG, "${e.message}FUN - publish, domen: $domenURL")
                e.printStackTrace()
            } catch (e: Exception) {
                Log.d(TAG, "${e.message}FUN - publish, domen: $domenURL")
                e.printStackTrace()
            }

        }
    }

    /**
     * When client is null or already connected, it only waits 1 s and emits nothing. When
     * disconnected, it retries every second and afterwards emits "true" on reconnectSubject.
     */
    private suspend fun tryToConnect() {
        var reconnected = false
        withContext(Dispatchers.IO) {
            if (client?.isConnected == false) {
                delay(1000)
                reconnected = true
                while (client?.isConnected == false) {
                    try {
                        if (client?.isConnected == false && isStarted) {
                            Log.d(TAG, "try to reconnect ")
                            client?.reconnect()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (client?.isConnected == false) {
                        delay(1000)
                    }
                }
            }
            delay(1000)
            if (reconnected) {
                reconnectSubject.onNext("true")
            }
        }
    }

    /**
     * Disposes and drops the connector before marking the helper started, then runs the reconnect
     * check on GlobalScope, which is not tied to any caller's lifecycle.
     */
    fun appIsStart() {
        connector?.dispose()
        connector = null
        isStarted = true
        GlobalScope.launch(Dispatchers.IO) {
            tryToConnect()
        }
    }

}
