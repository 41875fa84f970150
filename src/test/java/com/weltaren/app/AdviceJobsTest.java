/*
 * Drives two suggestion flows through the phone helper after an owner login. The first sends a
 * suggestion with a picture and follows the awarded points onto the score screen. The second lists
 * one's own suggestions and opens one to see its reply and times.
 */
package com.weltaren.app;

import com.weltaren.app.ui.CommunityAdviceActivity;
import com.weltaren.app.ui.MyAdviceDetialsActivity;
import com.weltaren.app.ui.MyScoreActivity;

import org.junit.Test;

import java.io.IOException;

/**
 * Suggestions: sending one, the list of one's own and a detail with its reply.
 */
public class AdviceJobsTest extends JobTest {

    @Test
    public void aSuggestionIsSentAndEarnsPoints() throws IOException {
        loginAsOwner();
        phone.tap("社区建议");
        assertShown(CommunityAdviceActivity.class);
        assertSees("username_edittext: 张伟");
        phone.type("myEdittext", "建议增加儿童游乐设施");
        phone.tap("sub_image");
        phone.tap("从相册选择");
        // A gallery picture whose provider gives no file path must be refused with a toast before
        // the real picture file is picked.
        phone.pick(pictureWithoutPath());
        assertSees("toast: 找不到图片");
        phone.tap("sub_image");
        phone.tap("从相册选择");
        phone.pick(picture());
        phone.tap("submit");
        // The owner starts at 20 points, so the +3 shown here should make the total 23, which the
        // score screen checks below.
        assertSees("integral_score: +3 钻石积分");
        // A tap outside the points popup gives a toast and leaves the popup's score still on
        // screen.
        phone.tap("integral_outside");
        assertSees("toast: 点击了其他地方");
        assertSees("integral_score: +3 钻石积分");
        phone.tap("查看积分");
        assertShown(MyScoreActivity.class);
        assertSees("toalt_content: 23");
        assertSees("child_item_title: 提出意见");
    }

    @Test
    public void mySuggestionsAreListedWithTheirReplies() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("建议反馈");
        assertSees("content: 希望小区增加快递柜");
        assertSees("state: 已回复");
        phone.tap("希望小区增加快递柜");
        assertShown(MyAdviceDetialsActivity.class);
        assertSees("title3: 希望小区增加快递柜");
        assertSees("time3: 2026-11-25 12:05 创建");
        assertSees("content_textview: 已联系快递柜公司，预计下月安装。");
        assertSees("time_textview: 2026-11-27 16:40 回复");
    }
}
