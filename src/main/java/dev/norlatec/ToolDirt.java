/*
 * Tracks how much blood a cleaning tool has soaked up and what colour it is, using three item data
 * components: a 0 to 100 level, a blended RGB colour, and a map from six-digit hex colours to the
 * amount each one contributed. collectBlood adds a tool-specific gain, merges it into the colour
 * map and recomputes the weighted average colour. It then calls set, which clamps the level and
 * scales or clears the colour data. meterColors and stainTint turn that stored state into
 * per-pixel bar colours and an item tint. waterState and inWater tell whether the player's eyes
 * are in water or the player is looking at water within reach.
 */
package dev.norlatec;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ToolDirt {
    /**
     * The save codec enforces the 0 to 100 range, and set clamps to the same range before writing.
     */
    public static final DataComponentType<Float> COMPONENT = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            CleanerMod.id("dirtiness"),
            DataComponentType.<Float>builder()
                    .persistent(Codec.floatRange(0.0f, 100.0f))
                    .networkSynchronized(ByteBufCodecs.FLOAT)
                    .build());

    /**
     * Holds the weighted average of the mix as 0xRRGGBB with no alpha byte; collectBlood
     * recomputes it on each gain and set removes it when the level reaches zero.
     */
    public static final DataComponentType<Integer> BLOOD_COLOR = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            CleanerMod.id("blood_color"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.INT)
                    .build());

    /**
     * Keys are lowercase six-digit hex colours built by collectBlood, and values are the level
     * points each colour supplied; collectBlood keeps at most 32 keys, the same limit the network
     * decoder below enforces.
     */
    public static final DataComponentType<Map<String, Float>> BLOOD_MIX = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            CleanerMod.id("blood_mix"),
            DataComponentType.<Map<String, Float>>builder()
                    .persistent(Codec.unboundedMap(
                            Codec.STRING,
                            Codec.floatRange(0.0f, 100.0f)))
                    .networkSynchronized(StreamCodec.of(
                            (buf, value) -> {
                                buf.writeVarInt(value.size());
                                value.forEach((color, weight) -> {
                                    // Keys are written with a six-character limit, matching the
                                    // hex strings collectBlood produces.
                                    buf.writeUtf(color, 6);
                                    buf.writeFloat(weight);
                                });
                            },
                            buf -> {
                                int size = buf.readVarInt();
                                // Counts outside the 32-entry cap are rejected before any entry is
                                // read, so a malformed packet fails instead of building a large
                                // map.
                                if (size < 0 || size > 32) {
                                    throw new IllegalArgumentException("Invalid blood mix size");
                                }
                                Map<String, Float> result = new HashMap<>();
                                for (int i = 0; i < size; i++) {
                                    String color = buf.readUtf(6);
                                    float weight = buf.readFloat();
                                    // This mirrors the 0 to 100 range of the persistent codec; NaN
                                    // and infinities fail the isFinite check.
                                    if (!Float.isFinite(weight) || weight < 0.0f || weight > 100.0f) {
                                        throw new IllegalArgumentException("Invalid blood mix weight");
                                    }
                                    result.put(color, weight);
                                }
                                return Map.copyOf(result);
                            }))
                    .build());

    public static void initialize() {
    }

    public static float get(ItemStack stack) {
        // Unset stacks read as clean, except the evil mop, which defaults to 100.
        return stack.getOrDefault(COMPONENT, stack.is(CleanerMod.EVIL_MOP) ? 100.0f : 0.0f);
    }

    public static void set(ItemStack stack, float value) {
        float old = get(stack);
        // Example: set(stack, 130) stores 100 and set(stack, -5) stores 0.
        float clamped = Math.max(0.0f, Math.min(100.0f, value));
        stack.set(COMPONENT, clamped);
        // Reaching zero clears both colour components so the next collectBlood starts a fresh mix.
        if (clamped == 0.0f) {
            stack.remove(BLOOD_COLOR);
            stack.remove(BLOOD_MIX);
        } else if (clamped < old && stack.has(BLOOD_MIX)) {
            // scale every colour weight down in proportion to the rinsed amount
            Map<String, Float> mix = new HashMap<>();
            Map<String, Float> current = stack.get(BLOOD_MIX);
            // Here old is above zero, because clamped is non-negative and smaller than old; with
            // old 80 and clamped 40, a weight of 30 becomes 15.
            current.forEach((color, amount) -> mix.put(color, amount * clamped / old));
            stack.set(BLOOD_MIX, Map.copyOf(mix));
        }
    }

    public static void collectBlood(ItemStack stack, int color) {
        float old = get(stack);
        // Gain is capped at the room left below 100: at 99.9 a sponge's 0.25 shrinks to about 0.1,
        // and a full tool returns without touching its colours.
        float gain = Math.min(gain(stack), 100.0f - old);
        if (gain <= 0.0f) {
            return;
        }
        Map<String, Float> mix = new HashMap<>(stack.getOrDefault(BLOOD_MIX, Map.of()));
        // A stack that has a level but no mix is seeded with its stored colour, or the incoming
        // one, weighted by the existing level so the earlier stain keeps its share.
        if (mix.isEmpty() && old > 0.0f) {
            mix.put(String.format("%06x",
                    stack.getOrDefault(BLOOD_COLOR, color) & 0x00ffffff), old);
        }
        // Masking drops any alpha byte, so the key is six hex digits; 0xffaa0000 becomes aa0000.
        String key = String.format("%06x", color & 0x00ffffff);
        // once the mix is full, fold a new colour into the closest existing one
        if (mix.size() >= 32 && !mix.containsKey(key)) {
            // Distance is the squared RGB difference, and with the strict comparison the first
            // candidate met in map iteration order wins a tie.
            long best = Long.MAX_VALUE;
            for (String candidate : mix.keySet()) {
                int rgb = Integer.parseInt(candidate, 16);
                long distance = 0;
                for (int shift : new int[]{0, 8, 16}) {
                    int right = (rgb >>> shift) & 255;
                    int left = (color >>> shift) & 255;
                    int delta = right - left;
                    distance += (long) delta * delta;
                }
                if (distance < best) {
                    best = distance;
                    key = candidate;
                }
            }
        }
        // Float::sum adds the gain to an existing colour's weight instead of replacing it.
        mix.merge(key, gain, Float::sum);
        // The total is above zero because the gain just merged is positive.
        float total = 0.0f;
        for (float amount : mix.values()) {
            total += amount;
        }
        int average = 0;
        for (int shift : new int[]{0, 8, 16}) {
            float channel = 0.0f;
            for (Map.Entry<String, Float> entry : mix.entrySet()) {
                channel += ((Integer.parseInt(entry.getKey(), 16) >>> shift) & 255)
                        * entry.getValue();
            }
            // Each channel is the weight-averaged value: equal weights of ff0000 and 0000ff give
            // red and blue round(127.5) = 128, so the result is 0x800080.
            average |= Math.round(channel / total) << shift;
        }
        // The colour components are written before the final set call, which still reads the level
        // as old; since old + gain exceeds old, set neither rescales nor clears them.
        stack.set(BLOOD_MIX, Map.copyOf(mix));
        stack.set(BLOOD_COLOR, average & 0x00ffffff);
        set(stack, old + gain);
    }

    /**
     * Returns one opaque ARGB colour per pixel of a bar width pixels wide. Mix colours are sorted
     * by hex key, and each gets a run proportional to its weight, with softened edges between
     * runs; a negative width gives an empty array.
     */
    public static int[] meterColors(ItemStack stack, int width) {
        int[] colors = new int[Math.max(0, width)];
        Map<String, Float> mix = stack.getOrDefault(BLOOD_MIX, Map.of());
        var values = mix.entrySet().stream()
                .filter(entry -> entry.getValue() > 0.0f)
                .sorted(Map.Entry.comparingByKey())
                .toList();
        // With no positive weights the bar is one colour: the stored blood colour or a pale
        // default.
        if (values.isEmpty()) {
            Arrays.fill(colors, 0xff000000
                    | stack.getOrDefault(BLOOD_COLOR, 0xf2dba0));
            return colors;
        }
        float total = 0.0f;
        for (var entry : values) {
            total += entry.getValue();
        }
        for (int x = 0; x < width; x++) {
            // Pixels are sampled at their centres; for width 4 the positions are 0.125, 0.375,
            // 0.625 and 0.875.
            float position = (x + 0.5f) / width;
            float start = 0.0f;
            for (int index = 0; index < values.size(); index++) {
                float span = values.get(index).getValue() / total;
                float end = start + span;
                // The last segment catches any position left over when the summed spans fall
                // slightly short of 1 through float rounding.
                if (position <= end || index == values.size() - 1) {
                    int color = Integer.parseInt(values.get(index).getKey(), 16);
                    // soften the borders between neighbouring colour segments
                    if (index > 0) {
                        // The soft band is a quarter of the narrower of the two neighbouring
                        // segments, capped at 0.06 of the bar, so thin segments keep a solid
                        // middle.
                        float smoothing = Math.min(0.06f,
                                Math.min(span, values.get(index - 1).getValue() / total) * 0.25f);
                        if (position < start + smoothing) {
                            color = blend(
                                    Integer.parseInt(values.get(index - 1).getKey(), 16),
                                    color,
                                    0.5f + (position - start) / (2.0f * smoothing));
                        }
                    }
                    if (index + 1 < values.size()) {
                        float smoothing = Math.min(0.06f,
                                Math.min(span, values.get(index + 1).getValue() / total) * 0.25f);
                        // Example: weights ff0000:3 and 0000ff:1 over width 10 give spans 0.75 and
                        // 0.25 and a band of 0.06; pixel 7 sits at 0.75, exactly on the border, so
                        // the amount is 0.5 and it becomes 0x800080.
                        if (position > end - smoothing) {
                            color = blend(color,
                                    Integer.parseInt(values.get(index + 1).getKey(), 16),
                                    0.5f + (position - end) / (2.0f * smoothing));
                        }
                    }
                    colors[x] = 0xff000000 | color;
                    break;
                }
                start = end;
            }
        }
        return colors;
    }

    /**
     * Mixes two RGB values linearly per channel, with amount 0 giving left and 1 giving right;
     * out-of-range amounts are clamped and the result carries no alpha.
     */
    private static int blend(int left, int right, float amount) {
        amount = Math.max(0.0f, Math.min(1.0f, amount));
        int result = 0;
        for (int shift : new int[]{0, 8, 16}) {
            int lc = (left >>> shift) & 255;
            int rc = (right >>> shift) & 255;
            result |= Math.round(lc * (1.0f - amount) + rc * amount) << shift;
        }
        return result;
    }

    public static int stainTint(ItemStack stack) {
        // The evil mop's value is cleanliness, so what stains it is the blood it holds: 100 minus that.
        float dirt = stack.is(CleanerMod.EVIL_MOP) ? 100.0f - get(stack) : get(stack);
        // Zero dirt yields opaque white.
        if (dirt == 0.0f) {
            return 0xffffffff;
        }
        float intensity = dirt / 100.0f;
        int blood = stack.getOrDefault(BLOOD_COLOR, 0xa50000);
        int result = 0xff000000;
        for (int shift : new int[]{0, 8, 16}) {
            int bone = 0xe5d875;
            int from = (bone >>> shift) & 0xff;
            int stain = (blood >>> shift) & 0xff;
            // Each channel moves from the bone colour toward the blood colour by intensity; at 50
            // dirt with the default blood, red goes from 229 to round(229 - 64 * 0.5) = 197.
            result |= Math.round(from + (stain - from) * intensity) << shift;
        }
        return result;
    }

    public static boolean isDirty(ItemStack stack) {
        // Only a completely full level counts as dirty.
        return get(stack) >= 100.0f;
    }

    public static float gain(ItemStack stack) {
        // This is the dirt added per collectBlood call before the cap: 0.0625 for the gustbuster,
        // 0.25 for the hand sponge and 0.125 for any other tool.
        return stack.is(CleanerMod.GUSTBUSTER) ? 0.0625f
                : stack.is(CleanerMod.HAND_SPONGE) ? 0.25f : 0.125f;
    }

    public static float rinseRate(ItemStack stack) {
        return stack.is(CleanerMod.HAND_SPONGE) ? 2.5f : 1.25f;
    }

    public static boolean waterState(BlockState state, FluidState fluid) {
        // Because && binds tighter than ||, any water fluid counts, but a water cauldron counts
        // only when its level is above zero.
        return fluid.is(FluidTags.WATER)
                || state.is(Blocks.WATER_CAULDRON)
                && state.getValue(LayeredCauldronBlock.LEVEL) > 0;
    }

    public static boolean inWater(Level level, Player player) {
        Vec3 eye = player.getEyePosition();
        // A player whose eyes are inside water counts as in water without a ray test.
        if (level.getFluidState(BlockPos.containing(eye)).is(FluidTags.WATER)) {
            return true;
        }
        // Otherwise the look ray reaches 3.5 blocks, and Fluid.ANY lets it stop on fluid surfaces,
        // so water in front of the player is hit rather than passed through.
        Vec3 end = eye.add(player.getViewVector(0.0f).scale(3.5));
        BlockHitResult hit = level.clip(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, player));
        return hit.getType() == HitResult.Type.BLOCK
                && waterState(
                        level.getBlockState(hit.getBlockPos()),
                        level.getFluidState(hit.getBlockPos()));
    }
}
