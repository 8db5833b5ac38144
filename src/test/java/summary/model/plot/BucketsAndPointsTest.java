/*
 * Checks how attribute specs become buckets and visualization points: a continuous
 * "start,end,count" spec, a categorical list of values, and the points that a summary attribute
 * plots.
 */
package summary.model.plot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import summary.model.data.AttributeValue;
import summary.model.metadata.CategoricalAttribute;
import summary.model.metadata.ContinuousAttribute;

public class BucketsAndPointsTest {

	@Test
	public void continuousBucketsAreOpenBelowAndClosedAbove() {
		ContinuousAttribute x = new ContinuousAttribute(0);
		BNSAttribute buckets = x.createBNSAttribute("0,8,2", null);
		// The spec 0,8,2 gives the buckets (0,4] and (4,8]. So 0.0 and 8.5 fall outside and get
		// -1, 4.0 stays in bucket 0, and 8.0 is in bucket 1.
		double[] values = {0.0, 4.0, 4.5, 8.0, 8.5};
		int[] bucketIds = {-1, 0, 1, 1, -1};
		for (int i = 0; i < values.length; i++) {
			assertEquals(bucketIds[i], buckets.getBucketFor(new AttributeValue(x, values[i])));
		}
		assertEquals("4.0-8.0", buckets.getBucket(1));
	}

	@Test
	public void categoricalBucketsMatchTheirValue() {
		CategoricalAttribute color = new CategoricalAttribute(0);
		BNSAttribute buckets = color.createBNSAttribute("red,green,blue", null);
		// Matching ignores case, so "Blue" finds index 2, and an unlisted value gets -1.
		assertEquals(2, buckets.getBucketFor(new AttributeValue(color, "Blue")));
		assertEquals(-1, buckets.getBucketFor(new AttributeValue(color, "black")));
	}

	@Test
	public void visualizationPointsRunFromStartToEnd() {
		// The spec 0,4,3 spreads three points with step (4 - 0) / 2 = 2, including both ends.
		AttributeValue[] points = new ContinuousAttribute(0).createSummaryAttribute("0,4,3", null).getVisualizationPoints();
		assertEquals(3, points.length);
		assertEquals(0.0, points[0].getDoubleValue(), 1e-9);
		assertEquals(2.0, points[1].getDoubleValue(), 1e-9);
		assertEquals(4.0, points[2].getDoubleValue(), 1e-9);
		assertEquals("green", new CategoricalAttribute(0).createSummaryAttribute("red,green", null).getVisualizationPoints()[1].toString());
	}
}
