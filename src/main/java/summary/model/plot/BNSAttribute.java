package summary.model.plot;

import summary.model.data.AttributeValue;
import summary.model.metadata.Attribute;

/**
 * This class represents the bucket metadata for a specific attribute 
 * 
 */
public abstract class BNSAttribute {

	private Attribute attribute;
	protected int numBuckets;
	
	
	public BNSAttribute(Attribute attribute) {
		this.attribute = attribute;
	}

	/**
	 * Get the bucket for the specified attribute value by bucket id.
	 * 
	 * @param attributeValue
	 * @return the bucket id, -1 means that this attribute value does not
	 *         correspond to any bucket.
	 */
	public int getBucketFor(AttributeValue attributeValue) {
		// The base class maps nothing; subclasses return their real bucket or -1.
		int bucketNo = -1;

		// Check that the input is valid
		if (!attributeValue.getAttribute().equals(attribute)) {
			throw new RuntimeException("Mismatching attributes");
		}
		return bucketNo;
	}
	
	/**
	 * Get the number of buckets used for visualization
	 * 
	 * @return
	 */
	public int getNumBuckets() {
		return numBuckets;
	}

	public Attribute getAttribute() {
		return this.attribute;
	}

	/**
	 * Get the String representation of the bukcet corresponding to the specified bucket id, separating bucket boundaries using '-' such that
	 * bucketboudaries[index]-bucketboudaries[index+1]
	 * @param bucketNumber
	 * @return the String representation of the bucket.
	 */
	public String getBucket(int bucketNumber) {
		return this.getBucket(bucketNumber, "-");
	}
	
	public String getBucket(int bucketNumber, String separator) {

		// Accepts bucketNumber equal to numBuckets, one past the last bucket.
		if (bucketNumber < 0 || bucketNumber > numBuckets) {
			throw new RuntimeException("Bucket "+ bucketNumber + " does not exist");
		}
		
		// The base class yields null; subclasses call this only for the range check.
		String bucketRepresentationString = null;

		return bucketRepresentationString;
	}
	

}
