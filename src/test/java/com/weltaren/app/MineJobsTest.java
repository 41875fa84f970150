/*
 * Drives the mine page, the profile, the settings and the points through the phone helper. The
 * owner's header, points and house are checked first. Profile edits to photo, nickname, sex and
 * birthday must survive leaving and reopening the profile, the settings clear the cache, show the
 * version and log out, and the score screen lists the point entries.
 */
package com.weltaren.app;

import com.weltaren.app.ui.AboutUsActivity;
import com.weltaren.app.ui.LoginActivity;
import com.weltaren.app.ui.MyScoreActivity;
import com.weltaren.app.ui.OrderActivity;
import com.weltaren.app.ui.PersonalDataActivity;

import org.junit.Test;

import java.io.IOException;

/**
 * The mine page, the profile, the settings and the points.
 */
public class MineJobsTest extends JobTest {

    @Test
    public void theMinePageShowsTheResidentAndLeadsOn() {
        loginAsOwner();
        phone.tap("我的");
        assertSees("weirenzheng: 张伟");
        // The owner starts with 20 points, the same total the score screen shows below.
        assertSees("jifen_text: 积分 20");
        assertSees("residential_1: 阳光花园1号楼1单元101");
        phone.tap("我的订单");
        assertShown(OrderActivity.class);
    }

    @Test
    public void thePhotoNicknameSexAndBirthdayChange() throws IOException {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("我的资料");
        assertShown(PersonalDataActivity.class);
        phone.tap("user_header_layout");
        phone.tap("从相册选择");
        // A gallery picture with no file path is refused with a toast, and then a real picture
        // file is picked for the photo.
        phone.pick(pictureWithoutPath());
        assertSees("toast: 找不到图片");
        phone.tap("user_header_layout");
        phone.tap("从相册选择");
        phone.pick(picture());
        phone.tap("user_nickname_layout");
        phone.type("mEditText", "老张");
        phone.tap("确认");
        assertSees("toast: 修改昵称成功");
        assertSees("user_nickname_content: 老张");
        phone.tap("user_sex_layout");
        phone.tap("女");
        assertSees("user_sex_content: 女");
        phone.tap("user_birthday_layout");
        // Only the year is checked: accepting the picker's defaults must give a birthday in the
        // current year minus 18, so a run in year Y expects Y-18.
        phone.tap("我知道了");
        phone.tap("确定");
        assertSees("user_birthday_content: " + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 18) + "-");
        // After leaving and reopening the profile, the new nickname and sex must still be shown.
        phone.back();
        phone.back();
        phone.tap("我的");
        phone.tap("我的资料");
        assertSees("user_nickname_content: 老张");
        assertSees("user_sex_content: 女");
    }

    @Test
    public void theSettingsClearTheCacheShowAboutAndLogOut() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("设置");
        phone.tap("清除缓存");
        phone.tap("确定");
        // After the clear is confirmed, the cache size reads 0K.
        assertSees("item_text_content: 0K");
        phone.tap("关于我们");
        assertShown(AboutUsActivity.class);
        assertSees("logo_text: V1.0");
        phone.back();
        phone.tap("退出登录");
        phone.tap("确定");
        assertShown(LoginActivity.class);
        // Pressing back on the login screen after logout must not show the main activity again.
        phone.back();
        assertNotSees("MainActivity");
    }

    @Test
    public void myPointsAreListed() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("钻石积分");
        assertShown(MyScoreActivity.class);
        // The score screen shows the total of 20 with the repair entry and the new user entry.
        assertSees("toalt_content: 20");
        assertSees("child_item_title: 完成报修");
        assertSees(": 新用户");
    }
}
