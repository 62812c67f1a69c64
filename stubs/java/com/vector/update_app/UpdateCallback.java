// Stand-in for the update-app library's UpdateCallback. The hooks keep the one-letter names the
// app overrides: a(String) parses the server's JSON, a(bean, manager) is called when a newer
// version exists, c() when there is none (or the check failed), a() before and b() after the
// request.
package com.vector.update_app;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean a(String json);

    /**
     * By default shows the update dialog.
     */
    protected void a(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.b();
    }

    public void c() {
    }

    public void a() {
    }

    public void b() {
    }
}
