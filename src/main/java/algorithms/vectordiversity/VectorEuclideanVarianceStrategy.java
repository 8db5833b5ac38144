package algorithms.vectordiversity;

/**
 * Scores two vectors by the Euclidean distance between them.
 */
public class VectorEuclideanVarianceStrategy implements VectorDiversityStrategy {

	@Override
	public double computeVectorDiversityScore(double[] vector1, double[] vector2) {
		double sum = 0;
		// Only vector1's length is walked, so a shorter vector2 throws and extra vector2 entries
		// are ignored.
		for (int i = 0; i < vector1.length; i++) {
			sum += (vector1[i] - vector2[i]) * (vector1[i] - vector2[i]);
		}
		return Math.sqrt(sum);
	}
	
}
