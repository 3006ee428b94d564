package dev.norlatec.mixin;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the game's private registry of tint source types, so BloodStainTint can add its own.
 */
@Mixin(ItemTintSources.class)
public interface ItemTintSourcesAccessor {
    /**
     * Mixin supplies this body for the private static TYPES map.
     */
    @Accessor("TYPES")
    static Map<Identifier, MapCodec<? extends ItemTintSource>> cleaner$types() {
        // Only reached if the mixin was not applied.
        throw new AssertionError();
    }
}
