// Stand-in for Minecraft's SoundManager: which sounds play; there is no audio.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;

public class SoundManager {
	private final List<AbstractTickableSoundInstance> playing = new ArrayList<>();

	public void play(AbstractTickableSoundInstance sound) {
		playing.add(sound);
	}

	public void stop(AbstractTickableSoundInstance sound) {
		playing.remove(sound);
	}

	/** Ticks every playing sound and drops those that stopped themselves. */
	public void tick() {
		for (var sound : List.copyOf(playing)) {
			sound.tick();
			if (sound.isStopped()) playing.remove(sound);
		}
	}

	public List<AbstractTickableSoundInstance> playing() {
		return List.copyOf(playing);
	}
}
