package com.user.quhua;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.user.quhua.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's first tab is the novel SDK's channel
 * (NovelSDK.getNovelFragment); the stand-in SDK's channel is a plain page without books.
 */
public class NovelTest extends MainTabsTestSupport {

    @Test
    public void firstTabShowsTheNovelChannel() {
        MainActivity main = openTab(R.id.rbComic);
        click(main.findViewById(R.id.rbTopic));
        layout(main);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPagerHome)).getCurrentItem());
        View page = findText(main.getWindow().getDecorView(), "小说频道暂无内容");
        assertNotNull(page);
        assertTrue(page.isShown());
    }
}
