/*
 * Turns each data line of a clustering result into a one-identifier set keyed by its cluster
 * number, leaving neighbour counting to the combiner and reducer.
 */
package algorithms.clustering.interestingness.mapreduce;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifier;
import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifierSet;

import java.io.IOException;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;

public class ClusterInterestingnessMapper extends MapReduceBase implements Mapper<LongWritable, Text, IntWritable, PlotIdentifierSet> {

	public void map(LongWritable key, Text value, OutputCollector<IntWritable, PlotIdentifierSet> collector,
			Reporter reporter) throws IOException {
		String line = value.toString();
		// Lines with these prefixes would not parse as numbers below, so they are skipped.
		if (line.startsWith("cluster")) return;
		if (line.startsWith("avg")) return;
		
		// Data lines are colon-separated as cluster, plot set and comma-separated bucket numbers;
		// "4:2:3,7" gives cluster 4, plot set 2 and buckets [3, 7].
		String[] identifiers = line.split(":");
		
		IntWritable clusterID = new IntWritable(Integer.parseInt(identifiers[0]));
		int plotSetId = Integer.parseInt(identifiers[1]);
		String[] buckets = identifiers[2].split(",");
		int[] bucketIDs = new int[buckets.length];
		for (int i = 0; i < bucketIDs.length; i++) {
			bucketIDs[i] = Integer.parseInt(buckets[i]);
		}
		
		PlotIdentifier identifier = new PlotIdentifier(plotSetId, bucketIDs);
		
		PlotIdentifierSet identifierSet = new PlotIdentifierSet();
		// The count starts at 0 because a single identifier has no neighbouring pair yet.
		identifierSet.addPlotIdentifier(identifier, 0);
		
		collector.collect(clusterID, identifierSet);
	}

}
