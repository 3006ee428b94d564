// Stand-in for the Minecraft client with its single-player server: starts the mods as the game does and runs one world.
package net.minecraft.client;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;

public final class Minecraft {
	private static Minecraft instance;
	public final Gui gui = new Gui();
	public final Font font = new Font();
	private final SoundManager soundManager = new SoundManager();
	public boolean paused;
	public Level serverLevel;
	public ClientLevel level;
	public LocalPlayer player;

	private Minecraft() {
		instance = this;
		// Vanilla content registers first, then the mods' main entrypoints run, then their client ones.
		List.of(Blocks.AIR, Items.ENCHANTED_BOOK, CreativeModeTabs.TOOLS_AND_UTILITIES);
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		openWorld();
	}

	/** The running client, started on first call. */
	public static Minecraft getInstance() {
		// Starts the client on first call; the game's getInstance only returns the running one.
		return instance != null ? instance : new Minecraft();
	}

	/** Joins a new empty single-player world with one player in it. */
	public void openWorld() {
		serverLevel = new Level(null);
		level = new ClientLevel(serverLevel);
		player = new LocalPlayer(level, new ServerPlayer(serverLevel));
	}

	public boolean isPaused() {
		return paused;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	/** A game tick: the server ticks, then the client's sounds and its END_CLIENT_TICK listeners. */
	public void tick() {
		serverLevel.tick();
		soundManager.tick();
		ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(this));
	}

	/** A right-click with the main hand: the held item is used on the block face aimed at, else on its own. */
	public void rightClick() {
		ServerPlayer user = player.server;
		var stack = user.getMainHandItem();
		var eye = user.getEyePosition();
		var hit = serverLevel.clip(new ClipContext(eye, eye.add(user.getViewVector(1F).scale(4.5D)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
		if (hit.getType() == HitResult.Type.BLOCK && stack.getItem().useOn(new BlockPlaceContext(serverLevel, user, hit)) != InteractionResult.PASS) return;
		stack.getItem().use(serverLevel, user, InteractionHand.MAIN_HAND);
	}

	/** Draws a frame: the world, of which only the render events run, then the HUD into the returned graphics. */
	public GuiGraphicsExtractor render(int width, int height) {
		WorldRenderEvents.LAST.forEach(Runnable::run);
		var graphics = new GuiGraphicsExtractor(width, height);
		// The partial tick is always 0 here.
		HudElementRegistry.render(graphics, 0F);
		return graphics;
	}

	public static final class Gui {
		public Object screen;
		public final Hud hud = new Hud();

		public Object screen() {
			return screen;
		}
	}

	public static final class Hud {
		public boolean hidden;

		public boolean isHidden() {
			return hidden;
		}
	}
}
