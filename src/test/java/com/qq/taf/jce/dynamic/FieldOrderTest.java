/*
 * Sorts four fields given out of order, with tags at both ends of the 0-255 range, then checks the
 * resulting tag sequence and that two fields with equal tags compare as 0.
 */
package com.qq.taf.jce.dynamic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The comparator a orders JCE fields by tag, lowest first. */
public class FieldOrderTest {

	@Test
	public void ordersFieldsByTag() {
		// The fields are copied into an ArrayList because the list from List.of cannot be changed,
		// and sort would throw UnsupportedOperationException on it.
		List<JceField> fields = new ArrayList<>(List.of(new JceField(7), new JceField(0),
				new JceField(255), new JceField(3)));
		fields.sort(new a());
		List<Integer> tags = new ArrayList<>();
		for (JceField f : fields)
			tags.add(f.getTag());
		assertEquals(List.of(0, 3, 7, 255), tags);
		assertEquals(0, new a().compare(new JceField(4), new JceField(4)));
	}
}
