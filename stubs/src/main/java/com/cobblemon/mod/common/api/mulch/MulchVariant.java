// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.api.mulch.MulchVariant, the kinds of mulch.
package com.cobblemon.mod.common.api.mulch;

public enum MulchVariant {
    NONE,
    COARSE,
    GROWTH,
    HUMID,
    LOAMY,
    PEAT,
    RICH,
    SANDY,
    SURPRISE
}
