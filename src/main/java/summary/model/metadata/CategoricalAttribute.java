/*
 * Categorical attribute kind: its factory methods pass itself, the description text and the
 * metadata to the categorical bucket and summary constructors. Those constructors split the
 * description on commas, one category per bucket or point.
 */
package summary.model.metadata;

import summary.model.plot.CategoricalBNSAttribute;
import summary.model.plot.CategoricalSummaryAttribute;

/**
 * This class represents a categorical meta data attribute for a Record
 * 
 */
public class CategoricalAttribute extends Attribute {
	
	public CategoricalAttribute(int index) {
		super(index);
	}
	
	public CategoricalBNSAttribute createBNSAttribute(
			String summaryAttributeDescription, MetaData metaData) {
		return new CategoricalBNSAttribute(this,summaryAttributeDescription,metaData);
	}
	
	public CategoricalSummaryAttribute createSummaryAttribute(
			String summaryAttributeDescription, MetaData metaData) {
		return new CategoricalSummaryAttribute(this,summaryAttributeDescription,metaData);
	}
	
}
