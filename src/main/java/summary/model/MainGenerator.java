/*
 * Builds a summary end to end from files named on the command line. It loads the attribute
 * metadata, the data set, the plot set and the tree model, runs the chosen computation method over
 * them, and writes the plot set's text to the output file. The metadata is loaded first because
 * each of the other loaders takes it.
 */
package summary.model;

import java.io.FileWriter;
import java.util.logging.Level;

import summary.model.data.Data;
import summary.model.metadata.MetaData;
import summary.model.plot.PlotSet;
import summary.model.tree.Model;

public class MainGenerator {
	public static void main(String[] args) throws Exception {
		CommandLineArguments cmd = CommandLineArguments
				.parseCommandLineArgs(args);
		MetaData metaData = new MetaData(cmd.attrFile);
		Data data = new Data(metaData);
		data.LoadValueSet(cmd.dFile);
		Utils.logger.log(Level.INFO, "Loaded the attribute file and the D set");
		PlotSet plots = new PlotSet(cmd.vFile, cmd.wFile, cmd.plots,
				cmd.interestingnessMeasure, metaData);
		Utils.logger.log(Level.INFO,
				"Loaded visualization points and summaries to compute");
		Model model = new Model(cmd.treeFile, metaData);
		Utils.logger.log(Level.INFO, "Loaded the model");

		// Uses the method named by the method option, and runs only after all inputs have loaded.
		cmd.method.computeSummary(data, plots, model);

		// Creates or truncates the output file, and only after the computation has returned.
		FileWriter fw = new FileWriter(cmd.outputFile);
		fw.write(plots.toString());
		fw.close();
	}
}
