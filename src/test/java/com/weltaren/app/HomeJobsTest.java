/*
 * Drives the home page and the community posts through the phone helper. The tests check the
 * owner's header, banners, icons, weather and post sections, then the progress dialogs, a reload,
 * paging of the post list, a community without a call option, banner taps, and liking, signing up
 * for and sharing a post.
 */
package com.weltaren.app;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.ui.BannderDetialsActivity;
import com.weltaren.app.ui.CommunityLifeActivity;
import com.weltaren.app.ui.HomePageActivity;
import com.weltaren.app.ui.MyWebAcitivity;
import com.weltaren.app.utils.ScreenUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home page, its banners and the community posts.
 */
public class HomeJobsTest extends JobTest {

    @Test
    public void theHomePageShowsTheResidentBannersIconsWeatherAndPosts() {
        loginAsOwner();
        assertSees("weirenzheng: 张伟");
        assertSees("shenfeng: 业主");
        assertSees("banner_imageview");
        assertSees("maintenance_textview: 家庭报修");
        assertSees("phone_textview: 物业电话");
        assertSees("wear_text: 晴 | 适宜洗车");
        // Matching from ': ' finds the text of a view with any id, so these lines check the
        // section and post titles wherever they appear.
        assertSees(": 社区动态");
        assertSees(": 电梯年检安排");
        assertSees(": 社区生活");
        assertSees(": 社区跳蚤市场");

        // Every progress dialog shown so far must span the full screen height, and counting them
        // makes sure at least one was shown, so the loop cannot pass with none.
        int progresses = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TransProgressBar) {
                progresses++;
                assertEquals(ScreenUtils.getScreenHeight(dialog.getContext()), dialog.getWindow().getAttributes().height);
            }
        }
        assertTrue(progresses > 0);

        // After a reload pull on the scroll view, the life pager must hold 2 pages and the
        // community pager 3.
        pull("myScrollView", true);
        assertEquals(2, ((ViewPager) phone.find("viewpager_life")).getAdapter().getCount());
        assertEquals(3, ((ViewPager) phone.find("viewpager_community")).getAdapter().getCount());
    }

    @Test
    public void thePostsOfAForumComePageByPage() {
        loginAsOwner();
        phone.tap("ommunity_all");
        RecyclerView posts = (RecyclerView) phone.find("recyclerView");
        // The first page holds 10 posts, and a pull up at the end loads the next page, which here
        // adds one post for 11.
        assertEquals(10, posts.getAdapter().getItemCount());
        pull("mSwipeRefreshLayout", false);
        assertEquals(11, posts.getAdapter().getItemCount());
    }

    @Test
    public void aCommunityWithoutAPhoneNumberHasNoneToCall() {
        // In this community, a tap on the phone entry must leave the home page shown with no call
        // option on screen.
        login("13900000005", "枫林小区");
        phone.tap("phone_layout");
        assertShown(HomePageActivity.class);
        assertNotSees("呼叫");
    }

    @Test
    public void aBannerOpensItsNews() {
        loginAsOwner();
        phone.tap("banner_imageview");
        assertShown(BannderDetialsActivity.class);
        assertSees("webView1: 安全用电提示");
        phone.back();
        // The second banner must open nothing: the home page stays shown and no loading text is
        // left on screen.
        phone.tap("banner_imageview#2");
        assertShown(HomePageActivity.class);
        assertNotSees("加载中");
    }

    @Test
    public void aPostIsLikedAttendedAndShared() {
        loginAsOwner();
        phone.tap("ommunity_all");
        assertShown(CommunityLifeActivity.class);
        assertSees("mBackTitleView_title: 社区动态");
        phone.back();
        phone.tap("周末亲子手工课");
        assertShown(MyWebAcitivity.class);
        assertSees("likeed_text: 点 赞");
        // The like count goes from 4 to 5 and the like label changes once the like succeeds.
        assertSees("communitylife_flo_count: 4");
        phone.tap("likeed_");
        assertSees("toast: 点赞成功");
        assertSees("likeed_text: 已 赞");
        assertSees("communitylife_flo_count: 5");

        // The sign-up form is filled with the owner's name and number, and the toast confirms the
        // registration.
        phone.tap("我要报名");
        phone.type("huodong_name", "张伟");
        phone.type("huodong_phone", "13800000001");
        phone.tap("提交");
        assertSees("toast: 您已报名参加本活动");

        // Sharing to the messaging client fails with a not-installed toast.
        phone.tap("share_");
        phone.tap("微信");
        assertSees("toast: 失败未安装微信客户端");
    }
}
