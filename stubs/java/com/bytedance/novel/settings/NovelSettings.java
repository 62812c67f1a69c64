// Stand-in for the novel SDK's remote settings. The stand-in SDK has no server, so the novel
// feature reads as switched off.
package com.bytedance.novel.settings;

public class NovelSettings {
    public static final NovelSettings instance = new NovelSettings();
    private final Config config = new Config();

    public Config config() {
        return config;
    }

    public static class Config {

        public boolean isEnabled() {
            return false;
        }
    }
}
