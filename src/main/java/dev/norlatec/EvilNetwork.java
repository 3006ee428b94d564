/*
 * Validates evil mop strokes sent by a client and echoes an approved copy to every player in the
 * level, so the same Stroke type is registered in both directions. A stroke either paints, which
 * raises the tool's ToolDirt value, or refills, which lowers it and sets a new colour. A refill
 * needs sneaking and an upward block face.
 */
package dev.norlatec;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class EvilNetwork {
	/**
	 * Last accepted tick per player, so at most one stroke per player per game tick changes the
	 * tool.
	 */
	private static final java.util.Map<ServerPlayer, Long> LAST = new java.util.WeakHashMap<>();

	public record Stroke(double x, double y, double z, boolean refill, int color, int face) implements CustomPacketPayload {
		public static final Type<Stroke> TYPE = new Type<>(CleanerMod.id("evil_stroke_v2"));
		public static final StreamCodec<RegistryFriendlyByteBuf, Stroke> CODEC = new StreamCodec<>() {
			@Override
			public Stroke decode(RegistryFriendlyByteBuf buf) {
				return new Stroke(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readBoolean(), buf.readInt(), buf.readVarInt());
			}
			@Override
			public void encode(RegistryFriendlyByteBuf buf, Stroke packet) {
				buf.writeDouble(packet.x); buf.writeDouble(packet.y); buf.writeDouble(packet.z);
				buf.writeBoolean(packet.refill); buf.writeInt(packet.color); buf.writeVarInt(packet.face);
			}
		};
		@Override public Type<Stroke> type() { return TYPE; }
	}

	public static void initialize() {
		PayloadTypeRegistry.serverboundPlay().register(Stroke.TYPE, Stroke.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(Stroke.TYPE, Stroke.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(Stroke.TYPE, (packet, context) -> {
			var player = context.player();
			var tool = player.getUseItem();
			// The refill flag must match whether the player is sneaking. A refill needs a value
			// above 0, and a paint stroke needs ToolDirt.isDirty to be false.
			if (!player.isUsingItem() || !tool.is(CleanerMod.EVIL_MOP) || packet.refill != player.isShiftKeyDown()) return;
			if (packet.refill ? ToolDirt.get(tool) <= 0F : ToolDirt.isDirty(tool)) return;
			var target = new Vec3(packet.x, packet.y, packet.z);
			var eye = player.getEyePosition();
			if (!CleaningNetwork.validAim(eye, player.getViewVector(1F), target)) return;
			// Ray slightly past the target so the clicked block face is hit.
			var hit = player.level().clip(new ClipContext(eye, target.add(target.subtract(eye).normalize().scale(0.05D)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
			// The face must match the ordinal of the face the ray hit, and the hit must lie within
			// about 0.14 blocks of the target (0.02 squared).
			if (hit.getType() != HitResult.Type.BLOCK || packet.face != hit.getDirection().ordinal() || (packet.refill && hit.getDirection() != Direction.UP) || hit.getLocation().distanceToSqr(target) > 0.02D) return;
			long tick = player.level().getGameTime();
			if (LAST.getOrDefault(player, Long.MIN_VALUE) == tick) return;
			LAST.put(player, tick);
			if (packet.refill) {
				// One refill lowers the value by 1.25, the amount that ten paint strokes of 0.125
				// each add.
				ToolDirt.set(tool, ToolDirt.get(tool) - 1.25F);
				tool.set(ToolDirt.BLOOD_COLOR, packet.color & 0xffffff);
			} else {
				ToolDirt.set(tool, ToolDirt.get(tool) + 0.125F);
			}
			// The echo carries the tool's stored colour, or 0xa50000 when none is set, and the
			// face the server found rather than the client's.
			var approved = new Stroke(packet.x, packet.y, packet.z, packet.refill, tool.getOrDefault(ToolDirt.BLOOD_COLOR, 0xa50000), hit.getDirection().ordinal());
			for (var other : player.level().players()) {
				if (other instanceof ServerPlayer recipient && ServerPlayNetworking.canSend(recipient, Stroke.TYPE)) ServerPlayNetworking.send(recipient, approved);
			}
		});
	}
}
