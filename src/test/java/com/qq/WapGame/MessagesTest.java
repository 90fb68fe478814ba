/*
 * Builds each WapGame JCE message by reflection, with every public field given a value distinct
 * from all others. It writes the message, reads it back into a fresh instance and compares the
 * two, with equals and field by field. It then checks that display() prints one unindented line
 * per field, and that changing any one field makes the copy unequal. The second test covers
 * optional tags that read back as defaults, and required tags whose absence raises a
 * RuntimeException.
 */
package com.qq.WapGame;

import static org.junit.Assert.*;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;

/** Every WapGame message writes, reads back and displays its fields through JCE. */
public class MessagesTest {

	/**
	 * The message classes are in package com.qq.WapGame and are named here one per word, split on
	 * spaces in the test.
	 */
	private static final String ALL = "AchInfo CRst CScoreInfo GetGamePrivateDataRequest"
			+ " GetGamePrivateDataResponse GetMsgRequest GetMsgResponse GetSmsDataRequest"
			+ " GetSmsDataResponse GpsInfo MobileSmInfo ReportBugDataRequest ReportBugDataSC"
			+ " ReportInstallRequest ReportInstallResponse ReportPlayerGameRequest"
			+ " ReportPlayerGameResponse ReportPlayerGpsRequest ReportPlayerGpsResponse"
			+ " UnicomSMInfo UpdateCS UpdateDataCS UpdateDataSC UpdateImgCS UpdateImgSC UpdateSC";
	/** Display labels the messages give on purpose instead of the field's name. */
	private static final List<String> LABELS = List.of("getTime", "iX", "iY", "iMCC", "iMNC",
			"iLAC", "iCellId", "leve2ChannelID");

	/**
	 * JUnit makes a new instance for each test, so the counter restarts at 0 per test but keeps
	 * rising across every message and nested struct within one.
	 */
	private int n;

	/** A new value unlike any before it; lists of two structs and maps of two entries. */
	private Object value(Field f) throws Exception {
		Class<?> t = f.getType();
		String name = f.getName();
		// The counter steps before every value; for example, an int field followed by a String
		// field get 1 and "v2".
		n++;
		if (t == int.class) return n;
		if (t == short.class) return (short) n;
		if (t == String.class) return "v" + n;
		if (t == byte[].class) return new byte[] {(byte) n, -1};
		if (t == Map.class)
			return name.equals("iValues") ? Map.of("a" + n, n, "b", -n) : Map.of("a" + n, "x", "b", "y" + n);
		if (t == ArrayList.class) {
			// A list's element class cannot be read from the erased field type, so it is chosen
			// from the field name.
			Class<?> e = name.contains("Rst") ? CRst.class : name.startsWith("score") ? CScoreInfo.class
					: name.startsWith("ach") ? AchInfo.class
					: name.startsWith("mobile") ? MobileSmInfo.class : UnicomSMInfo.class;
			return new ArrayList<>(List.of(fill(e), fill(e)));
		}
		// Any other field type is taken to be a nested JceStruct with a public no-argument
		// constructor, and is filled recursively.
		return fill(t);
	}

	private JceStruct fill(Class<?> c) throws Exception {
		JceStruct m = (JceStruct) c.getConstructor().newInstance();
		for (Field f : c.getFields())
			f.set(m, value(f));
		return m;
	}

	private static JceStruct roundTrip(JceStruct m, JceStruct into) {
		JceOutputStream out = new JceOutputStream();
		m.writeTo(out);
		// The fresh target starts with defaults, so every value in it comes from the bytes.
		into.readFrom(new JceInputStream(out.toByteArray()));
		return into;
	}

	/** Each field comes back under its own tag, takes part in equals and is displayed. */
	@Test
	public void everyMessageRoundTripsAndDisplays() throws Exception {
		for (String name : ALL.split(" ")) {
			Class<?> c = Class.forName("com.qq.WapGame." + name);
			JceStruct m = fill(c);
			JceStruct copy = roundTrip(m, (JceStruct) c.getConstructor().newInstance());
			assertEquals(name, m, copy);
			StringBuilder sb = new StringBuilder();
			m.display(sb, 0);
			List<String> lines = new ArrayList<>();
			for (String l : sb.toString().split("\n"))
				if (!l.startsWith(" ") && l.contains(": ")) lines.add(l);
			assertEquals(name, c.getFields().length, lines.size());
			for (Field f : c.getFields()) {
				Object v = f.get(m);
				String what = name + "." + f.getName();
				assertTrue(what, JceUtil.equals(v, f.get(copy)));
				boolean simple = v instanceof String || v instanceof Number;
				boolean shown = false;
				for (String l : lines) {
					String label = l.substring(0, l.indexOf(": "));
					shown |= (label.equalsIgnoreCase(f.getName()) || LABELS.contains(label))
							&& (!simple || l.endsWith(": " + v));
				}
				assertTrue(what + " in\n" + sb, shown);
				// A fresh value differs from every earlier one, so equals must now fail, which
				// shows the field takes part; restoring it keeps the copy equal for the next
				// field.
				f.set(copy, value(f));
				assertNotEquals(what, m, copy);
				f.set(copy, v);
			}
		}
	}

	/** Optional tags left out give back their defaults; a missing required one fails. */
	@Test
	public void optionalAndRequiredFields() {
		UpdateImgSC img = new UpdateImgSC(3, null);
		// The null string is left out when written, so it reads back as null rather than keeping
		// "old".
		assertEquals(img, roundTrip(img, new UpdateImgSC(0, "old")));
		UpdateSC update = new UpdateSC("1.0", "u", "s", "q", "nick", null, 0);
		JceOutputStream out = new JceOutputStream();
		update.writeTo(out);
		byte[] bytes = out.toByteArray();
		UpdateSC back = new UpdateSC();
		// Cutting the last 6 bytes drops the trailing fields, and the message still reads back
		// equal, so those fields are optional and their defaults match what was written.
		back.readFrom(new JceInputStream(Arrays.copyOf(bytes, bytes.length - 6)));
		assertEquals(update, back);

		// An empty message lacks a required field, so the round trip throws.
		assertThrows(RuntimeException.class, () -> roundTrip(new ReportPlayerGpsRequest(),
				new ReportPlayerGpsRequest()));
		// A GetMsgRequest cannot be read from GetGamePrivateDataRequest bytes; the round trip
		// throws when a tag it requires is missing.
		assertThrows(RuntimeException.class, () -> roundTrip(new GetGamePrivateDataRequest(),
				new GetMsgRequest()));
	}
}
