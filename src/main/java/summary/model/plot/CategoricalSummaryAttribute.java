/*
 * Builds the summary points of a categorical attribute: the description is split on commas, and
 * each token, kept as written and untrimmed, becomes one category value, in description order.
 */
package summary.model.plot;

import summary.model.data.AttributeValue;
import summary.model.metadata.CategoricalAttribute;
import summary.model.metadata.MetaData;

public class CategoricalSummaryAttribute extends SummaryAttribute {

	public CategoricalSummaryAttribute(CategoricalAttribute attribute,
			String summaryAttributeDescription, MetaData metaData) {
		super(attribute);
		String[] tokens = summaryAttributeDescription.split(",");
		this.visualizationPoints = new AttributeValue[tokens.length];
		//each token corresponds to one of the categorical values
		for(int i = 0; i < tokens.length; i++) {
			this.visualizationPoints[i] = new AttributeValue(attribute, tokens[i]);
		}
	}

}
