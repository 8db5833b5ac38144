/*
 * Loads records against a two-attribute schema and checks four things: reading stops at the E-OF
 * marker, values are typed by attribute, "?" becomes a missing value, and a line with an extra
 * field is rejected.
 */
package summary.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import summary.TestFiles;
import summary.model.metadata.MetaData;

public class DataTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void recordsAreReadUntilTheEndMarker() throws Exception {
		MetaData metaData = new MetaData(TestFiles.write(tmp.getRoot(), "attr", "x1: continuous.\ncolor: red,blue.\n"));
		Data data = new Data(metaData);
		// The "2.0 red" line after E-OF is never read, so only two records load.
		data.loadValueSetFromMultipleLines("1.5 red\n? blue\nE-OF\n2.0 red\n");
		assertEquals(2, data.getValueSetSize());
		assertEquals(1.5, data.getRecord(0).getValue(metaData.getAttribute("x1")).getDoubleValue(), 0);
		assertEquals("red", data.getRecord(0).getValue(metaData.getAttribute("color")).getCategoricalValue());
		assertTrue(data.getRecord(1).getValue(metaData.getAttribute("x1")) instanceof MissingAttributeValue);
		try {
			data.loadValueSetFromLine("1.5 red extra");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Maleformed dataset line", e.getMessage());
		}
	}
}
