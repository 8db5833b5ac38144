/*
 * Base for the attribute kinds of the metadata. An attribute is identified only by its column
 * index, so equals matches any two attributes with the same index whatever their kind; subclasses
 * build the bucket and summary descriptors.
 */
package summary.model.metadata;

import summary.model.plot.BNSAttribute;
import summary.model.plot.SummaryAttribute;

public abstract class Attribute {

	private int index;

	public Attribute(int index) {
		this.index = index;
	}

	public boolean equals(Object obj) {
		if (obj instanceof Attribute) {
			Attribute att = (Attribute) obj;
			if (att.index == this.index) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
	
	public int getIndex() {
		return index;
	}
	
	public abstract BNSAttribute createBNSAttribute(String summaryAttributeDescription, MetaData metaData);
	
	public abstract SummaryAttribute createSummaryAttribute(String summaryAttributeDescription, MetaData metaData);
}
