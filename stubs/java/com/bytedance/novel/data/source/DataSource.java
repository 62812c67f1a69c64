// Stand-in for the novel SDK's data source marker passed along with a scheme to open.
package com.bytedance.novel.data.source;

public interface DataSource {
}
