/*
 * Handles mopping on the server: the client reports where its cleaning tool touches as a Scrub
 * packet. The server checks the player's state, the aim, line of sight and a once-per-tick limit,
 * then tells every player in that level to clean the spot with a Clean packet. The radius and rate
 * in that packet come from the tool the server sees in use, not from the client. After the
 * broadcast, the reported colour is passed with the tool to ToolDirt.collectBlood.
 */
package dev.norlatec;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CleaningNetwork {
	/**
	 * Game tick of each player's last accepted scrub; weak keys let an entry go once its player
	 * object is no longer referenced.
	 */
	private static final java.util.Map<ServerPlayer, Long> LAST_TICK = new java.util.WeakHashMap<>();

	/**
	 * Sent by the client; its colour is masked to the low 24 bits before use.
	 */
	public record Scrub(double x, double y, double z, int color) implements CustomPacketPayload {
		public static final Type<Scrub> TYPE = new Type<>(CleanerMod.id("scrub_v2"));
		public static final StreamCodec<RegistryFriendlyByteBuf, Scrub> CODEC = new StreamCodec<>() {
			@Override
			public Scrub decode(RegistryFriendlyByteBuf buf) {
				// The read order must mirror encode: three doubles, then an int.
				return new Scrub(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt());
			}

			@Override
			public void encode(RegistryFriendlyByteBuf buf, Scrub packet) {
				buf.writeDouble(packet.x);
				buf.writeDouble(packet.y);
				buf.writeDouble(packet.z);
				buf.writeInt(packet.color);
			}
		};

		@Override
		public Type<Scrub> type() {
			return TYPE;
		}
	}

	/**
	 * Sent by the server to each player in the level who can receive it; decode reads the five
	 * doubles in the order encode writes them.
	 */
	public record Clean(double x, double y, double z, double radius, double rate) implements CustomPacketPayload {
		public static final Type<Clean> TYPE = new Type<>(CleanerMod.id("clean"));
		public static final StreamCodec<RegistryFriendlyByteBuf, Clean> CODEC = new StreamCodec<>() {
			@Override
			public Clean decode(RegistryFriendlyByteBuf buf) {
				return new Clean(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble());
			}

			@Override
			public void encode(RegistryFriendlyByteBuf buf, Clean packet) {
				buf.writeDouble(packet.x);
				buf.writeDouble(packet.y);
				buf.writeDouble(packet.z);
				buf.writeDouble(packet.radius);
				buf.writeDouble(packet.rate);
			}
		};

		@Override
		public Type<Clean> type() {
			return TYPE;
		}
	}

	// The hit point must be finite, in front of the eye, within reach and close to the view ray.
	public static boolean validAim(Vec3 eye, Vec3 view, Vec3 hit) {
		if (!Double.isFinite(hit.x) || !Double.isFinite(hit.y) || !Double.isFinite(hit.z)) return false;
		var offset = hit.subtract(eye);
		// Example: eye at the origin, view (0,0,1), hit (0.1,0,3). Along is 3, the squared
		// distance 9.01 is within 12.96, and the off-ray part (0.1,0,0) squares to 0.01, within
		// 0.04, so the aim passes.
		double along = offset.dot(view);
		// The reach is 3.6 blocks, and the hit must lie within 0.2 of the ray. This assumes view
		// is a unit vector, so that along is a true distance. A point behind the eye gives a
		// negative along and is rejected.
		return along >= 0D && offset.lengthSqr() <= 3.6D * 3.6D && offset.subtract(view.scale(along)).lengthSqr() <= 0.2D * 0.2D;
	}

	public static void initialize() {
		PayloadTypeRegistry.serverboundPlay().register(Scrub.TYPE, Scrub.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(Clean.TYPE, Clean.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(Scrub.TYPE, (packet, context) -> {
			var player = context.player();
			var tool = player.getUseItem();
			// The packet is dropped unless the player is actively using a cleaning tool other than
			// the evil mop and ToolDirt reports neither a dirty tool nor the player in water.
			if (!player.isUsingItem() || !CleanerMod.isCleaningTool(tool)
				|| tool.is(CleanerMod.EVIL_MOP) || ToolDirt.isDirty(tool)
				|| ToolDirt.inWater(player.level(), player)) return;
			var hit = new Vec3(packet.x, packet.y, packet.z);
			var eye = player.getEyePosition();
			if (!validAim(eye, player.getViewVector(1F), hit)) return;
			// Wet floor signs do not block the line of sight to the cleaned spot.
			var clip = new ClipContext(eye, hit, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player) {
				@Override
				public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
					return state.getBlock() instanceof WetFloorSignBlock ? Shapes.empty() : super.getBlockShape(state, level, pos);
				}
			};
			var obstruction = player.level().clip(clip);
			// A block hit closer to the eye than the reported point means something is in the way.
			// The 0.0025 added to the squared distance lets a hit on the target surface itself
			// through.
			if (obstruction.getType() != HitResult.Type.MISS && obstruction.getLocation().distanceToSqr(eye) + 0.0025D < hit.distanceToSqr(eye)) return;
			long now = player.level().getGameTime();
			// A player with no entry compares against Long.MIN_VALUE; a second scrub in the same
			// tick is dropped.
			if (LAST_TICK.getOrDefault(player, Long.MIN_VALUE) == now) return;
			LAST_TICK.put(player, now);
			var clean = new Clean(hit.x, hit.y, hit.z, CleanerMod.cleaningRadius(tool), CleanerMod.cleaningRate(tool));
			for (var other : player.level().players()) {
				if (other instanceof ServerPlayer recipient && ServerPlayNetworking.canSend(recipient, Clean.TYPE)) {
					ServerPlayNetworking.send(recipient, clean);
				}
			}
			ToolDirt.collectBlood(tool, packet.color & 0xffffff);
		});
	}
}
