package algorithms.clustering.mapreduce.entities;

import algorithms.vectordiversity.VectorDiversityStrategy;

/**
 * Holds cluster centers and the summed average diameters across clusters.
 */
public class ClusterSummary {

	private double[][] clusterCenters;
	private double sumOfAverageClusterDiameter;
	/**
	 * -1.0 marks the pairwise center distance as not yet computed.
	 */
	private double averageClusterCenterDistance = -1.0;
	
	/**
	 *	Constructor 
	 */
	public ClusterSummary(){
		this.sumOfAverageClusterDiameter = 0.0;
	}
	
	/**
	 *	Constructor 
	 *	@param clusterCenters : Vector containing the cluster centers.
	 *	@param sumOfAverageClusterDiameter : Sum of avg cluster diamater.
	 */
	public ClusterSummary(double[][] clusterCenters, double sumOfAverageClusterDiameter){
		this.clusterCenters = clusterCenters;
		this.sumOfAverageClusterDiameter = sumOfAverageClusterDiameter;
	}
	
	/**
	 *	Return the average distances among clusters.
	 *	@return double Value representing the distance between the clusters.
	 * 
	 */
	public double getAverageClusterCenterDistance(VectorDiversityStrategy diversityStrategy){
		
		// The cached value is returned even when a different strategy is passed later.
		if(this.averageClusterCenterDistance != -1){
			return this.averageClusterCenterDistance;
		}
		int counter = 0;
		double sumOfDistances = 0.0;
		
		// Each unordered pair is counted once: 3 centers give 3 pairs. With fewer than 2 centers
		// the counter stays 0 and the result is NaN.
		for(int i=0;i<clusterCenters.length;i++){
			for(int j=i+1;j<clusterCenters.length;j++){
				sumOfDistances += diversityStrategy.computeVectorDiversityScore(this.clusterCenters[i], this.clusterCenters[j]);
				counter++;
			}
		}
		this.averageClusterCenterDistance = sumOfDistances / (counter);
		return this.averageClusterCenterDistance;
	}

	/**
	 * @return the clusterCenters
	 */
	public double[][] getClusterCenters() {
		return clusterCenters;
	}


	/**
	 * @return the sumOfAverageClusterDiameter
	 */
	public double getSumOfAverageClusterDiameter() {
		return sumOfAverageClusterDiameter;
	}

	/**
	 *	Add an average cluster diameter to the sum.
	 * @param avgDiameter
	 */
	public void addAverageDiameter(double avgDiameter){
		this.sumOfAverageClusterDiameter += avgDiameter;
	}

	/**
	 * @param clusterCenters the clusterCenters to set
	 */
	public void setClusterCenters(double[][] clusterCenters) {
		this.clusterCenters = clusterCenters;
	}



}
