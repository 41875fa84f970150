/*
 * Drives identity authentication and the owner's house features through the phone helper. It
 * covers a new resident's request, an approved certification made the default, a refused one that
 * leads back to the request form, adding a family member, listing tenants, sharing a door key by
 * SMS and listing door records. Several tests then spoil a condition, such as the token, the
 * backend or the shortening route, and check that the screen still behaves.
 */
package com.weltaren.app;

import com.weltaren.app.ui.AccessInquiryActivity;
import com.weltaren.app.ui.AuthenticationFirstActivity;
import com.weltaren.app.ui.FamilyMemberActivity;
import com.weltaren.app.ui.IdentityAuthenticationAcitivity;
import com.weltaren.app.ui.IdentityAuthenticationFailureAcitivity;
import com.weltaren.app.ui.IdentityAuthenticationSuccessAcitivity;
import com.weltaren.app.ui.MyAuthenticationActivity;
import com.weltaren.app.ui.MyHouseListActivity;
import com.weltaren.app.ui.ShareKeyActivity;
import com.weltaren.app.ui.TenantAuthorityActivity;

import android.app.Dialog;

import com.weltaren.app.constant.Constant;
import com.weltaren.app.dialog.TransProgressBar;
import com.weltaren.app.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

import static org.junit.Assert.assertFalse;

/**
 * Identity authentication, the certifications, family, tenants, keys and door records.
 */
public class AuthJobsTest extends JobTest {

    @Test
    public void aNewResidentAsksForAuthenticationOfAHouse() {
        // This number starts with no certification, so the home page shows the uncertified label
        // before any request is made.
        login("13900000002");
        assertSees("weirenzheng: 未认证");
        phone.tap("立即认证");
        assertShown(AuthenticationFirstActivity.class);
        // The login number is shown masked: its first three digits, four stars, then its last four
        // digits.
        assertSees("username_context: 139****0002");
        phone.type("usernickname_content", "王芳");
        phone.tap("identity_selection_content");
        phone.tap("租户");
        phone.tap("cell_selection_content");
        phone.tap("阳光花园");
        phone.tap("house_number_content");
        // Building, unit and room are picked in three taps and joined into one house label,
        // checked just below.
        phone.tap("2号楼");
        phone.tap("1");
        phone.tap("302");
        assertSees("house_number_content: 2号楼1单元302");
        // After submitting, the home label switches to the pending state and the certification
        // list shows the request under review.
        phone.tap("提交认证");
        assertSees("weirenzheng: 等待认证审批");
        phone.tap("我的");
        phone.tap("我的资料");
        phone.tap("user_state_layout");
        assertShown(MyAuthenticationActivity.class);
        assertSees("title: 阳光花园2号楼1单元302");
        assertSees("state: 审核中");
        phone.tap("阳光花园2号楼1单元302");
        assertShown(IdentityAuthenticationAcitivity.class);

        phone.back();
        // A bad token is stored before the reload pull, so the reload is answered as logged out
        // and a re-login dialog must appear.
        SpUtils.putString(RuntimeEnvironment.getApplication(), Constant.TOKEN, "expired-token");
        pull("mListview", true);
        assertSees("confirm_dialog_title: 请重新登录");
        // No progress dialog may still be showing behind the re-login dialog, so a failed reload
        // must dismiss its spinner.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof TransProgressBar && dialog.isShowing());
        }
    }

    @Test
    public void anApprovedCertificationIsShownAndMadeTheDefault() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("我的资料");
        phone.tap("user_state_layout");
        assertSees("state: 已认证：");
        assertSees("shenfeng: 业主");
        phone.tap("阳光花园1号楼1单元101");
        assertShown(IdentityAuthenticationSuccessAcitivity.class);
        assertSees("username_context: 张伟");
        assertSees("house_number_content: 1号楼1单元101");
        phone.tap("设为默认");
        assertSees("toast: 设置默认房屋成功");

        // With the backend stopped, setting the default again must fail quietly and leave the
        // success screen shown.
        phone.back();
        phone.backend().stop();
        phone.tap("阳光花园1号楼1单元101");
        phone.tap("设为默认");
        assertShown(IdentityAuthenticationSuccessAcitivity.class);
    }

    @Test
    public void aRefusedCertificationLeadsToANewRequest() {
        login("13800000002");
        phone.tap("我的");
        phone.tap("我的资料");
        phone.tap("user_state_layout");
        assertSees("title#2: 翠湖苑A座1单元1001");
        assertSees("state#2: 未通过审核");
        phone.tap("翠湖苑A座1单元1001");
        assertShown(IdentityAuthenticationFailureAcitivity.class);
        phone.tap("重新认证");
        assertShown(AuthenticationFirstActivity.class);
    }

    @Test
    public void aFamilyMemberIsAdded() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("家庭成员");
        assertShown(FamilyMemberActivity.class);
        phone.tap("添加");
        phone.type("usernickname_content", "张小明");
        phone.type("userphone_content", "13900000003");
        // The SMS code is fetched from the phone helper for the member's number and typed back, as
        // a person reading the message would.
        phone.tap("获取验证码");
        phone.type("code_edittext", phone.smsCode("13900000003"));
        phone.type("idcard_content", "11010519491231002X");
        phone.tap("house_number_content");
        phone.tap("儿子");
        phone.tap("确认添加");
        phone.tap("确认添加");
        phone.tap("我知道了");
        assertShown(FamilyMemberActivity.class);
        // The member row shows the name with the chosen relation in brackets, and the phone number
        // in the row below.
        assertSees("child_item_title: 张小明（儿子）");
        assertSees("child_item_content: 13900000003");
    }

    @Test
    public void theTenantsOfMyHouseAreListed() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("租户权限");
        assertShown(TenantAuthorityActivity.class);
        assertSees("child_item_title: 李娜");
        assertSees("child_item_content: 13800000002");
    }

    @Test
    public void aDoorKeyIsSharedAsAShortLink() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("分享钥匙给朋友");
        assertShown(MyHouseListActivity.class);
        phone.tap("阳光花园东门");
        assertShown(ShareKeyActivity.class);
        phone.tap("手机联系人");
        // The short link must start at the local host and the backend's port. A base path ending
        // in ':8080/api/' splits on colons so that part 2 is '8080/api/', which trims to '8080'.
        assertTrueIn(phone.printed(), "smsto: \"http://127.0.0.1:" + phone.backend().getBasePath().split(":")[2].replace("/api/", "") + "/s/");
        phone.tap("微信联系人");
        // The second share option fails with a toast, because the messaging client it needs is not
        // installed on this phone.
        assertSees("toast: 失败未安装微信客户端");

        phone.back();
        // After this call, the SMS is expected to carry the full open link: a base path ending in
        // 'api/' becomes one ending in 'open?code='.
        x.route("https://api.t.sina.com.cn/", phone.backend().getBasePath().replace("api/", "missing/"));
        phone.tap("阳光花园东门");
        phone.tap("手机联系人");
        assertTrueIn(phone.printed(), "smsto: \"" + phone.backend().getBasePath().replace("api/", "open?code="));
    }

    @Test
    public void theDoorRecordsAreListed() {
        loginAsOwner();
        phone.tap("我的");
        phone.tap("出入查询");
        assertShown(AccessInquiryActivity.class);
        assertSees("title_title: 阳光花园东门");
        // The first door record shows the gate name in its title and its time in the content.
        assertSees("title_content: 2026-12-15 08:12");
    }

    /**
     * The whole text is the failure message, so a mismatch prints what the phone actually sent.
     */
    private static void assertTrueIn(String text, String part) {
        org.junit.Assert.assertTrue(text, text.contains(part));
    }
}
