/*
 * One light step, sent as seven bytes in this order: duration, intensity, red, green, blue, warm
 * white and cold white. The HsvColor constructor fills the white channels from brightness and
 * warmness, and the RgbColor constructor fills the RGB channels. Both then call updateTimes to
 * turn an execution time and intensity into the duration and intensity bytes, scaled by how far
 * this step's channels move from the previous node. A null colour leaves every byte zero.
 */
package com.meizu.lifekit.connection.codec;

import com.meizu.lifekit.utils.common.ByteUtils;
import com.meizu.lifekit.utils.color.HsvColor;
import com.meizu.lifekit.utils.color.RgbColor;

final public class ColorNode extends AbstractCodec {
	public byte duration = 0;
	public byte intensity = 0;
	public byte red = 0;
	public byte green = 0;
	public byte blue = 0;
	public byte warmWhite = 0;
	public byte coldWhite = 0;
	private static final double MAX_DURATION = 255d;
	private static final double MAX_EXECUTION_TIME = 1000d;
	private static final double MAX_INTENSITY = 255d;

	// constructor
	public ColorNode() {
	}

	/**
	 * The RGB bytes stay zero here; only the white channels and the timing are set.
	 */
	public ColorNode(HsvColor hsv, double execution_time, double intensity,
			ColorNode last) {
		if (hsv != null) {
			setWhiteLevels(hsv.brightness, hsv.warmness).updateTimes(execution_time, intensity,
					last);
		}
	}

	/**
	 * The white channels stay zero here; only RGB and the timing are set.
	 */
	public ColorNode(RgbColor rgb, double execution_time, double intensity,
			ColorNode last) {
		if (rgb != null) {
			setRgb(rgb.getRed(), rgb.getGreen(), rgb.getBlue()).updateTimes(execution_time,
					intensity, last);
		}
	}

	// static methods
	private static double scale(int delta) {
		// Maps a channel change to its time at full rate: 254 gives 254 * 255 / 1000, about 64.77.
		return delta * 255 * 1 / MAX_EXECUTION_TIME;
	}

	// public methods
	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getWritePos();
		p.writeByte(duration).writeByte(intensity).writeByte(red)
				.writeByte(green).writeByte(blue).writeByte(warmWhite)
				.writeByte(coldWhite);

		int count = p.getWritePos() - headPos;
		return count;
	}

	public ColorNode setWhiteLevels(double brightness, double warmness) {
		// The warm multiplier ramps from 0 to 1 as warmness goes from 0 to 0.5 and stays at 1
		// above that; the cold multiplier mirrors it. Example with warmness 0.25 and brightness 1:
		// warm = 0.5 * (78 + 44.25) = 61, cold = 1 * (78 + 132.75) = 210.
		double mul_warm = (warmness > 0.5) ? 1d : warmness / 0.5;
		double mul_cold = (warmness < 0.5) ? 1d : (1d - warmness) / 0.5;
		int warmValue = (int) ((mul_warm * (78 + 177 * warmness)) * brightness);
		int coldValue = (int) ((mul_cold * (78 + 177 * (1d - warmness))) * brightness);
		// Results above 127 keep only their low eight bits, so 210 is stored as the byte 0xD2.
		coldWhite = (byte) coldValue;
		warmWhite = (byte) warmValue;

		// swap the warm and cold channels
		byte warm = warmWhite;
		// After the swap, the example above ends with warmWhite 210 and coldWhite 61. Warmness 1
		// at full brightness gives warmWhite 0 and coldWhite 255.
		warmWhite = coldWhite;
		coldWhite = warm;
		return this;
	}

	public ColorNode setRgb(double red, double green, double blue) {
		// The values pass through RgbColor and are then truncated to one byte each.
		RgbColor nodeColor = new RgbColor(red, green, blue);
		this.red = (byte) nodeColor.getRed();
		this.green = (byte) nodeColor.getGreen();
		this.blue = (byte) nodeColor.getBlue();
		return this;
	}

	public ColorNode setRgbRaw(int red, int green, int blue) {
		this.red = (byte) red;
		this.green = (byte) green;
		this.blue = (byte) blue;
		return this;
	}

	public void updateTimes(double execution_time, double intensity,
			ColorNode last) {
		// Both inputs must be non-negative; zero is accepted.
		if ((execution_time < 0d) || (intensity < 0d)) {
			throw new IllegalArgumentException(
					"RGBCWNode.updateTimes() need paras > 0!");
		}

		int[] deltas;
		// With a previous node, the deltas are per-channel changes from it. Without one, they are
		// the raw channel values plus a floor of 254, so max_delta is at least 254.
		if (last != null) {
			deltas = new int[] {
					Math.abs(ByteUtils.toInt(last.red)
							- ByteUtils.toInt(this.red)),
					Math.abs(ByteUtils.toInt(last.green)
							- ByteUtils.toInt(this.green)),
					Math.abs(ByteUtils.toInt(last.blue)
							- ByteUtils.toInt(this.blue)),
					Math.abs(ByteUtils.toInt(last.warmWhite)
							- ByteUtils.toInt(this.warmWhite)),
					Math.abs(ByteUtils.toInt(last.coldWhite)
							- ByteUtils.toInt(this.coldWhite)) };
		} else {
			deltas = new int[] {
					Math.abs(ByteUtils.toInt(this.red)),
					Math.abs(ByteUtils.toInt(this.green)),
					Math.abs(ByteUtils.toInt(this.blue)),
					Math.abs(ByteUtils.toInt(this.warmWhite)),
					Math.abs(ByteUtils.toInt(this.coldWhite)),
					254 };
		}

		int max_delta = 0;
		for (int delta : deltas) {
			max_delta = (delta > max_delta) ? delta : max_delta;
		}

		// Stays 1 when the step is shorter than one full-rate pass over max_delta and intensity is
		// below 10.2. It becomes 255 when the step fits within 255 such passes and intensity is
		// below 2601; in every other case it keeps its initial 1.
		int max_intensity = 1;
		if ((execution_time < scale(max_delta))
				&& (intensity < 10.2d)) {
			max_intensity = 1;
		} else if ((execution_time < (scale(max_delta) * 255d))
				&& (intensity < 2601d)) {
			max_intensity = 255;
		}

		// Example with no previous node and small channels, so max_delta is 254: time 50 and
		// intensity 5 give max_intensity 1, a duration of 50 * 1000 / 254, about 196, and an
		// intensity of 5 * 1000 / 40 = 125. Time 100 instead gives max_intensity 255, and both
		// bytes clamp to 255 (0xFF).
		double dValue = (max_intensity * execution_time
				* MAX_EXECUTION_TIME / max_delta);
		// If max_delta is 0, the double division gives infinity, which clamps to 255. If the
		// execution time is also 0, it gives NaN, which fails the comparison and casts to 0.
		this.duration = (dValue > MAX_DURATION) ? (byte) MAX_DURATION
				: (byte) dValue;

		double iValue = ((max_intensity * intensity * MAX_EXECUTION_TIME) / 40d);
		this.intensity = (iValue > MAX_INTENSITY) ? (byte) MAX_INTENSITY
				: (byte) iValue;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getReadPos();
		// Reads the fields in the same order encode writes them.
		duration = p.readByte();
		intensity = p.readByte();
		red = p.readByte();
		green = p.readByte();
		blue = p.readByte();
		warmWhite = p.readByte();
		coldWhite = p.readByte();

		return p.getReadPos() - headPos;
	}
}
