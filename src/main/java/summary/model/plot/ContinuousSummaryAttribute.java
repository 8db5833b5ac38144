/*
 * Builds evenly spaced summary points for a continuous attribute from a start,end,count
 * description, with count points that include both ends.
 */
package summary.model.plot;

import summary.model.data.AttributeValue;
import summary.model.metadata.ContinuousAttribute;
import summary.model.metadata.MetaData;

public class ContinuousSummaryAttribute extends SummaryAttribute {

	public ContinuousSummaryAttribute(ContinuousAttribute attribute,
			String summaryAttributeDescription, MetaData metaData) {
		super(attribute);
		String[] tokens = summaryAttributeDescription.split(",");
		double startValue = Double.parseDouble(tokens[0]);
		double endValue = Double.parseDouble(tokens[1]);
		int noValues = Integer.parseInt(tokens[2]);
		// Example: 0,10,5 gives step 2.5 and points 0,2.5,5,7.5,10; the last point is set to
		// endValue itself.
		double step = (endValue - startValue) / (noValues - 1);
		this.visualizationPoints = new AttributeValue[noValues];
		for(int i = 0; i < noValues - 1; i++, startValue += step) {
			this.visualizationPoints[i] = new AttributeValue(attribute,startValue);
		}
		// With a count of 1 the loop is skipped and the single point is endValue; the division by
		// zero in step stays in doubles and throws nothing.
		this.visualizationPoints[noValues-1] = new AttributeValue(attribute,endValue);
	}

}
