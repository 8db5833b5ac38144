/*
 * Maps a measure name to a shared MaxMin or StandardDeviation instance, comparing names without
 * regard to case. Each call with the same name returns the same object, and any other name throws
 * a RuntimeException.
 */
package algorithms.interestingness;

public class SinglePlotInterestingnessMeasureFactory {

	public static String MAX_MIN = "max_min";
	public static String STANDARD_DEVIATION = "std_dev";
	
	private static SinglePlotInterestingnessMeasure _MAX_MIN
		= new MaxMin();
	private static SinglePlotInterestingnessMeasure _STANDARD_DEVIATION
		= new StandardDeviation();
	
	public static SinglePlotInterestingnessMeasure createSinglePlotInterestingnessMeasure(String measureName){
		if(measureName.equalsIgnoreCase(MAX_MIN)){
			return _MAX_MIN;
		}
		if(measureName.equalsIgnoreCase(STANDARD_DEVIATION)){
			return _STANDARD_DEVIATION;
		} else{
			throw new RuntimeException("Unsupported interestingness measure: " + measureName);
		}
	}
}
