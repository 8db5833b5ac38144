/*
 * Identifies one grid cell by a plot set number and one bucket number per dimension, serialises as
 * the set number, the dimension count and the bucket numbers, and decides whether two cells are
 * adjacent.
 */
package algorithms.clustering.interestingness.mapreduce.entities;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

public class PlotIdentifier implements Writable {
	private int plotSetId;
	private int[] plotId;
	
	public PlotIdentifier() {}
	
	public PlotIdentifier(int plotSetID, int[] plotID) {
		this.plotSetId = plotSetID;
		this.plotId = plotID;
	}

	@Override
	public void readFields(DataInput in) throws IOException {
		plotSetId = in.readInt();
		// The length stored by write tells how many bucket numbers follow.
		int length = in.readInt();
		plotId = new int[length];
		for (int i = 0; i < plotId.length; i++) {
			plotId[i] = in.readInt();
		}
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(plotSetId);
		out.writeInt(plotId.length);
		for (int i = 0; i < plotId.length; i++) {
			out.writeInt(plotId[i]);
		}
	}
	
	@Override
	public String toString() {
		String out = plotSetId + ":";
		for (int i = 0; i < plotId.length; i++) {
			out += plotId[i];
			if (i+1 != plotId.length) out += ",";
		}
		
		return out;
	}

	public int getPlotSetId() {
		return plotSetId;
	}

	public void setPlotSetId(int plotSetId) {
		this.plotSetId = plotSetId;
	}

	public int[] getPlotId() {
		return plotId;
	}

	public void setPlotId(int[] plotId) {
		this.plotId = plotId;
	}
	
	/**
	 * Cells are neighbours when they share the plot set and dimension count and their bucket
	 * numbers differ by at most 1 in total: [3,7] and [3,8] match, while [3,7] against [4,8] stops
	 * at distance 2. Identical cells also count, at distance 0.
	 */
	public boolean isNeighbor(PlotIdentifier input) {
		if (this.plotSetId != input.plotSetId) return false;
		if (this.plotId.length != input.plotId.length) return false;
		
		int distance = 0;
		for (int i = 0; i < this.plotId.length; i++) {
			distance += Math.abs(plotId[i] - input.plotId[i]);
			if (distance > 1) return false;
		}
		
		return true;
	}
	
}
