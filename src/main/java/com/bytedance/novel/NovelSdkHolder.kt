/*
 * Holds process-wide SDK state: attachDocker installs the docker, runs SDK initialization and
 * marks the SDK ready and docked, and scheme opens are dispatched only after that.
 */
package com.bytedance.novel

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.novel.data.source.DataSource
import com.bytedance.novel.docker.Docker
import com.bytedance.novel.proguard.SchemeDispatcher

object NovelSdkHolder {
    private var docked = false

    private var ready = false

    fun isReady(): Boolean {
        return ready
    }

    fun isDocked(): Boolean {
        return docked
    }

    fun attachDocker(docker: Docker, app: Context) {
        if (docked) {
            return
        }
        // The flags are set only after both calls return, so if either throws, the holder stays
        // undocked and a later call tries again.
        Docker.attachDocker(docker, app)
        SdkInitializer.init()
        ready = true
        docked = true
    }

    @Synchronized
    fun dispatchOpen(context: Context, uri: Uri, bundle: Bundle?, source: DataSource?) {
        if (!docked) {
            return
        }
        SchemeDispatcher().dispatch(context, uri, bundle, source)
    }
}
