package summary.mapreduce;

import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.TextOutputFormat;

import summary.mapreduce.entities.MRSummaryKey;
import summary.mapreduce.entities.MRSummaryValue;
import summary.mapreduce.format.SummaryInputFormat;
import summary.model.CommandLineArguments;

/**
 * Generates the summary of the dataset using Hadoop MapReduce.
 * This file contains the implementation of how the map reduce job is configured and ran. 
 *
 */
public class MRModelGenerator 
{
	/**
	 * This function configures and runs a Hadoop MapReduce job in order to generate the summary of the dataset.
	 * @param attrFile: address of the attr file
	 * @param vFile: address of the v file
	 * @param wFile: address of the w file
	 * @param treeFile: address of the concatenated tree file
	 * @param plots: address of the plot file
	 * @param dFile: address of the data file
	 * @param summaryOutputDirectory: address of the summary output file
	 * @param methodName: summarization algorithm
	 * @param interestingnessMeasureName: what measure should be used to rank the plots
	 */
	public static void runMRModelGenerator(String attrFile, String vFile, String wFile, String treeFile, String plots, 
			String dFile, String summaryOutputDirectory, String methodName, String interestingnessMeasureName) throws IOException
	{
		// The class argument lets Hadoop locate the jar holding the mapper and reducer classes for
		// the task nodes.
		JobConf conf = new JobConf(MRModelGenerator.class);	
		conf.setJobName("Individual Summary Generator");

		// Final output is Text/Text, but map output differs, so the map key and value classes must
		// be set separately or the shuffle would expect Text.
		conf.setOutputKeyClass(Text.class);	
		conf.setOutputValueClass(Text.class);
	
		conf.setMapOutputKeyClass(MRSummaryKey.class);
		conf.setMapOutputValueClass(MRSummaryValue.class);

		conf.setMapperClass(MRModelGeneratorMapper.class);		
		conf.setReducerClass(MRModelGeneratorReducer.class);

		conf.setInputFormat(SummaryInputFormat.class);
		conf.setOutputFormat(TextOutputFormat.class);

		// Each task rebuilds its models from these keys in configure(); the mapper and reducer
		// read them back under exactly these names, so renaming one here breaks both.
		conf.setStrings("map.input.attribute.file", attrFile);
		conf.setStrings("map.input.visualization.file", vFile);
		conf.setStrings("map.input.buckets.file", wFile);
		conf.setStrings("map.input.tree.file", treeFile);
		conf.setStrings("map.input.plots.file", plots);
		conf.setStrings("map.input.computationAlgorithm", methodName);
		conf.setStrings("map.input.interestingnessMeasure", interestingnessMeasureName);

		// Whole data file is the job input; SummaryInputFormat decides how it is split, and each
		// split reaches the mapper as one Text value.
		FileInputFormat.setInputPaths(conf, new Path(dFile));
		// Hadoop refuses to start the job if this directory already exists.
		FileOutputFormat.setOutputPath(conf, new Path(summaryOutputDirectory));

		try 
		{
			// Blocks until the job finishes; an IOException from a failed job is printed and thrown
			// on to the caller.
			JobClient.runJob(conf);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw e;
		}	
	}

	/**
	 * Driver function: takes command line args, parses them and then runs runMRModelGenerator
	 */
	public static void main(String[] args) throws Exception
	{
		CommandLineArguments cmd = CommandLineArguments.parseCommandLineArgs(args);

		runMRModelGenerator(cmd.attrFile, cmd.vFile, cmd.wFile, cmd.treeFile, cmd.plots, cmd.dFile, cmd.outputFile, 
				cmd.methodName, cmd.interestingnessMeasureName);
	}
}
