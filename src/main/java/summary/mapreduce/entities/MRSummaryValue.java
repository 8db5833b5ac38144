/*
 * Carries an array of doubles together with the number of values that produced it. The fields are
 * serialized as count, array length and then each double. read builds a new instance straight from
 * a stream through the private constructor.
 */
package summary.mapreduce.entities;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

public class MRSummaryValue implements Writable {
	private double[] output;
	private int count; //count, number of values that contributed to the output

	private MRSummaryValue() {
	}

	public MRSummaryValue(int _count, double[] _output) {
		output = _output;
		count = _count;
	}

	@Override
	public void readFields(DataInput dataInput) throws IOException {
		count = dataInput.readInt();
		// The length written by write sizes the array before the doubles are read.
		output = new double[dataInput.readInt()];
		for (int i = 0; i < output.length; i++) {
			output[i] = dataInput.readDouble();
		}
	}

	public static MRSummaryValue read(DataInput dataInput) throws IOException {
		MRSummaryValue summaryValue = new MRSummaryValue();
		summaryValue.readFields(dataInput);
		return summaryValue;
	}

	@Override
	public void write(DataOutput dataOutput) throws IOException {
		dataOutput.writeInt(count);
		dataOutput.writeInt(output.length);
		for (int i = 0; i < output.length; i++) {
			dataOutput.writeDouble(output[i]);
		}
	}

	public double[] getOutput() {
		return output;
	}
	
	public int getCount(){
		return count;
	}
}
