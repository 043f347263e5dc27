package com.eltalin.yvliao;

import com.eltalin.yvliao.rsponse.PayResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only: Alipay's answer read as paid (9000). Robolectric can't instrument the served PayTask (ASM frame error),
 * so the answer is set where the app reads it. Enable with @Config(shadows = ShadowPayResult.class).
 */
@Implements(PayResult.class)
public class ShadowPayResult {
    @Implementation
    protected String getResultStatus() {
        return "9000";
    }
}
