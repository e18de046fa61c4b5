/*
 * Stand-in for the app's API server (part of fmserver, see ApiServer): the media it serves.
 * Audio, video and live-stream URLs answer with a short WAV tone made here, image URLs with a
 * plain one-colour PNG made here, the update URL with a small placeholder package.
 */
package fmserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

	static final int RATE = 8000;
	static final int SECONDS = 4;
	/** Byte length of every WAV served (AudioStream.size in the JSON). */
	static final int WAV_SIZE = 44 + RATE * SECONDS * 2;

	private static final Pattern SIZE = Pattern.compile("(\\d{2,4})x(\\d{2,4})");

	private Media() {
	}

	/** 16-bit mono PCM tone; the pitch follows the path so different audios sound different. */
	static byte[] wav(String key) {
		double freq = 220 + Math.floorMod(key.hashCode(), 12) * 40;
		int samples = RATE * SECONDS;
		byte[] b = new byte[WAV_SIZE];
		ascii(b, 0, "RIFF");
		le32(b, 4, WAV_SIZE - 8);
		ascii(b, 8, "WAVE");
		ascii(b, 12, "fmt ");
		le32(b, 16, 16);
		le16(b, 20, 1); // PCM
		le16(b, 22, 1); // mono
		le32(b, 24, RATE);
		le32(b, 28, RATE * 2);
		le16(b, 32, 2);
		le16(b, 34, 16);
		ascii(b, 36, "data");
		le32(b, 40, samples * 2);
		int fade = RATE / 10;
		for (int i = 0; i < samples; i++) {
			double env = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
			int v = (int) (Math.sin(2 * Math.PI * freq * i / RATE) * 9000 * env);
			le16(b, 44 + i * 2, v);
		}
		return b;
	}

	/** A plain PNG; "..._640x292.png" gives that size (scaled down to 640 at most), else 100x100. */
	static byte[] png(String key) {
		int w = 100, h = 100;
		Matcher m = SIZE.matcher(key);
		if (m.find()) {
			w = Integer.parseInt(m.group(1));
			h = Integer.parseInt(m.group(2));
			int side = Math.max(w, h);
			if (side > 640) {
				w = Math.max(1, w * 640 / side);
				h = Math.max(1, h * 640 / side);
			}
		}
		int hash = key.hashCode();
		int r = 120 + Math.floorMod(hash, 100), g = 120 + Math.floorMod(hash >> 8, 100), bl = 120 + Math.floorMod(hash >> 16, 100);
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			int row = y * (1 + w * 3);
			for (int x = 0; x < w; x++) {
				raw[row + 1 + x * 3] = (byte) r;
				raw[row + 2 + x * 3] = (byte) g;
				raw[row + 3 + x * 3] = (byte) bl;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		byte[] ihdr = new byte[13];
		be32(ihdr, 0, w);
		be32(ihdr, 4, h);
		ihdr[8] = 8; // bit depth
		ihdr[9] = 2; // RGB
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/** The update download: a small zip standing in for the app's package. */
	static byte[] apk(String name) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("README.txt"));
				zip.write(("Placeholder for " + name + ", served by the stand-in API server.\n").getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] len = new byte[4];
		be32(len, 0, data.length);
		out.writeBytes(len);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		byte[] c = new byte[4];
		be32(c, 0, (int) crc.getValue());
		out.writeBytes(c);
	}

	private static void ascii(byte[] b, int at, String s) {
		for (int i = 0; i < s.length(); i++) {
			b[at + i] = (byte) s.charAt(i);
		}
	}

	private static void le16(byte[] b, int at, int v) {
		b[at] = (byte) v;
		b[at + 1] = (byte) (v >> 8);
	}

	private static void le32(byte[] b, int at, int v) {
		le16(b, at, v);
		le16(b, at + 2, v >> 16);
	}

	private static void be32(byte[] b, int at, int v) {
		b[at] = (byte) (v >> 24);
		b[at + 1] = (byte) (v >> 16);
		b[at + 2] = (byte) (v >> 8);
		b[at + 3] = (byte) v;
	}
}
