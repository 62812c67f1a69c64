// Stand-in for the novel SDK's paging step: each processor may add pages (such as ad pages) while
// a chapter is laid out. The stand-in reader lays out nothing.
package com.bytedance.novel.proguard;

public abstract class PagingProcessor {
}
