/*
 * Covers the way into the app: the timed splash, an SMS-code login with a chosen community, the
 * agreement and service texts, switching the main tabs with their news dots, and opening a door by
 * a typed lock code. Tests that start cold wait 3.5 s for the splash to hand over to login.
 */
package com.weltaren.app;

import android.content.Intent;
import android.view.View;

import com.weltaren.app.ui.AboutUsActivity;
import com.weltaren.app.ui.HomePageActivity;
import com.weltaren.app.ui.LoginActivity;
import com.weltaren.app.ui.MessageActivity;
import com.weltaren.app.ui.MineActivity;
import com.weltaren.app.ui.OrderActivity;
import com.weltaren.app.ui.StartPageActivity;
import com.weltaren.app.ui.UserAgreementActivity;
import com.weltaren.app.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Splash, login, the texts, the main tabs and the door scan.
 */
public class StartJobsTest extends JobTest {

    @Test
    public void theSplashOpensLoginWhenNoOneIsLoggedIn() {
        phone.start();
        assertShown(StartPageActivity.class);
        phone.waitSeconds(3.5);
        assertShown(LoginActivity.class);
    }

    @Test
    public void anSmsCodeAndACommunityLogIn() {
        phone.start();
        phone.waitSeconds(3.5);
        phone.type("phone_num", "13900000001");
        phone.tap("获取验证码");
        // Requesting a code starts the resend countdown, which reads 59 seconds right after the
        // tap.
        assertSees("sendcode: 59秒后再次获取");
        phone.tap("xiaoquname");
        phone.tap("翠湖苑");
        assertSees("xiaoquname: 翠湖苑");
        phone.type("code", phone.smsCode("13900000001"));
        phone.tap("登录");
        assertShown(HomePageActivity.class);
        // This number has no approved house yet, so the home screen shows it as uncertified,
        // together with the chosen community.
        assertSees("weirenzheng: 未认证");
        assertSees("residential_1: 翠湖苑");
    }

    @Test
    public void theUserAgreementAndTheServiceTextsShow() {
        phone.start();
        phone.waitSeconds(3.5);
        phone.tap("tv2");
        assertShown(UserAgreementActivity.class);
        assertSees("webView1: 用户协议 使用本应用即表示您同意");
        phone.back();
        phone.type("phone_num", "13800000001");
        phone.tap("获取验证码");
        phone.tap("xiaoquname");
        phone.tap("阳光花园");
        phone.type("code", phone.smsCode("13800000001"));
        phone.tap("登录");
        phone.tap("我的");
        phone.tap("设置");
        phone.tap("关于我们");
        assertShown(AboutUsActivity.class);
        phone.tap("服务说明");
        assertSees("mBackTitleView_title: 服务说明");
        assertSees("webView1: 服务说明 本应用为业主和租户提供");
    }

    @Test
    public void theTabsSwitchAndTheDotsTellOfNews() {
        loginAsOwner();
        assertShown(HomePageActivity.class);
        // The dots are read through MainActivity's static getters. The owner starts with unread
        // messages and order news, and opening the message tab hides the message dot.
        assertEquals(View.VISIBLE, MainActivity.gethas_newmessage().getVisibility());
        assertEquals(View.VISIBLE, MainActivity.gethas_neworder().getVisibility());
        phone.tap("消息");
        assertShown(MessageActivity.class);
        assertEquals(View.GONE, MainActivity.gethas_newmessage().getVisibility());
        phone.tap("订单");
        assertShown(OrderActivity.class);
        phone.tap("我的");
        assertShown(MineActivity.class);
        phone.tap("首页");
        assertShown(HomePageActivity.class);
        // An Intent with TAB_PAGNUMBER 3 opens straight on the mine tab, without a tap.
        open(MainActivity.class, new Intent().putExtra(MainActivity.TAB_PAGNUMBER, 3));
        assertShown(MineActivity.class);
    }

    @Test
    public void aScannedDoorCodeOpensTheDoor() {
        loginAsOwner();
        phone.tap("开门");
        // The lock code is typed in place of a scan. A match shows the unlocking toast and logs
        // the lock under 出入查询.
        phone.type("edit", "YG-B1-U1");
        phone.tap("确定");
        assertSees("toast: 正在开锁");
        phone.tap("我的");
        phone.tap("出入查询");
        assertSees("title_title: 1号楼1单元");
    }
}
