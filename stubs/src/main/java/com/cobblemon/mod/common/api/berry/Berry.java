// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.api.berry.Berry, a berry kind and the mulches it favours.
package com.cobblemon.mod.common.api.berry;

import com.cobblemon.mod.common.api.mulch.MulchVariant;

import java.util.EnumSet;

import net.minecraft.resources.ResourceLocation;

public class Berry {
    private final ResourceLocation identifier;
    private final EnumSet<MulchVariant> favoriteMulches;

    public Berry(ResourceLocation identifier, EnumSet<MulchVariant> favoriteMulches) {
        this.identifier = identifier;
        this.favoriteMulches = favoriteMulches;
    }

    public ResourceLocation getIdentifier() {
        return identifier;
    }

    public EnumSet<MulchVariant> getFavoriteMulches() {
        return EnumSet.copyOf(favoriteMulches);
    }
}
