/*
 * Drives the repair screens through JobTest's phone helper: a request with photos and an address,
 * the image pager, the price list, the order tabs, and an order's cancel, pay and rate paths. The
 * kitchen-tap and bathroom-drain orders are already on the owner's account before any test adds
 * one. answerFromWeChat plays WeChat's payment reply so that its outcome can be checked on the
 * order screen.
 */
package com.weltaren.app;

import android.content.Intent;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weltaren.app.ui.FamilyRepairServiceActivity;
import com.weltaren.app.ui.ImagePagerActivity;
import com.weltaren.app.ui.MyScoreActivity;
import com.weltaren.app.ui.OrderDetailsActivity;
import com.weltaren.app.ui.PropertyQuotationActivity;
import com.weltaren.app.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Repair requests, the price list and the orders.
 */
public class RepairJobsTest extends JobTest {

    /**
     * Fills in everything but photos and address: the door-and-window repair type, the visit time
     * confirmed at its default, and the detail text that later finds the order in the list.
     */
    private void fillRepair(String what) {
        phone.tap("家庭报修");
        assertShown(FamilyRepairServiceActivity.class);
        phone.tap("baoxiutype_contetn");
        phone.tap("门窗维修");
        phone.tap("确定");
        phone.tap("baoxiutime_contetn");
        phone.tap("确定");
        phone.type("myEdittext", what);
    }

    @Test
    public void aRepairIsRequestedWithPhotosTimeAndAddress() throws IOException {
        loginAsOwner();
        fillRepair("阳台窗户关不严");
        phone.tap("sub_image");
        phone.tap("从相册选择");
        // A pick without a file path is refused with a toast and adds no photo, so only the two
        // later picks are counted at the end.
        phone.pick(pictureWithoutPath());
        assertSees("toast: 找不到图片");
        phone.tap("sub_image");
        phone.tap("从相册选择");
        phone.pick(picture());
        phone.tap("sub_image#2");
        phone.tap("拍照");
        phone.pick(picture());
        phone.tap("sub_image");
        assertShown(ImagePagerActivity.class);
        phone.tap("image");
        assertShown(FamilyRepairServiceActivity.class);
        phone.tap("userteladdres_edittext");
        phone.type("mEditText", "阳光花园1号楼1单元101室");
        phone.tap("确认");
        assertSees("userteladdres_edittext: 阳光花园1号楼1单元101室");
        phone.tap("submit");
        assertSees("integral_score: +5 钻石积分");
        phone.tap("查看积分");
        assertShown(MyScoreActivity.class);
        // The 25 here is the owner's starting score plus the 5 points just shown, so no other step
        // in this test may award any.
        assertSees("toalt_content: 25");
        phone.back();
        phone.tap("订单");
        phone.tap("阳台窗户关不严");
        assertSees("textview001: 地址：阳光花园1号楼1单元101室");
        // Splitting on grid_image gives one piece more than the matches, so the order must show
        // exactly the two photos added above.
        assertEquals(2, phone.screen().split("grid_image").length - 1);
    }

    @Test
    public void aPhotoAtASecureAddressIsLoaded() {
        // The pager takes its images as a JSON array of imgs URLs, here the backend path switched
        // to https. The check is only that the view then holds a drawable.
        open(ImagePagerActivity.class, new Intent()
                .putExtra(ImagePagerActivity.IMAGES, "[{\"imgs\":\"" + phone.backend().getBasePath().replace("http:", "https:") + "photo.jpg\"}]")
                .putExtra(ImagePagerActivity.IMAGE_POSITION, 0));
        assertNotNull(((ImageView) phone.find("image")).getDrawable());
    }

    @Test
    public void thePriceListShowsEveryCategory() {
        loginAsOwner();
        phone.tap("家庭报修");
        phone.tap("查看物业报价");
        assertShown(PropertyQuotationActivity.class);
        assertSees("group_item_name: 水电维修");
        assertSees("child_item_title: 更换水龙头");
        assertSees("child_item_content: 30元");
        assertSees(": 管道疏通");
        assertSees(": 下水道疏通");
        // Each group is toggled twice so it ends as it started. The reference-price note must then
        // appear three times.
        phone.tap("水电维修");
        phone.tap("门窗维修");
        phone.tap("水电维修");
        phone.tap("门窗维修");
        assertEquals(3, phone.screen().split("以上价格仅供参考").length - 1);
    }

    @Test
    public void theOrderListsGoByStatus() {
        loginAsOwner();
        phone.tap("订单");
        assertSees(": 厨房水龙头漏水");
        assertSees(": 卫生间下水慢");
        phone.tap("处理中");
        assertSees(": 厨房水龙头漏水");
        assertNotSees("卫生间下水慢");
        phone.tap("待评价");
        assertSees(": 卫生间下水慢");
        assertNotSees("厨房水龙头漏水");
    }

    @Test
    public void anOrderIsCancelledPaidUnpaidAndRated() {
        loginAsOwner();
        fillRepair("门锁坏了");
        phone.tap("submit");
        phone.tap("integral_outside");
        phone.back();
        phone.tap("订单");
        phone.tap("门锁坏了");
        assertShown(OrderDetailsActivity.class);
        phone.tap("取消订单");
        phone.tap("确认");
        assertSees("text_state: 订单已取消");
        assertNotSees("取消订单");
        phone.back();

        phone.tap("厨房水龙头漏水");
        phone.tap("去支付");
        // The typed 30 shows as ¥30 in the method dialog, and the Alipay path then ends with the
        // failure toast.
        phone.type("mEdittext", "30");
        phone.tap("确定");
        assertSees("mydialog_title1: ¥30");
        phone.tap("ali_layout");
        phone.tap("确认支付");
        assertSees("toast: 本次支付失败");
        // The next step taps an order by its title, so these three backs must end on the order
        // list.
        phone.back();
        phone.back();
        phone.back();

        phone.tap("卫生间下水慢");
        phone.tap("去评价");
        phone.tap("star4");
        phone.tap("专业");
        phone.tap("提交评价");
        assertSees("text_state: 评价完成");
        assertNotSees("去评价");
    }

    /** WeChat answers a payment by starting WXPayEntryActivity, which tells the order's screen. */
    private void answerFromWeChat(int errCode) {
        // An empty Intent puts the entry activity on top, so phone.top() can be cast to it. onResp
        // gets only the error code, and settle runs before returning so that the caller's checks
        // see the result.
        open(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        ((WXPayEntryActivity) phone.top()).onResp(resp);
        phone.settle();
    }

    @Test
    public void weChatsPayAnswerReachesTheOrder() {
        loginAsOwner();
        phone.tap("订单");
        phone.tap("厨房水龙头漏水");
        phone.tap("去支付");
        phone.type("mEdittext", "30");
        phone.tap("确定");
        phone.tap("确认支付");
        // No method is tapped before 确认支付 here, so the screen's default is used. A user-cancel
        // answer gives the failure toast, and a later ERR_OK the success one.
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertShown(OrderDetailsActivity.class);
        assertSees("toast: 本次支付失败");
        answerFromWeChat(BaseResp.ErrCode.ERR_OK);
        assertSees("toast: 支付成功");
    }
}
