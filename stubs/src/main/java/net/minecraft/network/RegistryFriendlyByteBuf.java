// Stand-in for Minecraft's RegistryFriendlyByteBuf over a netty buffer, with the game's VarInt and UTF-8 string forms.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * Wraps a buffer rather than being one, and holds no registry access, unlike the game's class.
 */
public class RegistryFriendlyByteBuf {
	private final ByteBuf buffer = Unpooled.buffer();

	public double readDouble() {
		return buffer.readDouble();
	}

	public void writeDouble(double value) {
		buffer.writeDouble(value);
	}

	public int readInt() {
		return buffer.readInt();
	}

	public void writeInt(int value) {
		buffer.writeInt(value);
	}

	public float readFloat() {
		return buffer.readFloat();
	}

	public void writeFloat(float value) {
		buffer.writeFloat(value);
	}

	public boolean readBoolean() {
		return buffer.readBoolean();
	}

	public void writeBoolean(boolean value) {
		buffer.writeBoolean(value);
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte part = buffer.readByte();
			value |= (part & 127) << shift;
			if ((part & 128) == 0) return value;
		}
		throw new IllegalArgumentException("VarInt too big");
	}

	public void writeVarInt(int value) {
		while ((value & ~127) != 0) {
			buffer.writeByte(value & 127 | 128);
			value >>>= 7;
		}
		buffer.writeByte(value);
	}

	public String readUtf(int maxLength) {
		int bytes = readVarInt();
		if (bytes < 0 || bytes > maxLength * 3) throw new IllegalArgumentException("String of " + bytes + " bytes is too long");
		String text = buffer.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
		if (text.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
		return text;
	}

	public void writeUtf(String text, int maxLength) {
		if (text.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		buffer.writeBytes(bytes);
	}
}
