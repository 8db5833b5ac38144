/*
 * Final merge per cluster: folds all incoming sets together, adding each one's own pair count plus
 * the neighbouring pairs between it and what is already merged, and writes the total as text for
 * the runner to sum.
 */
package algorithms.clustering.interestingness.mapreduce;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifierSet;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

public class ClusterInterestingnessReducer extends MapReduceBase implements Reducer<IntWritable, PlotIdentifierSet, Text, Text> {

	public void reduce(IntWritable clusterID, Iterator<PlotIdentifierSet> values,
			OutputCollector<Text, Text> collector, Reporter reporter) throws IOException {	
		PlotIdentifierSet set = new PlotIdentifierSet();
		
		while (values.hasNext()) {
			PlotIdentifierSet temp = values.next();
			// The merged set starts empty, so the first input contributes only its own count.
			set.processIdentiferSet(temp);
		}
		
		//emit the number of removed edges of one cluster
		collector.collect(new Text("cluster:" + clusterID.get() + ":"), new Text(set.getNumberOfRemovedEdges() + ""));
	}

}
