/*
 * Runs the k-means MapReduce driver on four two-dimensional vectors that form two far-apart pairs.
 * It then reads the last iteration's output and checks that each pair shares a cluster and that
 * the two pairs are in different clusters. Finally it checks that the centres and average
 * diameters read back from that file are each pair's mean and its members' mean distance to it.
 */
package algorithms.clustering.mapreduce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.mapred.JobConf;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import summary.TestFiles;

public class KMeansRunnerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void wellSeparatedGroupsEndInTheirOwnClusters() throws Exception {
		File dir = tmp.getRoot();
		// The second field, 0 to 3, is what later identifies each vector, and the spaced second
		// line expects whitespace around the separators to be accepted.
		String input = TestFiles.write(dir, "vectors", "\t1:0:0.0,0.0\n\t1 : 1 : 0.2 , 0.0\n\t1:2:10.0,10.0\n\t1:3:10.0,10.4\n");
		String output = new File(dir, "iteration").getPath();
		// The returned index names the last iteration, whose output directory is the output path
		// with that index appended.
		int last = new KMeansRunner(2, 2, "euclidean", input, output).runKMeansClustering();

		// the start is random, so the ids of the two clusters are read from the output
		Map<String, String> clusterOfPlot = new HashMap<String, String>();
		File result = new File(output + last, "part-00000");
		for (String line : Files.readAllLines(result.toPath())) {
			String[] parts = line.split(":");
			// A member line splits into cluster:plot:id, but the header "cluster:N:\tcentre" also
			// splits into three, so it is skipped by its prefix.
			if (parts.length == 3 && !line.startsWith("cluster")) clusterOfPlot.put(parts[2], parts[0]);
		}
		assertEquals(clusterOfPlot.get("0"), clusterOfPlot.get("1"));
		assertEquals(clusterOfPlot.get("2"), clusterOfPlot.get("3"));
		int near = Integer.parseInt(clusterOfPlot.get("0")), far = Integer.parseInt(clusterOfPlot.get("2"));
		// With ids 0 and 1, pairs in different clusters make the ids sum to 1.
		assertEquals(1, near + far);

		JobConf conf = new JobConf();
		conf.setInt(KMeansRunner.KCLUSTERS, 2);
		conf.setInt(KMeansRunner.DIMENSIONNO, 2);
		// Centres are indexed by cluster id: (0 + 0.2) / 2 = 0.1 and (10 + 10.4) / 2 = 10.2.
		double[][] centers = KMeansRunner.readResultingClusters(2, 2, conf, new Path(result.getPath())).getClusterCenters();
		assertArrayEquals(new double[] {0.1, 0.0}, centers[near], 1e-9);
		assertArrayEquals(new double[] {10.0, 10.2}, centers[far], 1e-9);
		double[] diameters = KMeansRunner.getAverageClusterDiameter(conf, new Path(result.getPath()));
		// Both near members lie 0.1 from their centre and both far members lie 0.2 from theirs, so
		// these are the averages.
		assertEquals(0.1, diameters[near], 1e-9);
		assertEquals(0.2, diameters[far], 1e-9);
	}
}
