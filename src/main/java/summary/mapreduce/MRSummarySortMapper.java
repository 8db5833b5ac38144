/*
 * Turns each line of the model generator's output into a record for the sort job. Each line is
 * split on colons into a plot set id, bucket ids, an output vector and an interestingness score.
 * The score becomes a DescendingDoubleWritable key, so the shuffle orders the plots by it.
 */
package summary.mapreduce;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifier;

import java.io.IOException;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;

import summary.mapreduce.entities.DescendingDoubleWritable;
import summary.mapreduce.entities.PlotValue;

public class MRSummarySortMapper extends MapReduceBase implements Mapper <LongWritable, Text, DescendingDoubleWritable, PlotValue> 
{
	@Override
	public void map(LongWritable key, Text value, OutputCollector<DescendingDoubleWritable, PlotValue> collector,
			Reporter reporter) throws IOException 
	{
		String plot = value.toString();
		String[] plotParts = plot.split(":");
		// Field 0 is the plot set id. The trim drops the tab that TextOutputFormat writes after
		// the empty key in the generator's output.
		int plotSetId = Integer.parseInt(plotParts[0].trim()); 
		

		//	parse bucketIds
		String[] buckets = plotParts[1].split(",");
		// Field 1 holds comma-separated bucket ids, so "2,0" gives {2, 0}. An empty or non-numeric
		// entry throws NumberFormatException and fails the task.
		int[] bucketIds = new int[buckets.length];
		for(int i=0;i<bucketIds.length;i++)
		{
			bucketIds[i] = Integer.parseInt(buckets[i]);
		}		
			
		//parse probabilities
		String[] probabilities = plotParts[2].split(",");
		// Field 2 is the output vector, parsed into doubles in the same way.
		double[] outputValues = new double[probabilities.length];			
		for(int i=0;i<outputValues.length;i++)
		{
			outputValues[i] = Double.parseDouble(probabilities[i]);
		}			
		
		PlotIdentifier plotIdentifier = new PlotIdentifier(plotSetId, bucketIds);				
		// Field 3 is the interestingness score. A line with fewer than four fields throws
		// ArrayIndexOutOfBoundsException.
		DescendingDoubleWritable outputKey = new DescendingDoubleWritable(Double.parseDouble(plotParts[3]));
		
		collector.collect(outputKey, new PlotValue(plotIdentifier, outputValues));
	}
}
