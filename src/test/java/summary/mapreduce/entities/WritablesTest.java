/*
 * Checks the Writable entities. Summary keys and values, plot values, cluster info and identifier
 * sets must read back equal after being written to bytes. Summary keys and descending scores must
 * sort as expected, and identifier sets must count removed edges between neighbouring cells of the
 * same plot.
 */
package summary.mapreduce.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifier;
import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifierSet;
import algorithms.clustering.mapreduce.entities.ClusterInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.hadoop.io.Writable;
import org.apache.hadoop.mapred.lib.HashPartitioner;
import org.junit.Test;

public class WritablesTest {

	/**
	 * Writes the object into memory and returns a stream over the bytes, so write and its matching
	 * read are checked without running a job.
	 */
	private static DataInputStream written(Writable writable) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		writable.write(new DataOutputStream(bytes));
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	public void shuffleValuesSurviveARoundTrip() throws IOException {
		// The two summary types are read through static factories; the others are read through
		// readFields on an empty instance.
		MRSummaryKey key = MRSummaryKey.read(written(new MRSummaryKey(3, new int[] {1, 2}, 5)));
		assertEquals(3, key.getPlotID());
		assertEquals(5, key.getSubPlotID());
		assertArrayEquals(new int[] {1, 2}, key.getBoundaryBucketValues());

		MRSummaryValue value = MRSummaryValue.read(written(new MRSummaryValue(4, new double[] {0.5, 2.0})));
		assertEquals(4, value.getCount());
		assertArrayEquals(new double[] {0.5, 2.0}, value.getOutput(), 0);

		PlotValue plotValue = new PlotValue();
		plotValue.readFields(written(new PlotValue(new PlotIdentifier(2, new int[] {0, 1}), new double[] {0.5, 0.25})));
		// The string joins the plot id, buckets and vector with colons.
		assertEquals("2:0,1:0.5,0.25", plotValue.toString());

		ClusterInfo cluster = new ClusterInfo(2);
		cluster.setNumberOfPoints(2);
		cluster.setSumOfPoints(new double[] {1.0, 3.0});
		cluster.setSumOfDistances(0.4);
		cluster.addPlotIdentifier(new PlotIdentifier(1, new int[] {0}));
		cluster.addPlotIdentifier(new PlotIdentifier(1, new int[] {1}));
		ClusterInfo clusterRead = new ClusterInfo();
		clusterRead.readFields(written(cluster));
		// The centre is the sum divided by the count, 1 / 2 and 3 / 2, and the diameter is 0.4 / 2
		// = 0.2. The cluster id 7 comes from the toString argument, not from the written fields.
		assertEquals("0.5,1.5\navg-diameter:0.2\n7:1:0\n7:1:1", clusterRead.toString(7));
	}

	@Test
	public void keysSortByPlotThenBucketsAndScoresDescend() {
		MRSummaryKey[] keys = {new MRSummaryKey(2, new int[] {0}, 0), new MRSummaryKey(1, new int[] {1, 0}, 0),
				new MRSummaryKey(1, new int[] {0, 1}, 0), new MRSummaryKey(1, new int[] {0}, 0)};
		// Keys sort by plot id, then by buckets element by element, with a shorter prefix first.
		Arrays.sort(keys);
		String order = "";
		for (MRSummaryKey key : keys) {
			order += key.getPlotID() + Arrays.toString(key.getBoundaryBucketValues());
		}
		assertEquals("1[0]1[0, 1]1[1, 0]2[0]", order);
		// The third constructor argument plays no part in compareTo, so keys that differ only in
		// it are grouped together.
		assertEquals(0, new MRSummaryKey(1, new int[] {0}, 0).compareTo(new MRSummaryKey(1, new int[] {0}, 3)));
		// equal keys go to the same reducer
		HashPartitioner<MRSummaryKey, MRSummaryValue> partitioner = new HashPartitioner<MRSummaryKey, MRSummaryValue>();
		// HashPartitioner uses hashCode, so two separately built equal keys share a partition only
		// if hashCode depends on their contents.
		assertEquals(partitioner.getPartition(new MRSummaryKey(1, new int[] {0, 1}, 0), null, Integer.MAX_VALUE),
				partitioner.getPartition(new MRSummaryKey(1, new int[] {0, 1}, 0), null, Integer.MAX_VALUE));

		DescendingDoubleWritable[] scores = {new DescendingDoubleWritable(1.0), new DescendingDoubleWritable(3.0),
				new DescendingDoubleWritable(2.0)};
		// The comparison is reversed, so the largest score sorts first.
		Arrays.sort(scores);
		assertEquals("[3.0, 2.0, 1.0]", Arrays.toString(scores));
	}

	@Test
	public void neighbourPlotsAreCountedOncePerPair() throws IOException {
		// Plot 1's cells give the adjacent pairs (0,0)-(0,1) and (0,1)-(1,1), and the diagonal
		// (0,0)-(1,1) is not counted. The cell of plot 2 pairs with nothing, because it belongs to
		// a different plot.
		PlotIdentifierSet left = new PlotIdentifierSet();
		left.processIdentifer(new PlotIdentifier(1, new int[] {0, 0}));
		left.processIdentifer(new PlotIdentifier(1, new int[] {0, 1}));
		left.processIdentifer(new PlotIdentifier(1, new int[] {1, 1}));
		left.processIdentifer(new PlotIdentifier(2, new int[] {1, 1}));
		assertEquals(2, left.getNumberOfRemovedEdges());

		PlotIdentifierSet right = new PlotIdentifierSet();
		// The second argument is the edge count this set carries, and it must survive the round
		// trip.
		right.addPlotIdentifier(new PlotIdentifier(1, new int[] {1, 0}), 1);
		PlotIdentifierSet rightRead = new PlotIdentifierSet();
		rightRead.readFields(written(right));
		assertEquals("[1:1,0]", rightRead.getIdentifiers().toString());
		// (1,0) touches (0,0) and (1,1); the count the right set carries is added
		left.processIdentiferSet(rightRead);
		// The 2 edges already counted, plus 2 new pairs, plus the 1 carried, give 5.
		assertEquals(5, left.getNumberOfRemovedEdges());
		// An identifier counts as a neighbour of an equal identifier.
		assertTrue(new PlotIdentifier(1, new int[] {2, 2}).isNeighbor(new PlotIdentifier(1, new int[] {2, 2})));
	}
}
