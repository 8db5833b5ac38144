/*
 * Contract for scoring a single plot's array of values.
 */
package algorithms.interestingness;

public interface SinglePlotInterestingnessMeasure {

	public double computeInterestingnessValue(double[] values);
}
