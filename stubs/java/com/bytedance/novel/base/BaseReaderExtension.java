// Stand-in for the novel SDK's reader extension: supplies the listener the reader drives.
package com.bytedance.novel.base;

public abstract class BaseReaderExtension {

    public abstract BaseReaderListener createListener();
}
