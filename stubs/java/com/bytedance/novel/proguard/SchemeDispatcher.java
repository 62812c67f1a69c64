// Stand-in for the novel SDK's scheme router. The stand-in SDK has no reader screens, so no
// scheme opens anything.
package com.bytedance.novel.proguard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.novel.data.source.DataSource;

public class SchemeDispatcher {

    public boolean dispatch(Context context, Uri uri, Bundle extras, DataSource source) {
        Log.i("NovelSdk", "no novel screen for " + uri);
        return false;
    }
}
