/*
 * Holds one double for Hadoop serialization and compares it in reverse, so keys of this type sort
 * from largest to smallest. The value travels as eight bytes through write and readFields.
 */
package summary.mapreduce.entities;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;
import org.apache.hadoop.io.WritableComparable;

public class DescendingDoubleWritable implements Writable,
		WritableComparable<DescendingDoubleWritable> {
	private double value;

	/**
	 * Leaves value at 0.0 until readFields fills it.
	 */
	public DescendingDoubleWritable() {

	}

	public DescendingDoubleWritable(double input_) {
		value = input_;
	}
	
	@Override
	public void readFields(DataInput dataInput) throws IOException {
		value = dataInput.readDouble();
	}

	@Override
	public void write(DataOutput dataOutput) throws IOException {
		dataOutput.writeDouble(value);
	}

	/**
	 * Larger value compares as smaller; NaN equals only NaN and sorts after every other value.
	 */
	@Override
	public int compareTo(DescendingDoubleWritable input) {
		if (value == input.value || Double.isNaN(value) && Double.isNaN(input.value)) {
			return 0;
		}
		if (value > input.value || Double.isNaN(input.value)) {
			return -1;
		}
		return 1;
	}

	@Override
	public String toString(){
		// Uses Java's double formatting, e.g. 2.5 prints as "2.5" and NaN as "NaN".
		return value +"";
	}
}
