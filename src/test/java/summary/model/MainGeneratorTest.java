/*
 * Runs the single-machine summary generator and checks its text output. It checks hand-worked
 * means for the quarter tree and identical output from all three computation methods. It checks
 * the averaging by training fractions when a categorical split names no branch for a value. It
 * also checks the weighting the multi-point method gives a record whose value is missing.
 */
package summary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import summary.TestFiles;

public class MainGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each run gets a fresh folder, so several runs in one test never read each other's files.
	 */
	private String run(String data, String tree, String plots, String method) throws Exception {
		File dir = tmp.newFolder();
		String[] args = TestFiles.args(dir, data, tree, plots, method, "out.txt");
		// without the k-means options, which this program does not use
		MainGenerator.main(Arrays.copyOf(args, args.length - 4));
		return Files.readString(new File(dir, "out.txt").toPath());
	}

	@Test
	public void everyMethodGivesTheHandWorkedMeansAndCounts() throws Exception {
		String plots = "1:x1:x2\n2:x1,color\n";
		String naiive = run(TestFiles.DATA, TestFiles.QUARTER_TREE, plots, "naiive");
		// only the third record has x2 in (0,4]; x1 = 4 passes 2.5
		assertTrue(naiive, naiive.startsWith("1:0\ninterestingness = 0.25\ncount = 1\n[0]\n[0.0-4.0]\n"
				+ "-------------\n0.0:0.25\n2.0:0.25\n4.0:0.5\n==================\n"
				+ "1:1\ninterestingness = 0.0\ncount = 3\n[1]\n[4.0-8.0]\n"));
		// no bucket attributes: all four records, (3 * 0.75 + 0.25) / 4 and (3 * 0.75 + 0.5) / 4
		assertTrue(naiive, naiive.contains("2:0\ninterestingness = 0.0625\ncount = 4\n[]\n[]\n-------------\n"
				+ "0.0,red:0.625\n"));
		assertTrue(naiive, naiive.contains("\n4.0,blue:0.6875\n"));
		// The two short-circuit methods must reproduce the naive output exactly.
		assertEquals(naiive, run(TestFiles.DATA, TestFiles.QUARTER_TREE, plots, "spshtckt"));
		assertEquals(naiive, run(TestFiles.DATA, TestFiles.QUARTER_TREE, plots, "mpshtckt"));
	}

	@Test
	public void aValueNoSplitNamesTakesEveryBranchByTrainingFraction() throws Exception {
		String tree = "0:1.0\ntree 0\ncolor = red: 2+0 0.2\ncolor = green: 2+0 0.6\n#\nE-OF\n";
		String naiive = run(TestFiles.DATA, tree, "1:color\n", "naiive");
		// Blue matches no branch, so it gets (2 * 0.2 + 2 * 0.6) / 4 = 0.4, weighted by the case
		// counts of 2 and 2.
		assertTrue(naiive, naiive.contains("\nred:0.2\ngreen:0.6\nblue:0.4\n"));
		assertEquals(naiive, run(TestFiles.DATA, tree, "1:color\n", "spshtckt"));
		assertEquals(naiive, run(TestFiles.DATA, tree, "1:color\n", "mpshtckt"));
	}

	@Test
	public void multiPointWeighsAMissingRecordWithTheNodesOwnPredictions() throws Exception {
		// The third record lacks x2, and the x2 branches carry 4 cases each. It therefore gets
		// half the x2 <= 4 node's own 0.2 and half the leaf's 0.8, whatever x1 the point sets. The
		// other three records take the 0.8 leaf.
		String out = run("1.0 5.0 red\n2.0 6.0 green\n3.0 ? blue\n4.0 7.0 red\n",
				String.format(TestFiles.TREE, "0.2", "0.1", "0.3", "0.8"), "1:x1\n", "mpshtckt");
		// The text after the first separator lists the visualization points, one value:prediction
		// per line, and there are three for the spec "0,4,3".
		String[] points = out.split("-------------\n")[1].split("\n");
		for (int i = 0; i < 3; i++) {
			// (3 * 0.8 + 0.5 * 0.2 + 0.5 * 0.8) / 4
			assertEquals(0.725, Double.parseDouble(points[i].split(":")[1]), 1e-9);
		}
	}
}
