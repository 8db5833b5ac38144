package summary.mapreduce;

import algorithms.interestingness.SinglePlotInterestingnessMeasure;
import algorithms.interestingness.SinglePlotInterestingnessMeasureFactory;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;

import summary.mapreduce.entities.MRSummaryKey;
import summary.mapreduce.entities.MRSummaryValue;
import summary.model.metadata.MetaData;
import summary.model.plot.Plot;
import summary.model.plot.PlotSet;

/**
 * This class implements the reduce phase of the summarization algorithm
 * Main flow is to get a plot, and sum all the count and output vectors in all the values
 * This is the last phase. All plots at the end of this phase will have their final (approximate) count and output vector
 *
 */
@SuppressWarnings("deprecation")
public class MRModelGeneratorReducer extends MapReduceBase implements Reducer <MRSummaryKey, MRSummaryValue,   Text, Text> 
{
	/**
	 * metaData: holds the dataset attributes
	 */
	private MetaData metaData;
	
	/**
	 * plotSet: holds information about the plots, as well as plot identifier
	 */
	private PlotSet plotSet;

	/**
	 * This function does the summing of all the counts and output
	 */
	@Override
	public void reduce(MRSummaryKey key, Iterator<MRSummaryValue> value, OutputCollector<Text, Text> collector,
			Reporter reporter)throws IOException 
	{		
		// The reducer rebuilds its own PlotSet, so the plot files must match those the mapper used
		// or the lookup returns null.
		Plot plot = plotSet.getPlot(key.getPlotID(), key.getSubPlotID());
		if(plot == null)
		{
			// Fails the task rather than dropping a key that names no known plot.
			throw new RuntimeException("The plot does not exist");
		}
		
		// Partial counts and outputs from every partition are added into the plot object held by
		// this task's PlotSet.
		while(value.hasNext())
		{
			MRSummaryValue summaryValue = value.next();
			
			plot.addCount(summaryValue.getCount());
			plot.addOutput(summaryValue.getOutput());
		}
		
		Text outputValue = new Text(plot.printClusteringFormat());
		
		// Empty key so that TextOutputFormat writes the plot text after a tab; the sort mapper
		// parses these lines with ':' separators.
		collector.collect(new Text(""), outputValue);
	}	

	/**
	 * This function initializes metaData and plotSet.
	 * The main tricky part is that these are all being read from HDFS
	 */	
	@Override
	public void configure(JobConf job)
	{
		// An IOException here fails the task with its cause.
		try
		{
			FileSystem hdfs = FileSystem.get(job);

			metaData = new MetaData(hdfs, job.get("map.input.attribute.file"));
			
			SinglePlotInterestingnessMeasure interestingnessMeasure = 
				SinglePlotInterestingnessMeasureFactory.createSinglePlotInterestingnessMeasure(job.get("map.input.interestingnessMeasure"));

			plotSet = new PlotSet(hdfs, job.get("map.input.visualization.file"), job.get("map.input.buckets.file"), 
					job.get("map.input.plots.file"), interestingnessMeasure, metaData);
			
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
