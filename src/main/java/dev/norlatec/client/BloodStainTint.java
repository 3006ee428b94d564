/*
 * Item tint source that colours a stack by ToolDirt.stainTint. initialize adds its codec under the
 * "blood_stain" id through an accessor on the tint source registry, so item model definitions can
 * name it.
 */
package dev.norlatec.client;

import com.mojang.serialization.MapCodec;

import dev.norlatec.CleanerMod;
import dev.norlatec.ToolDirt;
import dev.norlatec.mixin.ItemTintSourcesAccessor;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record BloodStainTint() implements ItemTintSource {
    /**
     * The record has no fields, so a unit codec always decodes to this same instance.
     */
    public static final MapCodec<BloodStainTint> CODEC = MapCodec.unit(new BloodStainTint());

    public static void initialize() {
        ItemTintSourcesAccessor.cleaner$types().put(CleanerMod.id("blood_stain"), CODEC);
    }

    @Override
    public int calculate(ItemStack stack, ClientLevel level, LivingEntity holder) {
        return ToolDirt.stainTint(stack);
    }

    @Override
    public MapCodec<? extends ItemTintSource> type() {
        return CODEC;
    }
}
