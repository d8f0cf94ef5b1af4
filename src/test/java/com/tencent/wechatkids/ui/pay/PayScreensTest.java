package com.tencent.wechatkids.ui.pay;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayBindingState;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayState;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.alita.AlitaServer;

/** Pay code, wallet binding and pay result screens; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class PayScreensTest {

    @Before
    public void login() {
        LayerB.loginAs("kid");
    }

    @Test
    public void payCodeScreenClosesWhileNoWalletIsBound() {
        assertTrue(Robolectric.buildActivity(PayActivity.class).setup().get().isFinishing());
    }

    @Test
    public void bindingShowsTheCodeAndThenTheAbortWhenThePayerHasNotPaid() {
        PayBindActivity a = Robolectric.buildActivity(PayBindActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(a.ivQR.getDrawable());
        assertEquals(View.VISIBLE, a.containerQR.getVisibility());

        String code = app.chat2.AlitaInstance.get().getWxcodepayManager().getBindingCode();
        AlitaServer.get().scanPayBindingCode(code, "mum");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.containerTip.getVisibility());
        assertEquals(View.GONE, a.containerQR.getVisibility());
        assertEquals("绑定失败", a.tvTip.getText().toString());
        assertEquals(View.VISIBLE, a.btnFinish.getVisibility());
        assertEquals("重试", a.btnFinish.getText().toString());
        assertFalse(a.isFinishing());
    }

    /** Mum's wallet opened by the test's own call, the watch bound by her scan of the bind code, then the pay page. */
    private static PayActivity boundPayPage() {
        AlitaServer.get().openWallet("mum", 1000);
        Robolectric.buildActivity(PayBindActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(AlitaServer.get().scanPayBindingCode(app.chat2.AlitaInstance.get().getWxcodepayManager().getBindingCode(), "mum"));
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(PayActivity.class).setup().get();
    }

    /** On a bound watch the pay code's last page offers 解除绑定: a tap asks first, and the confirm's tap unbinds. */
    @Test
    public void unbindAsksFirstThenUnbinds() {
        PayActivity p = boundPayPage();
        p.vpPage.setCurrentItem(2, false); // the pager's last page (a swipe)
        LayerB.idle();
        LayerB.tap(p, p.btnUnbind);
        assertEquals(View.VISIBLE, p.rlConfirm.getVisibility());
        assertFalse(p.isFinishing());
        LayerB.tap(p, p.btnUnbindConfirm);
        LayerB.until(p::isFinishing);
        assertEquals(WxcodepayBindingState.kWxcodepayBindingStateNone, app.chat2.AlitaInstance.get().getWxcodepayManager().getBindState());
    }

    /** While the pay code is in front, a till's charge on the code shown opens the pay result with its amount. */
    @Test
    public void chargeOnTheShownCodeOpensThePayResult() {
        PayActivity p = boundPayPage();
        LayerB.until(() -> p.currentPayCode != null);
        assertTrue(AlitaServer.get().chargePayCode(p.currentPayCode.getPayCode(), 250));
        LayerB.until(() -> org.robolectric.Shadows.shadowOf(p).peekNextStartedActivity() != null);
        Intent r = org.robolectric.Shadows.shadowOf(p).getNextStartedActivity();
        assertNotNull(r);
        assertEquals(PayResultActivity.class.getName(), r.getComponent().getClassName());
        PayResultActivity f = Robolectric.buildActivity(PayResultActivity.class, r).setup().get();
        assertEquals(View.VISIBLE, f.clSuccess.getVisibility());
        assertEquals("¥2.5", f.tvFee.getText().toString());
    }

    @Test
    public void resultScreenShowsFailureMessageOrAmount() {
        Intent fail = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("extra_pay_state", WxcodepayPayState.kWxcodepayPayStateFail.getNumber())
                .putExtra("extra_pay_msg", "balance too low");
        PayResultActivity f = Robolectric.buildActivity(PayResultActivity.class, fail).setup().get();
        assertEquals(View.VISIBLE, f.rlFailed.getVisibility());
        assertEquals(View.GONE, f.clSuccess.getVisibility());
        assertEquals("balance too low", f.tvErr.getText().toString());

        Intent ok = new Intent(fail).putExtra("extra_pay_state", WxcodepayPayState.kWxcodepayPayStateSuccess.getNumber())
                .putExtra("extra_pay_fee", 150);
        PayResultActivity s = Robolectric.buildActivity(PayResultActivity.class, ok).setup().get();
        assertEquals(View.VISIBLE, s.clSuccess.getVisibility());
        assertEquals("¥1.5", s.tvFee.getText().toString());
    }
}
