package com.zenrimex.cyvabex.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.TestObserver;

import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.IAPResultCode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IapServices;

/**
 * The store on this machine holds no purchase: the app's restore (its Google Play manager set up
 * through PurchaseManagerExecutor, then VipUtils.restore, as the home screen runs it after log-in)
 * finds no valid purchase and reports nothing, and the main screen's subscription query
 * (IapServices' IAP manager) answers OK with no subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRestoreTest {

    @Test
    public void restoreFindsNoPurchase() {
        PurchaseManagerExecutor executor = new PurchaseManagerExecutor();
        String platform = executor.getDefaultPlatform();
        TestObserver<Boolean> restored = executor.setup(RuntimeEnvironment.getApplication(), platform)
                .flatMap(ok -> VipUtilsKt.restore(RuntimeEnvironment.getApplication(), executor, platform))
                .test();
        for (int i = 0; i < 20 && restored.valueCount() == 0 && restored.errorCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            restored.awaitTerminalEvent(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        restored.assertNoValues();
        restored.assertError(e -> e instanceof JTException && ((JTException) e).getReason() == 8);
        executor.destroy();
    }

    @Test
    public void subscriptionQueryAnswersNone() {
        List<Object> answers = new ArrayList<>();
        IapServices.getIapManager().queryPurchase(IAPProductType.Subs, (result, purchases) -> {
            answers.add(result.getResultCode());
            answers.add(purchases);
            return kotlin.Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertEquals(IAPResultCode.Ok, answers.get(0));
        assertTrue(((Map<?, ?>) answers.get(1)).isEmpty());
    }
}
