package summary.mapreduce;

import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.TextInputFormat;
import org.apache.hadoop.mapred.TextOutputFormat;

import summary.mapreduce.entities.DescendingDoubleWritable;
import summary.mapreduce.entities.PlotValue;

/**
 * This is a driver class. It is responsible for configuring and running
 * (MRSummarySortMapper, MRSummarySorterReducer)
 * 
 */
public class SummaryMRSorter 
{	
	/**
	 * This function is the driver for sorting using a metric. It configures the job and runs it. The input to the sorter is 
	 * the summary generated previously, and the output is a sorted summary
	 * @param inputPath: unsorted summary
	 * @param outputDirectory: sorted summary output directory
	 * @throws IOException
	 */
	public static void runSorter(String inputPath, String outputDirectory) throws IOException
	{		
		// Default reducer count is used; MainRunner reads only part-00000, so the output is
		// totally ordered only with one reducer.
		JobConf hadoopConfiguration = new JobConf(SummaryMRSorter.class);
		hadoopConfiguration.setJobName("Summary Sorting based on Interestingness");
		
		hadoopConfiguration.setMapperClass(MRSummarySortMapper.class);
		hadoopConfiguration.setReducerClass(MRSummarySorterReducer.class);
			
		// DescendingDoubleWritable's ordering decides the sort; no other comparator is set.
		hadoopConfiguration.setMapOutputKeyClass(DescendingDoubleWritable.class);
		hadoopConfiguration.setMapOutputValueClass(PlotValue.class);
		
		hadoopConfiguration.setOutputKeyClass(Text.class);
		hadoopConfiguration.setOutputValueClass(Text.class);
		
		hadoopConfiguration.setInputFormat(TextInputFormat.class);
		hadoopConfiguration.setOutputFormat(TextOutputFormat.class);
		
		FileInputFormat.setInputPaths(hadoopConfiguration, new Path(inputPath));
		FileOutputFormat.setOutputPath(hadoopConfiguration, new Path(outputDirectory));

		// Unlike the generator, failures propagate to the caller as IOException.
		JobClient.runJob(hadoopConfiguration);
	}
}
