/*
 * Stateless helpers that group HTTP header values by lowercased name, check for an active network
 * connection, and decide whether the novel feature is on from SDK readiness or settings.
 */
package com.bytedance.novel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bytedance.novel.proguard.HttpHeader
import com.bytedance.novel.settings.NovelSettings
import java.util.Locale
import java.util.TreeMap

object NovelUtils {
    /**
     * Keys are stored lowercased in a case-insensitive map, so headers Accept: a and accept: b
     * become {accept: [a, b]}, with input order kept in each list; an empty list gives an empty
     * map.
     */
    fun groupValuesByLowerKey(headers: List<HttpHeader>): Map<String, List<String?>?>? {
        val result = TreeMap<String, List<String?>?>(String.CASE_INSENSITIVE_ORDER)
        var i = 0
        val count = headers.size
        while (i < count) {
            val key = headers[i].name()
            var values = result[key.toLowerCase(Locale.US)]
            if (values == null) {
                values = ArrayList<String?>(2)
                result[key.toLowerCase(Locale.US)] = values
            }
            if (values is ArrayList) {
                values.add(headers[i].value())
            }
            i += 1
        }
        return result
    }

    /**
     * A null context, no active network, or any exception from the service lookup all give false.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            try {
                val connectivity: ConnectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetInfo: NetworkInfo? = connectivity.activeNetworkInfo
                return activeNetInfo != null && activeNetInfo.isConnected
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return false
    }

    fun isFeatureEnabled(): Boolean {
        // A ready SDK returns true at once; otherwise the settings flag decides, and any Throwable
        // while reading it counts as disabled.
        if (NovelSdkHolder.isReady()) {
            return true
        }
        return try {
            NovelSettings.instance.config().isEnabled()
        } catch (ignored: Throwable) {
            false
        }
    }
}
