/*
 * Runs the Hadoop jobs end to end on small files in a temporary folder: the summary job, the full
 * pipeline through clustering and sorting, the cluster interestingness job and the test input
 * format. Each test reads part-00000 of the job's output directory. Two tests run a job a second
 * time and expect an IOException because its output directory already exists.
 */
package summary.mapreduce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import algorithms.clustering.interestingness.mapreduce.ClusterInterestingnessMRRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import summary.TestFiles;
import summary.mapreduce.format.MRTestFormat;

public class MapReduceJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private List<String> lines(File dir, String file) throws Exception {
		return Files.readAllLines(new File(dir, file).toPath());
	}

	@Test
	public void summaryJobWritesOneMeanVectorPerPlot() throws Exception {
		File dir = tmp.getRoot();
		String[] args = TestFiles.args(dir, TestFiles.DATA, TestFiles.QUARTER_TREE, "1:x1:x2\n2:x1,color\n", "naiive", "out");
		MRModelGenerator.main(args);
		// Each line holds the plot, a bucket field, the mean vector and its max_min score: 0.5 -
		// 0.25 = 0.25, 0.75 - 0.75 = 0 and 0.6875 - 0.625 = 0.0625. The bucket field is empty for
		// plot 2, whose spec "2:x1,color" has no third part.
		assertEquals(List.of("\t1:0:0.25,0.25,0.5:0.25", "\t1:1:0.75,0.75,0.75:0.0",
				"\t2::0.625,0.625,0.625,0.625,0.625,0.625,0.6875,0.6875,0.6875:0.0625"),
				lines(dir, "out/part-00000"));
		// the output directory exists now, so the job fails and says so
		try {
			MRModelGenerator.main(args);
			fail();
		} catch (IOException e) {
		}
	}

	@Test
	public void pipelineSortsClustersAndScoresThePlots() throws Exception {
		File dir = tmp.getRoot();
		MainRunner.main(TestFiles.args(dir, TestFiles.DATA, TestFiles.QUARTER_TREE,
				"1:x1:x2\n2:x1:color\n", "mpshtckt", "out"));
		Set<String> plots = new TreeSet<String>();
		String scores = "";
		for (String line : lines(dir, "out/sorted/part-00000")) {
			String[] parts = line.split(":");
			// The score is the first field of each sorted line, and the plot and bucket come next.
			scores += parts[0] + " ";
			// A set is used so the check on plots does not depend on their order among equal
			// scores.
			plots.add(parts[1].trim() + ":" + parts[2]);
		}
		// Five plots are expected: two from x2's two buckets and three from color's three values,
		// with scores in descending order.
		assertEquals("0.25 0.25 0.0 0.0 0.0 ", scores);
		assertEquals(Set.of("1:0", "1:1", "2:0", "2:1", "2:2"), plots);
		// The clustering iterations and the quality job write to separate directories under
		// out/cluster.
		assertTrue(new File(dir, "out/cluster/0/part-00000").exists());
		assertTrue(new File(dir, "out/cluster/quality/part-00000").exists());
	}

	@Test
	public void clusterInterestingnessCountsNeighbourPlotsInEachCluster() throws Exception {
		// Each block is a header with the cluster's centre and an avg-diameter line, then one
		// cluster:plot:buckets line per member.
		String clustering = TestFiles.write(tmp.getRoot(), "clustering",
				"cluster:0:\t0.1,0.2\navg-diameter:0.5\n0:1:0,0\n0:1:0,1\n0:1:1,1\n"
				+ "cluster:1:\t0.3,0.4\navg-diameter:0.2\n1:1:1,0\n1:2:0,0\n");
		String quality = new File(tmp.getRoot(), "quality").getPath();
		// two neighbour pairs in cluster 0, none in cluster 1, out of 2*2*2 - 2 - 2 edges
		assertEquals(0.5, ClusterInterestingnessMRRunner.runClusterInterestingness(clustering,
				quality, new int[] {2, 2}), 1e-9);
		// a failed job (its output directory exists) is not scored from the old part file
		try {
			ClusterInterestingnessMRRunner.runClusterInterestingness(clustering, quality, new int[] {2, 2});
			fail();
		} catch (IOException e) {
		}
	}

	@Test
	public void testFormatReadsTheWholeSplitAsOneRecord() throws Exception {
		File dir = tmp.getRoot();
		// The whole input arrives as one record, so the output is the key 1, a tab, and then the
		// three lines unchanged.
		MRTestFormat.main(new String[] {TestFiles.write(dir, "in", "a b\nc d\ne f\n"), new File(dir, "out").getPath()});
		assertArrayEquals(new String[] {"1\ta b", "c d", "e f"}, lines(dir, "out/part-00000").toArray());
	}
}
