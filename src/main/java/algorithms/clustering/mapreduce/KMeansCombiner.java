package algorithms.clustering.mapreduce;

import algorithms.clustering.mapreduce.entities.ClusterInfo;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

/**
 * The combiner will aggregate the partial outputs from the mappers based on
 * the points they are assigned to, to avoid sending a lot of data to the
 * reducer.
 */
public class KMeansCombiner extends MapReduceBase implements
		Reducer<IntWritable, ClusterInfo, IntWritable, ClusterInfo> {
	/**
	 * Read in configure(); each ClusterInfo built for a key must have this many dimensions so the
	 * partial sums line up.
	 */
	private int noOfDimensions;

	/**
	 * Input and output types match, so Hadoop may run this zero, one or several times per key
	 * without changing what the reducer receives.
	 */
	public void reduce(IntWritable key, Iterator<ClusterInfo> values,
			OutputCollector<IntWritable, ClusterInfo> collector, Reporter reporter)
			throws IOException {
		// Starts from an empty accumulator and folds every partial result for this cluster id into
		// it.
		ClusterInfo cluster = new ClusterInfo(noOfDimensions);
		while (values.hasNext()) {
			cluster.addClusterInfo(values.next());
		}
		collector.collect(key, cluster);
	}

	@Override
	public void configure(JobConf job) {
		// Falls back to 3 dimensions when the job did not set the value.
		noOfDimensions = job.getInt(KMeansRunner.DIMENSIONNO, 3);
	}
}
