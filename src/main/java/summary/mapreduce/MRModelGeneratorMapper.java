package summary.mapreduce;

import algorithms.interestingness.SinglePlotInterestingnessMeasure;
import algorithms.interestingness.SinglePlotInterestingnessMeasureFactory;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;

import summary.computation.ComputationAlgorithm;
import summary.computation.ComputationAlgorithmFactory;
import summary.mapreduce.entities.MRSummaryKey;
import summary.mapreduce.entities.MRSummaryValue;
import summary.model.data.Data;
import summary.model.metadata.MetaData;
import summary.model.plot.Plot;
import summary.model.plot.PlotSet;
import summary.model.tree.Model;

/**
 * This class implements the producer map phase of the summarization algorithm
 * Main flow is that it gets a data partition, then uses a computation algorithm to approximate count 
 * and output information.
 *
 */
public class MRModelGeneratorMapper extends MapReduceBase implements Mapper <LongWritable, Text, MRSummaryKey, MRSummaryValue> 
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
	 * model: holds information about the tree model
	 */
	private Model model;
	
	/**
	 * computationAlgorithm: holds the computation algorithm used to compute the summary
	 */
	private ComputationAlgorithm computationAlgorithm;
	
	/**
	 * This function implements the map phase of the algorithm
	 */
	public void map(LongWritable key, Text values, OutputCollector<MRSummaryKey, MRSummaryValue> collector,
			Reporter reporter) throws IOException 
	{
		// A value may hold many records; the whole partition is loaded at once so the algorithm
		// summarizes it in one pass.
		String dataPartition = values.toString();
		
		Data data = new Data(metaData);
		data.loadValueSetFromMultipleLines(dataPartition);
		
		//apply the compute summary on the current portion of data
		computationAlgorithm.computeSummary(data, plotSet, model);
		
		// Every plot is emitted for every partition, including ones this partition did not touch,
		// so the reducer sees one value per plot per map call.
		ArrayList<Plot> plots = plotSet.getPlots();
		for(int i=0;i<plots.size();i++)
		{
			Plot currentPlot = plots.get(i);
			
			//key identifies the plot: plot id, bns point and sub plot id
			MRSummaryKey summaryKey = new MRSummaryKey (currentPlot.getPlotId(), currentPlot.getBnsPoint(), currentPlot.getSubPlotId());
			//value contains count and output info
			MRSummaryValue summaryValue = new MRSummaryValue(currentPlot.getCount(), currentPlot.getUndividedOutput());
			
			// Counts and outputs are partial sums for this partition only; the reducer combines
			// them.
			collector.collect(summaryKey, summaryValue);
		}
	}
	
	/**
	 * This function initializes metaData, plotSet, model and computationAlgorithm.
	 * The main tricky part is that these are all being read from HDFS
	 */	
	public void configure(JobConf job)
	{
		// Runs once per task before any map call; an IOException fails the task with its cause.
		try
		{
			FileSystem hdfs = FileSystem.get(job);
			
			// MetaData must be loaded first because PlotSet and Model are both built from it.
			metaData = new MetaData(hdfs, job.get("map.input.attribute.file"));
			
			SinglePlotInterestingnessMeasure interestingnessMeasure = 
				SinglePlotInterestingnessMeasureFactory.createSinglePlotInterestingnessMeasure(job.get("map.input.interestingnessMeasure"));

			plotSet = new PlotSet(hdfs, job.get("map.input.visualization.file"), job.get("map.input.buckets.file"), 
					job.get("map.input.plots.file"), interestingnessMeasure, metaData);
			
			model = new Model(hdfs, job.get("map.input.tree.file"), metaData);
			
			computationAlgorithm = ComputationAlgorithmFactory.create(job.get("map.input.computationAlgorithm"));    
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
