/*
 * Discovers monitors advertised over mDNS on the local network and reports each resolved one.
 * start registers a discovery listener with NsdManager. Found services are resolved one at a time,
 * and each one with a host address is turned into JSON for the Listener. initialize must run
 * first. start and stop lock the scanner itself, while the resolve queue has its own lock.
 */
package app.devicesetup2

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import org.json.JSONObject

/**
 * Looks for monitors on the phone's Wi-Fi by mDNS (service type [SERVICE_TYPE]) and hands each
 * one found to the listener as JSON {"name", "host", "age"}.
 */
class MdnsScanner {

    fun interface Listener {
        fun onDeviceFound(deviceJson: JSONObject)
    }

    private var nsdManager: NsdManager? = null
    private var listener: Listener? = null
    private var discoveryListener: NsdManager.DiscoveryListener? = null
    private val pendingResolves = ArrayDeque<NsdServiceInfo>()
    /**
     * True while a resolve is in flight; while it is set, newly found services wait in
     * pendingResolves instead of starting another resolve.
     */
    private var resolving = false

    fun initialize(context: Context, listener: Listener) {
        this.listener = listener
        nsdManager = context.applicationContext.getSystemService(Context.NSD_SERVICE) as? NsdManager
    }

    @Synchronized
    fun start() {
        // Without initialize, or when the system gives no NsdManager, start does nothing.
        val manager = nsdManager ?: return
        // A second start while discovery is registered is ignored.
        if (discoveryListener != null) return
        val discovery = object : NsdManager.DiscoveryListener {
            override fun onDiscoveryStarted(serviceType: String) {
                Log.i(TAG, "discovery started $serviceType")
            }

            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                enqueueResolve(manager, serviceInfo)
            }

            override fun onServiceLost(serviceInfo: NsdServiceInfo) {}

            override fun onDiscoveryStopped(serviceType: String) {
                Log.i(TAG, "discovery stopped $serviceType")
            }

            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.e(TAG, "discovery failed $errorCode")
                // Clearing the listener lets a later start try again.
                synchronized(this@MdnsScanner) { discoveryListener = null }
            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
        }
        discoveryListener = discovery
        try {
            manager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discovery)
        } catch (e: Exception) {
            // A throwing discoverServices leaves no listener behind, so stop is a no-op and start
            // can retry.
            discoveryListener = null
            e.printStackTrace()
        }
    }

    fun restart() {
        stop()
        start()
    }

    @Synchronized
    fun stop() {
        val discovery = discoveryListener ?: return
        // Cleared before stopServiceDiscovery, so the start in restart can register a new listener
        // at once.
        discoveryListener = null
        try {
            nsdManager?.stopServiceDiscovery(discovery)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun enqueueResolve(manager: NsdManager, serviceInfo: NsdServiceInfo) {
        synchronized(pendingResolves) {
            if (resolving) {
                pendingResolves.addLast(serviceInfo)
                return
            }
            resolving = true
        }
        resolve(manager, serviceInfo)
    }

    private fun resolveNext(manager: NsdManager) {
        val next = synchronized(pendingResolves) {
            // An empty queue clears resolving, so the next found service resolves straight away.
            // Trace: A is found and resolves at once, and B, found meanwhile, is queued. A's
            // result starts B, and B's result finds the queue empty.
            pendingResolves.removeFirstOrNull().also { if (it == null) resolving = false }
        } ?: return
        resolve(manager, next)
    }

    private fun resolve(manager: NsdManager, serviceInfo: NsdServiceInfo) {
        try {
            @Suppress("DEPRECATION")
            manager.resolveService(serviceInfo, object : NsdManager.ResolveListener {
                override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) {
                    Log.e(TAG, "resolve failed ${info.serviceName} $errorCode")
                    resolveNext(manager)
                }

                override fun onServiceResolved(info: NsdServiceInfo) {
                    // The queue advances before the result is checked, so a service without a host
                    // address does not stall later resolves.
                    resolveNext(manager)
                    val address = info.host?.hostAddress ?: return
                    val json = JSONObject()
                    json.put("name", info.serviceName)
                    // The port is appended only when positive: port 8080 gives "<address>:8080",
                    // and port 0 gives the bare address.
                    json.put("host", if (info.port > 0) "$address:${info.port}" else address)
                    json.put("age", 0)
                    listener?.onDeviceFound(json)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            resolveNext(manager)
        }
    }

    companion object {
        private const val TAG = "MdnsScanner"
        const val SERVICE_TYPE = "_airmonitor._tcp."
    }
}
