package summary.mapreduce;

import algorithms.clustering.interestingness.mapreduce.ClusterInterestingnessMRRunner;
import algorithms.clustering.mapreduce.KMeansRunner;
import algorithms.clustering.mapreduce.entities.ClusterSummary;
import algorithms.interestingness.SinglePlotInterestingnessMeasureFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.mapred.JobConf;

import summary.model.CommandLineArguments;
import summary.model.Utils;
import summary.model.metadata.MetaData;
import summary.model.plot.BNSAttribute;
import summary.model.plot.Plot;
import summary.model.plot.PlotSet;

/**
 * This class does the following: 
 * 1-generates the summary
 * 2-generates clustering
 * 3-performs clustering analysis
 *
 */
public class MainRunner
{
	/**
	 * Paths below are built on outputFile, so each stage expects the layout the previous stage
	 * wrote.
	 */
	private CommandLineArguments cmd;
	private JobConf jobConfig;

	public MainRunner(CommandLineArguments cmd) throws IOException
	{
		this.cmd = cmd;
		jobConfig = new JobConf(MainRunner.class);
	}


	public void run() throws IOException
	{
		/**
		 * generate summary
		 */
		System.out.println("--------------------running model generator-----------------------");
		MRModelGenerator.runMRModelGenerator(cmd.attrFile, cmd.vFile, cmd.wFile, cmd.treeFile, cmd.plots, cmd.dFile, 
				cmd.outputFile, cmd.methodName, cmd.interestingnessMeasureName);
		
		/**
		 * sort plots based on interestingness
		 */
		System.out.println("--------------------sorting plots-----------------------");
		// Only part-00000 is read, which holds every result only when the generator job ran with
		// one reducer.
		SummaryMRSorter.runSorter(cmd.outputFile + "/part-00000", cmd.outputFile + "/sorted");

		/**
		 * reads the plots into data structures
		 */
		MetaData metaData = new MetaData(FileSystem.get(jobConfig), cmd.attrFile);
		PlotSet plotSet = new PlotSet(FileSystem.get(jobConfig), cmd.vFile, cmd.wFile, cmd.plots, SinglePlotInterestingnessMeasureFactory.
				createSinglePlotInterestingnessMeasure(cmd.interestingnessMeasureName), metaData);
		
		// Sorted plots come back in descending interestingness order, read from the single reducer
		// file.
		ArrayList<Plot> plots = parseSummaryOutput(plotSet, cmd.outputFile + "/sorted" + "/part-00000");
		
		/**
		 * cluster plots and write clustering output
		 */
		System.out.println("--------------------clustering plots-----------------------");
		// Throws if the sorted output is empty; the dimension count is taken from the first plot
		// and assumed equal for all.
		int noOfDimensions = plots.get(0).getOutput().length;
		// Clustering reads the unsorted summary, not the sorted one.
		String clusteringOutput = runKMeansClustering(cmd.noOfClusters, noOfDimensions, cmd.diversityStrategyName, cmd.outputFile + "/part-00000", cmd.outputFile + "/cluster/");
		System.out.println("--------------------clustering completed-----------------------");
		
		/**
		 * analyze clustering quality
		 */
		//1-way of analyzing cluster quality
		ClusterSummary clusterSummary = KMeansRunner.readResultingClusters(cmd.noOfClusters, noOfDimensions, jobConfig,
				new Path(clusteringOutput));
		// Ratio of center spread to summed diameters; e.g. distance 4.0 over diameter sum 2.0
		// prints 2.0. A zero diameter sum yields infinity or NaN.
		double averageClusterDistance = clusterSummary.getAverageClusterCenterDistance(cmd.diversityStrategy);
		double sumOfAverageClusterDiameter = clusterSummary.getSumOfAverageClusterDiameter();

		System.out.println("cluster quality:" + averageClusterDistance/sumOfAverageClusterDiameter);
						
		//another way of analyzing cluster quality
		System.out.println("--------------------analyzing clustering quality-----------------------");
		// Bucket counts per predictor attribute, in the PlotSet's attribute order, tell the
		// interestingness job how bucket ids are laid out.
		ArrayList<BNSAttribute> predictorNSAttributes = plotSet.getBnsAttributes().getBnsAttributes();
		int[] predictorNSAttributesBucketSizes = new int[predictorNSAttributes.size()];
		for(int i=0;i<predictorNSAttributesBucketSizes.length;i++)
		{
			BNSAttribute predictorAttribute = predictorNSAttributes.get(i);
			predictorNSAttributesBucketSizes[i] = predictorAttribute.getNumBuckets();
		}				
		double clusteringScore = ClusterInterestingnessMRRunner.runClusterInterestingness(
				clusteringOutput, cmd.outputFile + "/cluster/quality", predictorNSAttributesBucketSizes);
		System.out.println("clustering interestingness score:" + clusteringScore);

		for(Plot plot : plots)
		{
			System.out.println(plot);
		}
	}

	/**
	 * Reads the sorted summary output into a list of plots
	 * @param plotSet: plotSet should already has been initialized
	 * @param inputPath: path of the sorted summary file
	 * @return the plots with their interestingness and output set
	 * @throws IOException
	 */
	private ArrayList<Plot> parseSummaryOutput(PlotSet plotSet, String inputPath) throws IOException
	{
		// Opens the file via HDFS.
		ArrayList<Plot> plots = new ArrayList<Plot>();
		
		BufferedReader reader = Utils.getBufferedReader(FileSystem.get(jobConfig), inputPath);
		String line;
		while((line = reader.readLine()) != null)
		{
			//parse line
			String[] parts = line.split(":");
			double interestingnessScore = Double.parseDouble(parts[0]);
			int plotId = Integer.parseInt(parts[1].trim());
			
			//parse all the buckets
			String[] buckets = parts[2].split(",");
			int[] bucketIds = new int[buckets.length];
			for(int i=0;i<buckets.length;i++)
			{
				bucketIds[i] = Integer.parseInt(buckets[i]);
			}			
			
			//parse all the values
			String[] vector = parts[3].split(",");
			double[] plotOutput = new double[vector.length];
			for(int i=0;i<vector.length;i++)
			{
				plotOutput[i] = Double.parseDouble(vector[i]);
			}
			/**
			 * so we read one plot and we get the plot Id and the bucketIds
			 * we use this PlotSet to get the referenced plot
			 * note PlotSet should already be initialized (out of loops for efficiency)
			 */
			Plot plot = plotSet.getPlot(plotId, bucketIds);	
			
			/**
			 * we set output and interestingness on the plot
			 */
			plot.setInterestingness(interestingnessScore);
			// Count is set to 1 because the output vector read back is already the final one, not
			// a sum to be divided.
			plot.setOutput(plotOutput);
			plot.setCount(1);			
								
			plots.add(plot);
		}
		reader.close();

		return plots;
	}
	
	/**
	 * An IOException from clustering is printed and thrown on to the caller.
	 */
	private String runKMeansClustering(int noOfClusters, int noOfDimensions, String diversityStrategyName, String inputFilePath,
			String outputDirectoryPath) throws IOException
	{
		String outputFilePath = null;
		
		try
		{			
			KMeansRunner runner = new KMeansRunner(noOfClusters, noOfDimensions, diversityStrategyName, inputFilePath, outputDirectoryPath);
			int noOfIteration = runner.runKMeansClustering();

			/**
			 * get output as string (outputDirectoryPath should point to the folder where the clustering is done)
			 * after clustering is done the final output is outputDirectoryPath/iteration/part-00000
			 */
			outputFilePath = outputDirectoryPath + "/" + noOfIteration + "/part-00000";
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		
		return outputFilePath;
	}

	public static void main(String[] args) throws Exception
	{
		CommandLineArguments cmd = CommandLineArguments.parseCommandLineArgs(args);
		
		MainRunner runner = new MainRunner(cmd);
		runner.run();
	}
}
