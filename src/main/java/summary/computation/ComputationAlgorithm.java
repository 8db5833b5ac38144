/*
 * Contract for filling a PlotSet's plots from Data with a Model.
 */
package summary.computation;

import summary.model.data.Data;
import summary.model.plot.PlotSet;
import summary.model.tree.Model;

public interface ComputationAlgorithm {
	
	public void computeSummary(Data data, PlotSet plotSet, Model model);

}
