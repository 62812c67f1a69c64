// Stand-in for the Pangle ad SDK's dislike info: the close reasons an ad offers.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {

    List<FilterWord> getFilterWords();
}
