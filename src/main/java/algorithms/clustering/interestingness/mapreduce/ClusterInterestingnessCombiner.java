/*
 * Merges, per cluster key, the single-identifier sets from the mapper into one set, counting
 * neighbouring cell pairs as each identifier is added, so the reducer receives fewer, pre-counted
 * sets.
 */
package algorithms.clustering.interestingness.mapreduce;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifier;
import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifierSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

public class ClusterInterestingnessCombiner extends MapReduceBase implements Reducer<IntWritable, PlotIdentifierSet, IntWritable, PlotIdentifierSet> {

	public void reduce(IntWritable clusterID, Iterator<PlotIdentifierSet> values,
			OutputCollector<IntWritable, PlotIdentifierSet> collector, Reporter reporter) throws IOException {
		PlotIdentifierSet set = new PlotIdentifierSet();

		while (values.hasNext()) {
			PlotIdentifierSet temp = values.next();
			ArrayList<PlotIdentifier> tempPlots = temp.getIdentifiers();
			// Each identifier is compared with everything already in the merged set before it
			// joins, so every neighbouring pair is counted once; taking from the front empties the
			// incoming list.
			while (tempPlots.size() > 0) {
				PlotIdentifier plotId = tempPlots.remove(0);
				set.processIdentifer(plotId);
			}
		}
		
		collector.collect(clusterID, set);
	}

}
