/*
 * Configures and runs a Hadoop job whose mapper parses cluster cell lines and whose combiner and
 * reducer merge them per cluster while counting neighbouring cell pairs. It then reads the
 * reducer's text output, sums those per-cluster counts and divides the sum by the number of edges
 * in a grid of the given bucket sizes. The output file is read right after the job returns, so the
 * ratio depends on the job having finished.
 */
package algorithms.clustering.interestingness.mapreduce;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifierSet;

import java.io.BufferedReader;
import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.TextInputFormat;
import org.apache.hadoop.mapred.TextOutputFormat;

import summary.model.Utils;

public class ClusterInterestingnessMRRunner {

	public static double runClusterInterestingness(String inputPath, String outputDirectory, int []bucketNumbers) throws IOException {
		JobConf hadoopConfiguration = new JobConf(ClusterInterestingnessMRRunner.class);
		hadoopConfiguration.setJobName("Clustering Quality");

		hadoopConfiguration.setMapperClass(ClusterInterestingnessMapper.class);		
		hadoopConfiguration.setCombinerClass(ClusterInterestingnessCombiner.class);
		hadoopConfiguration.setReducerClass(ClusterInterestingnessReducer.class);
		
		// Intermediate types must match what the mapper and combiner emit, while the final Text
		// pairs match the reducer's output.
		hadoopConfiguration.setMapOutputKeyClass(IntWritable.class);
		hadoopConfiguration.setMapOutputValueClass(PlotIdentifierSet.class);
		
		hadoopConfiguration.setOutputKeyClass(Text.class);
		hadoopConfiguration.setOutputValueClass(Text.class);

		hadoopConfiguration.setInputFormat(TextInputFormat.class);
		hadoopConfiguration.setOutputFormat(TextOutputFormat.class);

		FileInputFormat.setInputPaths(hadoopConfiguration, new Path[] {new Path(inputPath) });
		
		FileOutputFormat.setOutputPath(hadoopConfiguration, new Path(outputDirectory));
		
		// A failed job is printed and thrown on, so no part file is read afterwards.
		try {
			JobClient.runJob(hadoopConfiguration);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
		int edgesRemoved = returnTotalEdgesFromOutputFile(outputDirectory + "/part-00000", hadoopConfiguration);
		
		return computeScore(edgesRemoved, bucketNumbers);
	}
	
	/**
	 * Divides by the edge count of a one-, two- or three-dimensional grid; for 3 by 4 buckets the
	 * grid has 2*3*4-3-4 = 17 edges, so 5 counted pairs give about 0.294. Any other number of
	 * dimensions scores 0.
	 */
	private static double computeScore(int edgesRemoved, int[] bucketNumbers) {
		if (bucketNumbers.length == 1) {
			return (double) edgesRemoved/(bucketNumbers[0] - 1);
		}
		else if (bucketNumbers.length == 2) {
			double totalEdges = (2*bucketNumbers[0]*bucketNumbers[1] - bucketNumbers[0] - bucketNumbers[1]);
			return edgesRemoved/totalEdges;
		}
		else if (bucketNumbers.length == 3) {
			double totalEdges = (3*bucketNumbers[0]*bucketNumbers[1]*bucketNumbers[2] - 
					bucketNumbers[0]*bucketNumbers[1] - 
					bucketNumbers[0]*bucketNumbers[2] - 
					bucketNumbers[1]*bucketNumbers[2]);
			return edgesRemoved/totalEdges;
		}
		else return 0;
	}

	private static int returnTotalEdgesFromOutputFile(String outputFile, JobConf hadoopConfiguration) throws IOException {
		BufferedReader reader = Utils.getBufferedReader(hadoopConfiguration, new Path(outputFile));
		
		String line;
		int total = 0;
		while ((line = reader.readLine()) != null) {
			String[] parts = line.split(":");
			// Each line is the key, a tab and the count, such as "cluster:5:" then a tab and "12",
			// so the third piece after splitting on colons is the tab and 12, which trim reduces
			// to 12.
			total += Integer.parseInt(parts[2].trim());
		}
		reader.close();
		
		return total;
	}

}
