package summary.model.metadata;

import summary.model.plot.BNSAttribute;
import summary.model.plot.SummaryAttribute;

public abstract class Attribute {

	private int attribute;

	public Attribute(int attribute) {
		this.attribute = attribute;
	}

	/**
	 * Attributes are equal when their indices match, regardless of subclass; hashCode is not
	 * overridden, so hash lookups keyed by attribute rely on identity.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Attribute) {
			Attribute att = (Attribute) obj;
			if (att.attribute == this.attribute) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
	
	public int getAttribute() {
		return attribute;
	}
	
	public abstract BNSAttribute createBNSAttribute(String summaryAttributeDescription, MetaData metaData);
	
	public abstract SummaryAttribute createSummaryAttribute(String summaryAttributeDescription, MetaData metaData);
}
