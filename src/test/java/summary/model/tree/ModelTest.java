/*
 * Loads tree files and checks model predictions. The model adds each tree's leaf prediction times
 * the tree's weight, and a missing value averages branches by their training case counts. A file
 * without a header is refused. The single-point short-circuit fixes the record's values of the
 * attributes not listed and returns a new model.
 */
package summary.model.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import summary.TestFiles;
import summary.model.data.Data;
import summary.model.metadata.Attribute;
import summary.model.metadata.MetaData;

public class ModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void predictionIsTheWeightedSumOfTheTrees() throws Exception {
		File dir = tmp.getRoot();
		MetaData metaData = new MetaData(TestFiles.write(dir, "attr", TestFiles.ATTR));
		// The header lines give the tree weights 0.5 and 2.0, and each node line is a condition,
		// its case counts and its prediction.
		Model model = new Model(TestFiles.write(dir, "tree", "0:0.5\ntree 0\nx1 <= 2.5: 3+1 0.2\n"
				+ "| color = red: 1+0 0.1\n| color = green: 2+0 0.3\n| color = blue: 1+0 0.5\nx1 > 2.5: 4+0 0.8\n#\n"
				+ "1:2.0\ntree 1\nx2 <= 1.0: 1+0 1.0\nx2 > 1.0: 3+0 3.0\n#\nE-OF\n"), metaData);
		Data data = new Data(metaData);
		data.loadValueSetFromMultipleLines("2.5 1.0 green\n2.0 ? red\n? 3.0 blue\n");
		// a value equal to the threshold takes the <= branch
		assertEquals(0.5 * 0.3 + 2.0 * 1.0, model.predict(data.getRecord(0)), 1e-9);
		// a missing x2 averages 1.0 and 3.0 by the training fractions 1/4 and 3/4
		assertEquals(0.5 * 0.1 + 2.0 * 2.5, model.predict(data.getRecord(1)), 1e-9);
		// a missing x1 averages the branches by 3+1 and 4 cases
		assertEquals(0.5 * (0.5 * 0.5 + 0.5 * 0.8) + 2.0 * 3.0, model.predict(data.getRecord(2)), 1e-9);
		try {
			// A tree line with no weight header before it is rejected with this message.
			new Model(TestFiles.write(dir, "bad", "tree 0\n"), metaData);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Wrong Input: Tree File:", e.getMessage());
		}
	}

	@Test
	public void singlePointShortCircuitFoldsWhatTheRecordFixes() throws Exception {
		File dir = tmp.getRoot();
		MetaData metaData = new MetaData(TestFiles.write(dir, "attr", TestFiles.ATTR));
		Model model = new Model(TestFiles.write(dir, "tree", TestFiles.QUARTER_TREE), metaData);
		Data data = new Data(metaData);
		data.loadValueSetFromMultipleLines("1.0 5.0 red\n3.0 2.0 red\n");
		Model shortCircuited = model.singlePointShortCircuit(data.getRecord(0), new Attribute[] {metaData.getAttribute("x2")});
		// x1 = 1.0 is folded into the x2 <= 4 branch, so the second record's x1 no longer counts
		assertEquals(0.25, shortCircuited.predict(data.getRecord(1)), 1e-9);
		// The original model is unchanged: x2 = 2.0 and x1 = 3.0 > 2.5 still reach the 0.5 leaf.
		assertEquals(0.5, model.predict(data.getRecord(1)), 1e-9);
	}
}
