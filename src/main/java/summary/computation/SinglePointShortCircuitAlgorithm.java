/*
 * For each plot line, short-circuits the model once per record and reuses that model to update
 * every plot in the line.
 */
package summary.computation;

import java.util.Iterator;

import summary.model.data.Data;
import summary.model.metadata.Attribute;
import summary.model.plot.Plot;
import summary.model.plot.PlotSet;
import summary.model.tree.Model;

public class SinglePointShortCircuitAlgorithm implements
		ComputationAlgorithm {

	public void computeSummary(Data data, PlotSet plotSet, Model model) {

		Iterator<Integer> iterator = plotSet.getPlotLineIds().iterator();
		 
		while(iterator.hasNext()){
			int plotId = iterator.next();
			// The summary attributes come from the line's plot at index 0, so every plot in the
			// line is updated with a model built for that plot's attributes.
			Attribute[] summaryAttributes = plotSet.getPlot(plotId, 0).getSummaryAttributes();
			
			for (int i = 0; i < data.getValueSetSize(); i++) {
				
				Model shortCircutedModel =  model.singlePointShortCircuit(data.getRecord(i), summaryAttributes);
				Iterator<Plot> iterator2 = plotSet.getPlots(plotId).iterator();
				
				while(iterator2.hasNext()){
					Plot plot = iterator2.next();				
					plot.updatePlot(data.getRecord(i), shortCircutedModel);
				}
			}
		}
	}
}
