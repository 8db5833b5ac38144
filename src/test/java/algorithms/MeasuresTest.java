/*
 * Checks hand-worked results of the range measure, the standard-deviation measure and the
 * Euclidean diversity, each looked up by name through its factory. It also checks that each of the
 * three factories rejects an unknown name with a message that carries the name. The standard
 * deviation is requested as both "STD_DEV" and "std_dev", so the lookup is expected to ignore
 * case.
 */
package algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import algorithms.interestingness.SinglePlotInterestingnessMeasureFactory;
import algorithms.vectordiversity.VectorDiversityStrategyFactory;

import org.junit.Test;

import summary.computation.ComputationAlgorithmFactory;

public class MeasuresTest {

	@Test
	public void measuresAndDistanceOfHandWorkedVectors() {
		// The range of 0.2, 0.9 and 0.4 is 0.9 - 0.2 = 0.7.
		assertEquals(0.7, SinglePlotInterestingnessMeasureFactory.createSinglePlotInterestingnessMeasure("max_min")
				.computeInterestingnessValue(new double[] {0.2, 0.9, 0.4}), 1e-9);
		// The mean is 2 and both squared deviations are 1, so the expected result is sqrt(2 / 2) =
		// 1, dividing by the count rather than by count - 1.
		assertEquals(1.0, SinglePlotInterestingnessMeasureFactory.createSinglePlotInterestingnessMeasure("STD_DEV")
				.computeInterestingnessValue(new double[] {1, 3}), 1e-9);
		// equal values whose rounding takes E[x^2] - mean^2 just below 0
		assertEquals(0.0, SinglePlotInterestingnessMeasureFactory.createSinglePlotInterestingnessMeasure("std_dev")
				.computeInterestingnessValue(new double[] {0.1, 0.1, 0.1}), 0);
		// The differences 3 and 4 give sqrt(9 + 16) = 5.
		assertEquals(5.0, VectorDiversityStrategyFactory.createVectorDiversityStrategy("euclidean")
				.computeVectorDiversityScore(new double[] {1, 1}, new double[] {4, 5}), 1e-9);
	}

	@Test
	public void unknownNamesAreRefusedWithTheirName() {
		try {
			SinglePlotInterestingnessMeasureFactory.createSinglePlotInterestingnessMeasure("median");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Unsupported interestingness measure: median", e.getMessage());
		}
		try {
			VectorDiversityStrategyFactory.createVectorDiversityStrategy("cosine");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Strategy cosine is unknown", e.getMessage());
		}
		try {
			// Any RuntimeException is caught, so only the message text shows which check refused
			// the name.
			ComputationAlgorithmFactory.create("fast");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Unknown computation algorithm: fast", e.getMessage());
		}
	}
}
