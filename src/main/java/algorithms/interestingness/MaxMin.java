/*
 * Scores an array of values by its range, max minus min, seeding both from values[0], so an empty
 * array throws.
 */
package algorithms.interestingness;

public class MaxMin implements
		SinglePlotInterestingnessMeasure {

	@Override
	public double computeInterestingnessValue(double[] values) {
		
		double max = values[0], min = values[0];
		for(double value:values){
			max = Math.max(max, value);
			min = Math.min(min, value);
		}
		
		return max - min;
	}


}
