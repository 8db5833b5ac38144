package summary.model.data;

import summary.model.metadata.Attribute;

/**
 * This class represents a missing attribute value. This is supposed to be 
 * used when a record has a missing value for the attribute.
 *
 */
public class MissingAttributeValue extends AttributeValue {

	MissingAttributeValue(Attribute attribute) {
		super(attribute);
	}

	/**
	 * Both getters throw so a missing value cannot be read as a number or category.
	 */
	public String getCategoricalValue() {
		throw new RuntimeException("Missing Attribute Value");
	}

	public double getDoubleValue() {
		throw new RuntimeException("Missing Attribute Value");
	}
	
	/**
	 * Prints the same marker that Record parses as missing.
	 */
	public String toString() {
		return "?";
	}
}
