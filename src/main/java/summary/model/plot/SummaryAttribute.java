/*
 * Pairs a metadata attribute with the values at which a plot evaluates it; subclasses assign
 * visualizationPoints, which this class leaves unset.
 */
package summary.model.plot;

import summary.model.data.AttributeValue;
import summary.model.metadata.Attribute;

public abstract class SummaryAttribute {
	private Attribute attribute;
	protected	AttributeValue[] visualizationPoints;

	/**
	 * Constructs a summary attribute for the given attribute
	 */
	public SummaryAttribute(Attribute attribute){
		this.attribute = attribute;
	}
	
	public Attribute getAttribute(){
		return attribute;
	}
	
	public AttributeValue[] getVisualizationPoints(){
		return visualizationPoints;
	}
	
}
