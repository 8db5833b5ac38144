package algorithms.clustering.mapreduce.entities;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifier;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.apache.hadoop.io.Writable;

/**
 * Hadoop Writable carrying one cluster's running totals: point count, per-dimension sum of points,
 * sum of distances, and the plots assigned to it.
 */
public class ClusterInfo implements Writable {

	private int numberOfPoints;
	private double[] sumOfPoints;
	private double sumOfDistances;
	
	private ArrayList<PlotIdentifier> plots = new ArrayList<PlotIdentifier>();
	
	/**
	 *	Constructor 
	 */
	public ClusterInfo(){		
	}
	
	/**
	 *	Constructor
	 *	@param noOfDimensions : Number of dimensions in the cluster
	 */
	public ClusterInfo(int noOfDimensions){
		this.sumOfPoints = new double[noOfDimensions];		
		this.plots = new ArrayList<PlotIdentifier>();
	}

	/**
	 *	Read the data from the input stream.
	 *	@param in The input stream
	 */
	public void readFields(DataInput in) throws IOException {
		
		//Read list of plot identifiers
		int noOfPlots = in.readInt();
		// A fresh list is made so a reused instance does not keep plots from a previous record.
		this.plots = new ArrayList<PlotIdentifier>();
		for(int i=0;i<noOfPlots;i++){
			PlotIdentifier ident = new PlotIdentifier();
			ident.readFields(in);
			this.plots.add(ident);
		}
		// Field order here must match write(): plots, point count, dimension count, coordinates,
		// distance sum.
		this.numberOfPoints = in.readInt();
		this.sumOfPoints = new double[in.readInt()];
		for(int i=0;i<this.sumOfPoints.length;i++){
			this.sumOfPoints[i] = in.readDouble();
		}
		this.sumOfDistances = in.readDouble();
		
	}

	/**
	 * Writing empties the plot list, so an instance serializes its plots only once; a second write
	 * emits a count of zero.
	 */
	public void write(DataOutput out) throws IOException {
		
		//Serialize the list of plots, removing each plot from the list as it is written
		out.writeInt(this.plots.size());
		while(this.plots.size() > 0){
			this.plots.remove(0).write(out);
		}
		out.writeInt(numberOfPoints);
		out.writeInt(this.sumOfPoints.length);
		for(int j=0;j<this.sumOfPoints.length;j++){
			out.writeDouble(this.sumOfPoints[j]);
		}
		out.writeDouble(this.sumOfDistances);
	}
	
	/** Return the cluster center, the average diameter and the plots of the cluster,
	 *  each plot on its own line prefixed with the cluster id.
	 */
	public String toString(int clusterId){
		
		// The center is the sum divided by the count; with sums {6,9} over 3 points the line is
		// "2.0,3.0". A zero count gives NaN or Infinity.
		StringWriter writer = new StringWriter();
		
		for(int i=0;i<this.sumOfPoints.length;i++){
			writer.write( ( this.sumOfPoints[i] / this.numberOfPoints) + "");
			
			if(i+1 != this.sumOfPoints.length){
				writer.write(",");				
			}
		}
		writer.write("\n");
		// Average diameter is the distance sum over the count, e.g. 12.0/3 gives 4.0.
		writer.write("avg-diameter:" + this.sumOfDistances / this.numberOfPoints);
		writer.write("\n");
		for(int i=0;i<plots.size();i++){
			writer.write(clusterId + ":");
			writer.write(plots.get(i).toString());
			if(i+1 != plots.size()){
				writer.write("\n");
			}
		}		
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return writer.toString();
	}
	
	
	/**
	 * Merges another partial cluster into this one; both must have the same number of dimensions,
	 * or an index error can follow.
	 */
	public void addClusterInfo(ClusterInfo input){
		
		this.numberOfPoints += input.numberOfPoints;
		this.sumOfDistances += input.sumOfDistances;
		for(int i=0;i<this.sumOfPoints.length;i++){
			this.sumOfPoints[i] += input.sumOfPoints[i]; 
		}
		
		// Plot identifiers are shared with the input, not copied.
		this.plots.addAll(input.plots);
	}
	
	
	/**
	 * @return the numberOfPoints
	 */
	public int getNumberOfPoints() {
		return numberOfPoints;
	}



	/**
	 * @param numberOfPoints the numberOfPoints to set
	 */
	public void setNumberOfPoints(int numberOfPoints) {
		this.numberOfPoints = numberOfPoints;
	}



	/**
	 * @return the sumOfPoints
	 */
	public double[] getSumOfPoints() {
		return sumOfPoints;
	}



	/**
	 * @param sumOfPoints the sumOfPoints to set
	 */
	public void setSumOfPoints(double[] sumOfPoints) {
		this.sumOfPoints = sumOfPoints;
	}

	
	
	public void addPlotIdentifier(PlotIdentifier identifier){
		this.plots.add(identifier);
	}
	
	



	/**
	 * @return the sumOfDistances
	 */
	public double getSumOfDistances() {
		return sumOfDistances;
	}



	/**
	 * @param sumOfDistances the sumOfDistances to set
	 */
	public void setSumOfDistances(double sumOfDistances) {
		this.sumOfDistances = sumOfDistances;
	}


}
