package algorithms.interestingness;

public class StandardDeviation implements
		SinglePlotInterestingnessMeasure {

	@Override
	public double computeInterestingnessValue(double[] values) {
		
		double values_sum = 0, values_square_sum = 0;
		for(double value:values){
			values_sum += value;
			values_square_sum += (value*value);
		}
		double average = values_sum/ values.length;
		
		// Population deviation as sqrt(E[x^2] - mean^2); {1,3} gives sqrt(5-4)=1. Rounding can take
		// the difference of equal values just below 0, so it is floored at 0. An empty array gives NaN.
		return Math.sqrt(Math.max(0, values_square_sum/values.length - (average)*(average)));
	}


}
