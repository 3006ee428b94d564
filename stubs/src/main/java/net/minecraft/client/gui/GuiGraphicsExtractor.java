// Stand-in for Minecraft's GuiGraphicsExtractor: fills are painted into an image, texts kept as strings.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	private final BufferedImage image;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final List<String> texts = new ArrayList<>();

	public GuiGraphicsExtractor(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public int guiWidth() {
		return image.getWidth();
	}

	public int guiHeight() {
		return image.getHeight();
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	/**
	 * Only the string is kept; font, position and colour are ignored, where the game draws the
	 * text centred on x.
	 */
	public void centeredText(Font font, String text, int x, int y, int colour) {
		texts.add(text);
	}

	public void fill(int x1, int y1, int x2, int y2, int colour) {
		var from = pose.transformPosition(new Vector2f(x1, y1));
		var to = pose.transformPosition(new Vector2f(x2, y2));
		var painter = image.createGraphics();
		painter.setColor(new Color(colour, true));
		painter.fillRect(Math.round(Math.min(from.x, to.x)), Math.round(Math.min(from.y, to.y)), Math.round(Math.abs(to.x - from.x)), Math.round(Math.abs(to.y - from.y)));
		painter.dispose();
	}

	public BufferedImage image() {
		return image;
	}

	public List<String> texts() {
		return texts;
	}
}
