/*
 * Updates each plot once, using a fresh Record and a model short-circuited on the records that
 * plot filters from the data.
 */
package summary.computation;

import java.util.ArrayList;
import java.util.Iterator;

import summary.model.data.Data;
import summary.model.data.Record;
import summary.model.plot.Plot;
import summary.model.plot.PlotSet;
import summary.model.tree.Model;

public class MultiPointShortCircuitAlgorithm implements
		ComputationAlgorithm {

	public void computeSummary(Data data, PlotSet plotSet, Model model) {
	
		Iterator<Plot> iterator = plotSet.getPlots().iterator();
		while(iterator.hasNext()){
			Plot plot = iterator.next();
			ArrayList<Record> recordsInRange = plot.filterRecords(data.getRecords());
			Model shortCircutedModel = model.multiPointShortCircuit(recordsInRange, plot.getSummaryAttributes());
			Record record = new Record(data.getMetaData().getAttributes());
			plot.updatePlot(record, shortCircutedModel);
			// The single update stands in for the whole range, so the remaining records go to the
			// count: 5 records in range add 4.
			plot.addCount(recordsInRange.size()-1);
		}

	}

}
