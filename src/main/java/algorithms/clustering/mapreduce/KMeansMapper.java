package algorithms.clustering.mapreduce;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifier;
import algorithms.clustering.mapreduce.entities.ClusterInfo;
import algorithms.clustering.mapreduce.entities.ClusterSummary;
import algorithms.vectordiversity.VectorDiversityStrategy;
import algorithms.vectordiversity.VectorDiversityStrategyFactory;

import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reporter;

/**
 * The KMeansMapper will parse the vectors and will compute the distance
 * between a vector and the cluster centers. The cluster centers are read
 * from a file before the mapper process starts. The file path is
 * given as an parameter of the job. The Mapper will output the identifier
 * of the cluster closest to the vector point, the point itself and the
 * minimum of the distance from the point to the cluster center.
 * 
 * The structure of the input file should be:
 * [plot set identifier :]
 * [id1 , id2 , ... idn :]
 * [element1 , element2, ... , elementn]
 *
 */
public class KMeansMapper extends MapReduceBase implements
		Mapper<LongWritable, Text, IntWritable, ClusterInfo> {
	/**
	 * One row per cluster center, indexed by the cluster id that becomes the map output key.
	 */
	private double[][] clusters;
	private VectorDiversityStrategy diversityStrategy;

	@Override
	public void map(LongWritable key, Text value,
			OutputCollector<IntWritable, ClusterInfo> collector, Reporter reporter)
			throws IOException {
		// Expected line shape, e.g. "5 : 1,2 : 0.3,0.4" gives plot set 5, plot ids {1, 2} and
		// point {0.3, 0.4}; fewer than three ':'-separated parts throws.
		String[] parts = value.toString().split(":");
		// the plot set identifier
		int plotSetId = Integer.parseInt(parts[0].trim());
		
		// the plot identifiers
		String[] plotIds = parts[1].split(",");
		int[] plotId = new int[plotIds.length];
		for (int i = 0; i < plotIds.length; i++) {
			plotId[i] = Integer.parseInt(plotIds[i].trim());
		}
		
		// the points that should be clustered
		String[] vector = parts[2].split(",");
		double row[] = new double[vector.length];
		for (int i = 0; i < vector.length; i++) {
			row[i] = Double.parseDouble(vector[i]);
		}

		// find the minimum distance between the point and the clusters
		double minDistance = diversityStrategy.computeVectorDiversityScore(row, clusters[0]);
		// Starts from cluster 0, so at least one center must be loaded; with a strict '<' below,
		// ties go to the lowest index.
		int minIndex = 0;
		for (int i = 1; i < clusters.length; i++) {
			double tempDistance = diversityStrategy.computeVectorDiversityScore(row, clusters[i]);
			if (tempDistance < minDistance) {
				minDistance = tempDistance;
				minIndex = i;
			}
		}
		
		// the cluster information is printed to the collector
		ClusterInfo singleClusterInfo = new ClusterInfo(row.length);
		// Each point is emitted as a one-point cluster so the combiner and reducer can merge by
		// plain summation.
		singleClusterInfo.setNumberOfPoints(1);
		singleClusterInfo.addPlotIdentifier(new PlotIdentifier(plotSetId,
				plotId));
		singleClusterInfo.setSumOfPoints(row);
		singleClusterInfo.setSumOfDistances(minDistance);
		// Keyed by the chosen cluster index so all points of one cluster meet in the same reduce
		// call.
		collector.collect(new IntWritable(minIndex), singleClusterInfo);
	}

	/**
	 * Will read the centroids from the file given as a parameter to the job
	 */
	@Override
	public void configure(JobConf job) {
		// the strategy is created from the name given in the job configuration
		diversityStrategy = VectorDiversityStrategyFactory.createVectorDiversityStrategy(
				job.get(KMeansRunner.DIVERSITY_STRATEGY));
		
		// the last clusters are read from the output
		try {
			// Loads the centers from the file named by SEEDPATH: the initial random file in
			// iteration 0, the previous iteration's output afterwards. An IOException fails the task.
			ClusterSummary summary = KMeansRunner.readResultingClusters(
					job.getInt(KMeansRunner.KCLUSTERS, 3),
					job.getInt(KMeansRunner.DIMENSIONNO, 3), job, new Path(
							job.get(KMeansRunner.SEEDPATH)));
			clusters = summary.getClusterCenters();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
