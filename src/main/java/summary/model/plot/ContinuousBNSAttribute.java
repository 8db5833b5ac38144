/*
 * Splits a continuous range into equal buckets from a start,end,count description and maps values
 * onto them. numBuckets+1 boundaries are stored, so bucket i spans boundaries i and i+1 in both
 * lookup and display.
 */
package summary.model.plot;

import summary.model.data.AttributeValue;
import summary.model.metadata.ContinuousAttribute;
import summary.model.metadata.MetaData;

public class ContinuousBNSAttribute extends BNSAttribute {

	private AttributeValue[] bucketBoudaries;

	
	public ContinuousBNSAttribute(ContinuousAttribute attribute,
			String summaryAttributeDescription, MetaData metaData) {
		super(attribute);
		String[] tokens = summaryAttributeDescription.split(",");
		double startValue = Double.parseDouble(tokens[0]);
		double endValue = Double.parseDouble(tokens[1]);
		this.numBuckets = Integer.parseInt(tokens[2]);
		double step = (endValue - startValue) / this.numBuckets;
		this.bucketBoudaries = new AttributeValue[numBuckets+1];
		for(int i = 0; i < numBuckets; i++, startValue += step) {
			this.bucketBoudaries[i] = new AttributeValue(attribute,startValue);
		}
		// The last boundary is set to endValue rather than accumulated, so repeated adding of step
		// cannot leave it short; for example 0,10,5 gives step 2 and boundaries 0,2,4,6,8,10.
		this.bucketBoudaries[numBuckets] = new AttributeValue(attribute,endValue);
	}

	
	public int getBucketFor(AttributeValue attributeValue) {
		super.getBucketFor(attributeValue);
		int bucketNo = -1;

		double value = attributeValue.getDoubleValue();
		for (int i = 0; i < this.numBuckets; i++) {
			// Buckets exclude their lower bound and include their upper one: with those boundaries
			// 3 lands in bucket 1 and 10 in bucket 4, while 0 matches none and gets -1.
			if (this.bucketBoudaries[i].getDoubleValue() < value && this.bucketBoudaries[i + 1].getDoubleValue() >= value) {
				return i;
			}
		}
		return bucketNo;
	}
	
	/**
	 * Get the String representation of the bucket corresponding to the specified bucket id, separating bucket boundaries using the separator such that
	 * bucketboudaries[index]separatorbucketboudaries[index+1]
	 * @param bucketNumber
	 * @param separator
	 * @return the String representation of the bucket.
	 */
	public String getBucket(int bucketNumber, String separator) {
		super.getBucket(bucketNumber, separator);
		return this.bucketBoudaries[bucketNumber].toString() + separator + this.bucketBoudaries[bucketNumber + 1].toString();
	}

}
