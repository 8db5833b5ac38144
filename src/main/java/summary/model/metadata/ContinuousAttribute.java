/*
 * Continuous attribute kind: its factory methods hand itself, the description and the metadata to
 * the continuous bucket and summary constructors, which read the description as start,end,count.
 */
package summary.model.metadata;

import summary.model.plot.ContinuousBNSAttribute;
import summary.model.plot.ContinuousSummaryAttribute;

public class ContinuousAttribute extends Attribute {

	public ContinuousAttribute(int index) {
		super(index);
	}

	@Override
	public ContinuousBNSAttribute createBNSAttribute(
			String summaryAttributeDescription, MetaData metaData) {
		return new ContinuousBNSAttribute(this,summaryAttributeDescription,metaData);
	}
	
	@Override
	public ContinuousSummaryAttribute createSummaryAttribute(
			String summaryAttributeDescription, MetaData metaData) {
		return new ContinuousSummaryAttribute(this,summaryAttributeDescription,metaData);
	}
	
	
}
