package summary.model.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import summary.model.metadata.Attribute;
import summary.model.metadata.CategoricalAttribute;
import summary.model.metadata.ContinuousAttribute;

public class Record {

	private AttributeValue[] attributeValues;
	private HashMap<Attribute, AttributeValue> undoLog;

	/**
	 * Create a new Record from a string.
	 * 
	 * @param line
	 *            A String representing the Record.
	 * @param attributes
	 */
	Record(String line, Attribute[] attributes) {
		this.undoLog = new HashMap<Attribute, AttributeValue>();
		// Tokens are split on single spaces, so two spaces in a row yield an empty token and a
		// count mismatch or parse error.
		String[] tokens = line.split(" ");

		// make sure that the number of tokens and the number of attributes in
		// the meta data is consistent
		if (tokens.length != attributes.length) {
			throw new RuntimeException("Maleformed dataset line");
		}
		this.attributeValues = new AttributeValue[attributes.length];

		// create the attribute values according to the values in the String
		for (int i = 0; i < tokens.length; i++) {
			// A question mark token marks a missing value whatever the attribute type.
			if (tokens[i].equalsIgnoreCase("?")) {
				attributeValues[i] = new MissingAttributeValue(attributes[i]);
			} else {
				// Any non-categorical attribute is cast to ContinuousAttribute; an unparsable
				// number throws NumberFormatException.
				attributeValues[i] = attributes[i] instanceof CategoricalAttribute ? new AttributeValue(
						((CategoricalAttribute) attributes[i]), tokens[i])
						: new AttributeValue(((ContinuousAttribute) attributes[i]),
								Double.parseDouble(tokens[i]));
			}
		}
	}
	
	/**
	 * Starts with every value missing, to be filled through setValue.
	 */
	public Record(Attribute[] attributes) {
		this.undoLog = new HashMap<Attribute, AttributeValue>();
		
		this.attributeValues = new AttributeValue[attributes.length];
		for (int i = 0; i < attributes.length; i++) {
			attributeValues[i] = new MissingAttributeValue(attributes[i]);
		}
	}

	/**
	 * Return the attribute value of this record corresponding to the given attribute
	 * 
	 * @param attribute
	 *            the attribute in the meta data associated with this record.
	 * @return
	 */
	public AttributeValue getValue(Attribute attribute) {
		// Values are stored by the attribute's index, so the attribute must come from the same
		// metadata.
		return this.attributeValues[attribute.getIndex()];
	}

	/**
	 * Modify the value of a specific attribute of the Record.
	 * 
	 * @param newValue
	 */
	public void setValue(AttributeValue newValue) {
		Attribute attribute = newValue.getAttribute();
		// Only the first overwrite of an attribute is logged, so reset restores the value from
		// before any change.
		if (!this.undoLog.containsKey(attribute)) {
			this.undoLog.put(attribute, this.getValue(attribute));
		}
		setValue(attribute, newValue);

	}

	/**
	 * Reset the internal undo log of the record to transform a modified record
	 * into the original record.
	 */
	public void reset() {
		Iterator<Map.Entry<Attribute, AttributeValue>> iterator = this.undoLog
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Attribute, AttributeValue> undoLogEntry = iterator.next();
			setValue(undoLogEntry.getKey(), undoLogEntry.getValue());
		}
		// Clearing after restoring lets a later setValue log fresh original values.
		this.undoLog.clear();
	}

	private void setValue(Attribute attribute, AttributeValue attributeValue) {
		this.attributeValues[attribute.getIndex()] = attributeValue;
	}

}
