/*
 * Resolves a strategy name to a shared instance. The only known name is "euclidean", in any case,
 * and every other name throws a RuntimeException.
 */
package algorithms.vectordiversity;

public class VectorDiversityStrategyFactory {

	public static VectorDiversityStrategy EUCLIDIAN_DISTANCE = new VectorEuclideanVarianceStrategy();
	
	public static VectorDiversityStrategy createVectorDiversityStrategy(String strategyName){
		
		if(strategyName.equalsIgnoreCase("euclidean")){
			return VectorDiversityStrategyFactory.EUCLIDIAN_DISTANCE;
		}
		throw new RuntimeException("Strategy " + strategyName + " is unknown");
	}
}
