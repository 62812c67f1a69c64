/*
 * Covers profile editing for user 10001. openProfile logs in and starts EditUserInfoActivity,
 * openEditor taps an entry and expects EditNicknameSexSummeryActivity on top, label reads any
 * TextView's text, and me() returns the server-side user from the store. Each test compares what
 * the screens show with both the store record and the user saved through SPUtil, so an edit must
 * reach both. The picture test hands a file to pick with the request codes below.
 */
package com.user.quhua;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.user.quhua.activity.DeleteAccountActivity;
import com.user.quhua.activity.EditNicknameSexSummeryActivity;
import com.user.quhua.activity.EditUserInfoActivity;
import com.user.quhua.server.Store;
import com.user.quhua.util.SPUtil;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Profile (Me tab's avatar → 编辑资料): nickname, summary and sex each through the editor and its
 * endpoint, the stored user kept as the server holds it; avatar and cover uploads; the account
 * deletion request.
 */
public class ProfileTest extends MainTabsTestSupport {

    /** EditUserInfoActivity's request codes of its two pictures. */
    private static final int PICK_AVATAR = 1;
    private static final int PICK_COVER = 2;

    private EditUserInfoActivity openProfile() {
        signIn();
        return open(EditUserInfoActivity.class);
    }

    /**
     * Works on whichever screen is current, so the profile must be on top when this is called.
     */
    private EditNicknameSexSummeryActivity openEditor(int entry) {
        click(entry);
        assertTrue(String.valueOf(device.current()), device.current() instanceof EditNicknameSexSummeryActivity);
        return (EditNicknameSexSummeryActivity) device.current();
    }

    /**
     * Casts to TextView, so it also reads the text of an EditText such as the summary field.
     */
    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Store.User me() {
        return store().user(10001);
    }

    @Test
    public void nicknameEditedFromTheProfileIsWhatTheServerAndTheStoredUserHold() {
        signIn();
        openTab(R.id.rbMyself);
        click(R.id.imgHead);
        assertTrue(String.valueOf(device.current()), device.current() instanceof EditUserInfoActivity);
        Activity profile = device.current();
        assertEquals("阿青", label(profile, R.id.tvNickname));

        EditNicknameSexSummeryActivity editor = openEditor(R.id.layoutNickname);
        assertEquals("修改昵称", label(editor, R.id.tvTitle));
        type(editor.findViewById(R.id.etNickName), "青青子衿");
        click(R.id.btnEditSave);

        // A successful save finishes the editor, and the profile still on the stack must already
        // show the new nickname.
        assertTrue(editor.isFinishing());
        assertEquals("青青子衿", me().nickname);
        assertEquals("青青子衿", SPUtil.getUser().getNickname());
        assertEquals("青青子衿", label(profile, R.id.tvNickname));
    }

    @Test
    public void summaryGoesToTheSignAndSexToTheProfile() {
        Activity profile = openProfile();

        EditNicknameSexSummeryActivity editor = openEditor(R.id.layoutSummary);
        assertEquals("修改简介", label(editor, R.id.tvTitle));
        type(editor.findViewById(R.id.etSummery), "周末只看冒险漫画");
        click(R.id.btnEditSave);
        assertTrue(editor.isFinishing());
        assertEquals("周末只看冒险漫画", me().sign);
        // The nickname must stay unchanged, so saving the summary changes nothing but the sign.
        assertEquals("阿青", me().nickname);
        assertEquals("周末只看冒险漫画", label(profile, R.id.tvSummary));

        editor = openEditor(R.id.layoutSex);
        assertEquals("修改性别", label(editor, R.id.tvTitle));
        // User 10001 starts with the woman option. Tapping the other option saves at once, with no
        // save button, and finishes the editor.
        assertTrue(((RadioButton) editor.findViewById(R.id.rbWoman)).isChecked());
        click(R.id.rbMan);
        assertTrue(editor.isFinishing());
        // The man option is stored as 1 and shown as 男 on the profile.
        assertEquals(1, me().sex);
        assertEquals(1, SPUtil.getUser().getSex());
        assertEquals("男", label(profile, R.id.tvSex));
    }

    @Test
    public void eachAccountOnThePhoneSeesItsOwnSummary() {
        Activity profile = openProfile();
        assertEquals("喜欢热血和冒险漫画", label(profile, R.id.tvSummary));
        EditNicknameSexSummeryActivity editor = openEditor(R.id.layoutSummary);
        type(editor.findViewById(R.id.etSummery), "周末只看冒险漫画");
        click(R.id.btnEditSave);

        // After logging in as the second account in the same app, the profile must show that
        // account's summary, not the one just saved for 10001.
        signIn("13800000002", "654321");
        assertEquals("画画的人", label(open(EditUserInfoActivity.class), R.id.tvSummary));
        editor = openEditor(R.id.layoutSummary);
        assertEquals("画画的人", label(editor, R.id.etSummery));
    }

    @Test
    public void aSummaryPastTheLimitGivesBackTheOneThere() {
        openProfile();
        EditNicknameSexSummeryActivity editor = openEditor(R.id.layoutSummary);
        // The typed text is longer than the field accepts, and the field keeps the previous
        // summary rather than a cut-down one.
        type(editor.findViewById(R.id.etSummery), "周末只看冒险漫画周末只看冒险漫画周末只看冒险漫画");
        assertEquals("喜欢热血和冒险漫画", label(editor, R.id.etSummery));
    }

    @Test
    public void nicknameTooShortIsRefusedBeforeAnyRequestAndATakenOneByTheServer() {
        openProfile();
        EditNicknameSexSummeryActivity editor = openEditor(R.id.layoutNickname);

        // A one-character nickname is refused with a local message. The next case, a nickname
        // another user holds, is refused by the server.
        type(editor.findViewById(R.id.etNickName), "青");
        click(R.id.btnEditSave);
        assertEquals("昵称需要大于2哦", label(editor, R.id.tvErrMessage));

        type(editor.findViewById(R.id.etNickName), "小墨");
        click(R.id.btnEditSave);
        assertEquals("该昵称已被使用", label(editor, R.id.tvErrMessage));

        // Neither refusal closes the editor or changes the nickname in the store or in the saved
        // user.
        assertFalse(editor.isFinishing());
        assertEquals("阿青", me().nickname);
        assertEquals("阿青", SPUtil.getUser().getNickname());
    }

    @Test
    public void avatarAndCoverPicturesAreUploadedAndSet() throws IOException {
        EditUserInfoActivity profile = openProfile();
        File picture = picture();

        click(R.id.layoutAvatar);
        pick(profile, PICK_AVATAR, picture);
        // The uploaded file's address, which contains /files/, becomes the thumb both in the store
        // and in the saved user.
        assertTrue(me().thumb, me().thumb.contains("/files/"));
        assertEquals(me().thumb, SPUtil.getUser().getThumb());

        click(R.id.layoutCover);
        pick(profile, PICK_COVER, picture);
        // cover_img may still be null, so null is checked before contains.
        assertTrue(String.valueOf(me().cover_img), me().cover_img != null && me().cover_img.contains("/files/"));
        assertEquals("修改成功", lastToast());
    }

    @Test
    public void accountDeletionNeedsAReasonAndTheConfirm() {
        openProfile();
        click(R.id.layoutDeleteAccount);
        DeleteAccountActivity page = (DeleteAccountActivity) device.current();

        click(R.id.btnSubmit);
        assertEquals("请输入内容", lastToast());

        type(page.findViewById(R.id.etContent), "不再使用了");
        click(R.id.btnSubmit);
        assertTrue(dialogShows("您正在进行注销账号操作！\n是否确定注销？"));
        clickOnDialog("确定");

        assertEquals("已提交！我们将在2-5个工作日审核", lastToast());
        assertTrue(page.isFinishing());
        assertTrue(device.current() instanceof EditUserInfoActivity);
    }
}
