/*
 * Contract for scoring how different two vectors are.
 */
package algorithms.vectordiversity;

public interface VectorDiversityStrategy {

	public double computeVectorDiversityScore(double[] vector1, double[] vector2);
	
}
