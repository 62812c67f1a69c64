/*
 * Drives PushPostActivity, started by an intent carrying a post kind, and checks what reaches the
 * store. pickTopic walks every page of TopicActivity's pager and taps the first non-title entry
 * with the given title, which returns control to the publisher; publish taps the shown publish
 * button and settles. Pictures and videos are supplied by the test itself: real PNG files written
 * to temp folders, results delivered to onActivityResult or through addVideo, and permissions
 * granted on the shadow application. Publishing with media does not finish at once, so those tests
 * wait with waitFor until the publisher is finishing.
 */
package com.user.quhua;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.marvhong.videoeditor.ui.activity.VideoAlbumActivity;
import com.user.quhua.activity.PushPostActivity;
import com.user.quhua.activity.TopicActivity;
import com.user.quhua.adapter.HomeTopicAdapter;
import com.user.quhua.adapter.PushPostImageAdapter;
import com.user.quhua.model.entity.HomeTopicEntity;
import com.user.quhua.server.Store;
import com.vector.update_app.view.NumberProgressBar;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a post (PushPostActivity): text, pictures or a video, up to three topics picked on
 * TopicActivity. The circle home page that opens it is held by no screen, so the screen is
 * started the way Android starts it, with the post kind as its "type" extra.
 */
public class PushPostTest extends CommunityTestSupport {

    private PushPostActivity openPublisher(int type) {
        // The type extra selects the post kind, one of the PushPostActivity TYPE_ constants.
        return (PushPostActivity) start(new Intent(device.app(), PushPostActivity.class).putExtra("type", type));
    }

    private void publish(Activity publisher) {
        // The shown view with the text 发布 is clicked directly, and the settle lets the request and
        // the finish complete.
        shownText(publisher.getWindow().getDecorView(), "发布").performClick();
        device.settle();
    }

    /** On the topic picker shown, taps the topic with this title (looking through its tabs). */
    private void pickTopic(String title) {
        Activity picker = device.current();
        assertTrue(String.valueOf(picker), picker instanceof TopicActivity);
        layout(picker);
        ViewPager pager = picker.findViewById(R.id.viewPager);
        // Each page is made current and laid out so its grid is attached. Then every attached
        // child of the pager is scanned, since neighbouring pages can be attached too.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            device.settle();
            layout(picker);
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView grid = (RecyclerView) pager.getChildAt(i);
                HomeTopicAdapter adapter = (HomeTopicAdapter) grid.getAdapter();
                for (int pos = 0; pos < adapter.getData().size(); pos++) {
                    HomeTopicEntity topic = adapter.getData().get(pos);
                    // Entries of the TITLE item type are skipped, so only a pickable topic with
                    // that title is tapped.
                    if (title.equals(topic.getTitle()) && topic.getItemType() != HomeTopicEntity.TITLE) {
                        rowAt(grid, pos).performClick();
                        device.settle();
                        return;
                    }
                }
            }
        }
        // Reaching this point means no page held the topic, so the test fails.
        fail("no topic " + title + " to pick");
    }

    private Store.Article lastPost() {
        // Takes the last entry of the store's list as the newest post.
        return store().articles.get(store().articles.size() - 1);
    }

    private void waitFor(BooleanSupplier condition) {
        // Polls up to 100 times, calling run(100) between checks, and stops early once the
        // condition holds. If it still fails after that, the test fails with "timed out".
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A picture file as the gallery would give it. */
    private static File picture(String name) throws IOException {
        // Each call makes its own temp folder, so the same file name can be used again without a
        // clash.
        File file = new File(Files.createTempDirectory("gallery").toFile(), name);
        // Writes a real 40 by 30 PNG, so any code that decodes the file gets a valid image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static LocalMedia media(File file, String type) {
        LocalMedia m = new LocalMedia();
        m.b(file.getPath());
        m.a(type);
        return m;
    }

    private void allowCameraAndStorage() {
        // Grants camera, storage and audio on the shadow application before the add cell is
        // tapped, as the picture and video tests need.
        shadowOf(device.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private void tapAddCell(PushPostActivity publisher) {
        RecyclerView grid = publisher.findViewById(R.id.chooseList);
        // The add cell is the adapter's last item, and its image view takes the click.
        rowAt(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.image).performClick();
        device.settle();
    }

    private static int progressOf(NumberProgressBar bar) throws Exception {
        // Reads the bar's private progress field by reflection, so the check sees the value the
        // bar itself holds.
        java.lang.reflect.Field field = NumberProgressBar.class.getDeclaredField("progress");
        field.setAccessible(true);
        return field.getInt(bar);
    }

    @Test
    public void textPostNeedsATopicAndTenCharacters() {
        signIn();
        PushPostActivity publisher = openPublisher(PushPostActivity.TYPE_TEXT);
        EditText content = publisher.findViewById(R.id.postContent);
        // The text is under ten characters and no topic is picked yet, so the refusals can be
        // checked in order: first the topic, then the length.
        content.setText("太短了");

        publish(publisher);
        assertEquals("请选择话题", lastToast());
        pickTopic("每日涂鸦");
        assertEquals("每日涂鸦", text(publisher, R.id.btnChooseTopic));
        assertEquals(View.VISIBLE, publisher.findViewById(R.id.btnChooseTopicOne).getVisibility());

        int before = store().articles.size();
        publish(publisher);
        assertEquals("帖子最少10个字哦", lastToast());
        // The length refusal sends nothing, so the store's post count is unchanged.
        assertEquals(before, store().articles.size());

        content.setText("  今天画了便利店门口的那只橘猫  ");
        publish(publisher);
        // Leading and trailing spaces are trimmed before publishing, and the one picked topic is
        // stored as id 2.
        assertEquals("今天画了便利店门口的那只橘猫", lastPost().text);
        assertEquals(10001L, lastPost().uid);
        assertEquals(Arrays.asList(2), lastPost().topics);
        assertTrue(publisher.isFinishing());
    }

    @Test
    public void threeTopicSlotsRefuseATopicPickedBefore() {
        signIn();
        PushPostActivity publisher = openPublisher(PushPostActivity.TYPE_TEXT);
        click(R.id.btnChooseTopic);
        pickTopic("每日涂鸦");
        // Picking the same topic for the second slot is refused, and the third slot stays hidden
        // while the second is empty.
        click(R.id.btnChooseTopicOne);
        pickTopic("每日涂鸦");
        assertEquals("这个话题选过了哦", lastToast());
        assertEquals(View.GONE, publisher.findViewById(R.id.btnChooseTopicTwo).getVisibility());

        click(R.id.btnChooseTopicOne);
        pickTopic("推理爱好者");
        click(R.id.btnChooseTopicTwo);
        pickTopic("打工人日常");
        assertEquals("推理爱好者", text(publisher, R.id.btnChooseTopicOne));
        assertEquals("打工人日常", text(publisher, R.id.btnChooseTopicTwo));
        // A repeat picked again for a filled slot is refused, and the slot keeps its topic.
        click(R.id.btnChooseTopicOne);
        pickTopic("每日涂鸦");
        click(R.id.btnChooseTopicTwo);
        pickTopic("推理爱好者");
        assertEquals("这个话题选过了哦", lastToast());

        ((EditText) publisher.findViewById(R.id.postContent)).setText("三个话题一起聊聊看吧，欢迎");
        publish(publisher);
        // The three slots publish their topic ids in slot order: 2, 3 and 4.
        assertEquals(Arrays.asList(2, 3, 4), lastPost().topics);
    }

    @Test
    public void picturePostUploadsEachPictureThenPublishes() throws Exception {
        signIn();
        allowCameraAndStorage();
        PushPostActivity publisher = openPublisher(PushPostActivity.TYPE_IMAGE);
        click(R.id.btnChooseTopic);
        pickTopic("每日涂鸦");
        tapAddCell(publisher);
        // The gallery (played here) hands back two pictures.
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(
                media(picture("a.png"), "image/png"), media(picture("b.png"), "image/png")));
        // Delivers the two pictures as the result for request code 188, in the form the picker
        // returns them.
        shadowOf(publisher).callOnActivityResult(188, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        device.settle();
        // Both picked pictures are now in the grid's data.
        assertEquals(2, ((PushPostImageAdapter) ((RecyclerView) publisher.findViewById(R.id.chooseList)).getAdapter()).getData().size());

        shownText(publisher.getWindow().getDecorView(), "发布").performClick();
        // Back is refused while the pictures go up.
        assertEquals(View.VISIBLE, publisher.findViewById(R.id.uploadProgressContainer).getVisibility());
        // Back during the upload is answered with a toast and does not finish the screen.
        publisher.onBackPressed();
        assertEquals("正在上传中...", lastToast());
        assertFalse(publisher.isFinishing());

        waitFor(publisher::isFinishing);
        // Each picture is uploaded separately, giving two uploads for two pictures, and the post
        // keeps both addresses.
        assertEquals(2, store().uploads.size());
        assertEquals(2, lastPost().img.size());
        assertTrue(lastPost().img.get(0).contains("/files/"));
        // The bar followed the upload, which goes to the backend's own upload address.
        assertEquals(100, progressOf(publisher.findViewById(R.id.numberProgressBar)));
    }

    @Test
    public void videoPostUploadsACoverAndTheVideo() throws Exception {
        signIn();
        allowCameraAndStorage();
        PushPostActivity publisher = openPublisher(PushPostActivity.TYPE_VIDEO);
        click(R.id.btnChooseTopic);
        pickTopic("美食分享");
        tapAddCell(publisher);
        Dialog choose = lastDialog();
        // The video add cell first offers shooting or choosing from the album, and the album
        // choice opens VideoAlbumActivity.
        assertEquals(Arrays.asList("立即拍摄", "相册选择"), dialogItems(choose));
        tapDialogItem(choose, "相册选择");
        assertTrue(device.current() instanceof VideoAlbumActivity);
        // The editor (played here) hands back the trimmed video, then its screen closes. The file
        // holds a picture, the frame Glide takes as the cover.
        PushPostActivity.addVideo(picture("clip.mp4").getPath());
        device.current().finish();
        device.settle();
        // The grid now holds the one video entry.
        assertEquals(1, ((PushPostImageAdapter) ((RecyclerView) publisher.findViewById(R.id.chooseList)).getAdapter()).getData().size());

        ((EditText) publisher.findViewById(R.id.postContent)).setText("便当做法");
        publish(publisher);
        waitFor(publisher::isFinishing);

        assertEquals("便当做法", lastPost().text);
        assertEquals(1, lastPost().video.size());
        // The post carries one video and one cover; the video ends in .mp4 and the cover in .jpg.
        assertEquals(1, lastPost().video_thumb.size());
        assertTrue(lastPost().video.get(0).endsWith(".mp4"));
        assertTrue(lastPost().video_thumb.get(0).endsWith(".jpg"));
    }

    @Test
    public void textIsKeptToTwelveLinesAndLeavingWithTextAsksFirst() {
        PushPostActivity empty = openPublisher(PushPostActivity.TYPE_TEXT);
        // With no text, back finishes the screen at once without asking.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        device.settle();

        PushPostActivity publisher = openPublisher(PushPostActivity.TYPE_TEXT);
        EditText content = publisher.findViewById(R.id.postContent);
        StringBuilder text = new StringBuilder("第1行");
        // Builds fifteen lines, 第1行 to 第15行. The field keeps only the first twelve, so the text
        // ends with 第12行.
        for (int i = 2; i <= 15; i++) {
            text.append('\n').append("第").append(i).append("行");
        }
        content.setText(text);
        assertEquals(12, content.getText().toString().split("\n").length);
        assertTrue(content.getText().toString().endsWith("第12行"));

        // With text, back first shows a dialog, and only its confirm finishes the screen.
        publisher.onBackPressed();
        assertFalse(publisher.isFinishing());
        tapInDialog(lastDialog(), "确定");
        assertTrue(publisher.isFinishing());
    }
}
