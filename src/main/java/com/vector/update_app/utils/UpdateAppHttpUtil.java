/*
 * Implements the updater's HttpManager on top of OkHttpUtils. GET and POST return the response
 * body as a string, and download saves the response into fileDir under fileName. Each method wraps
 * a library callback and forwards its events to the matching HttpManager callback, passing
 * failures to callback.onError as the value returned by a(e, response).
 */
package com.vector.update_app.utils;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {

  @Override
  public void asyncGet(String url, Map<String, String> params, final Callback callback) {
    // The library's request id is dropped in every override, so the HttpManager callback cannot
    // tell concurrent requests apart.
    OkHttpUtils.get().url(url)
        .params(params)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onResponse(String response, int id) {
            callback.onResponse(response);
          }

          // On failure, whatever a(e, response) returns becomes the argument to onError; the Call
          // and id are not passed on.
          @Override
          public void a(Call call, Response
              response, Exception e, int id) {
            callback.onError(a(e, response));
          }
        });
  }

  /**
   * The params are sent as form fields.
   */
  @Override
  public void asyncPost(String url, Map<String, String> params, final Callback callback) {
    OkHttpUtils.post().url(url)
        .params(params)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onResponse(String response, int id) {
            callback.onResponse(response);
          }

          @Override
          public void a(Call call, Response
              response, Exception e, int id) {
            callback.onError(a(e, response));
          }
        });
  }

  @Override
  public void download(String url, String fileDir, String fileName,
                       final FileCallback callback) {
    OkHttpUtils.get().url(url).build().execute(new FileCallBack(fileDir, fileName) {
      @Override
      public void onBefore(Request request, int id) {
        // The base onBefore runs first, and only then is the caller told that the download
        // started.
        super.onBefore(request, id);
        callback.onStart();
      }

      @Override
      public void inProgress(float progress, long total, int id) {
        // progress and total are passed through unchanged, in whatever units the library reports
        // them.
        callback.onProgress(progress, total);
      }

      @Override
      public void a(Call call, Response response, Exception e, int id) {
        callback.onError(a(e, response));
      }

      @Override
      public void onResponse(File file, int id) {
        // The File is the one FileCallBack produced for the fileDir and fileName given to its
        // constructor.
        callback.onResponse(file);
      }
    });
  }

}
