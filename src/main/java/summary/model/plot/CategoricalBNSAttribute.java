package summary.model.plot;

import summary.model.data.AttributeValue;
import summary.model.metadata.CategoricalAttribute;
import summary.model.metadata.MetaData;

public class CategoricalBNSAttribute extends BNSAttribute {

	private AttributeValue[] bucketBoudaries;

	
	public CategoricalBNSAttribute(CategoricalAttribute attribute,
			String summaryAttributeDescription, MetaData metaData) {
		super(attribute);
		// Categories keep their surrounding spaces, so "a, b" gives the bucket " b".
		String[] tokens = summaryAttributeDescription.split(",");
		this.numBuckets = tokens.length;
		this.bucketBoudaries = new AttributeValue[tokens.length];
		//each token is one of the categorical values and forms its own bucket
		for(int i = 0; i < tokens.length; i++) {
			this.bucketBoudaries[i] = new AttributeValue(attribute, tokens[i]);
		}
	}

	
	public int getBucketFor(AttributeValue attributeValue) {
		super.getBucketFor(attributeValue);
		int bucketNo = -1;

		String value = attributeValue.getCategoricalValue();
		for (int i = 0; i < this.numBuckets; i++) {
			// Matching ignores case, unlike AttributeValue.equal.
			if (this.bucketBoudaries[i].getCategoricalValue().equalsIgnoreCase(value)) {
				return i;
			}
		}
		return bucketNo;
	}
	
	/**
	 * Get the String representation of the bucket corresponding to the specified bucket id,
	 * which is the category of that bucket.
	 * @param bucketNumber
	 * @param separator
	 * @return the String representation of the bucket.
	 */
	public String getBucket(int bucketNumber, String separator) {
		super.getBucket(bucketNumber, separator);
		// Past the base check, bucketNumber equal to numBuckets indexes past the array end.
		return this.bucketBoudaries[bucketNumber].toString();
	}

}
