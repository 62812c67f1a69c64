// Stand-in for the novel SDK's ad provider: supplies the ad line of each reader.
package com.bytedance.novel.base;

public abstract class BaseAdProvider {

    public abstract BaseAdLine createAdLine();
}
