/*
 * Debug output sink whose out method discards every message.
 */
package com.pridatia.PSIRatingMobile;

public final class PSI_Debug {
    private PSI_Debug() {
    }

    public static void out(final Object newMessage) {
    }
}
