/*
 * Client entry point: it requires the blood mod, prepares BloodBridge, and registers receivers for
 * server strokes and clean packets that change the local canvas. Each end-of-tick pass recomputes
 * the shared scrubbing and rinsing flags from the item in use, sends Stroke or Scrub packets, and
 * starts or stops the mop sounds. DirtHud reads rinsing, and MopLoop reads scrubbing to stop
 * itself.
 */
package dev.norlatec.client;

import dev.norlatec.CleanerMod;
import dev.norlatec.CleaningNetwork;
import dev.norlatec.EvilNetwork;
import dev.norlatec.ToolDirt;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class CleanerClient implements ClientModInitializer {
    /**
     * Looping mop sound started after the intro; null while silent.
     */
    private static MopLoop loop;
    /**
     * One-shot contact sound played on the first scrubbing tick.
     */
    private static MopLoop contact;
    /**
     * Ticks left before the looping sound may start.
     */
    private static int introTicks;
    /**
     * Last level seen, compared by identity to detect a level change.
     */
    private static Object level;
    /** True while this client is actively scrubbing blood this tick. */
    public static boolean scrubbing;
    /** True while the held cleaning tool is being rinsed in water or refilled with blood. */
    public static boolean rinsing;

    @Override
    public void onInitializeClient() {
        if (!FabricLoader.getInstance().isModLoaded("simpleblood"))
            throw new IllegalStateException("Install Simple Blood 1.1.1 for Fabric 26.3 to use Crime Scene Cleaner.");
        BloodBridge.initialize();
        ClientPlayNetworking.registerGlobalReceiver(EvilNetwork.Stroke.TYPE, (packet, context) -> {
            if (context.client().level == null) return;
            Vec3 point = new Vec3(packet.x(), packet.y(), packet.z());
            // A refill stroke erases within 0.25 at the default rate; other strokes paint on the
            // given face.
            if (packet.refill()) BloodBridge.scrub(point, 0.25D, 0.0125D);
            else EvilBlood.paint(point, packet.color(), packet.face());
        });
        ClientPlayNetworking.registerGlobalReceiver(CleaningNetwork.Clean.TYPE, (packet, context) -> {
            if (context.client().level != null)
                BloodBridge.scrub(new Vec3(packet.x(), packet.y(), packet.z()), packet.radius(), packet.rate());
        });
        DirtHud.initialize();
        BloodStainTint.initialize();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Progress arrays belong to tiles of the old level, so they are cleared along with any
            // playing sounds.
            if (level != client.level) {
                level = client.level; BloodBridge.reset(); stopSound(client);
            }
            // Both flags are cleared every tick, so they hold only for ticks in which the branch
            // below sets them again.
            scrubbing = false;
            rinsing = false;
            if (client.player == null
                    || client.level == null
                    || client.gui.screen() != null
                    || client.isPaused()
                    || !client.player.isUsingItem()
                    || !CleanerMod.isCleaningTool(client.player.getUseItem())) {
            } else {
                var tool = client.player.getUseItem();
                // Evil mop: sneaking refills only when aiming at an upward face, and a
                // sampling-only scrub checks for blood within 0.25. Refilling needs blood and dirt
                // above 0; painting needs the tool not to be dirty.
                if (tool.is(CleanerMod.EVIL_MOP)) {
                    Vec3 eye = client.player.getEyePosition();
                    Vec3 target = eye.add(client.player.getViewVector(0F).scale(3.5D));
                    var hit = client.level.clip(new ClipContext(eye, target, ClipContext.Block.COLLIDER,
                            ClipContext.Fluid.NONE, client.player));
                    boolean rinse = client.player.isShiftKeyDown();
                    if (hit.getType() == HitResult.Type.BLOCK
                            && (!rinse || hit.getDirection() == Direction.UP)) {
                        Vec3 point = hit.getLocation();
                        boolean removed = rinse && BloodBridge.scrub(point, 0.25D, 0D);
                        scrubbing = rinse ? removed && ToolDirt.get(tool) > 0F : !ToolDirt.isDirty(tool);
                        rinsing = rinse && scrubbing;
                        if (scrubbing && ClientPlayNetworking.canSend(EvilNetwork.Stroke.TYPE))
                            ClientPlayNetworking.send(new EvilNetwork.Stroke(point.x, point.y, point.z, rinse, BloodBridge.lastBloodColor(), hit.getDirection().ordinal()));
                    }
                } else {
                    // Other tools: standing in water means rinsing while any dirt remains. Out of
                    // water, a clean tool aims through wet floor signs and stops at the first
                    // solid block. Its scrub here only samples, so pixels are removed in this file
                    // only by the Clean receiver.
                    boolean water = ToolDirt.inWater(client.level, client.player);
                    rinsing = water && ToolDirt.get(tool) > 0F;
                    if (!water && !ToolDirt.isDirty(tool)) {
                    Vec3 eye = client.player.getEyePosition();
                    Vec3 target = eye.add(client.player.getViewVector(0F).scale(3.5D));
                    var block = client.level.clip(new CleaningClipContext(
                            eye, target, CollisionContext.of(client.player)));
                    // The block hit becomes the far end, so blood behind walls is not targeted.
                    Vec3 point = BloodBridge.target(eye, block.getLocation());
                    if (point != null) {
                        scrubbing = BloodBridge.scrub(point, CleanerMod.cleaningRadius(tool), 0D);
                        if (scrubbing && ClientPlayNetworking.canSend(CleaningNetwork.Scrub.TYPE)) {
                            ClientPlayNetworking.send(new CleaningNetwork.Scrub(point.x, point.y, point.z, BloodBridge.lastBloodColor()));
                        }
                    }
                    }
                }
            }
            // The first scrubbing tick plays the contact sound and arms a 13-tick countdown, and
            // the loop starts once it expires. Any tick without scrubbing stops both sounds.
            if (scrubbing && contact == null) {
                contact = new MopLoop(CleanerMod.MOP_CONTACT, false); introTicks = 13; client.getSoundManager().play(contact);
            } else if (scrubbing && loop == null && --introTicks <= 0) {
                loop = new MopLoop(CleanerMod.MOP_SOUND, true); client.getSoundManager().play(loop);
            } else if (!scrubbing) stopSound(client);
        });
    }

    /**
     * Stops both sounds and clears their state, so the next scrub replays the intro.
     */
    private static void stopSound(Minecraft client) {
        if (loop != null) { client.getSoundManager().stop(loop); loop = null; }
        if (contact != null) { client.getSoundManager().stop(contact); contact = null; }
        introTicks = 0;
    }

    private static final class MopLoop extends AbstractTickableSoundInstance {
        MopLoop(SoundEvent sound, boolean loop) {
            super(sound, SoundSource.PLAYERS, RandomSource.create());
            // Relative playback with no attenuation keeps the volume constant wherever the player
            // stands.
            looping=loop; relative=true; volume=.65F; pitch=1F; attenuation=SoundInstance.Attenuation.NONE;
        }
        @Override public void tick() { if (!scrubbing) stop(); }
    }
}
