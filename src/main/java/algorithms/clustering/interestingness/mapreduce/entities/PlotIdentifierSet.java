/*
 * Holds the cell identifiers of one cluster with a running count of neighbouring pairs among them;
 * the mapper wraps one cell in it, and the combiner and reducer merge cells and sets into it.
 * Serialisation writes the list length, each identifier, then the count, and readFields reads them
 * back in that order.
 */
package algorithms.clustering.interestingness.mapreduce.entities;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.hadoop.io.Writable;

public class PlotIdentifierSet implements Writable {
	private ArrayList<PlotIdentifier> identifiers = new ArrayList<PlotIdentifier>();
	private int numberOfRemovedEdges;
	
	public void addPlotIdentifier(PlotIdentifier input, int removedEdges) {
		// The count is replaced, not added to.
		numberOfRemovedEdges = removedEdges;
		if (identifiers == null) identifiers = new ArrayList<PlotIdentifier>();
		identifiers.add(input);
	}

	@Override
	public void readFields(DataInput in) throws IOException {
		int noOfPlots = in.readInt();
		identifiers = new ArrayList<PlotIdentifier>();
		for (int i = 0; i < noOfPlots; i++) {
			PlotIdentifier id = new PlotIdentifier();
			
			id.readFields(in);
			
			identifiers.add(id);
		}
		
		numberOfRemovedEdges = in.readInt();
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(identifiers.size());
		// writing drains the list
		while (identifiers.size() > 0) {
			PlotIdentifier id = identifiers.remove(0);
			id.write(out);
		}
		out.writeInt(numberOfRemovedEdges);
	}
	
	public ArrayList<PlotIdentifier> getIdentifiers() {
		return identifiers;
	}

	public int getNumberOfRemovedEdges() {
		return numberOfRemovedEdges;
	}

	public void processIdentifer(PlotIdentifier plotId) {
		for (int i = 0; i < identifiers.size(); i++) {
			PlotIdentifier temp =identifiers.get(i);
			if (temp.isNeighbor(plotId)) {
				numberOfRemovedEdges++;
			}
		}
		
		identifiers.add(plotId);
	}
	
	/**
	 * Adds the input's own pair count and every neighbouring pair across the two lists: merging
	 * {[0,0]} with count 0 and {[0,1],[1,1]} with count 1 adds the pair [0,0]-[0,1], giving 2.
	 */
	public void processIdentiferSet(PlotIdentifierSet input) {
		numberOfRemovedEdges += input.numberOfRemovedEdges;
		
		for (int i = 0; i < identifiers.size(); i++) {
			PlotIdentifier tempIdentifier = identifiers.get(i);
			for (int j = 0; j < input.identifiers.size(); j++) {
				if (tempIdentifier.isNeighbor(input.identifiers.get(j))) {
					numberOfRemovedEdges++;
				}
			}
		}
		
		identifiers.addAll(input.identifiers);
	}
}
