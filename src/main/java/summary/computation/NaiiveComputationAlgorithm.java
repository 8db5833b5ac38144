/*
 * Feeds every record to every plot with the unchanged model, making one updatePlot call per record
 * and plot pair.
 */
package summary.computation;

import java.util.Iterator;

import summary.model.data.Data;
import summary.model.plot.Plot;
import summary.model.plot.PlotSet;
import summary.model.tree.Model;

public class NaiiveComputationAlgorithm implements ComputationAlgorithm {

	public void computeSummary(Data data, PlotSet plotSet, Model model) {

		// Records form the outer loop, so each plot receives records in index order.
		for (int i = 0; i < data.getValueSetSize(); i++) {
			Iterator<Plot> iterator = plotSet.getPlots().iterator();
			while(iterator.hasNext()){
				Plot plot = iterator.next();
				plot.updatePlot(data.getRecord(i), model);
			}
		}
		
	}

}
