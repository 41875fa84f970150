/*
 * Drives the message tab through the phone helper. The first test opens a message's detail, marks
 * another read in edit mode, deletes one and checks that it stays gone after switching tabs. The
 * second deletes one of a longer list and then pulls for the next page.
 */
package com.weltaren.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltaren.app.ui.MessageDetialsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The messages: the list, a read, the bulk actions and the detail.
 */
public class MessageJobsTest extends JobTest {

    @Test
    public void messagesAreListedReadDeletedAndShown() {
        loginAsOwner();
        phone.tap("消息");
        assertSees(": 订单消息");
        assertSees(": 系统消息");
        phone.tap("您的报修订单已由王师傅接单。");
        assertShown(MessageDetialsActivity.class);
        assertSees("message_content1: 您的报修订单已由王师傅接单。");
        phone.back();

        phone.tap("编辑");
        phone.tap("欢迎使用社区服务，身份认证已通过。");
        // Marking a selected message read is confirmed by the all-read toast, even with one
        // message selected.
        phone.tap("标为已读");
        assertSees("toast: 全部已读成功");

        phone.tap("编辑");
        phone.tap("您的报修订单已由王师傅接单。");
        phone.tap("删除");
        assertSees("toast: 消息删除成功");
        // The deleted order message must be gone at once and also after switching to the home tab
        // and back.
        assertNotSees("订单消息");
        phone.tap("首页");
        phone.tap("消息");
        assertNotSees("订单消息");
        assertSees(": 系统消息");
    }

    @Test
    public void moreMessagesComeAfterADelete() {
        login("13800000002");
        phone.tap("消息");
        ListView messages = ((PullToRefreshListView) phone.find("recyclerView")).getRefreshableView();
        phone.tap("编辑");
        phone.tap("第12期社区通知。");
        phone.tap("删除");
        assertSees("toast: 消息删除成功");
        // After one delete, pulling up must load more messages without the end-of-list notice,
        // leaving 11 rows once the list's header views are subtracted from the adapter count.
        pull("recyclerView", false);
        assertNotSees("已是最底部");
        assertEquals(11, messages.getAdapter().getCount() - messages.getHeaderViewsCount());
    }
}
