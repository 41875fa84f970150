/*
 * Checks the refusals behind the other jobs: the login form checks, the prompt that sends an
 * unapproved resident to authentication, the repair-form and rating checks, a family member's ID
 * card, the pictures folder, and a stored token that the backend rejects. Tests that open the app
 * themselves wait 3.5 s so the splash has handed over to login.
 */
package com.weltaren.app;

import android.os.Environment;

import com.weltaren.app.application.ApplicationData;
import com.weltaren.app.constant.Constant;
import com.weltaren.app.ui.FamilyRepairServiceActivity;
import com.weltaren.app.ui.HomePageActivity;
import com.weltaren.app.ui.LoginActivity;
import com.weltaren.app.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths that the jobs rest on: what a form refuses, what an unapproved
 * resident may open, and an expired login.
 */
public class RulesTest extends JobTest {

    @Test
    public void loginRefusesABadNumberAMissingCodeOrCommunityAndAWrongCode() {
        phone.start();
        phone.waitSeconds(3.5);
        // A ten-digit number fails the format check before any code is sent. After that, the
        // missing code and then the missing community are refused, in that order.
        phone.type("phone_num", "2380000000");
        phone.tap("获取验证码");
        assertSees("toast: 请输入正确格式的手机号");
        phone.type("phone_num", "13800000001");
        phone.tap("登录");
        assertSees("toast: 请输入验证码");
        phone.type("code", "123456");
        phone.tap("登录");
        assertSees("toast: 请选择小区");
        phone.tap("获取验证码");
        phone.tap("xiaoquname");
        phone.tap("阳光花园");
        String code = phone.smsCode("13800000001");
        // The wrong code can never match: it is 000000 unless that is the sent code, and then
        // 111111.
        phone.type("code", code.equals("000000") ? "111111" : "000000");
        phone.tap("登录");
        assertSees("toast: 验证码错误");
        assertShown(LoginActivity.class);
    }

    @Test
    public void anUnapprovedResidentIsSentToAuthentication() {
        login("13900000004");
        phone.tap("家庭报修");
        assertSees("confirm_dialog_title: 您还没有通过认证");
        phone.tap("取消");
        phone.tap("订单");
        assertSees("confirm_dialog_title: 您还没有通过认证");
        phone.tap("去认证");
        phone.type("usernickname_content", "");
        phone.tap("提交认证");
        assertSees("alert_dialog_title: 请输入“姓名”必填项后 可提交认证");
    }

    @Test
    public void theRepairFormAndTheRatingAskForWhatIsMissing() {
        loginAsOwner();
        phone.tap("家庭报修");
        // The empty form's messages come in a fixed order: time, then type, then details. Each
        // step fills only the field just named.
        phone.tap("submit");
        assertSees("toast: 请选择上门时间");
        phone.tap("baoxiutime_contetn");
        phone.tap("确定");
        phone.tap("submit");
        assertSees("toast: 请选择维修类型");
        phone.tap("baoxiutype_contetn");
        phone.tap("确定");
        phone.tap("submit");
        assertSees("toast: 请输入维修详情");
        phone.back();
        phone.tap("订单");
        phone.tap("待评价");
        phone.tap("去评价");
        phone.tap("star2");
        phone.tap("提交评价");
        assertSees("toast: 请选择评分原因");

        // With the backend stopped, the three-star reasons can't load, so 不准时 stays hidden and the
        // type picker never opens over the form.
        phone.backend().stop();
        phone.tap("star3");
        assertNotSees("不准时");
        phone.back();
        phone.tap("首页");
        phone.tap("家庭报修");
        phone.tap("baoxiutype_contetn");
        assertShown(FamilyRepairServiceActivity.class);
        assertNotSees("tv_title: 选择维修类型");
    }

    @Test
    public void aFamilyMemberNeedsAValidIdCard() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("家庭成员");
        phone.tap("添加");
        phone.type("usernickname_content", "张小明");
        phone.type("userphone_content", "13900000003");
        phone.type("code_edittext", "123456");
        phone.type("idcard_content", "110105194912310021");
        phone.tap("确认添加");
        assertSees("alert_dialog_title: 请输入正确的身份证");
    }

    @Test
    public void thePicturesFolderIsMadeOnAFreshInstall() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The test writes no file itself, so the .nomedia marker must come from the app's own code
        // once storage reports as mounted.
        assertTrue(new File(ApplicationData.getPersnalPicPathDir(), ".nomedia").exists());
    }

    @Test
    public void aStoredButExpiredLoginOpensMainThenLeadsBackToLogin() {
        // A token and area id stored as after an earlier login skip the login screen, but the
        // backend answers this token with 401. Confirming the re-login dialog must then clear the
        // stored token to an empty string.
        SpUtils.putString(RuntimeEnvironment.getApplication(), Constant.TOKEN, "expired-token");
        SpUtils.putString(RuntimeEnvironment.getApplication(), Constant.AREA_ID, "1");
        phone.start();
        phone.waitSeconds(3.5);
        assertShown(HomePageActivity.class);
        assertSees("confirm_dialog_title: 请重新登录");
        phone.tap("确认");
        assertShown(LoginActivity.class);
        assertEquals("", SpUtils.getString(RuntimeEnvironment.getApplication(), Constant.TOKEN, ""));
    }
}
