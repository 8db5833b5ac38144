/*
 * Pairs a PlotIdentifier with an array of output probabilities for Hadoop serialization. write
 * lets the identifier serialize itself first and then writes the length-prefixed doubles.
 * readFields reads them back in the same order. toString gives the identifier text, a colon and
 * the probabilities separated by commas.
 */
package summary.mapreduce.entities;

import algorithms.clustering.interestingness.mapreduce.entities.PlotIdentifier;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

public class PlotValue implements Writable {

	private PlotIdentifier identifier;
	private double[] outputProbabilities;

	public PlotValue() {

	}

	public PlotValue(PlotIdentifier identifier_, double[] output) {
		identifier = identifier_;
		outputProbabilities = output;
	}

	@Override
	public void readFields(DataInput dataInput) throws IOException {
		// A fresh identifier is made on every read, so an identifier returned earlier by
		// getIdentifier is not overwritten.
		identifier = new PlotIdentifier();
		identifier.readFields(dataInput);
		outputProbabilities = new double[dataInput.readInt()];
		for (int i = 0; i < outputProbabilities.length; i++) {
			outputProbabilities[i] = dataInput.readDouble();
		}

	}

	@Override
	public void write(DataOutput dataOutput) throws IOException {
		identifier.write(dataOutput);
		dataOutput.writeInt(outputProbabilities.length);
		for (int i = 0; i < outputProbabilities.length; i++) {
			dataOutput.writeDouble(outputProbabilities[i]);
		}
	}

	public String toString() {
		String out = identifier.toString();
		out += ":";
		for (int i = 0; i < outputProbabilities.length; i++) {
			out += outputProbabilities[i];
			// The comma is skipped after the last element: {0.1, 0.9} gives
			// "<identifier>:0.1,0.9", and an empty array gives just "<identifier>:".
			if (i + 1 != outputProbabilities.length) {
				out += ",";
			}
		}
		return out;
	}

	public PlotIdentifier getIdentifier() {
		return identifier;
	}

	public double[] getOutputProbabilities() {
		return outputProbabilities;
	}
}
