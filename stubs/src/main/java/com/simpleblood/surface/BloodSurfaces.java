// Stand-in for Simple Blood 1.1.1's BloodSurfaces: the canvas tiles of the client's level, tracing faces and painting blood on them.
package com.simpleblood.surface;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.IntStream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BloodSurfaces implements ClientModInitializer {
	private static final Map<ClientLevel, Map<Map.Entry<BlockPos, Direction>, CanvasTile>> TILES = new WeakHashMap<>();

	public record Hit(BlockPos pos, Direction face, Vec3 location) {
	}

	@Override
	public void onInitializeClient() {
		WorldRenderEvents.LAST.register(() -> tiles().stream().filter(tile -> tile.dirty && tile.active).forEach(CanvasTile::refresh));
	}

	public static Collection<CanvasTile> tiles() {
		return TILES.getOrDefault(Minecraft.getInstance().level, Map.of()).values();
	}

	/** The block face that the segment from-to hits, if blood can lie on it. */
	public static Hit trace(ClientLevel level, Vec3 from, Vec3 to) {
		var hit = level.clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, CollisionContext.of(null)));
		if (hit.getType() != HitResult.Type.BLOCK) return null;
		var state = level.getBlockState(hit.getBlockPos());
		return modelFaces(state, state.getShape(level, hit.getBlockPos(), CollisionContext.of(null))).isEmpty() ? null : new Hit(hit.getBlockPos(), hit.getDirection(), hit.getLocation());
	}

	/** Paints the amount of pixels nearest the hit on its face's tile. */
	public static void deposit(ClientLevel level, Hit hit, int colour, int amount) {
		var tile = TILES.computeIfAbsent(level, key -> new HashMap<>()).computeIfAbsent(Map.entry(hit.pos(), hit.face()), key -> new CanvasTile(hit.pos(), hit.face()));
		var offset = hit.location().subtract(new Vec3(tile.ox, tile.oy, tile.oz));
		double u = offset.dot(new Vec3(tile.ux, tile.uy, tile.uz)) * tile.pw / tile.w;
		double v = offset.dot(new Vec3(tile.vx, tile.vy, tile.vz)) * tile.ph / tile.h;
		IntStream.range(0, tile.pw * tile.ph).boxed()
			.sorted(Comparator.comparingDouble(index -> Math.pow(index % tile.pw + 0.5D - u, 2) + Math.pow(index / tile.pw + 0.5D - v, 2)))
			.limit(amount)
			.forEach(index -> {
				if (tile.tone[index] == 0) tile.count++;
				tile.tone[index] = (byte) 255;
				tile.depth[index] = (byte) Math.min(127, tile.depth[index] + 1);
				tile.rgb[index] = colour & 0xffffff;
			});
		tile.dirty = true;
		tile.active = true;
	}

	/** The boxes of a block's shape that blood lies on: none on a cross model, each box when detailed, else their bounds. */
	static List<AABB> modelFaces(BlockState state, VoxelShape shape) {
		if (BlockToneSampler.isCrossModel(state)) return List.of();
		return detailed() ? shape.toAabbs() : shape.toAabbs().stream().reduce(AABB::minmax).stream().toList();
	}

	static boolean detailed() {
		return Boolean.getBoolean("simpleblood.detailed");
	}
}
