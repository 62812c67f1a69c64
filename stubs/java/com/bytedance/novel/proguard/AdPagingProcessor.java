// Stand-in for the novel SDK's paging step that inserts ad pages.
package com.bytedance.novel.proguard;

public class AdPagingProcessor extends PagingProcessor {
}
