package algorithms.clustering.mapreduce;

import algorithms.clustering.mapreduce.entities.ClusterInfo;
import algorithms.clustering.mapreduce.entities.ClusterSummary;

import java.io.BufferedReader;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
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

/**
 * Runs a KMeans Clustering algorithms using Mapreduce statements. The input
 * consists of vector points separated, on each line, by ",". The output is a
 * mapping of the clusters onto the input points.
 */
public class KMeansRunner {
	/**
	 * Relative tolerance used by clustersEqual: 7 digits allows a coordinate of 2.0 to move by at
	 * most 2e-7.
	 */
	public static int PRECISIONDIGITS = 7;
	public static String SEEDPATH = "seedpath";
	public static String KCLUSTERS = "kclusters";
	public static String DIMENSIONNO = "noOfDimensions";
	public static String DIVERSITY_STRATEGY = "strategy";
	private static String INPUT_FILE = "input";
	private static String OUTPUT_FILE = "output";
	private int k;
	private int noOfDimension;
	private String diversityStrategy;
	private double[][] clusterCenters;
	private String inputPath;
	private String clusterInfoPath;
	private String outputFolder;
	private JobConf hadoopConfiguration;

	public KMeansRunner(int k, int noDimensions, String diversityStrategy,
			String inputPath, String outputFolder) throws IOException {
		this.k = k;
		noOfDimension = noDimensions;
		this.diversityStrategy = diversityStrategy;
		// Each center gets k x noDimensions coordinates drawn uniformly from [0, 1).
		clusterCenters = new double[k][noDimensions];
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < noDimensions; j++) {
				// the cluster centers are randomly initialized
				clusterCenters[i][j] = Math.random();
			}
		}
		this.inputPath = inputPath;
		// The parent folder of the input receives the initial center file; an input path without
		// '/' makes lastIndexOf return -1 and substring throw.
		this.clusterInfoPath = inputPath.substring(0, inputPath.lastIndexOf("/"));
		this.outputFolder = outputFolder;
		// Must run before createTempDirectory, which needs hadoopConfiguration for the file system
		// and then overrides the SEEDPATH set here.
		prepareJobConfiguration(0);
		createTempDirectory();
	}

	/**
	 * Creates the cluster info folder with a file containing the initial
	 * centers of the clusters.
	 * 
	 * @throws IOException
	 */
	private void createTempDirectory() throws IOException {
		// Writes lines like "cluster:0:0.12,0.87", the same format readResultingClusters parses.
		FileSystem fileSystem = FileSystem.get(hadoopConfiguration);
		
		// the folder is created
		fileSystem.mkdirs(new Path(clusterInfoPath));
		// the initial cluster file
		FSDataOutputStream outputStream = fileSystem.create(new Path(clusterInfoPath + "/cluster.0"));
		
		// Iteration 0 has no previous output, so the seed path set in prepareJobConfiguration is
		// replaced by this file.
		hadoopConfiguration.set(SEEDPATH, clusterInfoPath + "/cluster.0");
		for (int i = 0; i < clusterCenters.length; i++) {
			outputStream.writeBytes("cluster:" + i + ":");
			for (int j = 0; j < clusterCenters[i].length; j++) {
				outputStream.writeBytes(clusterCenters[i][j] + "");
				// the points are separated by ","
				if ((j + 1) != clusterCenters[i].length) {
					outputStream.writeBytes(",");
				}
			}
			outputStream.writeBytes("\n");
		}

		// closing the connection
		outputStream.flush();
		outputStream.close();
		fileSystem.close();
	}

	/**
	 * Builds a fresh JobConf each iteration, so any value set on the previous one, including the
	 * overridden SEEDPATH, is dropped.
	 */
	private void prepareJobConfiguration(int iterationNumber) throws IOException {
		hadoopConfiguration = new JobConf(KMeansRunner.class);
		hadoopConfiguration.setJobName("KMeans Clustering Algorithm");

		// stores the number of clusters and the number dimensions in order to
		// create the cluster according to the input data
		hadoopConfiguration.setInt(KCLUSTERS, k);
		hadoopConfiguration.setInt(DIMENSIONNO, noOfDimension);
		hadoopConfiguration.set(DIVERSITY_STRATEGY, diversityStrategy);

		hadoopConfiguration.setMapperClass(KMeansMapper.class);
		hadoopConfiguration.setCombinerClass(KMeansCombiner.class);
		hadoopConfiguration.setReducerClass(KMeansReducer.class);

		hadoopConfiguration.setMapOutputKeyClass(IntWritable.class);
		hadoopConfiguration.setMapOutputValueClass(ClusterInfo.class);

		hadoopConfiguration.setOutputKeyClass(Text.class);
		hadoopConfiguration.setOutputValueClass(Text.class);

		hadoopConfiguration.setInputFormat(TextInputFormat.class);
		hadoopConfiguration.setOutputFormat(TextOutputFormat.class);

		// the seed cluster file used by the mappers is specified in the
		// configuration.
		// it is the output of the previous iteration
		hadoopConfiguration.set(SEEDPATH, outputFolder + (iterationNumber - 1) + "/part-00000");

		// input and output path
		FileInputFormat.setInputPaths(hadoopConfiguration, new Path[] { new Path(inputPath) });
		// The folder name is suffixed by the iteration number, so each iteration writes to a new
		// directory.
		FileOutputFormat.setOutputPath(hadoopConfiguration, new Path(outputFolder + iterationNumber));
	}

	/**
	 * Executes the Hadoop process until the cluster centers no longer change
	 * @return the number of the last iteration
	 * @throws IOException 
	 */
	public int runKMeansClustering() throws IOException {
		int iteration = 0;
		while (true) {
			// Blocks until the job finishes and throws IOException if it fails.
			JobClient.runJob(hadoopConfiguration);
			System.out.println("iteration " + iteration + " finished");
			// Reads the reducer output of the job just run, which holds the updated centers.
			ClusterSummary summary = readResultingClusters(hadoopConfiguration.getInt(KCLUSTERS, 3),
					hadoopConfiguration.getInt(DIMENSIONNO, 3), hadoopConfiguration, 
					new Path(outputFolder + iteration + "/part-00000"));
			// if the new clusters differ (subject to precision), they will replace
			// the initial ones for another loop
			if (clustersEqual(clusterCenters, summary.getClusterCenters(), PRECISIONDIGITS)) {
				// Stops only when every coordinate is within tolerance; there is no iteration cap.
				break;
			} else {
				clusterCenters = summary.getClusterCenters();
				++iteration;
				// The next job's seed path points at this iteration's output.
				prepareJobConfiguration(iteration);
			}
		}

		return iteration;
	}

	/**
	 * Loads the resulting cluster centers from the output of the clustering
	 * method
	 * 
	 * @param k
	 *          the number of cluster
	 * @param noOfDimensions
	 *          the number of dimensions
	 * @param configuration
	 *          the configuration of the hadoop process
	 * @param outputPath
	 *          the location of the output path
	 * @return the summary containing the average diameter and the clusters
	 *         centers
	 * @throws IOException
	 */
	public static ClusterSummary readResultingClusters(int k, int noOfDimensions,
			JobConf configuration, Path outputPath) throws IOException {
		ClusterSummary clusterSummary = new ClusterSummary();
		// Centers absent from the file stay at 0.0 in every coordinate.
		double[][] results = new double[k][noOfDimensions];
		BufferedReader reader = Utils.getBufferedReader(configuration, outputPath);
		String line;
		while ((line = reader.readLine()) != null) {
			// each cluster center is preceded by cluster
			if(line.startsWith("cluster")) {
				// Expects "cluster:<id>:<x1>,<x2>,..."; the id must be below k and the coordinate
				// count at most noOfDimensions, otherwise an index exception is thrown.
				String[] parts = line.split(":");
				int clusterId = Integer.parseInt(parts[1]);
				String[] points = parts[2].split(",");
				for (int i = 0; i < points.length; i++) {
					results[clusterId][i] = Double.parseDouble(points[i].trim());
				}
			} else if(line.startsWith("avg-diameter")) {
				// Lines starting with "avg-diameter" add their value after the ':' to the summary.
				String[] parts = line.split(":");
				clusterSummary.addAverageDiameter(Double.parseDouble(parts[1]));
			}
		}
		reader.close();
		clusterSummary.setClusterCenters(results);
		
		return clusterSummary;
	}
	
	/**
	 * Reads the average diameter of each cluster from the resulting clustering.
	 * @param configuration
	 * 		The configuration of the hadoop process
	 * @param outputPath
	 * 		The location of the resulting clustering
	 * @return
	 * 		the average diameters, indexed by cluster id
	 * @throws IOException In case the file cannot be read
	 */
	public static double[] getAverageClusterDiameter(JobConf configuration, Path outputPath) throws IOException {
		int kclu = configuration.getInt(KCLUSTERS, 3);
		int noOfDim = configuration.getInt(DIMENSIONNO, 3);
		double[][] results = new double[kclu][noOfDim];
		double[] diameters = new double[kclu];
		int clusterId = 0;
		// the format of that file contains rows like: id:x1,x2,...,xn
		BufferedReader reader = Utils.getBufferedReader(configuration, outputPath);
		String line;
		while ((line = reader.readLine()) != null) {
			// points are separated by ","
			if(line.startsWith("cluster")) {
				String[] parts = line.split(":");
				// the cluster identifier
				clusterId = Integer.parseInt(parts[1]);
				// splitting the points
				String[] points = parts[2].split(",");
				for (int i = 0; i < points.length; i++) {
					results[clusterId][i] = Double.parseDouble(points[i]);
				}
			} else if(line.startsWith("avg-diameter")) {
				// the diameter belongs to the cluster line above it
				diameters[clusterId] = Double.parseDouble(line.split(":")[1]);
			}
		}
		reader.close();
		
		
		return diameters;
	}
	
	/**
	 * Checks if the centers of the two clusters are approximately the same.
	 * Each coordinate may differ at most by its old value scaled down by
	 * the given number of precision digits.
	 */
	private boolean clustersEqual(double[][] clusterCenters, double[][] newClusterCenters, int precisionDigits) {
		for (int i = 0; i < clusterCenters.length; i++) {
			for (int j = 0; j < clusterCenters[i].length; j++) {
				double absDifference = Math.abs(clusterCenters[i][j] - newClusterCenters[i][j]);
				// The tolerance scales with the old value, so an old coordinate of exactly 0
				// accepts only an identical new value.
				if(absDifference > Math.abs(clusterCenters[i][j]) / Math.pow(10, precisionDigits)) {
					return false;
				}
			}
		}
		return true;
	}

	@SuppressWarnings("static-access")
	public static void main(String[] args) throws ParseException {
		Options options = prepareOptions();

		// creating parser
		PosixParser parser = new PosixParser();
		// parsing the CLI arguments
		CommandLine cmd = parser.parse(options, args);
		KMeansRunner runner;
		try {
			// Every option is required in practice: a missing number gives Integer.valueOf(null),
			// which throws NumberFormatException.
			runner = new KMeansRunner(Integer.valueOf(cmd.getOptionValue(KCLUSTERS)),
					Integer.valueOf(cmd.getOptionValue(DIMENSIONNO)),
					cmd.getOptionValue(DIVERSITY_STRATEGY),
					cmd.getOptionValue(INPUT_FILE),
					cmd.getOptionValue(OUTPUT_FILE));
			runner.runKMeansClustering();
			System.out.println("done");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
		
	/**
	 * Prepares the CLI parameters needed by the configuration
	 */
	private static Options prepareOptions() {
		// Option names reuse the job configuration keys, so "-kclusters 4" feeds KCLUSTERS.
		Options options = new Options();
		
		@SuppressWarnings("static-access")
		Option clustersOption = OptionBuilder.withArgName("number of clusters")
			.hasArg()
			.withDescription("Number of clusters")
			.create(KCLUSTERS);
		options.addOption(clustersOption);
		
		@SuppressWarnings("static-access")
		Option dimensionNoOption = OptionBuilder.withArgName("vector size")
			.hasArg()
			.withDescription("The number of elements in the vector")
			.create(DIMENSIONNO);
		options.addOption(dimensionNoOption);
		
		@SuppressWarnings("static-access")
		Option inputOption = OptionBuilder.withArgName("input file")
			.hasArg()
			.withDescription("input file")
			.create(INPUT_FILE);
		options.addOption(inputOption);
		
		@SuppressWarnings("static-access")
		Option outputOption = OptionBuilder.withArgName("output file")
			.hasArg()
			.withDescription("output file")
			.create(OUTPUT_FILE);
		options.addOption(outputOption);
		
		@SuppressWarnings("static-access")
		Option strategyOption = OptionBuilder.withArgName("diversity strategy")
			.hasArg()
			.withDescription("diversity strategy")
			.create(DIVERSITY_STRATEGY);
		options.addOption(strategyOption);
		
		return options;
	}

}
