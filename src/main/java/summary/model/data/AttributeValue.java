/*
 * Holds one value of a record: the attribute it belongs to plus either a double or a category
 * string. The typed getters refuse a read of the wrong kind by checking the attribute's class, not
 * the isContinuous flag. The equal methods first demand the same attribute, compared by index, and
 * throw otherwise, before they compare the value.
 */
package summary.model.data;

import summary.model.metadata.Attribute;
import summary.model.metadata.CategoricalAttribute;
import summary.model.metadata.ContinuousAttribute;

/**
 * This class models a single attribute value. Examples of attribute value class
 * include: continuous, categorical etc.
 * 
 * @see ContinuousAttribute
 * @see CategoricalAttribute
 * 
 */
public class AttributeValue {

	private Attribute attribute;
	private boolean isContinuous;
	private double doubleValue;
	private String categoricalValue;

	
	public AttributeValue(ContinuousAttribute _attribute, double value) {
		attribute = _attribute;
		isContinuous = true;
		this.doubleValue = value;
	}

	public AttributeValue(CategoricalAttribute _attribute, String category) {
		attribute = _attribute;
		isContinuous = false;
		this.categoricalValue = category;
	}
	
	/**
	 * Sets only the attribute, leaving both values at their defaults and isContinuous false; the
	 * missing-value subclass builds on this.
	 */
	public AttributeValue(Attribute attribute) {
		this.attribute = attribute;
	}
	
	public Attribute getAttribute() {
		return attribute;
	}

	public double getDoubleValue() {
		if (attribute instanceof CategoricalAttribute) {
			throw new RuntimeException("Cannot get the double value of a categorical attribute");
		}
		return doubleValue;
	}

	public String getCategoricalValue() {
		if (attribute instanceof ContinuousAttribute) {
			throw new RuntimeException("Cannot get the categorical value of a continuous attribute");
		}
		return categoricalValue;
	}

	public String toString() {
		if (isContinuous) {
			return Double.toString(doubleValue);
		} else {
			return categoricalValue;
		}
	}

	/**
	 * Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
	 */
	public boolean equal(ContinuousAttribute attribute, double value) {

		// compare the metadata
		if (this.attribute.equals(attribute) == false) {
			throw new RuntimeException("Wrong attribute");
		}
		// compare the value
		if (Double.compare(getDoubleValue(), value) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Only the argument is trimmed; the stored category is compared as parsed and
	 * case-sensitively.
	 */
	public boolean equal(CategoricalAttribute attribute, String value) {
		// compare the metadata
		if (this.attribute.equals(attribute) == false) {
			throw new RuntimeException("Wrong attribute");
		}
		// compare the value
		return getCategoricalValue().equals(value.trim());
	}
}
