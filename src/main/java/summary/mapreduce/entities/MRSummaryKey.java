/*
 * Holds a plot ID, a subplot ID and an array of bucket values as the key between the map and
 * reduce phases. write sends plotID, subPlotID, the array length and then each element, and
 * readFields reads them back in that same order. Keys sort by plotID and then by the bucket
 * values, position by position. subPlotID is stored and serialized but never compared or hashed.
 */
package summary.mapreduce.entities;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

import org.apache.hadoop.io.Writable;
import org.apache.hadoop.io.WritableComparable;

/**
 * Represents the key of the intermediate mapreduce output
 */
public class MRSummaryKey implements Writable, WritableComparable<MRSummaryKey> {

	private int plotID; // plot ID and subplot ID
	private int subPlotID;
	private int[] boundaryBucketValues;

	/**
	 * Only read uses this; readFields then sets every field.
	 */
	private MRSummaryKey() {

	}

	/**
	 * 
	 * @param _plotID
	 * @param _boundaryBucketValues
	 * @param _subPlotId
	 */
	public MRSummaryKey(int _plotID, int[] _boundaryBucketValues, int _subPlotId) {
		plotID = _plotID;
		subPlotID = _subPlotId;
		boundaryBucketValues = _boundaryBucketValues;
	}

	/**
	 * plotID and subPlotID stay 0 with this constructor.
	 */
	public MRSummaryKey(int[] boundaryNSVals) {
		boundaryBucketValues = boundaryNSVals;
	}

	@Override
	public void readFields(DataInput dataInput) throws IOException {
		plotID = dataInput.readInt();
		subPlotID = dataInput.readInt();
		// The length prefix from write sizes the array, so changing the field order in write
		// without also changing it here corrupts every later read.
		boundaryBucketValues = new int[dataInput.readInt()];
		for (int i = 0; i < boundaryBucketValues.length; i++) {
			boundaryBucketValues[i] = dataInput.readInt();
		}
	}

	public static MRSummaryKey read(DataInput dataInput) throws IOException {
		MRSummaryKey summaryKey = new MRSummaryKey();
		summaryKey.readFields(dataInput);
		return summaryKey;
	}

	@Override
	public void write(DataOutput dataOutput) throws IOException {
		dataOutput.writeInt(plotID);
		dataOutput.writeInt(subPlotID);
		dataOutput.writeInt(boundaryBucketValues.length);
		for (int i = 0; i < boundaryBucketValues.length; i++) {
			dataOutput.writeInt(boundaryBucketValues[i]);
		}
	}

	@Override
	public int compareTo(MRSummaryKey input) {
		if (plotID < input.plotID) {
			return -1;
		} else if (plotID > input.plotID) {
			return 1;
		} else { // plotIDs are equal. So should compare boundaryBucketValues
			// Shorter arrays that are a prefix of longer ones sort first: {1,2} against {1,2,3}
			// runs out of elements with no difference and returns -1 at the check below, while
			// {1,2,3} against {1,2} returns 1 inside the loop.
			for (int i = 0; i < boundaryBucketValues.length; i++) {
				if (input.boundaryBucketValues.length <= i) {// input does not
																// have value.
																// So this key
																// is bigger
					return 1;
				}
				int comparison = Integer.compare(boundaryBucketValues[i],
						input.boundaryBucketValues[i]);
				if (comparison != 0) {
					return comparison;
				}
			}
			if (input.boundaryBucketValues.length > boundaryBucketValues.length) {
				return -1;
			}
		}
		// Reached when the plotIDs match and the arrays are equal element by element, so two keys
		// that differ only in subPlotID compare equal.
		return 0;
	}

	/**
	 * Hashes the fields compareTo looks at, so equal keys land on the same reducer.
	 */
	@Override
	public int hashCode() {
		return 31 * plotID + Arrays.hashCode(boundaryBucketValues);
	}

	public int[] getBoundaryBucketValues() {
		// Returns the stored array itself, so changing its elements changes how this key sorts and
		// hashes.
		return boundaryBucketValues;
	}
	
	public void setBoundaryBucketValues(int[] _boundaryBucketValues){
		// Keeps the caller's array reference, so setBoundaryBucketValue later writes into that
		// same array.
		boundaryBucketValues = _boundaryBucketValues;
	}
	
	public void setBoundaryBucketValue(int index, int value){
		boundaryBucketValues[index] = value;
	}

	public int getPlotID() {
		return plotID;
	}

	public int getSubPlotID() {
		return subPlotID;
	}
}
