/*
 * Resolves an algorithm name to one of three shared algorithm instances by matching it, without
 * regard to case, against three short keys. Repeated calls with the same name return the same
 * object, and any name outside the keys throws a RuntimeException.
 */
package summary.computation;

public class ComputationAlgorithmFactory {

	private static final String _NAIIVE = "naiive";
	private static final String _SINGLE_POINT_SHORT_CIRCUIT = "spshtckt";
	private static final String _MULTI_POINT_SHORT_CIRCUIT = "mpshtckt";
	
	//Algorithms
	public static final ComputationAlgorithm NAIIVE = new NaiiveComputationAlgorithm();
	public static final ComputationAlgorithm MULTI_POINT_SHORT_CIRCUIT = new MultiPointShortCircuitAlgorithm();
	public static final ComputationAlgorithm SINGLE_POINT_SHORT_CIRCUIT = new SinglePointShortCircuitAlgorithm();
	
	
	/**
	 * Return the computation algorithm with the given name.
	 * @param algorithmName
	 * @return the shared algorithm instance
	 */
	public static ComputationAlgorithm create(String algorithmName){
		
		// A null name fails here with a NullPointerException, because equalsIgnoreCase is called
		// on it. The keys are checked in order and the first match wins.
		if(algorithmName.equalsIgnoreCase(ComputationAlgorithmFactory._NAIIVE)){
			return ComputationAlgorithmFactory.NAIIVE;
		}
		if(algorithmName.equalsIgnoreCase(ComputationAlgorithmFactory._SINGLE_POINT_SHORT_CIRCUIT)){
			return ComputationAlgorithmFactory.SINGLE_POINT_SHORT_CIRCUIT;
		}
		if(algorithmName.equalsIgnoreCase(ComputationAlgorithmFactory._MULTI_POINT_SHORT_CIRCUIT)){
			return ComputationAlgorithmFactory.MULTI_POINT_SHORT_CIRCUIT;
		} else{
			throw new RuntimeException("Unknown computation algorithm: " + algorithmName);
		}
	}
}
