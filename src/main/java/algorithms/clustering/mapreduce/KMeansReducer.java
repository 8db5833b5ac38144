package algorithms.clustering.mapreduce;

import algorithms.clustering.mapreduce.entities.ClusterInfo;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

/**
 * The KMeansReducer receives clusters for each mapper and aggregates their
 * point sum. Then, it computes the new center of the cluster and writes these
 * to a file which will be further read by the mappers. The output file has the
 * following structure:
 * [cluster_identified: cluster_point1, cluster_point2, ... , cluster_pointn]
 * 
 * 
 */
public class KMeansReducer extends MapReduceBase implements
		Reducer<IntWritable, ClusterInfo, Text, Text> {

	/**
	 * Taken from the job so the accumulator matches the width of the mapper points.
	 */
	private int noOfDimensions;

	@Override
	public void reduce(IntWritable clusterKey, Iterator<ClusterInfo> clusterInfos,
			OutputCollector<Text, Text> collector, Reporter reporter)
			throws IOException {
		
		// Sums the point counts, coordinate sums and distances of every partial result for this
		// cluster id.
		ClusterInfo finalCluster = new ClusterInfo(noOfDimensions);
		// all the cluster instances are combined
		while (clusterInfos.hasNext()) {
			finalCluster.addClusterInfo(clusterInfos.next());
		}

		// cluster representation is written in the collector
		collector
				.collect(
						new Text("cluster:" + clusterKey.get() + ":"), new Text(
								finalCluster.toString(clusterKey.get())));
	}

	@Override
	public void configure(JobConf job) {
		// Same default of 3 as the mapper and combiner; all three must agree on the width.
		noOfDimensions = job.getInt(KMeansRunner.DIMENSIONNO, 3);
	}
}
